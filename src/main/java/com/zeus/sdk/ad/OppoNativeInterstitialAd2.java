/*
 * Wraps one native interstitial ad from the channel SDK, shown in a dialog. A load goes out
 * through NativeAdvanceAd, and NativeAdListener keeps the first returned item in
 * mNativeAdDataTemp. Unless the load was a caching one, it then calls show, which moves that item
 * into mNativeAdData, picks one of four layout variants and hands off to showNativeAd to open the
 * dialog, bind click views and schedule the close button. hideNativeAd dismisses everything and
 * sends the close callback once per showing. It then posts a reward-failed check after 800 ms and
 * a fresh caching load after 2000 ms. The flags mLoading, mShowing, mCache and mOnReward are
 * shared by all these paths, and destroyAd ends the instance's use because it nulls the SDK
 * loader.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.NativeType;
import com.zeus.sdk.ad.module.NativeAdData;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.NativeAdStrategyHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.ad.tool.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OppoNativeInterstitialAd2 implements OppoBaseInterstitialAd, DialogInterface.OnDismissListener {

    private static final String TAG = OppoNativeInterstitialAd2.class.getName();
    /**
     * Shown as a long toast by showNativeAd, only for reward-mode showings when
     * PluginTools.adGuideSwitch() is on.
     */
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";

    /**
     * Message code sent by loadAd with an 8 second delay; if neither SDK load callback arrives
     * first, the handler clears mLoading so a later loadAd can request again.
     */
    private static final int LOADING_TIMEOUT = 1;// 广告加载超时(无回调)设定

    /**
     * SDK loader; set to null by destroyAd, after which loadAd, show and hasInterstitialAd can no
     * longer request or display anything.
     */
    private NativeAdvanceAd mNativeAd;

    /**
     * Guards the reward outcome of one showing: whichever of the click reward or the delayed
     * reward-failed check runs first sets it, so at most one of the two callbacks fires;
     * showNativeAd resets it.
     */
    private boolean mOnReward = false;

    /**
     * Event label and reward mode from setParams; they are read when each callback fires, not when
     * the load starts.
     */
    private String mEventType;
    private boolean mIsReward;
    /**
     * Decides what onAdSuccess does with a fresh ad: false shows it at once, true only keeps it in
     * mNativeAdDataTemp.
     */
    private boolean mCache = false;

    private Activity mActivity;
    /**
     * Inner FrameLayout inside the dialog content; it holds mNativeAdContainer only while an ad is
     * showing and is emptied by show, hideNativeAd and destroyAd.
     */
    private ViewGroup mContainer;
    /**
     * Created as a NativeAdvanceContainer in init and cast back to that type for bindToView in
     * showNativeAd.
     */
    private ViewGroup mNativeAdContainer;
    private ViewGroup mNativeAdView;
    private View mNativeAdBtnView;
    /**
     * Image-only variant, used when the ad has an image URL but lacks the full image, icon, title
     * and description set.
     */
    private ImageView mNativeAdType1;
    /**
     * Variant holding a large image, an icon, a title and a description; chosen when all four
     * values are non-empty.
     */
    private View mNativeAdType2;
    private ImageView mNativeAdImg2;
    private ImageView mNativeAdIcon2;
    private TextView mNativeAdTitle2;
    private TextView mNativeAdDesc2;
    /**
     * Icon, title and description variant without a large image.
     */
    private View mNativeAdType3;
    private ImageView mNativeAdIcon3;
    private TextView mNativeAdTitle3;
    private TextView mNativeAdDesc3;
    /**
     * Variant for creative type 13, whose MediaView is bound with bindMediaView in showNativeAd.
     */
    private View mNativeAdType4;
    private MediaView mNativeAdImg4;
    private ImageView mNativeAdIcon4;
    private TextView mNativeAdTitle4;
    private TextView mNativeAdDesc4;
    private ImageView mNativeAdLogo;
    /**
     * Drawable ids found by name; getIdentifier gives 0 when a name is missing, and showCloseBtn
     * then leaves the button image as inflated.
     */
    private int mNormalCloseBtn;
    private int mSpecialCloseBtn;
    /**
     * Close buttons for strategy positions 0 to 3; each click listener set in init ends in
     * hideNativeAd.
     */
    private ImageView mNativeAdClose0;
    private ImageView mNativeAdClose1;
    private ImageView mNativeAdClose2;
    private ImageView mNativeAdClose3;
    /**
     * Shown alone by showCloseBtn when the strategy asks for a close button click; no click
     * listener is set on it in this class.
     */
    private ImageView mNativeAdCloseDefault;
    /**
     * Item currently on screen; it is the object released by hideNativeAd and bound to views by
     * showNativeAd.
     */
    private INativeAdvanceData mNativeAdData;
    /**
     * Loaded but not yet shown item; show clears it after use, so each loaded item is displayed at
     * most once.
     */
    private INativeAdvanceData mNativeAdDataTemp;
    /**
     * Strategy flags read on each showNativeAd call; the close button one also decides which close
     * button showCloseBtn reveals.
     */
    private boolean mIsCloseBtnClick = false;
    private boolean mIsFullScreenClick = false;
    /**
     * True from a request until onAdSuccess, onAdFailed or the 8 second timeout; while true,
     * loadAd sends no second request.
     */
    private boolean mLoading = false;
    /**
     * True from showNativeAd until hideNativeAd or destroyAd; it blocks loads and makes
     * hasInterstitialAd report false.
     */
    private boolean mShowing;
    private String mPosId;
    /**
     * Strategy snapshot made per showing and attached to the show and click analytics events.
     */
    private AdAnalyticsInfo.ExtraInfo mExtraInfo;

    private OppoNativeInterstitialAdDialog mAdDialog;
    private Handler mHandler;

    /**
     * Registered on the dialog in initDialog; its body is empty, so mShowing and the callbacks
     * change only through hideNativeAd and destroyAd.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * The dialog must exist before init, which relies on the layout fields but not on the dialog;
     * the dialog's content is frameLayout with mContainer as its only child.
     */
    public OppoNativeInterstitialAd2(Activity context, String nativePosId) {
        FrameLayout frameLayout = new FrameLayout(context);
        mContainer = new FrameLayout(context);
        frameLayout.addView(mContainer);
        initDialog(context, frameLayout);
        init(context, nativePosId);
        // Built on the main looper, so the timeout message is handled on the UI thread, where the
        // SDK callbacks and views are also used.
        mHandler = new Handler(Looper.getMainLooper()) {

            // Handles only LOADING_TIMEOUT; onAdSuccess and onAdFailed remove the pending message
            // with removeCallbacksAndMessages(null).
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case LOADING_TIMEOUT:
                        mLoading = false;
                        break;
                }
            }
        };
    }

    /**
     * Resolves every layout, id and drawable by name at run time through getIdentifier. It hides
     * all four variants, the action button and the close buttons, and leaves the whole ad
     * container GONE until showNativeAd.
     */
    private void init(Activity context, String nativePosId) {
        this.mPosId = nativePosId;
        this.mActivity = context;
        // The loader reports results to NativeAdListener, which fills mNativeAdDataTemp and may
        // call show.
        mNativeAd = new NativeAdvanceAd(context, nativePosId, new NativeAdListener());

        mNativeAdContainer = new NativeAdvanceContainer(context);
        // Inflated without a parent and then added centered with WRAP_CONTENT, so the ad card
        // keeps its own size inside the full-screen container.
        View nativeAdContentView = LayoutInflater.from(context).inflate(
                context.getResources().getIdentifier("ares_oppo_layout_native_interstitial2", "layout",
                        context.getPackageName()), null, false);
        mNativeAdContainer.addView(nativeAdContentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mNativeAdView = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_native_interstitial_ad_view", "id", context.getPackageName()));
        mNativeAdBtnView = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_iv_native_interstitial_ad_btn", "id", context.getPackageName()));
        // Action button stays hidden until showNativeAd makes it visible; hideCloseBtn hides it
        // again.
        mNativeAdBtnView.setVisibility(View.GONE);
        mNativeAdType1 = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_iv_native_interstitial_ad_img_1", "id", context.getPackageName()));
        mNativeAdType1.setVisibility(View.GONE);
        mNativeAdType2 = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_native_interstitial_ad_type_2", "id", context.getPackageName()));
        mNativeAdImg2 = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_iv_native_interstitial_ad_img_2", "id", context.getPackageName()));
        mNativeAdIcon2 = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_iv_native_interstitial_ad_icon_2", "id", context.getPackageName()));
        mNativeAdTitle2 = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_tv_native_interstitial_ad_title_2", "id", context.getPackageName()));
        mNativeAdDesc2 = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_tv_native_interstitial_ad_desc_2", "id", context.getPackageName()));
        mNativeAdType2.setVisibility(View.GONE);
        mNativeAdType3 = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_native_interstitial_ad_type_3", "id", context.getPackageName()));
        mNativeAdIcon3 = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_iv_native_interstitial_ad_icon_3", "id", context.getPackageName()));
        mNativeAdTitle3 = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_tv_native_interstitial_ad_title_3", "id", context.getPackageName()));
        mNativeAdDesc3 = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_tv_native_interstitial_ad_desc_3", "id", context.getPackageName()));
        mNativeAdType3.setVisibility(View.GONE);
        mNativeAdType4 = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_native_interstitial_ad_type_4", "id", context.getPackageName()));
        mNativeAdImg4 = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_iv_native_interstitial_ad_img_4", "id", context.getPackageName()));
        mNativeAdIcon4 = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_iv_native_interstitial_ad_icon_4", "id", context.getPackageName()));
        mNativeAdTitle4 = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_tv_native_interstitial_ad_title_4", "id", context.getPackageName()));
        mNativeAdDesc4 = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_tv_native_interstitial_ad_desc_4", "id", context.getPackageName()));
        mNativeAdType4.setVisibility(View.GONE);
        mNativeAdLogo = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_iv_native_interstitial_ad_logo", "id", context.getPackageName()));

        // Both ids must be non-zero for showCloseBtn to swap the close button image.
        mNormalCloseBtn = context.getResources().getIdentifier("ares_oppo_native_ad_close", "drawable", context.getPackageName());
        mSpecialCloseBtn = context.getResources().getIdentifier("ares_oppo_native_ad_close_special", "drawable", context.getPackageName());
        mNativeAdClose0 = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_iv_native_interstitial_ad_close_0", "id", context.getPackageName()));
        // Any visible close button ends the showing through hideNativeAd, which also sends the
        // close callback and schedules the reload.
        mNativeAdClose0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsCloseBtnClick) {
                    mIsCloseBtnClick = false;
                }
                hideNativeAd();
            }
        });
        mNativeAdClose1 = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_iv_native_interstitial_ad_close_1", "id", context.getPackageName()));
        mNativeAdClose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsCloseBtnClick) {
                    mIsCloseBtnClick = false;
                }
                hideNativeAd();
            }
        });
        mNativeAdClose2 = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_iv_native_interstitial_ad_close_2", "id", context.getPackageName()));
        mNativeAdClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsCloseBtnClick) {
                    mIsCloseBtnClick = false;
                }
                hideNativeAd();
            }
        });
        mNativeAdClose3 = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_iv_native_interstitial_ad_close_3", "id", context.getPackageName()));
        mNativeAdClose3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsCloseBtnClick) {
                    mIsCloseBtnClick = false;
                }
                hideNativeAd();
            }
        });
        mNativeAdCloseDefault = mNativeAdContainer.findViewById(
                context.getResources().getIdentifier("ares_oppo_iv_native_interstitial_ad_close_default", "id", context.getPackageName()));
        // Starts with no close button visible; showCloseBtn reveals one only after the strategy
        // delay.
        hideCloseBtn();

        mNativeAdContainer.setVisibility(View.GONE);
    }

    /**
     * Makes the dialog show frameLayout full-screen and centered; with a null layout no dialog is
     * built and showNativeAd then skips opening it.
     */
    private void initDialog(Activity context, FrameLayout frameLayout) {
        if (frameLayout != null) {
            mAdDialog = new OppoNativeInterstitialAdDialog(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            mAdDialog.addContentView(frameLayout, layoutParams);
            mAdDialog.setOnDismissListener(this);
        }
    }

    /**
     * Only stores the values; every later request, ready, show, click, close and reward callback
     * reads them.
     */
    @Override
    public void setParams(String eventType, boolean isReward) {
        this.mEventType = eventType;
        this.mIsReward = isReward;
    }

    /**
     * Returns false while showing. Otherwise it returns true only if the SDK loader exists and a
     * cached item is still valid; any other case starts a caching load and returns false. So a
     * caller polling this method starts the first request itself and sees true once onAdSuccess
     * has stored an item.
     */
    @Override
    public boolean hasInterstitialAd() {
        boolean hasAd = false;
        if (mShowing) {
            return hasAd;
        }
        if (null != mNativeAd && mNativeAdDataTemp != null && mNativeAdDataTemp.isAdValid()) {
            hasAd = true;
            LogUtils.d(TAG, "[hasNativeInterstitialAd] true");
        } else {
            LogUtils.d(TAG, "[hasNativeInterstitialAd] false");
            loadAd();// 尝试调用缓存，不成功，再进行网络加载
        }
        return hasAd;
    }

    /**
     * Default load keeps the ad in cache instead of showing it on arrival.
     */
    @Override
    public void loadAd() {
        loadAd(true);
    }

    /**
     * A valid cached item is shown at once when cache is false and kept otherwise. Without a valid
     * item, a request is sent unless one is already pending.
     */
    @Override
    public void loadAd(boolean cache) {
        // Stored before the early returns; a caching call while a load is pending keeps an earlier
        // request to show. False means the ad is shown as soon as it arrives.
        this.mCache = cache && (mCache || !mLoading);
        // Nothing is loaded or shown while the dialog is up; hideNativeAd schedules the next
        // caching load itself.
        if (mShowing) {
            LogUtils.w(TAG, "[oppo native interstitial ad is showing] ");
            return;
        }
        if (mNativeAd == null) {
            return;
        }
        if (mNativeAdDataTemp != null && mNativeAdDataTemp.isAdValid()) {
            if (!cache) {
                show();
            }
        } else {
            // A pending request is not repeated, but the mCache value set above still applies to
            // its result. For example, loadAd(false) and then loadAd(true) before the result gives
            // true && (false || false) = false, so onAdSuccess still shows the ad.
            if (mLoading) {
                LogUtils.w(TAG, "[oppo native interstitial ad is loading] " + mPosId);
                return;
            }
            // The request is reported to the channel callback helper and to analytics before the
            // SDK call; the analytics event always uses false as its reward flag and no extra
            // info.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD,
                    0, "native interstitial ad request.", AdType.INTERSTITIAL, mEventType, mIsReward);
            LogUtils.d(TAG, "[oppo current native interstitial id] " + mPosId);
            analytics(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, AdType.NATIVE_INTERSTITIAL, mEventType, false, mPosId, null);
            mNativeAd.loadAd();
            if (mHandler != null) {
                // 8L * 1000 = 8000 ms timeout for SDK loads that never call back.
                mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8L * 1000);
            }
            mLoading = true;
        }
    }

    /**
     * Displays the cached item if it is still valid. With no valid item it calls loadAd(false),
     * which requests a new ad that onAdSuccess will show on arrival.
     */
    private void show() {
        if (null == mNativeAd) {
            return;
        }
        if (mNativeAdDataTemp != null && mNativeAdDataTemp.isAdValid()) {
            mNativeAdData = mNativeAdDataTemp;
            NativeAdData adData = new NativeAdData();
            // Only the first image and the first icon are used; lists that are null or empty leave
            // the URL unset.
            if (mNativeAdData.getImgFiles() != null && mNativeAdData.getImgFiles().size() > 0) {
                adData.setAdImgUrl(mNativeAdData.getImgFiles().get(0).getUrl());// 图片
            }
            if (mNativeAdData.getIconFiles() != null && mNativeAdData.getIconFiles().size() > 0) {
                adData.setAdIconUrl(mNativeAdData.getIconFiles().get(0).getUrl());// 图标
            }
            if (mNativeAdData.getLogoFile() != null) {
                adData.setAdLogoUrl(mNativeAdData.getLogoFile().getUrl());// logo
            }
            // Missing title and description become empty strings, and the variant checks below
            // treat empty text as absent.
            String title = mNativeAdData.getTitle() != null ? mNativeAdData.getTitle() : "";
            adData.setAdTitle(title);// 标题
            String desc = mNativeAdData.getDesc() != null ? mNativeAdData.getDesc() : "";
            adData.setAdDesc(desc);// 描述
            String clickBnText = mNativeAdData.getClickBnText() != null ? mNativeAdData.getClickBnText() : "点击安装";
            adData.setAdClickBtnText(clickBnText);// 按钮文字
            // The NativeType mapping feeds only the log line below; the layout choice further down
            // uses creative type 13 and which values are non-empty.
            switch (mNativeAdData.getCreativeType()) {
                case 1:// 文字
                    adData.setAdType(NativeType.TEXT);
                    break;
                case 2:// 图片
                    adData.setAdType(NativeType.IMAGE);
                    break;
                case 3:// 图文
                    adData.setAdType(NativeType.TEXT_IMAGE);
                    break;
                case 4:// 视频
                    adData.setAdType(NativeType.VIDEO);
                    break;
                default:// 无
                    adData.setAdType(NativeType.NONE);
                    break;
            }
            LogUtils.d(TAG, "[NativeAdData] " + adData.toString());
            // Set again on every showing, so click, show and error callbacks go to the item
            // currently on screen.
            mNativeAdData.setInteractListener(new INativeAdvanceInteractListener() {

                @Override
                public void onClick() {
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, 0,
                            "native interstitial ad click.", AdType.INTERSTITIAL, mEventType, mIsReward);
                    analytics(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, AdType.NATIVE_INTERSTITIAL, mEventType, mIsReward, mPosId, mExtraInfo);
                    // The reward is granted on the first click only. Setting mOnReward here,
                    // before hideNativeAd runs, also cancels the reward-failed callback that
                    // hideNativeAd posts.
                    if (mIsReward && !mOnReward) {
                        mOnReward = true;
                        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD,
                                AdCallbackType.ON_REWARD, 0, "on native interstitial ad click reward.",
                                AdType.INTERSTITIAL, mEventType, mIsReward);
                    }
                    // A click on the ad also ends the showing, with the same close callback and
                    // reload as a close button.
                    hideNativeAd();
                }

                // Reports the exposure with mExtraInfo, which showNativeAd builds before it binds
                // the item to views.
                @Override
                public void onShow() {
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, 0,
                            "native interstitial ad show.", AdType.INTERSTITIAL, mEventType, mIsReward);
                    analytics(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, AdType.NATIVE_INTERSTITIAL, mEventType, mIsReward, mPosId, mExtraInfo);
                }

                // Reports the error only; the dialog stays as it is.
                @Override
                public void onError(int errorCode, String errorMsg) {
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 0,
                            "native interstitial ad failed:code=" + errorCode + ",msg=" + errorMsg, AdType.INTERSTITIAL, mEventType, mIsReward);
                }
            });

            // Variants are tried in order: creative type 13 gives variant 4, then image, icon,
            // title and description all present gives variant 2, then an image alone gives variant
            // 1, then icon, title and description give variant 3. Otherwise an error callback is
            // sent and nothing is shown. For example, an image URL with an empty title gives
            // variant 1.
            if (mContainer != null && mNativeAdContainer != null) {
                // Removes the container added by an earlier showing so that showNativeAd can add
                // it again without a second parent.
                mContainer.removeAllViews();
                String adImgUrl = adData.getAdImgUrl();
                String adIconUrl = adData.getAdIconUrl();
                String adTitle = adData.getAdTitle();
                String adDesc = adData.getAdDesc();
                String adLogoUrl = adData.getAdLogoUrl();
                if (mNativeAdData.getCreativeType() == 13) {
                    try {
                        // Images are loaded only while the activity exists and, on API 17 and
                        // later, is not destroyed. Text is set and the ad is shown in either case,
                        // and exceptions from image loading are caught so display goes on.
                        if (mActivity != null && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
                            if (!TextUtils.isEmpty(adIconUrl)) {
                                Glide.with(mActivity).load(adIconUrl).into(mNativeAdIcon4);
                            }
                            if (!TextUtils.isEmpty(adLogoUrl)) {
                                Glide.with(mActivity).load(adLogoUrl).into(mNativeAdLogo);
                            } else {
                                // Without a logo URL the bundled logo drawable is used;
                                // getIdentifier yields 0 if that drawable is absent.
                                mNativeAdLogo.setImageResource(mActivity.getResources().getIdentifier("ares_oppo_native_ad_logo", "drawable", mActivity.getPackageName()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mNativeAdTitle4.setText(adTitle);
                    mNativeAdDesc4.setText(adDesc);
                    mNativeAdType1.setVisibility(View.GONE);
                    mNativeAdType2.setVisibility(View.GONE);
                    mNativeAdType3.setVisibility(View.GONE);
                    mNativeAdType4.setVisibility(View.VISIBLE);
                    // Each successful branch makes exactly one variant visible before showNativeAd
                    // binds the views.
                    showNativeAd();
                } else if (!TextUtils.isEmpty(adImgUrl) && !TextUtils.isEmpty(adIconUrl)
                        && !TextUtils.isEmpty(adTitle) && !TextUtils.isEmpty(adDesc)) {
                    try {
                        if (mActivity != null && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
                            Glide.with(mActivity).load(adImgUrl).into(mNativeAdImg2);
                            Glide.with(mActivity).load(adIconUrl).into(mNativeAdIcon2);
                            if (!TextUtils.isEmpty(adLogoUrl)) {
                                Glide.with(mActivity).load(adLogoUrl).into(mNativeAdLogo);
                            } else {
                                mNativeAdLogo.setImageResource(mActivity.getResources().getIdentifier("ares_oppo_native_ad_logo", "drawable", mActivity.getPackageName()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mNativeAdTitle2.setText(adTitle);
                    mNativeAdDesc2.setText(adDesc);
                    mNativeAdType1.setVisibility(View.GONE);
                    mNativeAdType2.setVisibility(View.VISIBLE);
                    mNativeAdType3.setVisibility(View.GONE);
                    mNativeAdType4.setVisibility(View.GONE);
                    showNativeAd();
                } else if (!TextUtils.isEmpty(adImgUrl)) {
                    try {
                        if (mActivity != null && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
                            Glide.with(mActivity).load(adImgUrl).into(mNativeAdType1);
                            if (!TextUtils.isEmpty(adLogoUrl)) {
                                Glide.with(mActivity).load(adLogoUrl).into(mNativeAdLogo);
                            } else {
                                mNativeAdLogo.setImageResource(mActivity.getResources().getIdentifier("ares_oppo_native_ad_logo", "drawable", mActivity.getPackageName()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mNativeAdType1.setVisibility(View.VISIBLE);
                    mNativeAdType2.setVisibility(View.GONE);
                    mNativeAdType3.setVisibility(View.GONE);
                    mNativeAdType4.setVisibility(View.GONE);
                    showNativeAd();
                } else if (!TextUtils.isEmpty(adIconUrl) && !TextUtils.isEmpty(adTitle) && !TextUtils.isEmpty(adDesc)) {
                    try {
                        if (mActivity != null && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
                            Glide.with(mActivity).load(adIconUrl).into(mNativeAdIcon3);
                            if (!TextUtils.isEmpty(adLogoUrl)) {
                                Glide.with(mActivity).load(adLogoUrl).into(mNativeAdLogo);
                            } else {
                                mNativeAdLogo.setImageResource(mActivity.getResources().getIdentifier("ares_oppo_native_ad_logo", "drawable", mActivity.getPackageName()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mNativeAdTitle3.setText(adTitle);
                    mNativeAdDesc3.setText(adDesc);
                    mNativeAdType1.setVisibility(View.GONE);
                    mNativeAdType2.setVisibility(View.GONE);
                    mNativeAdType3.setVisibility(View.VISIBLE);
                    mNativeAdType4.setVisibility(View.GONE);
                    showNativeAd();
                } else {
                    // The item is still consumed below, so the next hasInterstitialAd call starts
                    // a new load.
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 0,
                            "native interstitial ad img url is null", AdType.INTERSTITIAL, mEventType, mIsReward);
                }
            }
            // Cleared on every path, including the error branch, so a displayed or rejected item
            // is never reused from cache.
            mNativeAdDataTemp = null;
        } else {
            // 尝试再次从网络加载
            loadAd(false);
        }
    }

    /**
     * Expects mNativeAdData to be set and one variant visible. It adds the ad container to the
     * dialog, opens the dialog while the activity is not finishing, applies the close button
     * strategy, marks the ad as showing and binds click handling.
     */
    private void showNativeAd() {
        mNativeAdContainer.setVisibility(View.VISIBLE);
        // mNativeAdContainer fills mContainer, so when full-screen click is on, the whole dialog
        // area is clickable.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mContainer.addView(mNativeAdContainer, layoutParams);
        mContainer.setVisibility(View.VISIBLE);
        if (mAdDialog != null && !mAdDialog.isShowing() && activityIsAlive()) {
            mAdDialog.show();
        }
        if (mNativeAdBtnView != null) {
            mNativeAdBtnView.setVisibility(View.VISIBLE);
        }
        // Strategy values are read fresh for each showing, so a strategy change applies to the
        // next ad shown.
        final int adCloseBtnPos = NativeAdStrategyHelper.getCloseBtnPosition(AdType.NATIVE_INTERSTITIAL);
        int adCloseBtnDelayed = NativeAdStrategyHelper.getCloseBtnDelayed(AdType.NATIVE_INTERSTITIAL);// 关闭按钮延迟展示 s
        final boolean isSpecialCloseBtn = NativeAdStrategyHelper.isSpecialCloseBtn(AdType.NATIVE_INTERSTITIAL);
        mIsCloseBtnClick = NativeAdStrategyHelper.isCloseBtnClick(AdType.NATIVE_INTERSTITIAL);
        mIsFullScreenClick = NativeAdStrategyHelper.isFullScreenClick(AdType.NATIVE_INTERSTITIAL);
        LogUtils.d(TAG, "[mIsCloseBtnClick] " + mIsCloseBtnClick);
        LogUtils.d(TAG, "[mIsFullScreenClick] " + mIsFullScreenClick);
        // Delay is seconds × 1000 + 500 ms; a delay of 3 gives 3500 ms. The mShowing check skips
        // the reveal if the ad was hidden first, and mIsCloseBtnClick is read when the task runs.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (mShowing) {
                    showCloseBtn(adCloseBtnPos, isSpecialCloseBtn, mIsCloseBtnClick);
                }
            }
        }, adCloseBtnDelayed * 1000 + 500);
        mShowing = true;
        mExtraInfo = new AdAnalyticsInfo.ExtraInfo();
        // Positions outside 0 to 2 are recorded as 3, matching showCloseBtn, whose default case
        // also reveals close button 3. For example, -1 becomes 3.
        mExtraInfo.closeBtnPos = adCloseBtnPos == 0 || adCloseBtnPos == 1 || adCloseBtnPos == 2 ? adCloseBtnPos : 3;
        mExtraInfo.closeBtnClick = mIsCloseBtnClick;
        mExtraInfo.fullScreenClick = mIsFullScreenClick;
        mExtraInfo.closeBtnDelayed = adCloseBtnDelayed;
        mExtraInfo.specialCloseBtn = isSpecialCloseBtn;
        // The toast uses the SDK-wide context, not the dialog's activity.
        if (mIsReward && PluginTools.adGuideSwitch()) {
            ToastUtils.showLong(AresAdSdk.getInstance().getContext(), INTERSTITIAL_GUIDE_HINT);
        }
        // Each showing starts with no reward outcome, so one showing's click reward cannot block
        // the next showing's reward.
        mOnReward = false;
        // The ad card and action button are always clickable; full-screen click adds the whole
        // container.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(mNativeAdView);
        clickViewList.add(mNativeAdBtnView);
        if (mIsFullScreenClick) {
            clickViewList.add(mNativeAdContainer);
        }
        // The cast holds because init creates mNativeAdContainer as a NativeAdvanceContainer.
        mNativeAdData.bindToView(mActivity, (NativeAdvanceContainer) mNativeAdContainer, clickViewList);
        // Only creative type 13 binds the video view; its playback callbacks have empty bodies.
        if (mNativeAdData.getCreativeType() == 13) {
            mNativeAdData.bindMediaView(mActivity, mNativeAdImg4, new INativeAdvanceMediaListener() {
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
     * Checks only isFinishing; the destroyed state is checked separately before image loading in
     * show.
     */
    private boolean activityIsAlive() {
        return mActivity != null && !mActivity.isFinishing();
    }

    @Override
    public void closeAd() {
        hideNativeAd();
    }

    @Override
    public void destroyAd() {
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }
        // Runs while mShowing may still be true, so an open ad still sends its close callback.
        hideNativeAd();
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (null != mNativeAdContainer) {
            mNativeAdContainer.setVisibility(View.GONE);
        }
        if (mAdDialog != null) {
            mAdDialog.dismiss();
            mAdDialog.cancel();
            mAdDialog = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Set here as well, since hideNativeAd clears it only when an ad was showing.
        mShowing = false;
        mActivity = null;
    }

    /**
     * Views are hidden and the item released on every call. The close callback, the reward-failed
     * check and the reload happen only when mShowing was true, so repeated calls send each
     * callback once per showing.
     */
    private void hideNativeAd() {
        if (mAdDialog != null && mAdDialog.isShowing()) {
            mAdDialog.dismiss();
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdData != null) {
            // Releases the item shown last; mNativeAdData is not cleared, so a later call releases
            // it again.
            mNativeAdData.release();
        }
        hideCloseBtn();
        if (mShowing) {
            mShowing = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLOSE_AD, 0,
                    "native interstitial ad close.", AdType.INTERSTITIAL, mEventType, mIsReward);// 防止反复回调
            // 800 ms later, a reward-mode showing that never set mOnReward gets ON_REWARD_FAILED;
            // a click before closing sets the flag first and suppresses this.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    if (mIsReward && !mOnReward) {
                        mOnReward = true;
                        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD,
                                AdCallbackType.ON_REWARD_FAILED, 0, "on interstitial ad click reward failed.",
                                AdType.INTERSTITIAL, mEventType, mIsReward);
                    }
                }
            }, 800);
            // 2000 ms later a caching load refills mNativeAdDataTemp so the next hasInterstitialAd
            // can return true; loadAd returns early if an ad is showing again by then.
            PluginTools.post(new Runnable() {

                @Override
                public void run() {
                    loadAd();
                }
            }, 2000);
        }
    }

    /**
     * Also hides the action button, so hidden state matches init until showNativeAd runs.
     */
    private void hideCloseBtn() {
        if (mNativeAdClose0 != null) {
            mNativeAdClose0.setVisibility(View.GONE);
        }
        if (mNativeAdClose1 != null) {
            mNativeAdClose1.setVisibility(View.GONE);
        }
        if (mNativeAdClose2 != null) {
            mNativeAdClose2.setVisibility(View.GONE);
        }
        if (mNativeAdClose3 != null) {
            mNativeAdClose3.setVisibility(View.GONE);
        }
        if (mNativeAdCloseDefault != null) {
            mNativeAdCloseDefault.setVisibility(View.GONE);
        }
        if (mNativeAdBtnView != null) {
            mNativeAdBtnView.setVisibility(View.GONE);
        }
    }

    /**
     * With closeBtnClick only the default button is shown. Otherwise exactly one of the four
     * positioned buttons is shown, and any position other than 0 to 2 uses button 3. Its image is
     * set to the special or normal drawable only when both ids resolved; for example, position 2
     * with special on gives button 2 the special drawable.
     */
    private void showCloseBtn(int position, boolean isSpecialCloseBtn, boolean closeBtnClick) {
        if (closeBtnClick) {
            if (mNativeAdClose0 != null) {
                mNativeAdClose0.setVisibility(View.GONE);
            }
            if (mNativeAdClose1 != null) {
                mNativeAdClose1.setVisibility(View.GONE);
            }
            if (mNativeAdClose2 != null) {
                mNativeAdClose2.setVisibility(View.GONE);
            }
            if (mNativeAdClose3 != null) {
                mNativeAdClose3.setVisibility(View.GONE);
            }
            if (mNativeAdCloseDefault != null) {
                mNativeAdCloseDefault.setVisibility(View.VISIBLE);
            }
        } else {
            if (mNativeAdCloseDefault != null) {
                mNativeAdCloseDefault.setVisibility(View.GONE);
            }
            switch (position) {
                case 0:
                    if (mNativeAdClose0 != null) {
                        if (mNormalCloseBtn != 0 && mSpecialCloseBtn != 0) {
                            if (isSpecialCloseBtn) {
                                mNativeAdClose0.setImageResource(mSpecialCloseBtn);
                            } else {
                                mNativeAdClose0.setImageResource(mNormalCloseBtn);
                            }
                        }
                        mNativeAdClose0.setVisibility(View.VISIBLE);
                    }
                    if (mNativeAdClose1 != null) {
                        mNativeAdClose1.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose2 != null) {
                        mNativeAdClose2.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose3 != null) {
                        mNativeAdClose3.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (mNativeAdClose0 != null) {
                        mNativeAdClose0.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose1 != null) {
                        if (mNormalCloseBtn != 0 && mSpecialCloseBtn != 0) {
                            if (isSpecialCloseBtn) {
                                mNativeAdClose1.setImageResource(mSpecialCloseBtn);
                            } else {
                                mNativeAdClose1.setImageResource(mNormalCloseBtn);
                            }
                        }
                        mNativeAdClose1.setVisibility(View.VISIBLE);
                    }
                    if (mNativeAdClose2 != null) {
                        mNativeAdClose2.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose3 != null) {
                        mNativeAdClose3.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (mNativeAdClose0 != null) {
                        mNativeAdClose0.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose1 != null) {
                        mNativeAdClose1.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose2 != null) {
                        if (mNormalCloseBtn != 0 && mSpecialCloseBtn != 0) {
                            if (isSpecialCloseBtn) {
                                mNativeAdClose2.setImageResource(mSpecialCloseBtn);
                            } else {
                                mNativeAdClose2.setImageResource(mNormalCloseBtn);
                            }
                        }
                        mNativeAdClose2.setVisibility(View.VISIBLE);
                    }
                    if (mNativeAdClose3 != null) {
                        mNativeAdClose3.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if (mNativeAdClose0 != null) {
                        mNativeAdClose0.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose1 != null) {
                        mNativeAdClose1.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose2 != null) {
                        mNativeAdClose2.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose3 != null) {
                        if (mNormalCloseBtn != 0 && mSpecialCloseBtn != 0) {
                            if (isSpecialCloseBtn) {
                                mNativeAdClose3.setImageResource(mSpecialCloseBtn);
                            } else {
                                mNativeAdClose3.setImageResource(mNormalCloseBtn);
                            }
                        }
                        mNativeAdClose3.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    if (mNativeAdClose0 != null) {
                        mNativeAdClose0.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose1 != null) {
                        mNativeAdClose1.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose2 != null) {
                        mNativeAdClose2.setVisibility(View.GONE);
                    }
                    if (mNativeAdClose3 != null) {
                        if (mNormalCloseBtn != 0 && mSpecialCloseBtn != 0) {
                            if (isSpecialCloseBtn) {
                                mNativeAdClose3.setImageResource(mSpecialCloseBtn);
                            } else {
                                mNativeAdClose3.setImageResource(mNormalCloseBtn);
                            }
                        }
                        mNativeAdClose3.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * 原生广告加载回调
     */
    private class NativeAdListener implements INativeAdvanceLoadListener {
        /**
         * Both load callbacks cancel the timeout and clear mLoading. On success only the first
         * item is kept and READY_AD is reported, and the ad is shown when the last loadAd call
         * asked for it. An empty or null list clears mLoading and sends no callback.
         */
        @Override
        public void onAdSuccess(List<INativeAdvanceData> nativeAdDataList) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            if (null != nativeAdDataList && nativeAdDataList.size() > 0) {
                mNativeAdDataTemp = nativeAdDataList.get(0);
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.READY_AD,
                        0, "native interstitial ad ready.", AdType.INTERSTITIAL, mEventType, mIsReward);
                analytics(AdChannel.OPPO_AD, AdCallbackType.READY_AD, AdType.NATIVE_INTERSTITIAL, mEventType, false, mPosId, null);
                // mCache is the value from the most recent loadAd call, so a show request made
                // during a pending load is honored here.
                if (!mCache) {// 如果是强制显示的广告，则直接显示
                    show();
                }
            }
        }

        /**
         * Reports the failure only; no retry is scheduled, and the next loadAd or
         * hasInterstitialAd call sends a new request.
         */
        @Override
        public void onAdFailed(int errorCode, String errorMsg) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 0,
                    "native interstitial ad failed:code=" + errorCode + ",msg=" + errorMsg, AdType.INTERSTITIAL, mEventType, mIsReward);
        }
    }

    /**
     * Packs the values into one AdAnalyticsInfo per event. Request and ready events pass false and
     * null extra info, while show and click events pass the reward mode and the showing's
     * mExtraInfo.
     */
    private void analytics(AdChannel adChannel, AdCallbackType callbackType, AdType adType, String eventType, boolean isReward, String posId, AdAnalyticsInfo.ExtraInfo extraInfo) {
        AdAnalyticsInfo info = new AdAnalyticsInfo();
        info.adChannel = adChannel;
        info.callbackType = callbackType;
        info.adType = adType;
        info.eventType = eventType;
        info.isReward = isReward;
        info.posId = posId;
        info.extraInfo = extraInfo;
        ChannelAdAnalytics.analytics(info);
    }
}
