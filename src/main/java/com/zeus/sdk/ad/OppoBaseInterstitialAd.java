/*
 * Contract for interstitial ad wrappers: parameters, readiness check, loading or showing, closing
 * and teardown.
 */
package com.zeus.sdk.ad;

public interface OppoBaseInterstitialAd {

    void setParams(String eventType, boolean isReward);

    boolean hasInterstitialAd();

    void loadAd();

    void loadAd(boolean cache);

    void closeAd();

    void destroyAd();
}
