/*
 * Shows one native ad from the ad SDK as an overlay on a single Activity. init stores the context
 * as that Activity and requests an ad on the UI thread. When the SDK reports the ad, the callback
 * fills an inflated view, wraps it in a new container and adds it to the content at a placement
 * chosen by the position code. All state is static, so init must run first, since every other
 * method reads activity.
 */
package com.fennotor.nativead;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennotor.FennoTorSdk;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.module.NativeAdData;

import pl.droidsonroids.gif.R;

/* 原生广告工具类 */
public class NativeAdHelper {

    //全局上下文
    public static Context context;
    //某个Activity
    public static Activity activity;
    //显示原生广告的容器
    private static FrameLayout adContainer;
    //原生广告view
    public static FrameLayout adView;

    /**
     * Reused by createLayoutParams, and each call replaces it with a new instance.
     */
    private static FrameLayout.LayoutParams layoutParams;

    //原生广告是否正在显示
    public static boolean isAdShowing;

    /*像素转换为dp*/
    public static int pxToDp(float pxValue) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value: at density 3, 100 px gives
        // 33.33 + 0.5, which becomes 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /*获取像素*/
    public static int dpToPx(float dip) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /*移除广告*/
    public static void removeAd() {
        // Does nothing until an ad has been shown, because the container is only created in
        // onAdShow.
        if (adContainer != null) {
            adContainer.removeAllViews();
            isAdShowing = false;
        }
    }

    public static void loadNativeAd(final int position, String positionId) {
        AresAdSdk.getInstance().loadCustomNativeAd(activity, "main", new INativeAdListener() {
            @Override
            public void onAdShow(final NativeAdData data) {
                // Each shown ad gets a fresh container, and this field then points only to the
                // newest one, which is all removeAd clears.
                adContainer = new FrameLayout(activity);
                adView = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.app_out_ad_content, null);
                adContainer.setVisibility(View.VISIBLE);
                ((TextView) adView.findViewById(R.id.native_ad_content)).setText(data.getAdTitle());
                Glide.with(activity).load(data.getAdIconUrl()).into((ImageView) adView.findViewById(R.id.native_ad_icon));
                adView.findViewById(R.id.native_ad_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { data.onNativeAdShow(adContainer); }
                });
                adContainer.addView(adView);

                // Positions 3, 4 and 8 share one placement. Any other code, including the 1 passed
                // by init, returns before attaching the container, so isAdShowing and the SDK flag
                // stay unchanged.
                switch (position) {
                    case 3:
                    case 4:
                    case 8: activity.addContentView(adContainer, createLayoutParams(660, 110, 12, 30)); break;
                    case 9: activity.addContentView(adContainer, createLayoutParams(600, 95, 0, 60)); break;
                    default: return;
                }
                isAdShowing = true;
                FennoTorSdk.isOpenNativeAd = true;
            }
            @Override
            public void onAdError(int code, String msg) { }
        });
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void init(Context cx){
        context = cx;
        // Throws ClassCastException unless the given context is an Activity.
        activity = (Activity)context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadNativeAd(1, "");
            }
        });
    }

    /* 创建原生广告的布局 */
    private static FrameLayout.LayoutParams createLayoutParams(int width, int height, int bottomMargin, int leftMargin) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        screenHeight += StatusBarUtil.getStatusBarHeight(context);
        // Widths are designed for a 720-pixel-wide screen. At 1080 px wide, radio is 1.5, so width
        // 660 becomes 990 px, while height is treated as dp.
        float radio = screenWidth / 720f;
        int top = (NativeAdHelper.pxToDp(screenHeight) - 640) / 2;

        layoutParams = new FrameLayout.LayoutParams((int)(width * radio), NativeAdHelper.dpToPx(height));
        // Puts the bottom edge bottomMargin dp above the screen height, and that height includes
        // the status bar.
        layoutParams.topMargin = screenHeight - NativeAdHelper.dpToPx(height) - NativeAdHelper.dpToPx(bottomMargin);

        // Both branches reduce to radio × leftMargin, because radio × 360 is half the screen
        // width: at 1080 px, leftMargin 30 gives 540 − 1.5 × 330 = 45.
        if (leftMargin <= 320) {
            layoutParams.leftMargin = (int)(screenWidth / 2 - radio * (360 - leftMargin));
        } else if (leftMargin > 320) {
            layoutParams.leftMargin = (int)(screenWidth / 2 + radio * (leftMargin - 360));
        }
        return layoutParams;
    }

}
