/*
 * Wraps the OPPO SDK splash ad. Construction prepares the window, builds request parameters and
 * creates the SplashAd, and an inner SDK listener relays show, click, failure and dismiss events.
 * Each event goes to ChannelCallbackHelper, show and click also to the analytics helper, and then
 * to the app-side listener. An exception during setup becomes a failure report instead of
 * propagating out of the constructor.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

public class OppoSplashAd implements OppoBaseSplashAd {

    private static final String TAG = OppoSplashAd.class.getName();

    private static final String APP_TITLE = "OPPO广告联盟";
    private static final String APP_DESC = "让天下没有难做的广告";
    /**
     * Fetch timeout in milliseconds passed to the SDK request parameters.
     */
    private static final int FETCH_TIME_OUT = 3000;

    private SplashAd mSplashAd;
    private String mEventType;
    /**
     * App-side listener. It is fully qualified because the simple name ISplashAdListener refers to
     * the imported SDK interface.
     */
    private com.zeus.sdk.ad.base.ISplashAdListener mListener;
    private String mPosId;
    /**
     * SDK-side listener handed to SplashAd in init(). It translates SDK events into callback
     * reports and calls on mListener.
     */
    private ISplashAdListener mSplashAdListener = new ISplashAdListener() {
        @Override
        public void onAdShow() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD,
                    AdCallbackType.SHOW_AD, 0, "splash ad show.",
                    AdType.SPLASH, mEventType, false);

            // READY_AD and SHOW_AD analytics are both recorded here, so a ready event is logged
            // only for a splash that actually shows.
            analytics(AdChannel.OPPO_AD, AdCallbackType.READY_AD, AdType.SPLASH, mEventType, false, mPosId);
            analytics(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, AdType.SPLASH, mEventType, false, mPosId);

            if (mListener != null) {
                mListener.onAdShow(AdChannel.OPPO_AD);
            }
        }

        @Override
        public void onAdFailed(String msg) {

        }

        @Override
        public void onAdFailed(int code, String msg) {
            // The code and message from the SDK are put into both the callback report and the text
            // passed to the listener.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD,
                    AdCallbackType.ERROR_AD, 0, "splash ad error." +
                            "onAdFailed:code=" + code + ",msg=" + msg, AdType.SPLASH, mEventType, false);
            if (mListener != null) {
                mListener.onAdFailed("onAdFailed:code=" + code + ",msg=" + msg);
            }
        }

        @Override
        public void onAdClick() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD,
                    AdCallbackType.CLICK_AD, 0, "splash ad click.",
                    AdType.SPLASH, mEventType, false);
            analytics(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, AdType.SPLASH, mEventType, false, mPosId);
            if (mListener != null) {
                mListener.onAdClick();
            }
        }

        @Override
        public void onAdDismissed() {
            // A dismissal is reported as a close to both the callback helper and the listener.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD,
                    AdCallbackType.CLOSE_AD, 0, "splash ad close.",
                    AdType.SPLASH, mEventType, false);
            if (mListener != null) {
                mListener.onAdClose();
            }
        }
    };

    public OppoSplashAd(Activity activity, ViewGroup container, String splashPosId,
                        String splashAdTitle, String splashAdDesc, String eventType,
                        com.zeus.sdk.ad.base.ISplashAdListener listener) {
        this.mListener = listener;
        this.mEventType = eventType;
        init(activity, splashPosId, splashAdTitle, splashAdDesc);
    }

    @Override
    public void destroyAd() {
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
            mSplashAd = null;
        }
    }

    private void init(Activity activity, String splashPosId, String splashAdTitle, String splashAdDesc) {
        mPosId = splashPosId;
        try {
            // On API 28 and up, lets the window lay out into the display-cutout area along the
            // short edges, so the splash can cover the whole screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams
                        .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(lp);
            }
            // Title is cut to 8 characters and description to 13; for example, a 10-character
            // title keeps its first 8. A null title or description throws NullPointerException
            // here, and the catch below turns it into a failure.
            String title = splashAdTitle.length() > 8 ? splashAdTitle.substring(0, 8) : splashAdTitle;
            String desc = splashAdDesc.length() > 13 ? splashAdDesc.substring(0, 13) : splashAdDesc;
            SplashAdParams splashAdParams = new SplashAdParams.Builder()
                    .setFetchTimeout(FETCH_TIME_OUT)
                    .setTitle(title)
                    .setDesc(desc)
                    .build();

            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD,
                    AdCallbackType.REQUEST_AD, 0,
                    "splash ad request.", AdType.SPLASH, mEventType, false);
            LogUtils.d(TAG, "[oppo current splash id] " + splashPosId);
            analytics(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, AdType.SPLASH, mEventType, false, mPosId);
            // Constructing SplashAd with the listener and params is the only call made to start
            // the request.
            mSplashAd = new SplashAd(activity, splashPosId, mSplashAdListener, splashAdParams);
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD,
                    AdCallbackType.ERROR_AD, 0, "splash ad error.",
                    AdType.SPLASH, mEventType, false);
            if (mListener != null) {
                mListener.onAdFailed(e.getMessage());
            }
        }
    }

    /**
     * Packs the event into an AdAnalyticsInfo and hands it to ChannelAdAnalytics.
     */
    private void analytics(AdChannel adChannel, AdCallbackType callbackType, AdType adType, String eventType, boolean isReward, String posId){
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
