/*
 * Drives one OPPO interstitial ad through the flags mLoading, mReady, mShowing, mCache and
 * mOnReward. loadAd() shows a ready ad, or else requests one and shows it once onAdReady fires.
 * loadAd(true) only preloads. A main-looper handler clears mLoading 8 seconds after a request that
 * has had no answer, so a new request can be sent. In reward mode the first click grants the
 * reward. A close without a click reports the reward as failed after 500 ms. Each close starts a
 * preload of the next ad.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.ad.tool.ToastUtils;

import java.lang.ref.WeakReference;

public class OppoInterstitialAd implements OppoBaseInterstitialAd {
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";
    private static final String TAG = OppoInterstitialAd.class.getName();
    /**
     * Handler message id for a load that got no SDK answer in time.
     */
    private static final int LOADING_TIMEOUT = 1;
    private String mEventType;
    private boolean mIsReward;
    private String mPosId;

    /**
     * True from onAdReady until the ad is shown.
     */
    private boolean mReady = false;
    /**
     * True when the pending or finished load is only a preload, so onAdReady must not show it.
     */
    private boolean mCache = false;
    /**
     * True between onAdShow and onAdClose or destroyAd; while set, loadAd ignores every request.
     */
    private boolean mShowing = false;
    /**
     * Makes sure each show reports at most one of ON_REWARD or ON_REWARD_FAILED; it is reset just
     * before showAd.
     */
    private boolean mOnReward = false;
    /**
     * Blocks duplicate load requests until the SDK answers or the timeout fires.
     */
    private boolean mLoading = false;

    private InterstitialAd mInterstitialAd;
    private Handler mHandler;

    /**
     * Updates the shared flags from SDK events and forwards them to the callback helper; the ad is
     * held only through a weak reference.
     */
    private class InterstitialAdListener implements IInterstitialAdListener {
        private WeakReference<InterstitialAd> mReference;

        public InterstitialAdListener(InterstitialAd interstitialAd) {
            mReference = new WeakReference<InterstitialAd>(interstitialAd);
        }

        @Override
        public void onAdShow() {
            // Any SDK answer ends the load, so the pending timeout is cancelled.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, 0,
                    "interstitial ad show.", AdType.INTERSTITIAL, mEventType, mIsReward);
            analytics(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, AdType.INTERSTITIAL, mEventType, mIsReward, mPosId);
            // The guide hint toast appears only for rewarded shows, and only when the plugin's
            // guide switch is on.
            if (mIsReward && PluginTools.adGuideSwitch()) {
                ToastUtils.showLong(AresAdSdk.getInstance().getContext(), INTERSTITIAL_GUIDE_HINT);
            }
            mShowing = true;
        }

        @Override
        public void onAdFailed(String errMsg) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
        }

        @Override
        public void onAdFailed(int errCode, String errMsg) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            // Interstitial failures use the fixed code 1402; the SDK's own code and message go
            // into the text.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1402,
                    "interstitial ad error,onAdFailed:code=" + errCode + ",msg=" + errMsg, AdType.INTERSTITIAL, mEventType, mIsReward);
        }

        @Override
        public void onAdReady() {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.READY_AD, 0,
                    "interstitial ad ready.", AdType.INTERSTITIAL, mEventType, mIsReward);
            // Ready analytics omits the event type and always records isReward as false.
            analytics(AdChannel.OPPO_AD, AdCallbackType.READY_AD, AdType.INTERSTITIAL, null, false, mPosId);
            // Example: loadAd() sets mCache false and starts a load; here mReady is true, so
            // loadAd() shows the ad at once.
            if (!mCache) {
                loadAd();
            }
        }

        @Override
        public void onAdClick() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, 0,
                    "interstitial ad click.", AdType.INTERSTITIAL, mEventType, mIsReward);
            analytics(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, AdType.INTERSTITIAL, mEventType, mIsReward, mPosId);
            // Only the first click of a rewarded show grants the reward.
            if (mIsReward && !mOnReward) {
                mOnReward = true;
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ON_REWARD, 0,
                        "on interstitial ad click reward.", AdType.INTERSTITIAL, mEventType, mIsReward);
            }
        }

        @Override
        public void onAdClose() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLOSE_AD, 0,
                    "interstitial ad close.", AdType.INTERSTITIAL, mEventType, mIsReward);
            mShowing = false;
            // After 500 ms, a rewarded show that was never clicked reports reward failed; setting
            // mOnReward stops a second report.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    if (mIsReward && !mOnReward) {
                        mOnReward = true;
                        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ON_REWARD_FAILED, 0,
                                "on interstitial ad click reward failed.", AdType.INTERSTITIAL, mEventType, mIsReward);
                    }
                }
            }, 500L);
            // mShowing is already false here, so this preload request goes through.
            loadAd(true);
        }
    }


    public OppoInterstitialAd(Activity activity, String posId) {
        init(activity, posId);
        // On timeout only mLoading is cleared; mReady stays false, so the next loadAd sends a
        // fresh request.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    private void init(Activity activity, String posId) {
        mPosId = posId;
        mInterstitialAd = new InterstitialAd(activity, posId);
        mInterstitialAd.setAdListener(new InterstitialAdListener(mInterstitialAd));
    }

    @Override
    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    /**
     * Returns true only when nothing is showing, the ad exists and it is ready. When it returns
     * false and nothing is showing, it posts a preload. While an ad is showing it returns false
     * and requests nothing.
     */
    @Override
    public boolean hasInterstitialAd() {
        boolean result = false;
        if (!mShowing) {
            if (mInterstitialAd == null || !mReady) {
                LogUtils.d(TAG, "[hasInterstitialAd] false");
                PluginTools.post(new Runnable() {
                    @Override
                    public void run() {
                        loadAd(true);
                    }
                });
            } else {
                LogUtils.d(TAG, "[hasInterstitialAd] true");
                result = true;
            }
        }
        return result;
    }

    @Override
    public void loadAd() {
        loadAd(false);
    }

    /**
     * Example: loadAd() with no load pending sets mCache to false and requests an ad. A
     * hasInterstitialAd check while that load runs calls loadAd(true): mCache = true && (false ||
     * !true) = false. So the ad is still shown on ready, and the duplicate request is refused
     * because mLoading is set.
     */
    @Override
    public void loadAd(boolean cache) {
        // Set on every call, even one that is ignored, except that a caching call while a load is
        // pending keeps an earlier request to show, so a check between loadAd() and onAdReady
        // does not cancel the show.
        mCache = cache && (mCache || !mLoading);
        if (mShowing) {
            LogUtils.w(TAG, "[oppo interstitial ad is showing] ");
        } else if (mInterstitialAd != null) {
            if (mReady) {
                // A preload leaves a ready ad untouched for a later loadAd().
                if (!cache) {
                    mOnReward = false;
                    LogUtils.d(TAG, "[to show oppo interstitial ad] ");
                    mInterstitialAd.showAd();
                    // mReady is cleared right away, so a second call made before onAdShow cannot
                    // show the ad again.
                    mReady = false;
                }
            } else {
                if (mLoading) {
                    LogUtils.w(TAG, "[oppo interstitial ad is loading] " + mPosId);
                } else {
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, 0,
                            "interstitial ad request.", AdType.INTERSTITIAL, mEventType, mIsReward);
                    LogUtils.d(TAG, "[oppo current interstitial id] " + mPosId);
                    analytics(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, AdType.INTERSTITIAL, null, false, mPosId);
                    mInterstitialAd.loadAd();
                    if (mHandler != null) {
                        // Arms the 8000 ms timeout; any SDK callback in the listener cancels it.
                        mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000L);
                    }
                    mLoading = true;
                }
            }
        }
    }

    @Override
    public void closeAd() {

    }

    /**
     * Reports a close if an ad was showing, so callers still see one. Dropping the ad makes later
     * loads do nothing. All pending handler messages, including the timeout, are removed.
     */
    @Override
    public void destroyAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
            mInterstitialAd = null;
        }

        if (mShowing) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLOSE_AD, 0,
                    "interstitial ad close.", AdType.INTERSTITIAL, mEventType, mIsReward);
            mShowing = false;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Packs the event into an AdAnalyticsInfo and hands it to ChannelAdAnalytics.
     */
    private void analytics(AdChannel adChannel, AdCallbackType type, AdType adType, String eventType, boolean isReward, String posId) {
        AdAnalyticsInfo analyticsInfo = new AdAnalyticsInfo();
        analyticsInfo.adChannel = adChannel;
        analyticsInfo.callbackType = type;
        analyticsInfo.adType = adType;
        analyticsInfo.eventType = eventType;
        analyticsInfo.isReward = isReward;
        analyticsInfo.posId = posId;
        ChannelAdAnalytics.analytics(analyticsInfo);
    }


}
