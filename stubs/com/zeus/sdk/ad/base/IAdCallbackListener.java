/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the game's listener of ad events. */
package com.zeus.sdk.ad.base;

public interface IAdCallbackListener {
    void onAdCallback(AdType adType, AdCallbackType callbackType, String eventType);
}
