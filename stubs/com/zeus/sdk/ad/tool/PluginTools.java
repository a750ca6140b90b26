/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the plug-in's tools; ad ids come from the settings ("<channel>_<name>"). */
package com.zeus.sdk.ad.tool;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zeus.core.utils.ParamsUtils;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdChannel;

public class PluginTools {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static String getAppId(AdChannel adChannel) {
        return ParamsUtils.getString(adChannel + "_app_id");
    }

    public static String getSplashId(AdChannel adChannel) {
        return ParamsUtils.getString(adChannel + "_splash_id");
    }

    public static String getSplashTitle(AdChannel adChannel) {
        return ParamsUtils.getString(adChannel + "_splash_title");
    }

    public static String getSplashDesc(AdChannel adChannel) {
        return ParamsUtils.getString(adChannel + "_splash_desc");
    }

    public static String getBannerId(AdChannel adChannel) {
        return ParamsUtils.getString(adChannel + "_banner_id");
    }

    public static String getInterstitialId(AdChannel adChannel) {
        return ParamsUtils.getString(adChannel + "_interstitial_id");
    }

    public static String getInterstitialVideoId(AdChannel adChannel) {
        return ParamsUtils.getString(adChannel + "_interstitial_video_id");
    }

    public static String getVideoId(AdChannel adChannel) {
        return ParamsUtils.getString(adChannel + "_video_id");
    }

    public static String getNativeId(AdChannel adChannel) {
        return ParamsUtils.getString(adChannel + "_native_id");
    }

    public static boolean isDebug() {
        return "true".equals(ParamsUtils.getString("debug"));
    }

    public static boolean adGuideSwitch() {
        return "true".equals(ParamsUtils.getString("ad_guide_switch"));
    }

    public static Application getApplication() {
        return AresAdSdk.getInstance().getActivity().getApplication();
    }

    public static boolean isLandscape() {
        return AresAdSdk.getInstance().getActivity().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void checkAdSdkVersion(int version) {
        Log.d("PluginTools", "ad sdk version the plug-in was built for: " + version);
    }

    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static void post(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }
}
