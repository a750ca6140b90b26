/*
 * Shows a splash screen built from an OPPO native ad. The constructor inflates a layout for the
 * given container, requests one ad and arms a 2-second timeout on a main-thread handler. When the
 * SDK listener delivers data, the first item fills the icon, logo, title and description views,
 * the view is attached and a five-step countdown starts. The close is reported once, when the
 * countdown ends or the skip view is tapped. Events go to ChannelCallbackHelper, most also to the
 * analytics helper, then to the app's ISplashAdListener. The shared flags mIsShow and mSkip let
 * showing and closing each happen at most once.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

import java.util.List;

public class OppoNativeSplashAd {

    private static final String TAG = OppoNativeSplashAd.class.getName();

    private String mEventType;
    private boolean mIsReward;
    private ViewGroup mContainer;

    /**
     * First item from the last successful load; show() and the show and click reporters do nothing
     * while it is null.
     */
    private INativeAdData mNativeAdData;
    private ISplashAdListener mListener;
    private Activity mActivity;
    private NativeAd mNativeAd;
    /**
     * Main-looper handler that carries both the COUNT_DOWN and TIME_OUT messages. destroyAd()
     * clears and nulls it, after which startCountDown() posts nothing.
     */
    private Handler mHandler;
    private View mNativeAdContainer;
    private TextView mNativeAdSkip;
    private ImageView mNativeAdIcon;
    private ImageView mNativeAdLogo;
    private TextView mNativeAdTitle;
    private TextView mNativeAdDesc;
    private Button mNativeAdClickBtn;
    private static final int COUNT_DOWN = 101;
    private static final int TIME_OUT = 102;
    /**
     * The skip label reads 5 at display, then the handler posts 4, 3, 2, 1 and 0 one second apart,
     * so the ad closes about 5 seconds after show().
     */
    private static final int COUNT_DOWN_MAX = 5;
    private static final long TIME_OUT_MAX = 2 * 1000;
    private static final long INTERVAL_TIME = 1000;
    private String mPosId;
    private static final String SKIP_TEXT = "跳过 %1$s";
    /**
     * Set once the close has been reported. It stops the countdown chain and turns later
     * closeNativeAd() calls into no-ops.
     */
    private boolean mSkip = false;
    /**
     * Set by whichever comes first, show() or the timeout, and the other then does nothing. So an
     * ad is never displayed after a timeout failure, and a timeout is never reported after a
     * display.
     */
    private boolean mIsShow = false;

    /**
     * Fields are assigned before init() because init() ends by starting the load, and loadAd()
     * already reads mEventType.
     */
    public OppoNativeSplashAd(Activity activity, ViewGroup container, String nativePosId, String eventType,
                              ISplashAdListener listener) {
        this.mContainer = container;
        this.mListener = listener;
        this.mEventType = eventType;
        init(activity, nativePosId);
    }

    /**
     * Layouts, ids and drawables are looked up by name at run time with getIdentifier, so the host
     * app must package resources under exactly these names.
     */
    private void init(Activity activity, String nativePosId) {
        this.mPosId = nativePosId;
        this.mActivity = activity;
        this.mHandler = new CountDownHandler(Looper.getMainLooper());
        mContainer.setBackgroundResource(activity.getResources()
                .getIdentifier("ares_native_splash_ad_bg", "drawable", activity.getPackageName()));
        mNativeAd = new NativeAd(activity, nativePosId, new NativeAdListener());
        mNativeAdContainer = LayoutInflater.from(activity).inflate(
                activity.getResources().getIdentifier("ares_oppo_layout_native_splash", "layout",
                        activity.getPackageName()), null, false);
        mNativeAdSkip = mNativeAdContainer.findViewById(activity.getResources()
                .getIdentifier("ares_oppo_tv_native_splash_skip", "id", activity.getPackageName()));
        // Tapping skip reports the close at once, and setting mSkip also stops the countdown.
        mNativeAdSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNativeAd();
            }
        });
        mNativeAdIcon = mNativeAdContainer.findViewById(activity.getResources()
                .getIdentifier("ares_oppo_iv_native_splash_icon", "id", activity.getPackageName()));
        mNativeAdLogo = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("ares_oppo_iv_native_splash_logo", "id",
                        activity.getPackageName()));
        mNativeAdTitle = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("ares_oppo_tv_native_splash_title", "id",
                        activity.getPackageName()));
        mNativeAdDesc = mNativeAdContainer.findViewById(
                activity.getResources().getIdentifier("ares_oppo_tv_native_splash_desc", "id",
                        activity.getPackageName()));
        mNativeAdClickBtn = mNativeAdContainer.findViewById(activity.getResources()
                .getIdentifier("ares_oppo_btn_native_splash_click", "id", activity.getPackageName()));
        // Taps on the inflated ad view are forwarded to onNativeAdClick, which reports the click
        // to the SDK and to the listener.
        mNativeAdContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNativeAdClick(v);
            }
        });
        // Hidden until show() makes it visible and adds it to mContainer.
        mNativeAdContainer.setVisibility(View.GONE);
        // Loading starts last, after every view field is assigned, because show() can run from the
        // load callback and writes to those views.
        loadAd();
    }

    private void loadAd() {
        // Does nothing once destroyAd() has nulled mNativeAd. Request analytics always pass false
        // for isReward.
        if (mNativeAd != null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD,
                    0, "native ad request.", AdType.NATIVE_SPLASH, mEventType,
                    mIsReward);
            LogUtils.d(TAG, "[oppo current native splash id] " + mPosId);
            analytics(AdChannel.OPPO_AD, AdCallbackType.REQUEST_AD, AdType.NATIVE_SPLASH, mEventType, false,
                    mPosId);
            mNativeAd.loadAd();
            if (mHandler != null) {
                // Armed after the request is sent. If neither show() nor a load failure comes within
                // 2000 ms, the handler reports "load data timeout." once.
                mHandler.sendEmptyMessageDelayed(TIME_OUT, TIME_OUT_MAX);
            }
        }
    }

    /**
     * Runs only with valid data and a container, and only once. If isAdValid() is false nothing is
     * shown, and the still-pending TIME_OUT later reports the failure.
     */
    private void show() {
        if (mNativeAdData != null && mNativeAdData.isAdValid() && mContainer != null) {
            if (!mIsShow) {
                // Clears whatever the container held before the ad view is added.
                mContainer.removeAllViews();
                mIsShow = true;
                // Only the first icon file is used.
                if (mNativeAdData.getIconFiles() != null && mNativeAdData.getIconFiles().size() > 0) {
                    INativeAdFile nativeAdFile = mNativeAdData.getIconFiles().get(0);
                    try {
                        // isDestroyed() exists only from API 17, so older devices skip that check;
                        // Glide refuses loads for a destroyed activity. Exceptions are caught so a
                        // failed image never blocks the text and display steps below.
                        if (mActivity != null
                                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())) {
                            Glide.with(mActivity).load(nativeAdFile.getUrl()).into(mNativeAdIcon);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mNativeAdData.getLogoFile() != null) {
                    try {
                        if (mActivity != null
                                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())) {
                            // An empty logo URL falls back to the drawable bundled with the app.
                            if (!TextUtils.isEmpty(mNativeAdData.getLogoFile().getUrl())) {
                                Glide.with(mActivity).load(mNativeAdData.getLogoFile().getUrl()).into(mNativeAdLogo);
                            } else {
                                mNativeAdLogo.setImageResource(mActivity.getResources()
                                        .getIdentifier("ares_oppo_native_ad_logo", "drawable",
                                                mActivity.getPackageName()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A null title or description is shown as empty text.
                mNativeAdTitle.setText(mNativeAdData.getTitle() != null ? mNativeAdData.getTitle() : "");
                mNativeAdDesc.setText(mNativeAdData.getDesc() != null ? mNativeAdData.getDesc() : "");
                mNativeAdClickBtn.setText("点击查看详情");
                mNativeAdSkip.setText(String.format(SKIP_TEXT, String.valueOf(COUNT_DOWN_MAX)));
                mNativeAdContainer.setVisibility(View.VISIBLE);
                mContainer.addView(mNativeAdContainer);
                mContainer.setVisibility(View.VISIBLE);
                // The impression is reported only after the view is attached and visible.
                onNativeAdShow(mNativeAdContainer);
                // Passes 4 because the label already reads 5. The first tick arrives one second
                // later.
                startCountDown(COUNT_DOWN_MAX - 1);
            }
        }
    }

    /**
     * Posts one COUNT_DOWN message one second later, carrying count as a boxed Integer. The
     * handler unboxes it and posts the next step.
     */
    private void startCountDown(int count) {
        if (mHandler != null) {
            Message message = Message.obtain();
            message.what = COUNT_DOWN;
            message.obj = count;
            mHandler.sendMessageDelayed(message, INTERVAL_TIME);
        }
    }

    private void onNativeAdShow(View container) {
        if (mNativeAdData != null) {
            mNativeAdData.onAdShow(container);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD,
                    0, "native ad show.", AdType.NATIVE_SPLASH, mEventType,
                    mIsReward);
            analytics(AdChannel.OPPO_AD, AdCallbackType.SHOW_AD, AdType.NATIVE_SPLASH, mEventType, mIsReward,
                    mPosId);
            if (mListener != null) {
                mListener.onAdShow(AdChannel.OPPO_AD);
            }
        }
    }

    private void onNativeAdClick(View container) {
        if (mNativeAdData != null) {
            mNativeAdData.onAdClick(container);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD,
                    0, "native ad click.", AdType.NATIVE_SPLASH, mEventType,
                    mIsReward);
            analytics(AdChannel.OPPO_AD, AdCallbackType.CLICK_AD, AdType.NATIVE_SPLASH, mEventType, mIsReward,
                    mPosId);
            if (mListener != null) {
                mListener.onAdClick();
            }
        }
    }

    /**
     * Reports the close first, unless it was already reported, while mListener is still set. It
     * then releases the SDK ad, the views, all pending handler messages and the references, so
     * neither the countdown nor the timeout can fire afterwards.
     */
    public void destroyAd() {
        closeNativeAd();
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mNativeAdContainer != null) {
            mNativeAdContainer.setVisibility(View.GONE);
            mNativeAdContainer = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mListener = null;
        mActivity = null;
    }

    /**
     * Only reports the close. Detaching the view is left to destroyAd().
     */
    private void closeNativeAd() {
        if (!mSkip) {
            mSkip = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.CLOSE_AD,
                    0, "native ad close.", AdType.NATIVE_SPLASH, mEventType,
                    mIsReward);
            if (mListener != null) {
                mListener.onAdClose();
            }
        }
    }

    private class NativeAdListener implements INativeAdListener {

        @Override
        public void onAdSuccess(List nativeAdDataList) {
            if (nativeAdDataList != null && nativeAdDataList.size() > 0) {
                // Only the first item of the list is used.
                mNativeAdData = (INativeAdData) nativeAdDataList.get(0);
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.READY_AD,
                        0, "native ad ready.", AdType.NATIVE_SPLASH, mEventType,
                        mIsReward);
                analytics(AdChannel.OPPO_AD, AdCallbackType.READY_AD, AdType.NATIVE_SPLASH, mEventType,
                        false, mPosId);
                // After the timeout has reported failure, the listener hears nothing more.
                if (mListener != null && !mIsShow) {
                    mListener.onAdLoaded();
                }
                // The TIME_OUT message is not removed here. show() setting mIsShow is what turns
                // the later timeout into a no-op.
                show();
            } else {
                if (mHandler != null) {
                    // Cancels the pending timeout so it does not add a second failure report.
                    mHandler.removeMessages(TIME_OUT);
                }
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD,
                        0, "ad data list is empty.", AdType.NATIVE_SPLASH,
                        mEventType, mIsReward);
                if (mListener != null) {
                    mListener.onAdFailed("ad data list is empty.");
                }
            }
        }

        @Override
        public void onAdFailed(NativeAdError nativeAdError) {
            if (mHandler != null) {
                mHandler.removeMessages(TIME_OUT);
            }
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD,
                    0,
                    "native ad failed:code=" + nativeAdError.code + ",msg=" + nativeAdError.msg,
                    AdType.NATIVE_SPLASH, mEventType, mIsReward);
            if (mListener != null) {
                mListener.onAdFailed("native ad failed:code=" + nativeAdError.code +
                        ",msg=" + nativeAdError.msg);
            }
        }

        @Override
        public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
            if (mHandler != null) {
                mHandler.removeMessages(TIME_OUT);
            }
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD,
                    0, "native ad error.", AdType.NATIVE_SPLASH, mEventType,
                    mIsReward);
            if (mListener != null) {
                mListener.onAdFailed("native ad failed:code=" + nativeAdError.code +
                        ",msg=" + nativeAdError.msg);
            }
        }
    }

    private class CountDownHandler extends Handler {

        private CountDownHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN:
                    if (!mSkip) {
                        // The boxed Integer from startCountDown() is unboxed. A tick left in the
                        // queue after a skip is ignored through mSkip.
                        int count = (int) msg.obj;
                        if (mNativeAdSkip != null) {
                            mNativeAdSkip.setText(String.format(SKIP_TEXT, String.valueOf(count)));
                        }
                        // Trace: a message with 1 sets the label to 1 and posts 0. A message with
                        // 0 sets the label to 0 and closes.
                        if (count > 0) {
                            startCountDown(count - 1);
                        } else {
                            closeNativeAd();
                        }
                    }
                    break;
                case TIME_OUT:
                    // Fires only if show() has not run by then. Setting mIsShow here blocks any
                    // later display, and the failure reaches the listener once.
                    if (!mIsShow) {
                        mIsShow = true;
                        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD,
                                AdCallbackType.ERROR_AD, 0, "load data timeout.",
                                AdType.NATIVE_SPLASH, mEventType, mIsReward);
                        if (mListener != null) {
                            mListener.onAdFailed("load data timeout.");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Packs the event into an AdAnalyticsInfo and hands it to ChannelAdAnalytics.
     */
    private void analytics(AdChannel adChannel, AdCallbackType callbackType, AdType adType,
                           String eventType, boolean isReward, String posId) {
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
