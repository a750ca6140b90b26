/*
 * Sets up an OPPO landscape splash ad and forwards its lifecycle to the host's splash listener.
 * The constructor switches the activity window to immersive full screen, stores the listener and
 * event type, then builds the SDK ad. While building, it caps the title and description, reports a
 * request and catches any exception as a failure. SDK callbacks go to ChannelCallbackHelper, to
 * analytics and to the host listener. destroyAd releases the SDK object.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

public class OppoLandSplashAd implements OppoBaseSplashAd {

    private static final String TAG = OppoLandSplashAd.class.getName();

    private LandSplashAd mSplashAd;

    private static final int FETCH_TIME_OUT = 3000;

    private static final String APP_TITLE = "OPPO广告联盟";

    private static final String APP_DESC = "让天下没有难做的广告";

    private String mPosId;

    private String mEventType;

    private com.zeus.sdk.ad.base.ISplashAdListener mListener;

    public OppoLandSplashAd(Activity activity, ViewGroup container, String splashPosId, String splashAdTitle, String splashAdDesc, String eventType, com.zeus.sdk.ad.base.ISplashAdListener listener) {
        // immersive full-screen mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // The listener and event type are stored before init because both the request callback and
        // the catch block in init read them.
        mListener = listener;
        mEventType = eventType;
        init(activity, splashPosId, splashAdTitle, splashAdDesc);
    }

    private void init(Activity activity, String splashPosId, String splashAdTitle, String splashAdDesc){
        mPosId = splashPosId;
        try {
            // The title keeps at most 8 characters and the description at most 13, so a
            // 10-character title becomes its first 8. A null title or description throws here and
            // ends in the catch block below.
            if (splashAdTitle.length() > 8) {
                splashAdTitle = splashAdTitle.substring(0, 8);
            }
            if (splashAdDesc.length() > 13) {
                splashAdDesc = splashAdDesc.substring(0, 13);
            }
            // The SDK is given 3000 ms (FETCH_TIME_OUT) to fetch the ad.
            SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT)
                    .setTitle(splashAdTitle)
                    .setDesc(splashAdDesc)
                    .build();
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD,
                    0, "splash ad request.",
                    AdType.SPLASH, mEventType, false);
            LogUtils.d(TAG, "[oppo current splash id] " + splashPosId);
            analytics(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, AdType.SPLASH, mEventType, false, splashPosId);
            mSplashAd = new LandSplashAd(activity, splashPosId, mSplashAdListener, splashAdParams);
        } catch (Exception e) {
            // A failure during setup is reported twice: to the channel callback as ERROR_AD, and
            // to the host listener with the exception message.
            Log.w(TAG, "", e);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD,
                    0,
                    "splash ad error.",
                    AdType.SPLASH, mEventType, false);
            if (mListener != null) {
                mListener.onAdFailed(e.getMessage());
            }
        }
    }

    @Override
    public void destroyAd() {
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
            mSplashAd = null;
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener is already non-null
     * when init passes it to LandSplashAd.
     */
    private ISplashAdListener mSplashAdListener = new ISplashAdListener() {
        /**
         * Callback on getting ad failed.
         *
         * @param description the description for the error.
         */
        @Override
        public void onAdFailed(String description) {

        }

        /**
         * Callback on getting ad failed.
         *
         * @param code        the error code.
         * @param description the description for the error.
         */
        @Override
        public void onAdFailed(int code, String description) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD,
                    0,
                    "splash ad error,onAdFailed:code=" + code + ",msg=" + description,
                    AdType.SPLASH, mEventType, false);
            if (mListener != null) {
                // The host gets the same code and message text as the channel callback, without
                // the "splash ad error," prefix.
                mListener.onAdFailed("onAdFailed:code=" + code + ",msg=" + description);
            }
        }

        /**
         * Callback on ad shown.
         */
        @Override
        public void onAdShow() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD,
                    0, "splash ad show.",
                    AdType.SPLASH, mEventType, false);
            // Both a ready and a show analytics event are recorded at show time, in that order.
            analytics(AdChannel.OPPO_AD, AdCallbackType.READY_AD, AdType.SPLASH, mEventType, false, mPosId);
            analytics(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, AdType.SPLASH, mEventType, false, mPosId);
            if (mListener != null) {
                mListener.onAdShow(AdChannel.OPPO_AD);
            }
        }

        /**
         * Callback on ad clicked.
         */
        @Override
        public void onAdClick() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD,
                    0, "splash ad click.",
                    AdType.SPLASH, mEventType, false);
            analytics(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, AdType.SPLASH, mEventType, false, mPosId);
            if (mListener != null) {
                mListener.onAdClick();
            }
        }

        /**
         * Callback on ad dismissed.
         */
        @Override
        public void onAdDismissed() {
            // On dismissal only the channel callback and the host's onAdClose run; no analytics
            // event is recorded.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLOSE_AD,
                    0, "splash ad close.",
                    AdType.SPLASH, mEventType, false);
            if (mListener != null) {
                mListener.onAdClose();
            }
        }

    };

    /**
     * Builds an AdAnalyticsInfo from the arguments and passes it to ChannelAdAnalytics, the same
     * way the interstitial class does.
     */
    private void analytics(AdChannel adChannel, AdCallbackType callbackType, AdType adType, String eventType, boolean isReward, String posId) {
        AdAnalyticsInfo info = new AdAnalyticsInfo();
        info.adChannel = adChannel;
        info.callbackType = callbackType;
        info.adType = adType;
        info.eventType = eventType;
        info.isReward = isReward;
        info.posId = posId;
        ChannelAdAnalytics.analytics(info);
    }

}
