/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the ad adapter that a channel plug-in implements. */
package com.zeus.sdk.ad.plugin;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;

public abstract class IAdAdapter {
    public abstract void init();

    public abstract AdChannel getAdChannel();

    public abstract void showSplashAd(Activity activity, Class<Activity> splashActivity, ViewGroup splashContainer, int splashId, String eventType, ISplashAdListener listener);

    public abstract void showNativeSplashAd(Activity activity, Class<Activity> splashActivity, ViewGroup splashContainer, int splashId, String eventType, ISplashAdListener listener);

    public abstract void showBannerAd(Activity activity, ViewGroup container, String eventType, boolean isReward);

    public abstract boolean hasInterstitialAd(Activity activity, String eventType);

    public abstract void showInterstitialAd(Activity activity, String eventType, boolean isReward);

    public abstract void setNativeAdSize(int width, int height);

    public abstract boolean hasNativeAd(Activity activity, String eventType);

    public abstract void showNativeAd(Activity activity, ViewGroup container, String eventType, boolean isReward, INativeAdListener listener);

    public abstract void hideNativeAd();

    public abstract boolean hasVideoAd(Activity activity, String eventType);

    public abstract void showVideoAd(Activity activity, ViewGroup container, String eventType, boolean isReward);

    public abstract boolean hasInterstitialVideoAd(Activity activity, String eventType);

    public abstract void showInterstitialVideoAd(Activity activity, String eventType, boolean isReward);

    public abstract void closeAd(AdType adType);

    public abstract void exit();

    public abstract void onActivityDestroy(Activity activity);
}
