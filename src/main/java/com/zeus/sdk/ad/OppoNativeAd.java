/*
 * Wraps the heytap mobad NativeAd SDK for one placement id: it loads native ad data, keeps the
 * latest result in mNativeAdDataTemp, and either draws it into one of two prebuilt cards inside a
 * caller's container or gives the caller a NativeAdData description when no container is set. The
 * constructor builds the SDK object and inflates both cards. show(container, listener, width,
 * height) stores the target and renders a valid stored ad; with none, it starts a non-caching load
 * so that onAdSuccess calls show when data arrives. Request, ready, show, click, close and error
 * events go to ChannelCallbackHelper; request, ready, show and click also go to
 * ChannelAdAnalytics. After each show a delayed load preloads the next ad, and destroyAd releases
 * the SDK object.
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
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;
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

import java.util.List;

public class OppoNativeAd {
    private static final String TAG = OppoNativeAd.class.getName();

    /**
     * Used for Glide image loads and resource lookups during show; destroyAd sets it to null.
     */
    private Activity mActivity;
    private String mPosId;
    private ViewGroup mContainer;
    /**
     * True from a container render until hideNativeAd, so CLOSE_AD is sent once per rendered ad
     * and the delayed close-button reveal only runs while the ad is on screen.
     */
    private boolean mShowing;
    // When false, the ad is shown as soon as it has loaded
    private boolean mCache = true;
    private String mEventType;
    private boolean mIsReward;
    /**
     * Zero means not given; only the image card uses these, and it falls back to 260 by 200 dp.
     */
    private int mNativeAdHeight;
    private int mNativeAdWidth;

    private NativeAd mNativeAd;
    /**
     * The ad chosen by the last show; onNativeAdShow and onNativeAdClick report to it, so a
     * preload that replaces mNativeAdDataTemp does not move reports to an ad that was never drawn.
     */
    private INativeAdData mNativeAdData;
    /**
     * Latest ad from onAdSuccess, replaced on every success; it is only used after isAdValid
     * passes.
     */
    private INativeAdData mNativeAdDataTemp;
    private INativeAdListener mNativeAdListener;

    /**
     * Text card: icon, logo, title, description and click button, used when the ad has no image
     * URL.
     */
    private View mNativeAdContainer;
    private ImageView mNativeAdIcon;
    private ImageView mNativeAdLogo;
    private TextView mNativeAdTitle;
    private TextView mNativeAdDesc;
    private Button mNativeAdClickBtn;

    /**
     * Image card with a close button, used when the ad has an image URL.
     */
    private View mNativeAdContainer2;
    private ImageView mNativeAdImg2;
    private ImageView mNativeAdClose2;
    private ImageView mNativeAdIcon2;
    private ImageView mNativeAdLogo2;
    private TextView mNativeAdTitle2;
    private TextView mNativeAdDesc2;

    public OppoNativeAd(Activity activity, String posId) {
        init(activity, posId);
    }

    private void init(Activity activity, String posId) {
        mPosId = posId;
        mActivity = activity;
        // The SDK delivers results through the inner NativeAdListener, which writes into this
        // instance's fields.
        mNativeAd = new NativeAd(activity, posId, new NativeAdListener());
        // Layouts and ids are looked up by name in the host app's package, so those resources must
        // exist there; getIdentifier returns 0 for a missing name and inflation or the later
        // listener setup fails.
        mNativeAdContainer = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("ares_oppo_layout_native_default", "layout", activity.getPackageName()), null, false);
        mNativeAdIcon = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_ad_icon", "id", activity.getPackageName()));
        mNativeAdLogo = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_ad_logo", "id", activity.getPackageName()));
        mNativeAdTitle = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_tv_native_ad_title", "id", activity.getPackageName()));
        mNativeAdDesc = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_tv_native_ad_desc", "id", activity.getPackageName()));
        mNativeAdClickBtn = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_btn_native_ad_click", "id", activity.getPackageName()));
        // The button and the whole card both report a click to the SDK and to the callbacks.
        mNativeAdClickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNativeAdClick(view);
            }
        });
        mNativeAdContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNativeAdClick(view);
            }
        });
        // Both cards start hidden; show makes only the chosen one visible.
        mNativeAdContainer.setVisibility(View.GONE);

        mNativeAdContainer2 = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("ares_oppo_layout_native_2", "layout", activity.getPackageName()), null, false);
        mNativeAdImg2 = mNativeAdContainer2.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_ad_img2", "id", activity.getPackageName()));
        mNativeAdIcon2 = mNativeAdContainer2.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_ad_icon2", "id", activity.getPackageName()));
        mNativeAdLogo2 = mNativeAdContainer2.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_ad_logo2", "id", activity.getPackageName()));
        mNativeAdClose2 = mNativeAdContainer2.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_ad_close2", "id", activity.getPackageName()));
        mNativeAdTitle2 = mNativeAdContainer2.findViewById(activity.getResources().getIdentifier("ares_oppo_tv_native_ad_title2", "id", activity.getPackageName()));
        mNativeAdDesc2 = mNativeAdContainer2.findViewById(activity.getResources().getIdentifier("ares_oppo_tv_native_ad_desc2", "id", activity.getPackageName()));
        // Closing only hides the views and leaves the SDK object alive, so later loads and shows
        // still work.
        mNativeAdClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideNativeAd();
            }
        });
        mNativeAdContainer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNativeAdClick(view);
            }
        });
        // The close button stays hidden until the delayed reveal in show.
        mNativeAdClose2.setVisibility(View.GONE);
        mNativeAdContainer2.setVisibility(View.GONE);
    }

    public void setParams(String eventType, boolean isReward) {
        // These values are sent with the show, click, close and error callbacks; request and ready
        // analytics pass null and false instead.
        mEventType = eventType;
        mIsReward = isReward;
    }

    /**
     * Uses the same validity test as show; when it fails it also starts a caching load, so polling
     * this method fetches an ad without displaying it.
     */
    public boolean hasNativeAd() {
        if (mNativeAd != null && mNativeAdDataTemp != null && mNativeAdDataTemp.isAdValid()) {
            LogUtils.d(TAG, "[hasNativeAd] true");
            return true;
        } else {
            LogUtils.d(TAG, "[hasNativeAd] false");
            loadAd();
            return false;
        }
    }

    public void loadAd() {
        loadAd(true);
    }

    /**
     * Sets mCache before the request starts, because onAdSuccess reads it when the result comes
     * back. A caching load keeps a pending show, which ends when an ad arrives or the load fails.
     */
    private void loadAd(boolean cache) {
        // A pending show is never cancelled by a preload: with mCache false (show waiting) and
        // cache true, the result stays false; only onAdSuccess or onAdFailed sets it back to true.
        mCache = cache && mCache;
        if (mNativeAd != null) {
            // After destroyAd, mNativeAd is null, so no request is reported and nothing loads.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, 0, "native ad request.", AdType.NATIVE, mEventType, mIsReward);
            LogUtils.d(TAG, "[oppo current native id] " + mPosId);
            analytics(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, AdType.NATIVE, null, false, mPosId);
            mNativeAd.loadAd();
        }
    }

    /**
     * Passing width or height 0 makes the image card use its default size for that side.
     */
    public void show(ViewGroup container, INativeAdListener listener, int width, int height) {
        mNativeAdListener = listener;
        mContainer = container;
        mNativeAdWidth = width;
        mNativeAdHeight = height;
        LogUtils.d(TAG, "[oppo native ad size] width=" + width + " ,height=" + height);
        show();
    }

    /**
     * Renders the stored ad if it is still valid; otherwise it requests one that will be shown on
     * arrival using the container and listener stored by the public show.
     */
    private void show() {
        if (mNativeAd != null) {
            if (mNativeAdDataTemp != null && mNativeAdDataTemp.isAdValid()) {
                mNativeAdData = mNativeAdDataTemp;
                NativeAdData adData = new NativeAdData();
                // Only the first icon file and the first image file are used.
                if (mNativeAdData.getIconFiles() != null && mNativeAdData.getIconFiles().size() > 0) {
                    INativeAdFile nativeIconFile = mNativeAdData.getIconFiles().get(0);
                    adData.setAdIconUrl(nativeIconFile.getUrl());
                }
                if (mNativeAdData.getLogoFile() != null) {
                    adData.setAdLogoUrl(mNativeAdData.getLogoFile().getUrl());
                }
                if (mNativeAdData.getImgFiles() != null && mNativeAdData.getImgFiles().size() > 0) {
                    INativeAdFile nativeImgFile = mNativeAdData.getImgFiles().get(0);
                    adData.setAdImgUrl(nativeImgFile.getUrl());
                }
                // Null texts become empty strings, so the views and the caller's NativeAdData
                // never receive null.
                adData.setAdTitle(mNativeAdData.getTitle() != null ? mNativeAdData.getTitle() : "");
                adData.setAdDesc(mNativeAdData.getDesc() != null ? mNativeAdData.getDesc() : "");
                adData.setAdClickBtnText(mNativeAdData.getClickBnText() != null ? mNativeAdData.getClickBnText() : "");
                // Any creative type outside the four handled values maps to NativeType.NONE.
                switch (mNativeAdData.getCreativeType()) {
                    case 1:
                        adData.setAdType(NativeType.TEXT);
                        break;
                    case 2:
                        adData.setAdType(NativeType.IMAGE);
                        break;
                    case 3:
                        adData.setAdType(NativeType.TEXT_IMAGE);
                        break;
                    case 4:
                        adData.setAdType(NativeType.VIDEO);
                        break;
                    default:
                        adData.setAdType(NativeType.NONE);
                        break;
                }
                LogUtils.d(TAG, "[NativeAdData] " + adData.toString());
                // With a container the ad is drawn here; without one, the caller gets adData and
                // must draw it and report through its listener.
                if (mContainer != null) {
                    // Clears earlier views, including a card added by a previous show, before the
                    // chosen card is added again.
                    mContainer.removeAllViews();
                    // The presence of an image URL picks the card: image card if present, text
                    // card otherwise.
                    if (!TextUtils.isEmpty(adData.getAdImgUrl())) {
                        try {
                            if (mActivity != null) {
                                // isDestroyed exists only from API 17, so older devices skip the
                                // check; Glide rejects a destroyed activity, and the try block
                                // keeps an image failure from stopping the rest of the render.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed()) {
                                    Glide.with(mActivity).load(adData.getAdImgUrl()).into(mNativeAdImg2);
                                    Glide.with(mActivity).load(adData.getAdIconUrl()).into(mNativeAdIcon2);
                                    if (!TextUtils.isEmpty(adData.getAdLogoUrl())) {
                                        Glide.with(mActivity).load(adData.getAdLogoUrl()).into(mNativeAdLogo2);
                                    } else {
                                        // Without a logo URL the card shows the bundled logo
                                        // drawable.
                                        mNativeAdLogo2.setImageResource(mActivity.getResources().getIdentifier("ares_oppo_native_ad_logo", "drawable", mActivity.getPackageName()));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mNativeAdTitle2.setText(adData.getAdTitle());
                        mNativeAdDesc2.setText(adData.getAdDesc());
                        mNativeAdContainer2.setVisibility(View.VISIBLE);
                        // Example: show(c, l, 0, 300) gives a width of dip2px(260) and a height of
                        // 300, since only a zero side takes the default.
                        int width = mNativeAdWidth == 0 ? DimensUtils.dip2px(mActivity, 260) : mNativeAdWidth;
                        int height = mNativeAdHeight == 0 ? DimensUtils.dip2px(mActivity, 200) : mNativeAdHeight;
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
                        mContainer.addView(mNativeAdContainer2, params);
                        mContainer.setVisibility(View.VISIBLE);
                        // The close button appears only 2 seconds after the ad is shown, unless
                        // hideNativeAd hid the ad first, so every show starts with it hidden.
                        PluginTools.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mNativeAdClose2 != null && mShowing) {
                                    mNativeAdClose2.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 2000);
                        // Set before the delayed reveal runs two seconds later, so that check sees
                        // true unless hideNativeAd ran in between.
                        mShowing = true;
                        // Reports the impression to the SDK with the card view that is actually on
                        // screen.
                        onNativeAdShow(mNativeAdContainer2);
                    } else {
                        try {
                            if (mActivity != null) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed()) {
                                    Glide.with(mActivity).load(adData.getAdIconUrl()).into(mNativeAdIcon);
                                    if (!TextUtils.isEmpty(adData.getAdLogoUrl())) {
                                        Glide.with(mActivity).load(adData.getAdLogoUrl()).into(mNativeAdLogo);
                                    } else {
                                        mNativeAdLogo.setImageResource(mActivity.getResources().getIdentifier("ares_oppo_native_ad_logo", "drawable", mActivity.getPackageName()));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mNativeAdTitle.setText(adData.getAdTitle());
                        mNativeAdDesc.setText(adData.getAdDesc());
                        mNativeAdClickBtn.setText(adData.getAdClickBtnText());
                        mNativeAdContainer.setVisibility(View.VISIBLE);
                        // The text card wraps its content and ignores the width and height given
                        // to show.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                        mContainer.addView(mNativeAdContainer, params);
                        mContainer.setVisibility(View.VISIBLE);
                        mShowing = true;
                        onNativeAdShow(mNativeAdContainer);
                    }
                } else if (mNativeAdListener != null) {
                    // This path does not set mShowing, so hideNativeAd sends no CLOSE_AD for an ad
                    // the caller draws itself.
                    adData.setOnNativeAdListener(new OppoNativeAdListener(mNativeAdData, mEventType));
                    mNativeAdListener.onAdShow(adData);
                }
                // Preloads the next ad 3 seconds after each show. loadAd() caches, so that ad is
                // only stored and waits for the next show call.
                PluginTools.post(new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                }, 3000);
            } else {
                // Non-caching load: when data arrives, onAdSuccess calls show again with the
                // stored container and listener.
                loadAd(false);
            }
        }
    }

    /**
     * Does nothing until show has chosen an ad, since mNativeAdData is null before then.
     */
    public void onNativeAdShow(View view) {
        if (mNativeAdData != null) {
            mNativeAdData.onAdShow(view);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, 0, "native ad show.", AdType.NATIVE, mEventType, mIsReward);
            analytics(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, AdType.NATIVE, mEventType, mIsReward, mPosId);
        }
    }

    /**
     * Also called by the card click listeners; before any show it does nothing.
     */
    public void onNativeAdClick(View view) {
        if (mNativeAdData != null) {
            mNativeAdData.onAdClick(view);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, 0, "native ad click.", AdType.NATIVE, mEventType, mIsReward);
            analytics(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, AdType.NATIVE, mEventType, mIsReward, mPosId);
        }
    }

    /**
     * After this call the instance cannot load again, because mNativeAd is null, and hasNativeAd
     * always returns false; a preload posted earlier then finds no SDK object and does nothing.
     */
    public void destroyAd() {
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }
        // Sends CLOSE_AD if an ad was on screen, before the views are cleared.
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
     * Removes the card from the container but keeps the inflated views for the next show.
     */
    public void hideNativeAd() {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdClose2 != null) {
            mNativeAdClose2.setVisibility(View.GONE);
        }
        // The flag check makes repeated hides send CLOSE_AD only once.
        if (mShowing) {
            mShowing = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLOSE_AD, 0, "native ad close.", AdType.NATIVE, mEventType, mIsReward);
        }
    }

    /**
     * Receives the SDK's load results on behalf of this instance.
     */
    private class NativeAdListener implements com.heytap.msp.mobad.api.listener.INativeAdListener {

        @Override
        public void onAdSuccess(List nativeAdDataList) {
            if (nativeAdDataList != null && nativeAdDataList.size() > 0) {
                // Only the first returned ad is kept, and it replaces any earlier stored ad.
                mNativeAdDataTemp = (INativeAdData) nativeAdDataList.get(0);
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.READY_AD, 0, "native ad ready.", AdType.NATIVE, mEventType, mIsReward);
                analytics(AdChannel.OPPO_AD, AdCallbackType.READY_AD, AdType.NATIVE, null, false, mPosId);
                // A pending show is consumed here; resetting mCache first means a later arrival is
                // only stored, not shown.
                if (!mCache) {
                    mCache = true;
                    show();
                }
            }
        }

        @Override
        public void onAdFailed(NativeAdError nativeAdError) {
            // A failed load clears any pending show, so the next successful load only stores the
            // ad.
            mCache = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 0, "native ad failed:code=" + nativeAdError.code + ",msg=" + nativeAdError.msg, AdType.NATIVE, mEventType, mIsReward);
        }

        @Override
        public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 0, "native ad failed:code=" + nativeAdError.code + ",msg=" + nativeAdError.msg, AdType.NATIVE, mEventType, mIsReward);
        }
    }

    /**
     * Packs the arguments into an AdAnalyticsInfo for ChannelAdAnalytics; callers pass null and
     * false for request and ready events.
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

    /**
     * Given to the caller when there is no container; it is bound to the ad and event type at show
     * time, so its reports reach that ad even after a later show changes mNativeAdData.
     */
    class OppoNativeAdListener implements NativeAdData.OnNativeAdListener {
        private INativeAdData mNativeAdData;
        private String mEventType;

        OppoNativeAdListener(INativeAdData nativeAdData, String eventType) {
            mNativeAdData = nativeAdData;
            mEventType = eventType;
        }

        @Override
        public void onAdShow(View view) {
            LogUtils.d(TAG, "onAdShow:" + mNativeAdData);
            if (mNativeAdData != null) {
                mNativeAdData.onAdShow(view);
                // mIsReward and mPosId are read from the outer instance when the caller reports,
                // not when the listener was created.
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, 0, "native ad show.", AdType.NATIVE, mEventType, mIsReward);
                analytics(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, AdType.NATIVE, mEventType, mIsReward, mPosId);
            }
        }

        @Override
        public void onAdClick(View view) {
            LogUtils.d(TAG, "onAdClick:" + mNativeAdData);
            if (mNativeAdData != null) {
                // Forwards the click to the ad it was created with, then reports it like a card
                // click.
                mNativeAdData.onAdClick(view);
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, 0, "native ad click.", AdType.NATIVE, mEventType, mIsReward);
                analytics(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, AdType.NATIVE, mEventType, mIsReward, mPosId);
            }
        }
    }
}
