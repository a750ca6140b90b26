/*
 * Shows one OPPO native advance ad as a banner inside a host container, using a layout inflated
 * once in the constructor and reused for every ad. A public show call either renders an ad already
 * fetched into mNativeAdDataTemp or starts a load whose listener calls show again when the ad
 * arrives. If that load fails, the slot can be handed to the OppoAd general banner instead. Once
 * the SDK reports the ad as shown, the handler re-runs show after 30 seconds, and closing a
 * visible banner schedules a background prefetch two seconds later. Request, ready, show, click,
 * close and error events go to ChannelCallbackHelper, and request, ready, show and click also go
 * to ChannelAdAnalytics. destroyAd ends the cycle by dropping the SDK ad object, which turns later
 * loads and shows into no-ops.
 */
package com.zeus.sdk.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.OppoAd;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.module.NativeAdData;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.NativeAdStrategyHelper;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.ArrayList;
import java.util.List;

public class OppoNativeBannerAd2 {
    private static final String TAG = OppoNativeBannerAd2.class.getName();
    /**
     * Message code for the periodic refresh: onShow schedules it 30000 ms ahead, and hideNativeAd
     * removes it.
     */
    private static final int WHAT_REFRESH_BANNER = 1;

    // Native Banner
    private NativeAdvanceAd mNativeAd;
    /**
     * Root NativeAdvanceContainer holding the inflated layout. showNativeAd casts it back for
     * bindToView, so it must stay a NativeAdvanceContainer.
     */
    private ViewGroup mNativeAdContainer;
    /**
     * Large-image view, used when the ad lacks an icon, title or description but has an image.
     */
    private ImageView mNativeAdType1;
    /**
     * Icon-plus-text group, used when the icon URL, title and description are all present. show
     * makes only one of the two type views visible per ad.
     */
    private View mNativeAdType2;
    private ImageView mNativeAdIcon;
    private TextView mNativeAdTitle;
    private TextView mNativeAdDesc;
    private Button mNativeAdClickBtn;
    private ImageView mNativeAdLogo;
    /**
     * Left close button, shown for close position 2.
     */
    private ImageView mNativeAdClose2;
    /**
     * Right close button, shown for any position other than 2 and -1.
     */
    private ImageView mNativeAdClose3;
    /**
     * Close button shown instead of the other two when the strategy's close-button-click flag is
     * true.
     */
    private ImageView mNativeAdCloseDefault;

    private String mPosId;
    /**
     * False while a show waits for its load. When true, success stores the ad without displaying
     * it, and failure skips the general-banner fallback.
     */
    private boolean mCache = true;
    private String mEventType;
    private boolean mIsReward;
    private Activity mActivity;
    private ViewGroup mContainer;
    /**
     * General-banner fallback for a failed load started by show. It is cleared once an ad is
     * displayed or once the fallback is used.
     */
    private OppoAd mOppoAd;
    /**
     * True from showNativeAd until hideNativeAd. It gates the delayed close button, the close
     * callback and the prefetch after hiding.
     */
    private boolean mShowing;
    /**
     * Loaded ad waiting to be rendered. onAdSuccess sets it, and show consumes it by setting it
     * back to null.
     */
    private INativeAdvanceData mNativeAdDataTemp;
    /**
     * Ad currently rendered and bound to the container.
     */
    private INativeAdvanceData mNativeAdData;
    /**
     * Strategy flag read again on each display. When true, only the default close button appears.
     */
    private boolean mIsCloseBtnClick = false;

    /**
     * Drawable IDs resolved by name in init. They are 0 when the host package has no drawable of
     * that name, and then showCloseBtn keeps the layout's own image.
     */
    private int mNormalLeftCloseBtn;
    private int mNormalRightCloseBtn;
    private int mSpecialCloseBtn;

