/*
 * Wraps one rewarded-video placement of the ad library behind load, show and availability calls,
 * and relays each ad library callback to ChannelCallbackHelper and, for request, ready, show,
 * click and finish, to ChannelAdAnalytics. Loading is guarded by two flags: mReady marks a fetched
 * ad and mLoading blocks a second request until the listener answers or an 8 second handler
 * message clears it. The mCache flag picks what a finished load does: the public loadAd only
 * caches, while show() on an unready ad loads with auto-show. After a close, the next ad is
 * requested again.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.ad.tool.ToastUtils;

public class OppoVideoAd {

    private static final String TAG = OppoVideoAd.class.getName();

    /**
     * Main-looper handler that only clears mLoading on the timeout message. It is built after
     * init, so listener callbacks check it for null.
     */
    private Handler mHandler;

    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "观看完整视频获得奖励！";
    private static final String REWARD_SCENE_LAUNCH_APP_TIPS = "成功安装应用后，点击打开安装的应用才能获得奖励哦！";
    private static final String REWARD_SCENE_INSTALL_COMPLETE_TIPS = "成功安装应用才能获得奖励哦！";

    private String mPosId;

    /**
     * Set by every load request. True means a fetched ad is only kept; false makes onAdSuccess
     * show it at once.
     */
    private boolean mCache = false;

    /**
     * Set by setParams and sent with every callback. When false, no reward, reward-failed or guide
     * toast is sent.
     */
    private boolean mIsReward;
    private String mEventType;
    /**
     * Tip chosen in show() from the ad's reward scene. It keeps its old value when the scene
     * matches no case.
     */
    private String mRewardTips;

    /**
     * 激励视频广告
     */
    private RewardVideoAd mRewardVideoAd;
    /**
     * True only between onAdSuccess and the first show, click, close, failure or play event. Load
     * requests are skipped while it is true.
     */
    private boolean mReady;
    /**
     * Reset to false by each show(). The first of onReward or the delayed close check sets it, so
     * each show sends at most one of ON_REWARD and ON_REWARD_FAILED.
     */
    private boolean mOnReward = false;

    /**
     * Blocks overlapping load requests. It is cleared by success, by either failure callback or by
     * the LOADING_TIMEOUT message.
     */
    private boolean mLoading = false;

    /**
     * Message code the handler treats as a load timeout.
     */
    private static final int LOADING_TIMEOUT = 1;

    /**
     * Every callback except onLandingPageOpen and onAdFailed(String) clears mReady, because each
     * one means the current ad has been used or lost.
     */
    private IRewardVideoAdListener mRewardVideoAdListener = new IRewardVideoAdListener() {

        // Sends ON_REWARD only for rewarded use and only if the close check has not already
        // reported a failed reward for this show.
        public void onReward(Object... objects) {
            if (mIsReward && !mOnReward) {
                mOnReward = true;
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD,
                        AdCallbackType.ON_REWARD, 0, "on video ad reward.",
                        AdType.VIDEO, mEventType, mIsReward);
            }
        }

        public void onAdSuccess() {
            if (mHandler != null) {
                // Drops the pending timeout message so it cannot touch a later load.
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD,
                    AdCallbackType.READY_AD, 0, "video ad ready.", AdType.VIDEO,
                    mEventType, mIsReward);
            analytics(AdChannel.OPPO_AD, AdCallbackType.READY_AD, AdType.VIDEO, null, false, mPosId);
            // mCache is false only when show() started this load, so the viewer gets the ad they
            // asked for. A cache-only load just reports READY_AD.
            if (!mCache) {
                show();
            }
        }

        // Only ends the loading state. It sends no callback and leaves mReady unchanged.
        public void onAdFailed(String msg) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
        }

        public void onAdFailed(int code, String msg) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD,
                    AdCallbackType.ERROR_AD, 0, "video ad error.onAdFailed:code="
                            + code + ",msg=" + msg, AdType.VIDEO, mEventType, mIsReward);
        }

        public void onLandingPageOpen() {

        }

        // Counts as a close, so it reports CLOSE_AD and requests the next ad.
        public void onLandingPageClose() {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD,
                    AdCallbackType.CLOSE_AD, 0, "video ad landing page close.",
                    AdType.VIDEO, mEventType, mIsReward);
            loadAd();
        }

        public void onAdClick(long clickTime) {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD,
                    AdCallbackType.CLICK_AD, 0, "video ad click.", AdType.VIDEO,
                    mEventType, mIsReward);
            analytics(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, AdType.VIDEO,
                    mEventType, mIsReward, mPosId);
        }

        public void onVideoPlayStart() {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD,
                    AdCallbackType.SHOW_AD, 0, "video ad show.", AdType.VIDEO,
                    mEventType, mIsReward);
            analytics(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, AdType.VIDEO,
                    mEventType, mIsReward, mPosId);
            //展示奖励引导提示
            if (mIsReward && PluginTools.adGuideSwitch()) {
                // The toast uses mRewardTips as chosen by the show() that started this play.
                ToastUtils.showLong(AresAdSdk.getInstance().getContext(), mRewardTips);
            }
        }

        public void onVideoPlayComplete() {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD,
                    AdCallbackType.PLAY_FINISH, 0, "video ad finish.", AdType.VIDEO,
                    mEventType, mIsReward);
            analytics(AdChannel.OPPO_AD, AdCallbackType.PLAY_FINISH, AdType.VIDEO,
                    mEventType, mIsReward, mPosId);
        }

        public void onVideoPlayError(String msg) {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD,
                    AdCallbackType.ERROR_AD, 0, "video ad play error." + msg,
                    AdType.VIDEO, mEventType, mIsReward);
        }

        // The close is reported at once. The reward outcome is decided in the posted check below.
        public void onVideoPlayClose(long playTime) {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD,
                    AdCallbackType.CLOSE_AD, 0, "video ad close.", AdType.VIDEO,
                    mEventType, mIsReward);
            // Runs through PluginTools.post with 500, so an onReward that has already set
            // mOnReward wins and no failure is sent. Otherwise a rewarded play that closed without
            // a reward reports ON_REWARD_FAILED.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    if (mIsReward && !mOnReward) {
                        mOnReward = true;
                        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD,
                                AdCallbackType.ON_REWARD_FAILED, 0, "on video ad reward failed.",
                                AdType.VIDEO, mEventType, mIsReward);
                    }
                }
            }, 500);
            // mReady is now false, so this requests a fresh ad to cache, without auto-show.
            loadAd();
        }
    };

    /**
     * Creates the ad object first, then the timeout handler on the main looper.
     */
    public OppoVideoAd(Activity activity, String videoPosId) {
        init(activity, videoPosId);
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
        mRewardVideoAd = new RewardVideoAd(activity, videoPosId, mRewardVideoAdListener);
    }

    /**
     * Must be called before a load or show for the callbacks to carry the right event type and
     * reward flag. Both values are read at callback time, not at load time.
     */
    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    /**
     * A false answer also starts a cache load, unless one is already running or the ad was
     * destroyed.
     */
    public boolean hasVideoAd() {
        if (mRewardVideoAd != null && mReady) {
            LogUtils.d(TAG, "[hasVideoAd] true");
            return true;
        } else {
            LogUtils.d(TAG, "[hasVideoAd] false");
            loadAd();
            return false;
        }
    }

    public void loadAd() {
        loadAd(true);
    }

    /**
     * Does nothing when the ad is destroyed or already ready. mCache is still overwritten first,
     * so a call on a ready ad changes the auto-show choice of a load already in flight.
     */
    private void loadAd(boolean cache) {
        mCache = cache;
        // 重载控制
        if (mRewardVideoAd != null && !mReady) {
            // Example: two calls 1 second apart send one request. The second call only logs, until
            // a callback arrives or 8 seconds pass.
            if (mLoading) {
                LogUtils.w(TAG, "[oppo video ad is loading] " + mPosId);
                return;
            }
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.OPPO_AD,
                    AdCallbackType.REQUEST_AD,
                    0,
                    "video ad request.",
                    AdType.VIDEO,
                    mEventType,
                    mIsReward);
            LogUtils.d(TAG, "[oppo current video id] " + mPosId);
            analytics(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, AdType.VIDEO, null, false, mPosId);

            // The library fetch timeout is 5000 ms. The local 8000 ms message only frees mLoading
            // if no callback ever comes.
            RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder()
                    .setFetchTimeout(5000)
                    .build();
            mRewardVideoAd.loadAd(rewardVideoAdParams);

            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000);
            }
            mLoading = true;
        }
    }

    public void show() {
        if (mRewardVideoAd != null) {
            if (mReady) {
                // Case 1 picks the play-complete tip, 2 the install tip and 3 the launch tip. Any
                // other value keeps the previous tip.
                int rewardScene = mRewardVideoAd.getRewardScene();
                switch (rewardScene) {
                    case 1:
                        mRewardTips = REWARD_SCENE_PLAY_COMPLETE_TIPS;
                        break;
                    case 2:
                        mRewardTips = REWARD_SCENE_INSTALL_COMPLETE_TIPS;
                        break;
                    case 3:
                        mRewardTips = REWARD_SCENE_LAUNCH_APP_TIPS;
                        break;
                    default:
                        break;
                }
                // Clears the reward guard before playback, so this show can report exactly one
                // reward outcome.
                mOnReward = false;
                mRewardVideoAd.showAd();
            } else {
                // Loads with mCache false, so onAdSuccess calls show() again once the ad is
                // fetched.
                loadAd(false);
            }
        }
    }

    /**
     * After this, mRewardVideoAd is null, so load, show and hasVideoAd do nothing or return false.
     * Removing the handler messages cancels any pending timeout.
     */
    public void destroyAd() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroyAd();
            mRewardVideoAd = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Packs the fields into one AdAnalyticsInfo for ChannelAdAnalytics. Request and ready events
     * pass a null event type and false reward flag, while show, click and finish pass the current
     * ones.
     */
    private void analytics(AdChannel adChannel, AdCallbackType callbackType, AdType adType, String eventType,
                           boolean isReward, String posId) {
        AdAnalyticsInfo adAnalyticsInfo = new AdAnalyticsInfo();
        adAnalyticsInfo.adChannel = adChannel;
        adAnalyticsInfo.callbackType = callbackType;
        adAnalyticsInfo.adType = adType;
        adAnalyticsInfo.eventType = eventType;
        adAnalyticsInfo.isReward = isReward;
        adAnalyticsInfo.posId = posId;
        ChannelAdAnalytics.analytics(adAnalyticsInfo);
    }

}
