/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the listener of a custom native ad. */
package com.zeus.sdk.ad.base;

import com.zeus.sdk.ad.module.NativeAdData;

public interface INativeAdListener {
    void onAdShow(NativeAdData data);

    void onAdError(int code, String msg);
}
