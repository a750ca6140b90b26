/*
 * Loads native ads through the heytap mobad NativeAdvanceAd SDK and renders one of them into a
 * host ViewGroup, using one of two layouts that are inflated once. The SDK load listener stores
 * the first returned ad in mNativeAdDataTemp. show copies that ad into mNativeAdData, fills the
 * chosen layout, wraps it in a NativeAdvanceContainer and binds it so the SDK can track
 * impressions and clicks. The mCache flag links the two paths: a show with no valid ad starts a
 * non-caching load, and the listener calls show again once an ad arrives. Request, ready, show,
 * click, close and error are each reported to ChannelCallbackHelper. After destroyAd, loads and
 * shows do nothing.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.NativeType;
import com.zeus.sdk.ad.module.NativeAdData;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.DimensUtils;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.ArrayList;
import java.util.List;

public class OppoNativeAd2 {
    private final static String TAG = OppoNativeAd2.class.getName();
    /**
     * Set to null by destroyAd; the image-loading steps in show check for null before using it.
     */
    private Activity mActivity;
    private NativeAdvanceAd mNativeAd;
    /**
     * The ad currently bound to the views. show sets it before onNativeAdShow binds it, and
     * hideNativeAd releases it.
     */
    private INativeAdvanceData mNativeAdData;
    /**
     * Latest ad delivered by the load listener. Showing it does not clear this field, so a later
     * show reuses the same ad while isAdValid holds, or until the next load replaces it.
     */
    private INativeAdvanceData mNativeAdDataTemp;
    /**
     * True from a successful show until hideNativeAd. It lets CLOSE fire once per show, and it
     * keeps the delayed close button hidden after a hide.
     */
    private boolean mShowing;
    /**
     * True means loads only cache. False means a show is waiting, and the load listener will call
     * show on success. It starts true, so nothing is displayed until show asks for it.
     */
    private boolean mCache = true;
    private String mPosId;
    private INativeAdListener mNativeAdListener;
    private boolean mIsReward;
    private String mEventType;
    /**
     * Layout used for ads without an image URL: icon, logo, title, description and click button,
     * sized by wrap-content.
     */
    private View mNativeAdContainer;
    /**
     * Layout used for image ads and creative type 13: an image or MediaView, icon, logo, texts and
     * a close button, sized by the requested width and height.
     */
    private View mNativeAdContainer2;
    private ImageView mNativeAdIcon;
    private ImageView mNativeAdLogo;
    private TextView mNativeAdTitle;
    private TextView mNativeAdDesc;
    private Button mNativeAdClickBtn;
    private ImageView mNativeAdImg2;
    private MediaView mNativeAdVideo2;
    private ImageView mNativeAdIcon2;
    private ImageView mNativeAdLogo2;
    private ImageView mNativeAdClose2;
    private TextView mNativeAdTitle2;
    private TextView mNativeAdDesc2;
    /**
     * The view the SDK binds to. Either layout is placed inside it, and it is what gets added to
     * mContainer, so it is emptied and refilled on each show.
     */
    private NativeAdvanceContainer mNativeAdvanceContainer;
    /**
     * Host view supplied through the public show; when it is null, show reports an error to the
     * listener instead of rendering.
     */
    private ViewGroup mContainer;

    /**
     * Used as LayoutParams sizes for the second layout only; zero selects a default of 260 by 200
     * dp.
     */
    private int mNativeAdWidth;
    private int mNativeAdHeight;

    public OppoNativeAd2(Activity activity, String nativePosId) {
        init(activity, nativePosId);
    }

    /**
     * Creates the SDK ad with NativeAdListener as its load callback and inflates both layouts.
     * Layouts and views are looked up by resource name through getIdentifier, so renaming any of
     * these resources in the host package breaks this method.
     */
    private void init(Activity activity, String nativePosId) {
        mPosId = nativePosId;
        mActivity = activity;
        mNativeAd = new NativeAdvanceAd(activity, nativePosId, new NativeAdListener());
        mNativeAdvanceContainer = new NativeAdvanceContainer(activity);
        // Inflated without a parent, so the layout parameters used are the ones passed to addView
        // in show.
        mNativeAdContainer = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("ares_oppo_layout_native_default", "layout", activity.getPackageName()), null, false);
        mNativeAdIcon = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_ad_icon", "id", activity.getPackageName()));
        mNativeAdLogo = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_ad_logo", "id", activity.getPackageName()));
        mNativeAdTitle = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_tv_native_ad_title", "id", activity.getPackageName()));
        mNativeAdDesc = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_tv_native_ad_desc", "id", activity.getPackageName()));
        mNativeAdClickBtn = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_btn_native_ad_click", "id", activity.getPackageName()));
        mNativeAdContainer.setVisibility(View.GONE);

        mNativeAdContainer2 = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("ares_oppo_layout_native_2", "layout", activity.getPackageName()), null, false);
        mNativeAdImg2 = mNativeAdContainer2.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_ad_img2", "id", activity.getPackageName()));
        mNativeAdVideo2 = mNativeAdContainer2.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_ad_video2", "id", activity.getPackageName()));
        mNativeAdIcon2 = mNativeAdContainer2.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_ad_icon2", "id", activity.getPackageName()));
        mNativeAdLogo2 = mNativeAdContainer2.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_ad_logo2", "id", activity.getPackageName()));
        mNativeAdClose2 = mNativeAdContainer2.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_ad_close2", "id", activity.getPackageName()));
        mNativeAdTitle2 = mNativeAdContainer2.findViewById(activity.getResources().getIdentifier("ares_oppo_tv_native_ad_title2", "id", activity.getPackageName()));
        mNativeAdDesc2 = mNativeAdContainer2.findViewById(activity.getResources().getIdentifier("ares_oppo_tv_native_ad_desc2", "id", activity.getPackageName()));
        // Tapping close goes through hideNativeAd, so it removes the ad and sends the CLOSE
        // callback.
        mNativeAdClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNativeAd();
            }
        });
        mNativeAdClose2.setVisibility(View.GONE);
        mNativeAdContainer2.setVisibility(View.GONE);
    }

    /**
     * The callbacks read these fields when they fire, so changing them also affects callbacks for
     * an ad that was already loaded or shown.
     */
    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    /**
     * Returns whether a valid ad is cached. A false result also starts a caching load, so polling
     * this method keeps requesting until an ad arrives.
     */
    public boolean hasNativeAd() {
        boolean hasAd;
        if (mNativeAd == null || mNativeAdDataTemp == null || !mNativeAdDataTemp.isAdValid()) {
            hasAd = false;
            LogUtils.d(TAG, "[hasNativeAd] false");
            loadAd();
        } else {
            hasAd = true;
            LogUtils.d(TAG, "[hasNativeAd] true");
        }
        return hasAd;
    }

    public void loadAd() {
        loadAd(true);
    }

    /**
     * Every public load caches only. Only show() passes false, to display the ad as soon as it has
     * loaded; a caching load keeps that pending show until an ad arrives or the load fails.
     */
    private void loadAd(boolean cache) {
        // The flag can only drop to false here; only the load listener sets it back to true.
        // Example: show finds no ad and calls loadAd(false), so mCache becomes false; a later
        // hasNativeAd calls loadAd(true), and true && false keeps it false, so the pending show
        // survives.
        mCache = cache && mCache;
        // After destroyAd, mNativeAd is null and the request is skipped without any callback.
        if (mNativeAd != null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, 0, "native ad request.", AdType.NATIVE, mEventType, mIsReward);
            LogUtils.d(TAG, "[oppo current native id] " + mPosId);
            // Analytics for requests carries no event type and a false reward flag, unlike the
            // show and click events.
            analytics(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, AdType.NATIVE, null, false, mPosId);
            mNativeAd.loadAd();
        }
    }

    /**
     * Stores the listener, host container and size, then displays an ad now or after the next load
     * completes.
     */
    public void show(ViewGroup container, INativeAdListener nativeAdListener, int width, int height) {
        mNativeAdListener = nativeAdListener;
        mContainer = container;
        mNativeAdWidth = width;
        mNativeAdHeight = height;
        LogUtils.d(TAG, "[oppo native ad size] width=" + width + " ,height=" + height);
        show();
    }

    private void show() {
        if (mNativeAd != null) {
            // With no usable ad, this starts a non-caching load and returns. The load listener
            // later calls this method again, and the container, listener and size stored by the
            // public show are still in place for it.
            if (mNativeAdDataTemp == null || !mNativeAdDataTemp.isAdValid()) {
                loadAd(false);
                return;
            }
            // Fixes the ad being displayed; mNativeAdDataTemp still refers to the same object.
            mNativeAdData = mNativeAdDataTemp;
            // Summary of the ad built from the first icon file and the first image file, with null
            // texts turned into empty strings. Its image URL drives the layout choice below.
            NativeAdData nativeAdData = new NativeAdData();
            if (mNativeAdData.getIconFiles() != null && mNativeAdData.getIconFiles().size() > 0) {
                INativeAdFile iNativeAdFile = mNativeAdData.getIconFiles().get(0);
                nativeAdData.setAdIconUrl(iNativeAdFile.getUrl());
            }
            if (mNativeAdData.getLogoFile() != null) {
                nativeAdData.setAdLogoUrl(mNativeAdData.getLogoFile().getUrl());
            }
            if (mNativeAdData.getImgFiles() != null && mNativeAdData.getImgFiles().size() > 0) {
                INativeAdFile iNativeAdFile = mNativeAdData.getImgFiles().get(0);
                nativeAdData.setAdImgUrl(iNativeAdFile.getUrl());
            }
            nativeAdData.setAdTitle(mNativeAdData.getTitle() == null ? "" : mNativeAdData.getTitle());
            nativeAdData.setAdDesc(mNativeAdData.getDesc() == null ? "" : mNativeAdData.getDesc());
            nativeAdData.setAdClickBtnText(mNativeAdData.getClickBnText() == null ? "" : mNativeAdData.getClickBnText());
            // Creative types 1 to 4 map to a NativeType; any other value maps to NONE. Type 13,
            // for example, becomes NONE here but still takes the MediaView path in the rendering
            // below.
            switch (mNativeAdData.getCreativeType()) {
                case 1:
                    // 纯文本
                    nativeAdData.setAdType(NativeType.TEXT);
                    break;
                case 2:
                    nativeAdData.setAdType(NativeType.IMAGE);
                    break;
                case 3:
                    nativeAdData.setAdType(NativeType.TEXT_IMAGE);
                    break;
                case 4:
                    // 视频
                    nativeAdData.setAdType(NativeType.VIDEO);
                    break;
                default:
                    // 无
                    nativeAdData.setAdType(NativeType.NONE);
                    break;
            }
            LogUtils.d(TAG, "[NativeAdData] " + nativeAdData.toString());
            // Callback
            mNativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
                @Override
                public void onClick() {
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, 0, "native ad click.", AdType.NATIVE, mEventType, mIsReward);
                    analytics(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, AdType.NATIVE, mEventType, mIsReward, mPosId);
                }

                @Override
                public void onShow() {
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, 0, "native ad show.", AdType.NATIVE, mEventType, mIsReward);
                    analytics(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, AdType.NATIVE, mEventType, mIsReward, mPosId);
                }

                @Override
                public void onError(int code, String msg) {
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 0, "native ad failed:code=" + code + ",msg=" + msg, AdType.NATIVE, mEventType, mIsReward);
                }
            });
            if (mContainer != null) {
                // A view can have only one parent, so both containers are emptied before the
                // wrapper and layout are added again; this lets repeated shows into the same
                // container work.
                mContainer.removeAllViews();
                mNativeAdvanceContainer.removeAllViews();
                // Chooses the layout. A type-1 text ad with only an icon has no image URL and uses
                // the default layout. A type-3 ad with an image file, or any type-13 ad, uses the
                // second layout.
                if (TextUtils.isEmpty(nativeAdData.getAdImgUrl()) && mNativeAdData.getCreativeType() != 13) {
                    try {
                        if (mActivity != null) {
                            // isDestroyed exists only from API 17, so older devices skip the
                            // check. Glide rejects a destroyed activity; skipping the image loads
                            // avoids that, and the catch still lets the texts below be filled.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed()) {
                                Glide.with(mActivity).load(nativeAdData.getAdIconUrl()).into(mNativeAdIcon);
                                if (!TextUtils.isEmpty(nativeAdData.getAdLogoUrl())) {
                                    Glide.with(mActivity).load(nativeAdData.getAdLogoUrl()).into(mNativeAdLogo);
                                } else {
                                    // Without a logo URL, the bundled logo drawable is shown
                                    // instead.
                                    mNativeAdLogo.setImageResource(mActivity.getResources().getIdentifier("ares_oppo_native_ad_logo", "drawable", mActivity.getPackageName()));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mNativeAdTitle.setText(nativeAdData.getAdTitle());
                    mNativeAdDesc.setText(nativeAdData.getAdDesc());
                    mNativeAdClickBtn.setText(nativeAdData.getAdClickBtnText());
                    mNativeAdContainer.setVisibility(View.VISIBLE);
                    mNativeAdvanceContainer.removeAllViews();
                    // In this branch, both the wrapper and the host use centered wrap-content, and
                    // the requested width and height are ignored.
                    mNativeAdvanceContainer.addView(mNativeAdContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    FrameLayout.LayoutParams nativeAdParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    mContainer.addView(mNativeAdvanceContainer, nativeAdParams);
                    mContainer.setVisibility(View.VISIBLE);
                    mShowing = true;
                    // Binding happens after the wrapper is attached to the host, so the SDK
                    // receives a view that is already in the hierarchy.
                    onNativeAdShow(mNativeAdvanceContainer);
                } else {
                    try {
                        if (mActivity != null) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed()) {
                                // Type 13 hides the image and shows the MediaView; onNativeAdShow
                                // then binds the video to it.
                                if (mNativeAdData.getCreativeType() != 13) {
                                    Glide.with(mActivity).load(nativeAdData.getAdImgUrl()).into(mNativeAdImg2);
                                    mNativeAdImg2.setVisibility(View.VISIBLE);
                                    mNativeAdVideo2.setVisibility(View.GONE);
                                } else {
                                    mNativeAdImg2.setVisibility(View.GONE);
                                    mNativeAdVideo2.setVisibility(View.VISIBLE);
                                }
                                Glide.with(mActivity).load(nativeAdData.getAdIconUrl()).into(mNativeAdIcon2);
                                if (!TextUtils.isEmpty(nativeAdData.getAdLogoUrl())) {
                                    Glide.with(mActivity).load(nativeAdData.getAdLogoUrl()).into(mNativeAdLogo2);
                                } else {
                                    mNativeAdLogo2.setImageResource(mActivity.getResources().getIdentifier("ares_oppo_native_ad_logo", "drawable", mActivity.getPackageName()));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mNativeAdTitle2.setText(nativeAdData.getAdTitle());
                    mNativeAdDesc2.setText(nativeAdData.getAdDesc());
                    mNativeAdContainer2.setVisibility(View.VISIBLE);
                    // A caller's nonzero values are used as given. For example, 600 and 400 make
                    // both the layout's and the wrapper's params 600 by 400. Zero converts 260 and
                    // 200 dp through DimensUtils.
                    int width = mNativeAdWidth == 0 ? DimensUtils.dip2px(mActivity, 260) : mNativeAdWidth;
                    int height = mNativeAdHeight == 0 ? DimensUtils.dip2px(mActivity, 200) : mNativeAdHeight;
                    mNativeAdvanceContainer.removeAllViews();
                    mNativeAdvanceContainer.addView(mNativeAdContainer2, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
                    FrameLayout.LayoutParams nativeAdParams = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
                    mContainer.addView(mNativeAdvanceContainer, nativeAdParams);
                    mContainer.setVisibility(View.VISIBLE);
                    // The close button only appears 2 s after the ad is shown. hideNativeAd hides
                    // it again, and a post that fires after the hide leaves it hidden.
                    PluginTools.post(new Runnable() {
                        @Override
                        public void run() {
                            // mShowing is set right after this is posted, so it is true when the
                            // delay ends unless hideNativeAd ran in between.
                            if (mNativeAdClose2 != null && mShowing) {
                                mNativeAdClose2.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 2000);
                    mShowing = true;
                    onNativeAdShow(mNativeAdvanceContainer);
                }
            } else if (mNativeAdListener != null) {
                // Nothing is rendered and mShowing is unchanged, but the delayed reload below is
                // still scheduled.
                mNativeAdListener.onAdError(-1, "don't support this type native ad");
            }
            // Three seconds after any show attempt, a caching load fetches the next ad.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            }, 3 * 1000);
        }
    }

    /**
     * Binds the given view as both the container and the only clickable view. The view must be a
     * NativeAdvanceContainer or the cast throws, and mNativeAdData must already be set by show.
     * For type 13 the video is also bound to the MediaView, with media callbacks that do nothing.
     */
    public void onNativeAdShow(View view) {
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(view);
        mNativeAdData.bindToView(mActivity, (NativeAdvanceContainer) view, clickViewList);
        if (mNativeAdData.getCreativeType() == 13) {
            mNativeAdData.bindMediaView(mActivity, mNativeAdVideo2, new INativeAdvanceMediaListener() {
                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onVideoPlayComplete() {

                }

                @Override
                public void onVideoPlayError(int code, String msg) {

                }
            });
        }
    }

    /**
     * The SDK ad is destroyed and nulled first, so a reload still pending from show returns at its
     * null check. hideNativeAd then clears the host and sends CLOSE if an ad is showing, and the
     * activity reference is dropped last.
     */
    public void destroyAd() {
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }
        hideNativeAd();
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdContainer != null) {
            mNativeAdContainer.setVisibility(View.GONE);
        }
        if (mNativeAdContainer2 != null) {
            mNativeAdContainer2.setVisibility(View.GONE);
        }
        mActivity = null;
    }

    /**
     * Can be called repeatedly: only the first call after a show sends CLOSE, while the ad data is
     * released whenever it is set.
     */
    public void hideNativeAd() {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdClose2 != null) {
            mNativeAdClose2.setVisibility(View.GONE);
        }
        if (mNativeAdData != null) {
            mNativeAdData.release();
        }
        if (mShowing) {
            mShowing = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLOSE_AD, 0, "native ad close.", AdType.NATIVE, mEventType, mIsReward);
        }
    }

    /**
     * SDK load callbacks; they refill the cache and complete a show that is waiting on this load.
     */
    private class NativeAdListener implements INativeAdvanceLoadListener {
        @Override
        public void onAdSuccess(List<INativeAdvanceData> list) {
            // Only the first ad is kept. A null or empty list changes nothing, so a pending show
            // stays pending.
            if (list != null && list.size() > 0) {
                mNativeAdDataTemp = list.get(0);
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.READY_AD, 0, "native ad ready.", AdType.NATIVE, mEventType, mIsReward);
                analytics(AdChannel.OPPO_AD, AdCallbackType.READY_AD, AdType.NATIVE, null, false, mPosId);
                if (!mCache) {
                    // The flag is reset before show runs, so loads started by that show, such as
                    // its delayed reload, only cache.
                    mCache = true;
                    show();
                }
            }
        }

        @Override
        public void onAdFailed(int code, String msg) {
            // A failure cancels any pending show, and the caller's INativeAdListener is not told
            // about it.
            mCache = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 0, "native ad failed:code=" + code + ",msg=" + msg, AdType.NATIVE, mEventType, mIsReward);
        }
    }

    /**
     * Forwards show and click events to the INativeAdData given at construction, then reports
     * them. It uses its own event type, but takes the reward flag and placement id from the
     * enclosing instance. When the data is null, nothing happens.
     */
    class OppoNativeAdListener implements NativeAdData.OnNativeAdListener {
        private String mEventType;
        private INativeAdData mNativeAdData;

        OppoNativeAdListener(INativeAdData nativeAdData, String eventType) {
            mNativeAdData = nativeAdData;
            mEventType = eventType;
        }

        @Override
        public void onAdShow(View view) {
            LogUtils.d(TAG, "onAdShow:" + mNativeAdData);
            if (mNativeAdData != null) {
                mNativeAdData.onAdShow(view);
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, 0, "native ad show.", AdType.NATIVE, mEventType, mIsReward);
                analytics(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, AdType.NATIVE, mEventType, mIsReward, mPosId);
            }
        }

        @Override
        public void onAdClick(View view) {
            LogUtils.d(TAG, "onAdClick:" + mNativeAdData);
            if (mNativeAdData != null) {
                mNativeAdData.onAdClick(view);
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, 0, "native ad click.", AdType.NATIVE, mEventType, mIsReward);
                analytics(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, AdType.NATIVE, mEventType, mIsReward, mPosId);
            }
        }
    }

    /**
     * Packs the values into an AdAnalyticsInfo and sends it. Request and ready events pass null
     * and false for the event type and reward flag.
     */
    private void analytics(AdChannel adChannel, AdCallbackType aCallbackType, AdType adType, String aEventType, boolean aIsReward, String adPlacesId) {
        AdAnalyticsInfo info = new AdAnalyticsInfo();
        info.adChannel = adChannel;
        info.callbackType = aCallbackType;
        info.adType = adType;
        info.eventType = aEventType;
        info.isReward = aIsReward;
        info.posId = adPlacesId;
        ChannelAdAnalytics.analytics(info);
    }
}
