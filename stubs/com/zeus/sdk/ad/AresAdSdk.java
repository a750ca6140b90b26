/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the ad entry that the game calls. Each call goes to the IAdAdapter that the start hands
 * to init(), which also inits the adapter and runs its activity-create callback. */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zeus.core.utils.ParamsUtils;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.module.NativeAdData;
import com.zeus.sdk.ad.module.NativeIconAdData;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.IAdAdapter;

public class AresAdSdk {
    private static final String TAG = "AresAdSdk";
    private static final AresAdSdk sInstance = new AresAdSdk();
    private Activity mActivity;
    private IAdAdapter mAdapter;

    public static AresAdSdk getInstance() {
        return sInstance;
    }

    public void init(Activity activity, IAdAdapter adapter) {
        mActivity = activity;
        mAdapter = adapter;
        adapter.init();
        ActivityCallbackHelper.getInstance().onCreate();
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity.getApplicationContext();
    }

    public boolean isIncludeAd() {
        return "true".equals(ParamsUtils.getString("include_ad"));
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        ChannelCallbackHelper.getInstance().setAdCallbackListener(listener);
    }

    /** No ad of the adapter takes the back key, so the game handles it. */
    public boolean onBackPressed() {
        Log.d(TAG, "onBackPressed: no ad handles it");
        return false;
    }

    public void showInterstitialAd(Activity activity, String eventType) {
        showInterstitialAd(activity, eventType, false);
    }

    public void showInterstitialAd(Activity activity, String eventType, boolean isReward) {
        mAdapter.showInterstitialAd(activity, eventType, isReward);
    }

    public void showInterstitialVideoAd(Activity activity, String eventType) {
        mAdapter.showInterstitialVideoAd(activity, eventType, false);
    }

    public void showRewardAd(Activity activity, String eventType) {
        mAdapter.showVideoAd(activity, null, eventType, true);
    }

    public AdType hasRewardAd(Activity activity, String eventType) {
        return mAdapter.hasVideoAd(activity, eventType) ? AdType.VIDEO : AdType.NONE;
    }

    public boolean hasNativeAd(Activity activity, String eventType) {
        return mAdapter.hasNativeAd(activity, eventType);
    }

    public void loadCustomNativeAd(Activity activity, String eventType, INativeAdListener listener) {
        mAdapter.showNativeAd(activity, null, eventType, false, listener);
    }

    public void loadCustomNativeIconAd(Activity activity, String eventType, final INativeIconAdListener listener) {
        loadCustomNativeAd(activity, eventType, new INativeAdListener() {
            @Override
            public void onAdShow(NativeAdData data) {
                listener.onAdShow(new NativeIconAdData(data));
            }

            @Override
            public void onAdError(int code, String msg) {
                listener.onAdError(code, msg);
            }
        });
    }

    public void closeAd(AdType adType) {
        mAdapter.closeAd(adType);
    }

    public void requestPermission(Activity activity, String[] permissions, AdChannel adChannel) {
        Log.d(TAG, "requestPermission for " + adChannel);
        activity.requestPermissions(permissions, 1);
    }

    public boolean checkPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
