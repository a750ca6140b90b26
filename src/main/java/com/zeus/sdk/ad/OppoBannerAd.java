/*
 * Shows an OPPO banner ad inside a container view and reports its lifecycle to the shared ad
 * callback helper and to channel analytics. The constructor picks the container, creates the SDK
 * banner with the listener already attached, and places whatever view the SDK has into the
 * container. Callers then call setParams and loadAd, and later destroyAd. The SDK drives the rest
 * through the listener, whose callbacks read the event type and reward flag set by setParams. When
 * the banner shows, its view is placed into the container again.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

public class OppoBannerAd {

    private static final String TAG = OppoBannerAd.class.getName();
    private String mEventType;
    private boolean mIsReward;
    private String mPosId;

    private BannerAd mBannerAd;
    private ViewGroup mContainer;

    /**
     * Forwards each SDK event to ChannelCallbackHelper under channel OPPO_AD and type BANNER,
     * tagged with the current event type and reward flag; show, ready and click events are also
     * sent to analytics.
     */
    private IBannerAdListener mBannerAdListener = new IBannerAdListener() {
        @Override
        public void onAdShow() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, 0,
                    "banner ad show.", AdType.BANNER, mEventType, mIsReward);
            analytics(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, AdType.BANNER, mEventType, mIsReward, mPosId);
            // Refills the container with the SDK's current ad view, replacing anything it held
            // before, so the shown banner is the one on screen.
            addContainerView();
        }

        @Override
        public void onAdFailed(String errMsg) {

        }

        @Override
        public void onAdFailed(int errCode, String errMsg) {
            // Banner failures use the fixed code 1302; the SDK's own code and message go into the
            // text.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1302,
                    "banner ad error,onAdFailed:code=" + errCode + ",msg=" + errMsg, AdType.BANNER, mEventType, mIsReward);
        }

        @Override
        public void onAdReady() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.READY_AD, 0,
                    "banner ad ready.", AdType.BANNER, mEventType, mIsReward);
            // Ready analytics always records isReward as false, unlike the show and click events.
            analytics(AdChannel.OPPO_AD, AdCallbackType.READY_AD, AdType.BANNER, mEventType, false, mPosId);
        }

        @Override
        public void onAdClick() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, 0,
                    "banner ad click.", AdType.BANNER, mEventType, mIsReward);

            analytics(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, AdType.BANNER, mEventType, mIsReward, mPosId);
        }

        @Override
        public void onAdClose() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLOSE_AD, 0,
                    "banner ad close.", AdType.BANNER, mEventType, mIsReward);
        }
    };

    /**
     * The container may be null, in which case a full-size one is created in the activity.
     */
    public OppoBannerAd(Activity activity, String posId, ViewGroup container) {
        init(activity, posId, container);
    }

    private void init(Activity activity, String posId, ViewGroup container) {
        // With no container given, the banner gets its own container inside the activity's content
        // view, so placing or removing it leaves the other children of that view alone.
        if (container == null) {
            mContainer = new FrameLayout(activity);
            activity.addContentView(mContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mContainer = container;
        }
        mPosId = posId;
        mBannerAd = new BannerAd(activity, posId);
        // The listener is attached before any load, so no SDK event can arrive unhandled.
        mBannerAd.setAdListener(mBannerAdListener);
        addContainerView();
    }

    /**
     * Clearing first means repeated calls leave at most one banner view in the container; if the
     * SDK has no view yet, the container is left empty.
     */
    private void addContainerView() {
        if (mContainer != null) {
            mContainer.removeAllViews();
            View bannerView = mBannerAd.getAdView();
            if (bannerView != null) {
                mContainer.addView(bannerView);
            }
        }
    }

    /**
     * Call before loadAd, because every callback reads these fields; until then they are null and
     * false.
     */
    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    /**
     * Does nothing after destroyAd, since the banner reference is cleared there.
     */
    public void loadAd() {
        if (mBannerAd != null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, 0,
                    "banner ad request.", AdType.BANNER, mEventType, mIsReward);

            LogUtils.d(TAG, "[oppo current banner id] " + mPosId);
            analytics(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, AdType.BANNER, mEventType, false, mPosId);
            mBannerAd.loadAd();
        }
    }

    /**
     * Destroys the SDK banner and drops the reference so later loads are ignored. The container is
     * cleared even when no banner exists. A container created by init stays in the activity's
     * content view.
     */
    public void destroyAd() {
        if ( mBannerAd != null) {
            View adView = mBannerAd.getAdView();
            if(adView != null&&mContainer!=null){
                mContainer.removeView(adView);
            }
            mBannerAd.destroyAd();
            mBannerAd = null;
        }
        if(mContainer!=null){
            mContainer.removeAllViews();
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
