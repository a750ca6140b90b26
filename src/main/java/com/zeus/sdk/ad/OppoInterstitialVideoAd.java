/*
 * Wraps one OPPO interstitial video slot so callers can preload an ad, ask whether one is ready,
 * and show it, with at most one load in flight. Loading state lives in mLoading and mReady, which
 * loadAd sets and the SDK listener callbacks clear. The main-thread handler drops mLoading after a
 * timeout. mCache decides whether a finished load shows the ad at once or only keeps it ready.
 * Each SDK event is passed to ChannelCallbackHelper, and most are also logged through analytics.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

public class OppoInterstitialVideoAd {

    private static final String TAG = OppoInterstitialVideoAd.class.getName();

    private InterstitialVideoAd mInterstitialVideoAd;

    private String mPosId;

    private boolean mReady;

    private boolean mCache = false;

    private boolean mLoading = false;

    private String mEventType;

    private boolean mIsReward;

    private static final int LOADING_TIMEOUT = 1;

    private Handler mHandler;

    public OppoInterstitialVideoAd(Activity activity, String videoPosId) {
        init(activity, videoPosId);
        // The handler is created after init, so it is still null during init; that is why loadAd
        // and the callbacks check it for null. When the timeout message fires it only clears
        // mLoading, so a load that never calls back does not block later requests.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    private void init(Activity activity, String videoPosId) {
        mPosId = videoPosId;
        mInterstitialVideoAd = new InterstitialVideoAd(activity, videoPosId, mInterstitialVideoAdListener);
    }

    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    public boolean hasInterstitialVideoAd() {
        // This query has a side effect: a false answer also starts a caching load, so polling it
        // preloads the ad.
        if (mInterstitialVideoAd != null && mReady) {
            LogUtils.d(TAG, "[hasInterstitialVideoAd] true");
            return true;
        }
        LogUtils.d(TAG, "[hasInterstitialVideoAd] false");
        loadAd();
        return false;
    }

    public void loadAd() {
        loadAd(true);
    }

    /**
     * mCache is recorded before the early returns. A show() that arrives while a load is in flight
     * therefore still makes the pending onAdReady show the ad, and a caching call during that load
     * keeps the show. False means show as soon as ready; true means only keep it loaded.
     */
    private void loadAd(boolean cache) {
        // Worked values: with nothing loading, cache=true gives true && (x || true) = true, and
        // cache=false gives false. Once a show() has set it to false mid-load, a later cache=true
        // call gives true && (false || false) = false.
        mCache = cache && (mCache || !mLoading);
        // A destroyed ad (null) or an ad that is already loaded needs no request.
        if (mInterstitialVideoAd == null || mReady) {
            return;
        }

        if (mLoading) {
            LogUtils.w(TAG, "[oppo interstitial video ad is loading] " + mPosId);
            return;
        }

        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD,
                0, "video ad request.",
                AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
        LogUtils.d(TAG, "[oppo current video id] " + mPosId);
        // Request analytics carry a null event type and false for reward, unlike show, click and
        // finish analytics.
        analytics(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, AdType.INTERSTITIAL_VIDEO, null, false, mPosId);
        mInterstitialVideoAd.loadAd();
        if (mHandler != null) {
            // The load counts as stale after 8000 ms, and the handler then clears mLoading.
            mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000L);
        }
        mLoading = true;
    }

    public void show() {
        if (mInterstitialVideoAd != null) {
            if (mReady) {
                mInterstitialVideoAd.showAd();
            } else {
                // Not loaded yet, so a non-caching load is requested and onAdReady will call
                // show() again once the ad arrives.
                loadAd(false);
            }
        }
    }

    public void destroyAd() {
        if (mInterstitialVideoAd != null) {
            mInterstitialVideoAd.destroyAd();
            // Nulling the reference turns later show, load and has calls into no-ops.
            mInterstitialVideoAd = null;
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener is already set when
     * init passes it to the SDK.
     */
    private IInterstitialVideoAdListener mInterstitialVideoAdListener = new IInterstitialVideoAdListener() {

        @Override
        public void onAdFailed(String msg) {
            if (mHandler != null) {
                // Removing the pending timeout keeps a stale message from an earlier load from
                // clearing mLoading while a later load is running.
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = false;
        }

        @Override
        public void onAdFailed(int code, String msg) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD,
                    0,
                    "video ad error.onAdFailed:code=" + code + ",msg=" + msg,
                    AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
        }

        @Override
        public void onAdReady() {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.READY_AD,
                    0, "video ad ready.",
                    AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
            analytics(AdChannel.OPPO_AD, AdCallbackType.READY_AD, AdType.INTERSTITIAL_VIDEO, null, false, mPosId);
            // mCache is false only when a show was requested, so show() now reaches showAd because
            // mReady is true.
            if (!mCache) {
                show();
            }
        }

        @Override
        public void onAdShow() {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            // A shown ad is used up, so the next has/show call starts a fresh load.
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD,
                    0, "video ad show.",
                    AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
            analytics(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward, mPosId);
        }

        @Override
        public void onAdClick() {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD,
                    0, "video ad click.",
                    AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
            analytics(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward, mPosId);
        }

        @Override
        public void onAdClose() {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLOSE_AD,
                    0, "video ad close.",
                    AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
            // Reloads in caching mode so the next ad is ready without being shown automatically.
            loadAd();
        }

        @Override
        public void onVideoPlayComplete() {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.PLAY_FINISH,
                    0, "video ad finish.",
                    AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
            analytics(AdChannel.OPPO_AD, AdCallbackType.PLAY_FINISH, AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward, mPosId);
        }

    };

    /**
     * Packs the values into a new AdAnalyticsInfo and hands it to ChannelAdAnalytics.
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
