/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the listener of a custom native icon ad. */
package com.zeus.sdk.ad.base;

import com.zeus.sdk.ad.module.NativeIconAdData;

public interface INativeIconAdListener {
    void onAdShow(NativeIconAdData data);

    void onAdError(int code, String msg);
}
