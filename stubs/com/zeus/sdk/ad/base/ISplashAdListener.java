/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the listener of a splash ad. */
package com.zeus.sdk.ad.base;

public interface ISplashAdListener {
    void onAdLoaded();

    void onAdShow(AdChannel adChannel);

    void onAdClick();

    void onAdClose();

    void onAdFailed(String msg);
}