    /**
     * Close-button settings of the current display, attached to show and click analytics. It is
     * null until the first display.
     */
    private AdAnalyticsInfo.ExtraInfo mExtraInfo;

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs this object. A refresh message calls show(), which renders a prefetched ad if one
     * is ready and otherwise loads one to show when it arrives.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_REFRESH_BANNER) {
                show();
            }
        }
    };

    public OppoNativeBannerAd2(Activity activity, String posId) {
        init(activity, posId);
    }

    /**
     * Layout, view IDs and drawables are all resolved by name in the host package at runtime, so
     * the app must ship the ares_oppo resources under these names.
     */
    private void init(Activity activity, String posId) {
        mPosId = posId;
        mActivity = activity;
        mNativeAd = new NativeAdvanceAd(mActivity, mPosId, new NativeAdListener());
        mNativeAdContainer = new NativeAdvanceContainer(activity);

        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(activity).inflate(
                activity.getResources().getIdentifier("ares_oppo_layout_native_banner", "layout", activity.getPackageName()), null, false);
        // Wrap-content size and centre gravity keep the inflated layout in the middle of the
        // container.
        mNativeAdContainer.addView(view, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mNativeAdType1 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_banner_ad_img", "id", activity.getPackageName()));
        // Both ad type views start hidden. show makes exactly one of them visible for each
        // rendered ad.
        mNativeAdType1.setVisibility(View.GONE);
        mNativeAdType2 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_native_banner_ad_type_2", "id", activity.getPackageName()));
        mNativeAdIcon = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_banner_ad_icon", "id", activity.getPackageName()));
        mNativeAdTitle = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_tv_native_banner_ad_title", "id", activity.getPackageName()));
        mNativeAdDesc = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_tv_native_banner_ad_desc", "id", activity.getPackageName()));
        mNativeAdClickBtn = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_btn_native_banner_ad", "id", activity.getPackageName()));
        mNativeAdType2.setVisibility(View.GONE);
        mNativeAdLogo = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_banner_ad_logo", "id", activity.getPackageName()));

        mNormalLeftCloseBtn = activity.getResources().getIdentifier("ares_oppo_native_banner_ad_close_left", "drawable", activity.getPackageName());
        mNormalRightCloseBtn = activity.getResources().getIdentifier("ares_oppo_native_banner_ad_close_right", "drawable", activity.getPackageName());
        mSpecialCloseBtn = activity.getResources().getIdentifier("ares_oppo_native_ad_close_special", "drawable", activity.getPackageName());
        mNativeAdClose2 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_banner_ad_close_2", "id", activity.getPackageName()));
        // Both positioned close buttons hide with isClose true. That fires the CLOSE_AD callback
        // and schedules a prefetch, but only if a banner was showing.
        mNativeAdClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNativeAd(true);
            }
        });
        mNativeAdClose3 = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_banner_ad_close_3", "id", activity.getPackageName()));
        mNativeAdClose3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNativeAd(true);
            }
        });
        mNativeAdCloseDefault = mNativeAdContainer.findViewById(activity.getResources().getIdentifier("ares_oppo_iv_native_banner_ad_close_default", "id", activity.getPackageName()));

        // All close buttons start hidden. They appear only through the delayed post in
        // showNativeAd.
        hideCloseBtn();

        // The container stays hidden until showNativeAd attaches it to a host.
        mNativeAdContainer.setVisibility(View.GONE);
    }

    /**
     * The event type and reward flag travel with every callback, so set them before show to tag
     * the request.
     */
    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    /**
     * cache true means prefetch only; a prefetch keeps a pending show until an ad arrives or the
     * load fails. The result arrives in NativeAdListener. A null mNativeAd (after destroyAd) makes
     * this a no-op.
     */
    private void loadAd(final boolean cache) {
        // Example: a show sets mCache to false. A later loadAd(true) then computes true && false =
        // false, so the arriving ad is still displayed. Only the listener resets mCache to true.
        mCache = cache && mCache;
        if (mNativeAd != null) {
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.OPPO_AD,
                    AdCallbackType.REQUEST_AD,
                    0,
                    "native banner ad request.",
                    AdType.NATIVE_BANNER,
                    mEventType,
                    mIsReward
            );
            LogUtils.d(TAG, "[oppo current native banner id] " + mPosId);
            analytics(
                    AdChannel.OPPO_AD,
                    AdCallbackType.REQUEST_AD,
                    AdType.NATIVE_BANNER,
                    mEventType,
                    false,
                    mPosId,
                    null
            );
            // The call is asynchronous. The result reaches NativeAdListener, not this method.
            mNativeAd.loadAd();
        }
    }

    /**
     * Public entry point. It remembers the host container and the fallback provider, then renders
     * a ready ad or starts a load that shows on arrival. Passing null for oppoAd disables the
     * general-banner fallback for that load.
     */
    public void show(ViewGroup container, OppoAd oppoAd) {
        mOppoAd = oppoAd;
        mContainer = container;
        show();
    }

    private void show() {
        if (mNativeAd != null) {
            // Only a present, still-valid ad is rendered. Otherwise control falls to loadAd(false)
            // below, whose listener calls this method again.
            if (mNativeAdDataTemp != null && mNativeAdDataTemp.isAdValid()) {
                mNativeAdData = mNativeAdDataTemp;
                if (mContainer != null && mNativeAdContainer != null) {
                    // Emptying the host first removes any earlier banner. showNativeAd re-adds the
                    // container afterwards.
                    mContainer.removeAllViews();
                    hideCloseBtn();

                    String imgUrl = null;
                    // Only the first image and the first icon are used. A null or empty list
                    // leaves the URL null, which steers the layout choice below.
                    if (mNativeAdData.getImgFiles() != null && mNativeAdData.getImgFiles().size() > 0) {
                        imgUrl = mNativeAdData.getImgFiles().get(0).getUrl();
                    }
                    String iconUrl = null;
                    if (mNativeAdData.getIconFiles() != null && mNativeAdData.getIconFiles().size() > 0) {
                        iconUrl = mNativeAdData.getIconFiles().get(0).getUrl();
                    }
                    String title = mNativeAdData.getTitle();
                    String descs = mNativeAdData.getDesc();
                    String clickBnText;
                    // A fixed install label is used when the SDK gives no button text.
                    if (mNativeAdData.getClickBnText() != null) {
                        clickBnText = mNativeAdData.getClickBnText();
                    } else {
                        clickBnText = "点击安装";
                    }
                    String adLogo = null;
                    if (mNativeAdData.getLogoFile() != null) {
                        adLogo = mNativeAdData.getLogoFile().getUrl();
                    }

                    // This object is built only for the debug log.
                    NativeAdData nativeAdData = new NativeAdData();
                    nativeAdData.setAdImgUrl(imgUrl);
                    nativeAdData.setAdIconUrl(iconUrl);
                    nativeAdData.setAdTitle(title);
                    nativeAdData.setAdDesc(descs);
                    nativeAdData.setAdClickBtnText(clickBnText);
                    LogUtils.d(TAG, "[NativeAdData] " + nativeAdData.toString());

                    // The listener is set per ad. onShow starts the 30-second refresh, and onClick
                    // starts an immediate reload.
                    mNativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
                        public void onShow() {
                            ChannelCallbackHelper.getInstance().onAdCallback(
                                    AdChannel.OPPO_AD,
                                    AdCallbackType.SHOW_AD,
                                    0,
                                    "native banner ad show.",
                                    AdType.NATIVE_BANNER,
                                    mEventType,
                                    mIsReward
                            );
                            analytics(
                                    AdChannel.OPPO_AD,
                                    AdCallbackType.SHOW_AD,
                                    AdType.NATIVE_BANNER,
                                    mEventType,
                                    mIsReward,
                                    mPosId,
                                    mExtraInfo
                            );
                            // Clearing first keeps only one pending refresh, even if onShow fires
                            // more than once.
                            if (mHandler != null) {
                                mHandler.removeCallbacksAndMessages(null);
                                mHandler.sendEmptyMessageDelayed(WHAT_REFRESH_BANNER, 30000);
                            }
                        }

                        public void onClick() {
                            ChannelCallbackHelper.getInstance().onAdCallback(
                                    AdChannel.OPPO_AD,
                                    AdCallbackType.CLICK_AD,
                                    0,
                                    "native banner ad click.",
                                    AdType.NATIVE_BANNER,
                                    mEventType,
                                    mIsReward
                            );
                            analytics(
                                    AdChannel.OPPO_AD,
                                    AdCallbackType.CLICK_AD,
                                    AdType.NATIVE_BANNER,
                                    mEventType,
                                    mIsReward,
                                    mPosId,
                                    mExtraInfo
                            );
                            // Passing null clears mOppoAd. The rendered ad was already taken out
                            // of mNativeAdDataTemp, so unless a prefetch has arrived this starts
                            // loadAd(false). A failure of that load then shows no general banner.
                            show(mContainer, null);
                        }

                        public void onError(int code, String msg) {
                            ChannelCallbackHelper.getInstance().onAdCallback(
                                    AdChannel.OPPO_AD,
                                    AdCallbackType.ERROR_AD,
                                    0,
                                    "native ad failed:code=" + code + ",msg=" + msg,
                                    AdType.NATIVE_BANNER,
                                    mEventType,
                                    mIsReward
                            );
                        }
                    });

                    boolean isSuccess = false;
                    // The text layout needs a non-empty icon, title and description. Failing that,
                    // a non-empty image URL selects the image layout. With neither, the ad is
                    // reported as a data error and not displayed.
                    if (!TextUtils.isEmpty(iconUrl) &&
                            !TextUtils.isEmpty(title) &&
                            !TextUtils.isEmpty(descs)) {
                        try {
                            // isDestroyed exists only from API 17, so older devices skip that
                            // check. Glide is not called for a null or destroyed activity, but the
                            // text fields are still filled.
                            if (mActivity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ||
                                    !mActivity.isDestroyed())) {
                                Glide.with(mActivity).load(iconUrl).into(mNativeAdIcon);
                                if (!TextUtils.isEmpty(adLogo)) {
                                    Glide.with(mActivity).load(adLogo).into(mNativeAdLogo);
                                } else {
                                    // Without a logo URL, the bundled ares_oppo_native_ad_logo
                                    // drawable is used.
                                    mNativeAdLogo.setImageResource(
                                            mActivity.getResources().getIdentifier("ares_oppo_native_ad_logo", "drawable", mActivity.getPackageName())
                                    );
                                }
                            }
                        } catch (Exception e) {
                            // A loading exception is only printed. The layout still counts as a
                            // success and is displayed.
                            e.printStackTrace();
                        }
                        mNativeAdTitle.setText(title);
                        mNativeAdDesc.setText(descs);
                        mNativeAdClickBtn.setText(clickBnText);
                        mNativeAdType1.setVisibility(View.GONE);
                        mNativeAdType2.setVisibility(View.VISIBLE);
                        isSuccess = true;
                    } else if (!TextUtils.isEmpty(imgUrl)) {
                        try {
                            if (mActivity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ||
                                    !mActivity.isDestroyed())) {
                                Glide.with(mActivity).load(imgUrl).into(mNativeAdType1);
                                if (!TextUtils.isEmpty(adLogo)) {
                                    Glide.with(mActivity).load(adLogo).into(mNativeAdLogo);
                                } else {
                                    mNativeAdLogo.setImageResource(
                                            mActivity.getResources().getIdentifier("ares_oppo_native_ad_logo", "drawable", mActivity.getPackageName())
                                    );
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mNativeAdType1.setVisibility(View.VISIBLE);
                        mNativeAdType2.setVisibility(View.GONE);
                        isSuccess = true;
                    }

                    if (isSuccess) {
                        showNativeAd();
                    } else {
                        ChannelCallbackHelper.getInstance().onAdCallback(
                                AdChannel.OPPO_AD,
                                AdCallbackType.ERROR_AD,
                                0,
                                "native banner ad data error",
                                AdType.NATIVE_BANNER,
                                mEventType,
                                mIsReward
                        );
                    }
                }
                // The ad is consumed even when no container was set, so the next show loads a
                // fresh one.
                mNativeAdDataTemp = null;
            } else {
                loadAd(false);
            }
        }
    }

    /**
     * Needs mContainer and mNativeAdData, both set by show. Clearing mOppoAd means later failed
     * loads do not fall back to the general banner until show(container, oppoAd) is called again.
     */
    private void showNativeAd() {
        mOppoAd = null;
        mNativeAdContainer.setVisibility(View.VISIBLE);
        int width = FrameLayout.LayoutParams.MATCH_PARENT;
        // In landscape the banner takes half the screen width; for example, 1920 px gives 960. In
        // portrait it matches the parent width.
        if (PluginTools.isLandscape()) {
            width = mContainer.getResources().getDisplayMetrics().widthPixels / 2;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mContainer.addView(mNativeAdContainer, params);
        mContainer.setVisibility(View.VISIBLE);

        // Strategy values are read again for each display, so a change applies from the next ad
        // onward.
        final int closeBtnPosition = NativeAdStrategyHelper.getCloseBtnPosition(AdType.NATIVE_BANNER);
        final int closeBtnDelayed = NativeAdStrategyHelper.getCloseBtnDelayed(AdType.NATIVE_BANNER);
        final boolean specialCloseBtn = NativeAdStrategyHelper.isSpecialCloseBtn(AdType.NATIVE_BANNER);
        mIsCloseBtnClick = NativeAdStrategyHelper.isCloseBtnClick(AdType.NATIVE_BANNER);
        // The close button appears after the configured delay times 1000 plus 500; for example, a
        // delay of 3 passes 3500 to PluginTools.post. The mShowing check skips the button if the
        // banner was hidden in the meantime.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (mShowing) {
                    showCloseBtn(
                            closeBtnPosition,
                            specialCloseBtn,
                            mIsCloseBtnClick);
                }
            }
        }, closeBtnDelayed * 1000 + 500);

        mShowing = true;

        mExtraInfo = new AdAnalyticsInfo.ExtraInfo();
        // Positions 2 and -1 are recorded as they are, and every other value as 3. This matches
        // showCloseBtn, where any other value shows the right button; for example, 0 is logged as
        // 3.
        mExtraInfo.closeBtnPos = closeBtnPosition == 2 || closeBtnPosition == -1 ? closeBtnPosition : 3;
        mExtraInfo.closeBtnClick = mIsCloseBtnClick;
        mExtraInfo.closeBtnDelayed = closeBtnDelayed;
        mExtraInfo.specialCloseBtn = specialCloseBtn;

        // The whole container is registered with the SDK as the click area.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(mNativeAdContainer);
        mNativeAdData.bindToView(mActivity, (NativeAdvanceContainer) mNativeAdContainer, clickViewList);
    }

    /**
     * Nulling mNativeAd first makes loadAd and show no-ops, so the prefetch that hideNativeAd
     * schedules does nothing. isClose false means no CLOSE_AD callback. Nothing in this class
     * re-creates mNativeAd afterwards.
     */
    public void destroyAd() {
        if (mNativeAd != null) {
            mNativeAd = null;
        }
        hideNativeAd(false);
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdContainer != null) {
            mNativeAdContainer.setVisibility(View.GONE);
        }
        // Releases the Activity reference held since init.
        mActivity = null;
    }

    /**
     * Removing handler messages stops the pending 30-second refresh. The close callback and the
     * 2-second prefetch happen only while a banner is showing, so repeated calls report one close.
     */
    private void hideNativeAd(boolean isClose) {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        hideCloseBtn();
        if (mShowing) {
            mShowing = false;
            if (isClose) {
                ChannelCallbackHelper.getInstance().onAdCallback(
                        AdChannel.OPPO_AD,
                        AdCallbackType.CLOSE_AD,
                        0,
                        "native banner ad close.",
                        AdType.NATIVE_BANNER,
                        mEventType,
                        mIsReward
                );
            }

            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    // Prefetch: the next ad is stored without being displayed, unless a show is
                    // already pending.
                    loadAd(true);
                }
            }, 2000);
        }
    }

    private void hideCloseBtn() {
        if (mNativeAdClose2 != null) mNativeAdClose2.setVisibility(View.GONE);
        if (mNativeAdClose3 != null) mNativeAdClose3.setVisibility(View.GONE);
        if (mNativeAdCloseDefault != null) mNativeAdCloseDefault.setVisibility(View.GONE);
    }

    /**
     * isCloseBtnClick overrides the position and shows only the default button. Otherwise -1 hides
     * both positioned buttons, 2 shows the left one and any other value the right one; for
     * example, position 1 shows the right button.
     */
    private void showCloseBtn(int position, boolean specialCloseBtn, boolean isCloseBtnClick) {
        if (isCloseBtnClick) {
            if (mNativeAdClose2 != null) mNativeAdClose2.setVisibility(View.GONE);
            if (mNativeAdClose3 != null) mNativeAdClose3.setVisibility(View.GONE);
            if (mNativeAdCloseDefault != null) mNativeAdCloseDefault.setVisibility(View.VISIBLE);
        } else {
            if (mNativeAdCloseDefault != null) mNativeAdCloseDefault.setVisibility(View.GONE);
            switch (position) {
                case -1:
                    if (mNativeAdClose2 != null) mNativeAdClose2.setVisibility(View.GONE);
                    if (mNativeAdClose3 != null) mNativeAdClose3.setVisibility(View.GONE);
                    break;
                case 2:
                    if (mNativeAdClose2 != null) {
                        // The custom image is applied only when both drawable IDs are non-zero.
                        // specialCloseBtn picks the special image over the normal one.
                        if (mNormalLeftCloseBtn != 0 && mSpecialCloseBtn != 0) {
                            if (specialCloseBtn) {
                                mNativeAdClose2.setImageResource(mSpecialCloseBtn);
                            } else {
                                mNativeAdClose2.setImageResource(mNormalLeftCloseBtn);
                            }
                        }
                        mNativeAdClose2.setVisibility(View.VISIBLE);
                    }
                    if (mNativeAdClose3 != null) mNativeAdClose3.setVisibility(View.GONE);
                    break;
                default:
                    if (mNativeAdClose2 != null) mNativeAdClose2.setVisibility(View.GONE);
                    if (mNativeAdClose3 != null) {
                        if (mNormalRightCloseBtn != 0 && mSpecialCloseBtn != 0) {
                            if (specialCloseBtn) {
                                mNativeAdClose3.setImageResource(mSpecialCloseBtn);
                            } else {
                                mNativeAdClose3.setImageResource(mNormalRightCloseBtn);
                            }
                        }
                        mNativeAdClose3.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Packs the arguments into an AdAnalyticsInfo and passes it to ChannelAdAnalytics.
     */
    private void analytics(
            AdChannel adChannel,
            AdCallbackType callbackType,
            AdType adType,
            String eventType,
            boolean isReward,
            String posId,
            AdAnalyticsInfo.ExtraInfo extraInfo
    ) {
        AdAnalyticsInfo analyticsInfo = new AdAnalyticsInfo();
        analyticsInfo.adChannel = adChannel;
        analyticsInfo.callbackType = callbackType;
        analyticsInfo.adType = adType;
        analyticsInfo.eventType = eventType;
        analyticsInfo.isReward = isReward;
        analyticsInfo.posId = posId;
        analyticsInfo.extraInfo = extraInfo;
        ChannelAdAnalytics.analytics(analyticsInfo);
    }

    /**
     * Receives the results of mNativeAd.loadAd. mCache decides whether an arrival is displayed now
     * or kept for the next show.
     */
    private class NativeAdListener implements INativeAdvanceLoadListener {
        public void onAdSuccess(List<INativeAdvanceData> list) {
            // Only the first ad is kept, replacing any earlier unshown one. A null or empty list
            // fires no callback and leaves mCache unchanged.
            if (list != null && list.size() > 0) {
                mNativeAdDataTemp = list.get(0);
                ChannelCallbackHelper.getInstance().onAdCallback(
                        AdChannel.OPPO_AD,
                        AdCallbackType.READY_AD,
                        0,
                        "native banner ad ready.",
                        AdType.NATIVE_BANNER,
                        mEventType,
                        mIsReward
                );
                analytics(
                        AdChannel.OPPO_AD,
                        AdCallbackType.READY_AD,
                        AdType.NATIVE_BANNER,
                        mEventType,
                        false,
                        mPosId,
                        null
                );
                // Reset before show, so that if the ad is invalid and show loads again,
                // loadAd(false) sets the pending state anew.
                if (!mCache) {
                    mCache = true;
                    show();
                }
            }
        }

        public void onAdFailed(int code, String msg) {
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.OPPO_AD,
                    AdCallbackType.ERROR_AD,
                    0,
                    "native banner ad error:code=" + code + ",msg=" + msg,
                    AdType.NATIVE_BANNER,
                    mEventType,
                    mIsReward
            );
            // The general banner takes the slot only for a load started by show with a non-null
            // OppoAd. Clearing mOppoAd makes that fallback happen only once.
            if (!mCache && mOppoAd != null) {
                mOppoAd.showGeneralBannerAd(mActivity, mContainer, mEventType, mIsReward);
                mOppoAd = null;
            }
            // Any failure ends the pending show.
            mCache = true;
        }
    }

}
