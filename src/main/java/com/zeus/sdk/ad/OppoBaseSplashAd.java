/*
 * Contract for splash ad wrappers, which only need to be torn down.
 */
package com.zeus.sdk.ad;

public interface OppoBaseSplashAd {

    void destroyAd();
}
