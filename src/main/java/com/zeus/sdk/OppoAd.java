/*
 * Connects the ad SDK behind MobAdManager to the plugin's IAdAdapter contract by building,
 * caching, reusing and destroying one ad object per ad kind. Each show or has request rereads its
 * position id from PluginTools and destroys the cached ad when the id changed. It then checks the
 * id, SDK init state, activity and container in turn, and reports the first failure through a
 * ChannelCallbackHelper error callback or the splash listener. SDK init is process-wide through
 * the static sInit and sIniting flags, and a request that finds the SDK not ready starts init and
 * fails at once. mActivityHashValue ties each cached ad to the activity it was built for, so a
 * request from another activity rebuilds the ad and onActivityDestroy closes the ads of a dying
 * activity. The has methods answer false on a cold cache and post creation and preloading, so a
 * later query can report readiness.
 */
package com.zeus.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.ActivityCallbackHelper;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.OppoBannerAd;
import com.zeus.sdk.ad.OppoBaseInterstitialAd;
import com.zeus.sdk.ad.OppoBaseSplashAd;
import com.zeus.sdk.ad.OppoInterstitialAd;
import com.zeus.sdk.ad.OppoInterstitialVideoAd;
import com.zeus.sdk.ad.OppoLandSplashAd;
import com.zeus.sdk.ad.OppoNativeAd2;
import com.zeus.sdk.ad.OppoNativeBannerAd2;
import com.zeus.sdk.ad.OppoNativeInterstitialAd2;
import com.zeus.sdk.ad.OppoNativeSplashAd;
import com.zeus.sdk.ad.OppoSplashAd;
import com.zeus.sdk.ad.OppoVideoAd;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.IAdAdapter;
import com.zeus.sdk.ad.plugin.NativeAdStrategyHelper;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.HashMap;
import java.util.Map;

public class OppoAd extends IAdAdapter {

    public static final String TAG = OppoAd.class.getName();
    /**
     * Passed to PluginTools.checkAdSdkVersion during init().
     */
    private static final int AD_SDK_VERSION = 10602;
    /**
     * Requested once through AresAdSdk by requestPermission, 30 seconds or more after init().
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Only read by checkAdPermission, which checks these permissions without asking for them.
     */
    private static final String[] AD_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Maps an ad type to the hashCode of the activity its cached ad was created for. A missing key
     * means nothing is recorded, so the next create keeps whatever ad is cached. Activities are
     * compared by hashCode, not identity. Close methods remove their keys.
     */
    private Map<AdType, Integer> mActivityHashValue = new HashMap<>();

    /**
     * Set only by the init success callback and never reset here, so after one successful init
     * every later !sInit check passes for the life of the process.
     */
    private static boolean sInit = false;
    /**
     * True while an init call is in flight, so repeated initOppoAd calls do not start a second
     * init. Cleared on success and on failure, so a failed init can be retried.
     */
    private static boolean sIniting = false;

    /**
     * Holds either the landscape or the portrait splash variant, chosen per call in showSplashAd.
     */
    private OppoBaseSplashAd mSplashAd;
    /**
     * Splash title and description from the plugin config. Both must be non-empty, or showSplashAd
     * fails before the init check.
     */
    private String mSplashAdTitle;
    private String mSplashPosId;
    private String mSplashAdDesc;

    /**
     * Cached general banner, reused across calls while the id and the activity stay the same.
     * showOppoNativeBannerAd destroys it once a native banner is shown.
     */
    private OppoBannerAd mBannerAd;
    /**
     * Last non-empty banner id adopted. When the config later returns an empty id, this older id
     * stays in use.
     */
    private String mBannerPosId;

    /**
     * Native banner, keyed by mNativePosId together with the native interstitial and native ad.
     */
    private OppoNativeBannerAd2 mNativeBannerAd;

    private OppoInterstitialVideoAd mInterstitialVideoAd;
    private String mInterstitialVideoPosId;

    /**
     * Both interstitial fields use the OppoBaseInterstitialAd type: this one holds the native
     * variant, mInterstitialAd the general one.
     */
    private OppoBaseInterstitialAd mNativeInterstitialAd;
    private OppoBaseInterstitialAd mInterstitialAd;
    private String mInterstitialPosId;

    private OppoVideoAd mVideoAd;
    private String mVideoPosId;

    private OppoNativeSplashAd mNativeSplashAd;
    /**
     * Native ad for showNativeAd, built from mNativePosId.
     */
    private OppoNativeAd2 mNativeAd;
    /**
     * Shared by the native banner, native interstitial and native ad paths. The path that first
     * sees a new native id destroys only its own cached ad and stores the id, so the other two
     * then find the id unchanged and keep their ads.
     */
    private String mNativePosId;

    private String mNativeBannerPosId;
    /**
     * Elapsed-realtime timestamp taken in init(). requestPermission measures its 30 second wait
     * from it.
     */
    private long mBootTime;
    /**
     * Becomes true once the permission request has been issued, after which requestPermission
     * returns at once.
     */
    private boolean mIsRequestPermission = false;

    /**
     * Width and height given to the native ad on each show. They stay 0 until setNativeAdSize is
     * called.
     */
    private int mNativeAdWidth;
    private int mNativeAdHeight;

    public OppoAd(Activity activity) {
    }

    /**
     * Synchronized so that two callers cannot both pass the flag check. It returns without doing
     * anything when the app id is empty, when init already succeeded, or when an init is in
     * flight. The SDK is initialized with the application from PluginTools, with the debug flag
     * taken from PluginTools.isDebug().
     */
    public static synchronized void initOppoAd(Context context) {
        String appId = PluginTools.getAppId(AdChannel.OPPO_AD);
        if (!TextUtils.isEmpty(appId) && !sInit && !sIniting) {
            LogUtils.i(TAG, "[oppo ad current app id] " + appId);
            InitParams initParams = new InitParams
                    .Builder()
                    .setDebug(PluginTools.isDebug())
                    .build();

            // Set before calling the SDK, so any call made before a callback arrives sees sIniting
            // and returns early. The callbacks write the flags without holding this method's lock.
            sIniting = true;
            MobAdManager.getInstance().init(PluginTools.getApplication(), appId, initParams, new IInitListener() {
                @Override
                public void onSuccess() {
                    LogUtils.d(TAG, "[oppo ad sdk init success] ");
                    // From here on the !sInit guards in every request pass.
                    sInit = true;
                    sIniting = false;
                }

                @Override
                public void onFailed(String msg) {
                    LogUtils.d(TAG, "[oppo ad sdk init failed] " + msg);
                    // Only sIniting is cleared, so sInit stays false and the next ad request calls
                    // initOppoAd again.
                    sIniting = false;
                }
            });
        }
    }

    @Override
    public void init() {
        // Taken before anything else, so the permission delay counts from plugin init and not from
        // SDK init.
        mBootTime = SystemClock.elapsedRealtime();
        String version = "v1.17.0";
        LogUtils.i(TAG, "[oppo ad plugin init] version=" + version);
        LogUtils.i(TAG, "[oppo ad sdk init] version=" + MobAdManager.getInstance().getSdkVerName());
        PluginTools.checkAdSdkVersion(AD_SDK_VERSION);
        // The SDK is not initialized in this method. Init starts when the registered lifecycle
        // callback sees onCreate and passes the activity current in AresAdSdk.
        ActivityCallbackHelper.getInstance().setActivityCallback(new ActivityLifecycleAdapter() {
            @Override
            public void onCreate() {
                OppoAd.initOppoAd(AresAdSdk.getInstance().getActivity());
            }
        });
    }

    @Override
    public AdChannel getAdChannel() {
        return AdChannel.OPPO_AD;
    }

    /**
     * Shows the splash ad; a landscape activity gets the landscape splash.
     *
     * @param activity        当前的上下文
     * @param splashActivity  闪屏activity
     * @param splashContainer ad containor
     * @param splashId        splash id
     * @param eventType       event type
     * @param listener        listener
     */
    @Override
    public void showSplashAd(final Activity activity, Class<Activity> splashActivity, final ViewGroup splashContainer, final int splashId, final String eventType, final ISplashAdListener listener) {
        // The checks run in a fixed order: id, title and description, SDK init, activity,
        // container. The first one that fails calls listener.onAdFailed once and returns, and a
        // null listener gets nothing.
        mSplashPosId = PluginTools.getSplashId(AdChannel.OPPO_AD);
        if (TextUtils.isEmpty(mSplashPosId)) {
            if (listener != null) {
                listener.onAdFailed("splash posId is null.");
            }
            return;
        }

        mSplashAdTitle = PluginTools.getSplashTitle(AdChannel.OPPO_AD);
        mSplashAdDesc = PluginTools.getSplashDesc(AdChannel.OPPO_AD);

        if (TextUtils.isEmpty(mSplashAdTitle) || TextUtils.isEmpty(mSplashAdDesc)) {
            if (listener != null) {
                listener.onAdFailed("splash ad title or desc is null.");
            }
            return;
        }

        // When the SDK is not ready, init is started but this request still fails at once. The
        // caller has to ask again after the init callback has set sInit.
        if (!sInit) {
            initOppoAd(activity);
            if (listener != null) {
                listener.onAdFailed("oppo ad init failed,appId is null or no permission.");
            }
            return;
        }

        if (activity == null) {
            if (listener != null) {
                listener.onAdFailed("activity is null.");
            }
            return;
        }

        if (splashContainer == null) {
            if (listener != null) {
                listener.onAdFailed("splash container is null.");
            }
            return;
        }

        // Orientation is read from the activity's current configuration on each call, so a
        // rotation between calls can change which variant is built.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.d(TAG,"ORIENTATION_LANDSCAPE");
            mSplashAd = new OppoLandSplashAd(activity, splashContainer, mSplashPosId,
                    mSplashAdTitle, mSplashAdDesc, eventType, listener);

        } else {
            mSplashAd = new OppoSplashAd(activity, splashContainer, mSplashPosId,
                    mSplashAdTitle, mSplashAdDesc, eventType, listener);
        }
    }

    /**
     * Shows the native splash ad.
     *
     * @param activity        context
     * @param splashActivity  splash activity
     * @param splashContainer splash user define layout
     * @param splashId        splash id
     * @param eventType       event type
     * @param listener        listener
     */
    @Override
    public void showNativeSplashAd(Activity activity, Class<Activity> splashActivity, ViewGroup splashContainer, int splashId, String eventType, ISplashAdListener listener) {
        // The permission request runs before any check, with AresAdSdk's activity and not the
        // parameter, so even a request that fails can bring up the one-time prompt.
        requestPermission(AresAdSdk.getInstance().getActivity());
        final String nativePosId = PluginTools.getNativeId(AdChannel.OPPO_AD);
        if (TextUtils.isEmpty(nativePosId)) {
            if (listener != null) {
                listener.onAdFailed("native splash posId is null.");
            }
            return;
        }

        if (!sInit) {
            initOppoAd(activity);
            if (listener != null) {
                listener.onAdFailed("oppo ad init failed,appId is null or no permission.");
            }
            return;
        }

        if (activity == null) {
            if (listener != null) {
                listener.onAdFailed("activity is null.");
            }
            return;
        }

        if (splashContainer == null) {
            if (listener != null) {
                listener.onAdFailed("splash container is null.");
            }
            return;
        }

        // The native splash uses the native id, not the splash id, and needs no title or
        // description.
        mNativeSplashAd = new OppoNativeSplashAd(activity, splashContainer, nativePosId, eventType, listener);
    }

    /**
     * Tries the banner kind chosen by the native strategy first and falls back to the other one.
     *
     * @param activity  context
     * @param container banner user define
     * @param eventType event type
     * @param isReward  if reward user
     */
    @Override
    public void showBannerAd(Activity activity, ViewGroup container, String eventType, boolean isReward) {
        // Only the first attempt's result decides whether the fallback runs, and the fallback's
        // result is ignored. For example, with the native strategy on and an empty native id, the
        // native path reports error 1303 and returns false, and then the general banner is tried.
        // A failure in both paths sends two error callbacks.
        boolean isShow = false;
        if (NativeAdStrategyHelper.useNative(AdType.NATIVE_BANNER)) {
            isShow = showOppoNativeBannerAd(activity, container, eventType, isReward);
            if (!isShow) {
                showGeneralBannerAd(activity, container, eventType, isReward);
            }
        } else {
            isShow = showGeneralBannerAd(activity, container, eventType, isReward);
            if (!isShow) {
                showOppoNativeBannerAd(activity, container, eventType, isReward);
            }
        }
    }

    /**
     * Returns true once loadAd has been called. It returns false after sending exactly one error
     * callback, with code 1303, 1304 or 1301.
     */
    public boolean showGeneralBannerAd(Activity activity, ViewGroup container, String eventType, boolean isReward) {
        requestPermission(AresAdSdk.getInstance().getActivity());
        final String bannerPosId = PluginTools.getBannerId(AdChannel.OPPO_AD);
        // A new non-empty id destroys the banner built for the old id before the id is replaced.
        // An empty config id leaves both the id and the cached banner as they were.
        if (!TextUtils.isEmpty(bannerPosId) && !bannerPosId.equals(mBannerPosId)) {
            if (mBannerAd != null) {
                mBannerAd.destroyAd();
                mBannerAd = null;
            }
            mBannerPosId = bannerPosId;
        }

        if (TextUtils.isEmpty(mBannerPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1303, "banner posId is null.", AdType.BANNER, eventType, isReward);
            return false;
        }

        if (!sInit) {
            initOppoAd(activity);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1303, "oppo ad init failed,appId is null or no permission.", AdType.BANNER, eventType, isReward);
            return false;
        }

        if (container == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1304, "banner container is null.", AdType.BANNER, eventType, isReward);
            return false;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1301, "activity is null.", AdType.BANNER, eventType, isReward);
            return false;
        }

        if (mActivityHashValue.get(AdType.BANNER) != null) {
            int currentHashValue = activity.hashCode();
            int lastHashValue = mActivityHashValue.get(AdType.BANNER);
            if (currentHashValue != lastHashValue && mBannerAd != null) {
                mBannerAd.destroyAd();
                mBannerAd = null;
            }
        }

        // Stored even when the banner is reused, so onActivityDestroy and later calls compare
        // against the latest requesting activity.
        mActivityHashValue.put(AdType.BANNER, activity.hashCode());
        if (mBannerAd == null) {
            mBannerAd = new OppoBannerAd(activity, mBannerPosId, container);
        }
        // Set on every call, so a reused banner reports the event type and reward flag of this
        // request.
        mBannerAd.setParams(eventType, isReward);
        mBannerAd.loadAd();
        return true;
    }

    public boolean showOppoNativeBannerAd(Activity activity, ViewGroup container, String eventType, boolean isReward) {
        requestPermission(AresAdSdk.getInstance().getActivity());
        final String nativeBannerPosId = PluginTools.getNativeId(AdChannel.OPPO_AD);
        // Compared against the shared mNativePosId, so an id already adopted by the native
        // interstitial or native ad path does not rebuild this banner.
        if (!TextUtils.isEmpty(nativeBannerPosId) && !nativeBannerPosId.equals(mNativePosId)) {
            if (mNativeBannerAd != null) {
                mNativeBannerAd.destroyAd();
                mNativeBannerAd = null;
            }
            mNativePosId = nativeBannerPosId;
        }

        if (TextUtils.isEmpty(mNativePosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1303, "native banner posId is null.", AdType.NATIVE_BANNER, eventType, isReward);
            return false;
        }

        if (!sInit) {
            initOppoAd(activity);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1303, "oppo ad init failed,appId is null or no permission.", AdType.NATIVE_BANNER, eventType, isReward);
            return false;
        }

        if (container == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1304, "native banner container is null.", AdType.NATIVE_BANNER, eventType, isReward);
            return false;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1301, "activity is null.", AdType.NATIVE_BANNER, eventType, isReward);
            return false;
        }

        if (mActivityHashValue.get(AdType.NATIVE_BANNER) != null) {
            int currentHashValue = activity.hashCode();
            int lastHashValue = mActivityHashValue.get(AdType.NATIVE_BANNER);
            if (currentHashValue != lastHashValue && mNativeBannerAd != null) {
                mNativeBannerAd.destroyAd();
                mNativeBannerAd = null;
            }
        }
        mActivityHashValue.put(AdType.NATIVE_BANNER, activity.hashCode());
        if (mNativeBannerAd == null) {
            mNativeBannerAd = new OppoNativeBannerAd2(activity, mNativePosId);
            // Params are applied only when the banner is created, so a reused native banner keeps
            // the event type and reward flag of the request that created it.
            mNativeBannerAd.setParams(eventType, isReward);
        }
        mNativeBannerAd.show(container, this);
        // After the native banner is shown, any general banner is destroyed, which leaves only the
        // native one in place.
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }
        return true;
    }

    /**
     * Whether a general or a native interstitial ad is ready.
     *
     * @param activity  context
     * @param eventType event type
     * @return true or false
     */
    @Override
    public boolean hasInterstitialAd(Activity activity, String eventType) {
        // Both methods are called, with no short circuit, because each one can post creation and
        // preloading when its cache is empty. With ||, a ready general ad would skip the native
        // preload.
        boolean hasGeneral = hasGeneralInterstitialAd(activity, eventType);
        boolean hasNative = hasNativeInterstitialAd(activity, eventType);
        return hasGeneral || hasNative;
    }

    @Override
    public void showInterstitialAd(final Activity activity, final String eventType, final boolean isReward) {
        // Readiness is sampled now, and the choice is made later in the posted task. If both kinds
        // are ready, or neither is, the native strategy decides. If exactly one is ready, that
        // kind is shown. For example, general ready and native not ready shows the general ad
        // whatever the strategy says.
        final boolean hasInterstitial = hasGeneralInterstitialAd(activity, eventType);
        final boolean hasNativeInterstitial = hasNativeInterstitialAd(activity, eventType);

        // Posted through PluginTools with a delay argument of 300, so the show runs after any
        // creation tasks queued by the two has calls above.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (hasInterstitial && hasNativeInterstitial) {
                    if (NativeAdStrategyHelper.useNative(AdType.NATIVE_INTERSTITIAL)) {
                        showNativeInterstitialAd(activity, eventType, isReward);
                    } else {
                        showGeneralInterstitialAd(activity, eventType, isReward);
                    }
                } else if (hasInterstitial) {
                    showGeneralInterstitialAd(activity, eventType, isReward);
                } else if (hasNativeInterstitial) {
                    showNativeInterstitialAd(activity, eventType, isReward);
                } else if (NativeAdStrategyHelper.useNative(AdType.NATIVE_INTERSTITIAL)) {
                    showNativeInterstitialAd(activity, eventType, isReward);
                } else {
                    showGeneralInterstitialAd(activity, eventType, isReward);
                }
            }
        }, 300);
    }

    /**
     * On a cold cache or a changed id, this returns false and posts creation with isReward false,
     * followed by loadAd(true). The show path calls loadAd() without an argument. Otherwise the
     * cached ad's own readiness is returned.
     */
    private boolean hasGeneralInterstitialAd(final Activity activity, final String eventType) {
        final String interstitialPosId = PluginTools.getInterstitialId(AdChannel.OPPO_AD);
        // For example, a cached ad built for id A with config now returning B takes this branch.
        // createGeneralInterstitialAd then destroys the A ad and builds one for B.
        if (mInterstitialAd == null || (!TextUtils.isEmpty(interstitialPosId) && !interstitialPosId.equals(mInterstitialPosId))) {
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    if (createGeneralInterstitialAd(activity, eventType, false)) {
                        mInterstitialAd.loadAd(true);
                    }
                }
            });
            return false;
        }
        return mInterstitialAd.hasInterstitialAd();
    }

    /**
     * Builds or keeps the general interstitial for the activity and returns true, or sends one
     * error callback and returns false. It never loads or shows the ad.
     */
    private boolean createGeneralInterstitialAd(Activity activity, String eventType, boolean isReward) {
        requestPermission(AresAdSdk.getInstance().getActivity());
        final String interstitialPosId = PluginTools.getInterstitialId(AdChannel.OPPO_AD);
        if (!TextUtils.isEmpty(interstitialPosId) && !interstitialPosId.equals(mInterstitialPosId)) {
            if (mInterstitialAd != null) {
                mInterstitialAd.destroyAd();
                mInterstitialAd = null;
            }
            mInterstitialPosId = interstitialPosId;
        }

        if (TextUtils.isEmpty(mInterstitialPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1403, "interstitial posId is null.", AdType.INTERSTITIAL, eventType, isReward);
            return false;
        }

        if (!sInit) {
            initOppoAd(activity);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1403, "oppo ad init failed,appId is null or no permission.", AdType.INTERSTITIAL, eventType, isReward);
            return false;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1401, "activity is null.", AdType.INTERSTITIAL, eventType, isReward);
            return false;
        }

        if (mActivityHashValue.get(AdType.INTERSTITIAL) != null) {
            int currentHashValue = activity.hashCode();
            int lastHashValue = mActivityHashValue.get(AdType.INTERSTITIAL);
            if (currentHashValue != lastHashValue && mInterstitialAd != null) {
                mInterstitialAd.destroyAd();
                mInterstitialAd = null;
            }
        }
        mActivityHashValue.put(AdType.INTERSTITIAL, activity.hashCode());
        if (mInterstitialAd == null) {
            mInterstitialAd = new OppoInterstitialAd(activity, mInterstitialPosId);
            // Params are set only on creation. showGeneralInterstitialAd sets them again for each
            // show.
            mInterstitialAd.setParams(eventType, isReward);
        }
        return true;
    }

    private void showGeneralInterstitialAd(Activity activity, String eventType, boolean isReward) {
        if (createGeneralInterstitialAd(activity, eventType, isReward)) {
            // Needed because create applies params only to a freshly built ad, and a reused one
            // would otherwise keep the params of its preload request.
            mInterstitialAd.setParams(eventType, isReward);
            mInterstitialAd.loadAd();
        }
    }

    /**
     * Same cold-cache pattern as the general check, keyed on the shared native id and preloading
     * with loadAd(true).
     */
    private boolean hasNativeInterstitialAd(final Activity activity, final String eventType) {
        final String nativePosId = PluginTools.getNativeId(AdChannel.OPPO_AD);
        if (mNativeInterstitialAd == null || (!TextUtils.isEmpty(nativePosId) && !nativePosId.equals(mNativePosId))) {
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    if (createNativeInterstitialAd(activity, eventType, false)) {
                        mNativeInterstitialAd.loadAd(true);
                    }
                }
            });
            return false;
        }
        return mNativeInterstitialAd.hasInterstitialAd();
    }

    /**
     * Keeps to the same check order and hash rule as the general interstitial. Only the native
     * interstitial cache and its NATIVE_INTERSTITIAL hash key are touched.
     */
    private boolean createNativeInterstitialAd(Activity activity, String eventType, boolean isReward) {
        requestPermission(AresAdSdk.getInstance().getActivity());
        final String nativePosId = PluginTools.getNativeId(AdChannel.OPPO_AD);
        if (!TextUtils.isEmpty(nativePosId) && !nativePosId.equals(mNativePosId)) {
            if (mNativeInterstitialAd != null) {
                mNativeInterstitialAd.destroyAd();
                mNativeInterstitialAd = null;
            }
            mNativePosId = nativePosId;
        }

        if (TextUtils.isEmpty(mNativePosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1403, "native interstitial posId is null.", AdType.INTERSTITIAL, eventType, isReward);
            return false;
        }

        if (!sInit) {
            initOppoAd(activity);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1403, "oppo ad init failed,appId is null or no permission.", AdType.INTERSTITIAL, eventType, isReward);
            return false;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1401, "activity is null.", AdType.INTERSTITIAL, eventType, isReward);
            return false;
        }

        if (mActivityHashValue.get(AdType.NATIVE_INTERSTITIAL) != null) {
            int currentHashValue = activity.hashCode();
            int lastHashValue = mActivityHashValue.get(AdType.NATIVE_INTERSTITIAL);
            if (currentHashValue != lastHashValue && mNativeInterstitialAd != null) {
                mNativeInterstitialAd.destroyAd();
                mNativeInterstitialAd = null;
            }
        }
        mActivityHashValue.put(AdType.NATIVE_INTERSTITIAL, activity.hashCode());
        if (mNativeInterstitialAd == null) {
            mNativeInterstitialAd = new OppoNativeInterstitialAd2(activity, mNativePosId);
            mNativeInterstitialAd.setParams(eventType, isReward);
        }
        return true;
    }

    /**
     * Public so callers can force the native kind. It loads with false, while the preload in
     * hasNativeInterstitialAd passes true.
     */
    public void showNativeInterstitialAd(Activity activity, String eventType, boolean isReward) {
        if (createNativeInterstitialAd(activity, eventType, isReward)) {
            mNativeInterstitialAd.setParams(eventType, isReward);
            mNativeInterstitialAd.loadAd(false);
        }
    }

    /**
     * Only stored. The size reaches the native ad on the next showNativeAd and does not change an
     * ad already shown.
     */
    @Override
    public void setNativeAdSize(int width, int height) {
        mNativeAdWidth = width;
        mNativeAdHeight = height;
    }

    /**
     * A cold cache or changed native id returns false and posts creation followed by loadAd().
     * Otherwise the cached ad reports its own readiness.
     */
    @Override
    public boolean hasNativeAd(final Activity activity, final String eventType) {
        final String nativePosId = PluginTools.getNativeId(AdChannel.OPPO_AD);
        if (mNativeAd == null || (!TextUtils.isEmpty(nativePosId) && !nativePosId.equals(mNativePosId))) {
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    if (createNativeAd(activity, eventType, false)) {
                        mNativeAd.loadAd();
                    }
                }
            });
            return false;
        }
        return mNativeAd.hasNativeAd();
    }

    /**
     * Unlike the other create methods, this one applies params on every call, whether the ad is
     * new or reused.
     */
    private boolean createNativeAd(Activity activity, String eventType, boolean isReward) {
        requestPermission(AresAdSdk.getInstance().getActivity());
        final String nativePosId = PluginTools.getNativeId(AdChannel.OPPO_AD);
        if (!TextUtils.isEmpty(nativePosId) && !nativePosId.equals(mNativePosId)) {
            if (mNativeAd != null) {
                mNativeAd.destroyAd();
                mNativeAd = null;
            }
            mNativePosId = nativePosId;
        }

        if (mNativePosId == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1504, "native posId is null.", AdType.NATIVE, eventType, isReward);
            return false;
        }

        if (!sInit) {
            initOppoAd(activity);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1502, "oppo ad init failed,appId is null or no permission.", AdType.NATIVE, eventType, isReward);
            return false;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1501, "activity is null.", AdType.NATIVE, eventType, isReward);
            return false;
        }

        if (mActivityHashValue.get(AdType.NATIVE) != null) {
            int currentHashValue = activity.hashCode();
            int lastHashValue = mActivityHashValue.get(AdType.NATIVE);
            if (currentHashValue != lastHashValue && mNativeAd != null) {
                mNativeAd.destroyAd();
                mNativeAd = null;
            }
        }
        mActivityHashValue.put(AdType.NATIVE, activity.hashCode());
        if (mNativeAd == null) {
            mNativeAd = new OppoNativeAd2(activity, mNativePosId);
        }
        mNativeAd.setParams(eventType, isReward);
        return true;
    }

    @Override
    public void showNativeAd(Activity activity, ViewGroup container, String eventType, boolean isReward, INativeAdListener listener) {
        // The stored size is passed with the listener. Width and height are 0 unless
        // setNativeAdSize ran first.
        if (createNativeAd(activity, eventType, isReward)) {
            mNativeAd.setParams(eventType, isReward);
            mNativeAd.show(container, listener, mNativeAdWidth, mNativeAdHeight);
        }
    }

    @Override
    public void hideNativeAd() {
        // The null check runs inside the posted task, so a closeNativeAd that runs before the task
        // leaves it with nothing to hide.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (mNativeAd != null) {
                    mNativeAd.hideNativeAd();
                }
            }
        });
    }

    /**
     * The posted task only calls createVideoAd, which loads only when it builds a new ad, so a
     * reused cached ad is not reloaded here.
     */
    @Override
    public boolean hasVideoAd(final Activity activity, final String eventType) {
        final String videoPosId = PluginTools.getVideoId(AdChannel.OPPO_AD);
        if (mVideoAd == null || (!TextUtils.isEmpty(videoPosId) && !videoPosId.equals(mVideoPosId))) {
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    createVideoAd(activity, eventType, false);
                }
            });
            return false;
        }
        return mVideoAd.hasVideoAd();
    }

    private boolean createVideoAd(Activity activity, String eventType, boolean isReward) {
        requestPermission(AresAdSdk.getInstance().getActivity());
        final String videoPosId = PluginTools.getVideoId(AdChannel.OPPO_AD);
        if (!TextUtils.isEmpty(videoPosId) && !videoPosId.equals(mVideoPosId)) {
            if (mVideoAd != null) {
                mVideoAd.destroyAd();
                mVideoAd = null;
            }
            mVideoPosId = videoPosId;
        }

        if (TextUtils.isEmpty(mVideoPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1602, "video posId is null.", AdType.VIDEO, eventType, isReward);
            return false;
        }

        if (!sInit) {
            initOppoAd(activity);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1602, "oppo ad init failed,appId is null or no permission.", AdType.VIDEO, eventType, isReward);
            return false;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1601, "activity is null.", AdType.VIDEO, eventType, isReward);
            return false;
        }

        if (mActivityHashValue.get(AdType.VIDEO) != null) {
            int currentHashValue = activity.hashCode();
            int lastHashValue = mActivityHashValue.get(AdType.VIDEO);
            if (currentHashValue != lastHashValue && mVideoAd != null) {
                mVideoAd.destroyAd();
                mVideoAd = null;
            }
        }
        mActivityHashValue.put(AdType.VIDEO, activity.hashCode());
        // A new video ad is loaded as soon as it is built. A first showVideoAd with an empty cache
        // therefore creates it, loads it and calls show straight after.
        if (mVideoAd == null) {
            mVideoAd = new OppoVideoAd(activity, mVideoPosId);
            mVideoAd.setParams(eventType, isReward);
            mVideoAd.loadAd();
        }
        return true;
    }

    @Override
    public void showVideoAd(Activity activity, ViewGroup container, String eventType, boolean isReward) {
        if (createVideoAd(activity, eventType, isReward)) {
            // Reapplied because create sets params only on a freshly built ad.
            mVideoAd.setParams(eventType, isReward);
            mVideoAd.show();
        }
    }

    /**
     * Same pattern as hasVideoAd, with the interstitial video id and cache. Creation loads only a
     * newly built ad.
     */
    @Override
    public boolean hasInterstitialVideoAd(final Activity activity, final String eventType) {
        final String videoInterstitialPosId = PluginTools.getInterstitialVideoId(AdChannel.OPPO_AD);
        if (mInterstitialVideoAd == null || (!TextUtils.isEmpty(videoInterstitialPosId) && !videoInterstitialPosId.equals(mInterstitialVideoPosId))) {
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    createInterstitialVideoAd(activity, eventType, false);
                }
            });
            return false;
        }
        return mInterstitialVideoAd.hasInterstitialVideoAd();
    }

    private boolean createInterstitialVideoAd(Activity activity, String eventType, boolean isReward) {
        requestPermission(AresAdSdk.getInstance().getActivity());
        final String videoInterstitialPosId = PluginTools.getInterstitialVideoId(AdChannel.OPPO_AD);
        if (!TextUtils.isEmpty(videoInterstitialPosId) && !videoInterstitialPosId.equals(mInterstitialVideoPosId)) {
            if (mInterstitialVideoAd != null) {
                mInterstitialVideoAd.destroyAd();
                mInterstitialVideoAd = null;
            }
            mInterstitialVideoPosId = videoInterstitialPosId;
        }

        if (TextUtils.isEmpty(mInterstitialVideoPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1602, "oppo interstitial video posId is null.", AdType.INTERSTITIAL_VIDEO, eventType, isReward);
            return false;
        }

        if (!sInit) {
            initOppoAd(activity);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1602, "oppo ad init failed,appId is null or no permission.", AdType.INTERSTITIAL_VIDEO, eventType, isReward);
            return false;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, AdCallbackType.ERROR_AD, 1601, "activity is null.", AdType.INTERSTITIAL_VIDEO, eventType, isReward);
            return false;
        }

        if (mActivityHashValue.get(AdType.INTERSTITIAL_VIDEO) != null) {
            int currentHashValue = activity.hashCode();
            int lastHashValue = mActivityHashValue.get(AdType.INTERSTITIAL_VIDEO);
            if (currentHashValue != lastHashValue && mInterstitialVideoAd != null) {
                mInterstitialVideoAd.destroyAd();
                mInterstitialVideoAd = null;
            }
        }
        mActivityHashValue.put(AdType.INTERSTITIAL_VIDEO, activity.hashCode());
        // As with the video ad, loading happens only at creation, and a reused ad goes straight to
        // show.
        if (mInterstitialVideoAd == null) {
            mInterstitialVideoAd = new OppoInterstitialVideoAd(activity, mInterstitialVideoPosId);
            mInterstitialVideoAd.setParams(eventType, isReward);
            mInterstitialVideoAd.loadAd();
        }
        return true;
    }

    @Override
    public void showInterstitialVideoAd(Activity activity, String eventType, boolean isReward) {
        // When create fails, its error callback has already been sent, and the request then falls
        // back to the interstitial selection in showInterstitialAd with the same params.
        if (createInterstitialVideoAd(activity, eventType, isReward)) {
            mInterstitialVideoAd.setParams(eventType, isReward);
            mInterstitialVideoAd.show();
        } else {
            showInterstitialAd(activity, eventType, isReward);
        }
    }

    @Override
    public void closeAd(AdType adType) {
        // A null type closes every kind, including the native variants that each close method also
        // handles.
        if (adType == null) {
            closeBannerAd();
            closeInterstitialAd();
            closeInterstitialVideoAd();
            closeSplashAd();
            closeNativeAd();
            closeVideoAd();
            return;
        }
        // BANNER also closes the native banner, INTERSTITIAL the native interstitial, and SPLASH
        // the native splash. Types without a case here fall to default and close nothing.
        switch (adType) {
            case BANNER:
                closeBannerAd();
                break;
            case INTERSTITIAL:
                closeInterstitialAd();
                break;
            case INTERSTITIAL_VIDEO:
                closeInterstitialVideoAd();
                break;
            case SPLASH:
                closeSplashAd();
                break;
            case NATIVE:
                closeNativeAd();
                break;
            case VIDEO:
                closeVideoAd();
                break;
            default:
                break;
        }
    }

    /**
     * Both banner kinds are destroyed and both hash keys removed, so the next show builds fresh
     * ads with no activity comparison.
     */
    private void closeBannerAd() {
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }

        if (mNativeBannerAd != null) {
            mNativeBannerAd.destroyAd();
            mNativeBannerAd = null;
        }
        mActivityHashValue.remove(AdType.BANNER);
        mActivityHashValue.remove(AdType.NATIVE_BANNER);
    }

    private void closeInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
            mInterstitialAd = null;
        }
        if (mNativeInterstitialAd != null) {
            mNativeInterstitialAd.destroyAd();
            mNativeInterstitialAd = null;
        }
        mActivityHashValue.remove(AdType.INTERSTITIAL);
        mActivityHashValue.remove(AdType.NATIVE_INTERSTITIAL);
    }

    private void closeInterstitialVideoAd() {
        if (mInterstitialVideoAd != null) {
            mInterstitialVideoAd.destroyAd();
            mInterstitialVideoAd = null;
        }
        mActivityHashValue.remove(AdType.INTERSTITIAL_VIDEO);
    }

    /**
     * Both splash kinds and both splash hash keys are cleared together.
     */
    private void closeSplashAd() {
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
            mSplashAd = null;
        }
        if (mNativeSplashAd != null) {
            mNativeSplashAd.destroyAd();
            mNativeSplashAd = null;
        }
        mActivityHashValue.remove(AdType.SPLASH);
        mActivityHashValue.remove(AdType.NATIVE_SPLASH);
    }

    private void closeNativeAd() {
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
            mNativeAd = null;
        }
        mActivityHashValue.remove(AdType.NATIVE);
        // The NATIVE_ICON key is cleared together with NATIVE when the native ad closes.
        mActivityHashValue.remove(AdType.NATIVE_ICON);
    }

    private void closeVideoAd() {
        if (mVideoAd != null) {
            mVideoAd.destroyAd();
            mVideoAd = null;
        }
        mActivityHashValue.remove(AdType.VIDEO);
    }

    @Override
    public void exit() {
        // Only the SDK's exit is called. Cached ads, hash keys and the static sInit flag are left
        // as they are.
        MobAdManager.getInstance().exit(PluginTools.getApplication());
    }

    // asks for the permissions only once, and not before 30 seconds after init
    private void requestPermission(Activity activity) {
        // For example, with init() at elapsed time 5,000 ms, a call at 20,000 ms finds a gap of
        // 15,000 and returns without asking or setting the flag. A call at 40,000 ms finds 35,000,
        // asks, and sets the flag.
        if (mIsRequestPermission) {
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - mBootTime >= 30 * 1000) {
            AresAdSdk.getInstance().requestPermission(activity, PERMISSIONS, AdChannel.OPPO_AD);
            // Set only after the request has been handed to AresAdSdk, so every call made before
            // the 30 seconds are up tries again.
            mIsRequestPermission = true;
        }
    }

    private static boolean checkAdPermission(Context context) {
        // Returns AresAdSdk's result for AD_PERMISSIONS against the given context, without
        // prompting.
        return AresAdSdk.getInstance().checkPermission(context, AD_PERMISSIONS);
    }


    @Override
    public void onActivityDestroy(Activity activity) {
        // Each recorded activity hash is compared with the destroyed activity's, and a match
        // closes that kind. Banner and native banner both call closeBannerAd, which removes both
        // keys, so after the first match the second get returns null and the second check is
        // skipped. The interstitial pair behaves the same way.
        if (activity != null && mActivityHashValue.get(AdType.BANNER) != null && activity.hashCode() == mActivityHashValue.get(AdType.BANNER)) {
            closeBannerAd();
        }

        if (activity != null && mActivityHashValue.get(AdType.NATIVE_BANNER) != null && activity.hashCode() == mActivityHashValue.get(AdType.NATIVE_BANNER)) {
            closeBannerAd();
        }

        if (activity != null && mActivityHashValue.get(AdType.INTERSTITIAL) != null && activity.hashCode() == mActivityHashValue.get(AdType.INTERSTITIAL)) {
            closeInterstitialAd();
        }

        if (activity != null && mActivityHashValue.get(AdType.NATIVE_INTERSTITIAL) != null && activity.hashCode() == mActivityHashValue.get(AdType.NATIVE_INTERSTITIAL)) {
            closeInterstitialAd();
        }

        if (activity != null && mActivityHashValue.get(AdType.INTERSTITIAL_VIDEO) != null && activity.hashCode() == mActivityHashValue.get(AdType.INTERSTITIAL_VIDEO)) {
            closeInterstitialVideoAd();
        }

        if (activity != null && mActivityHashValue.get(AdType.VIDEO) != null && activity.hashCode() == mActivityHashValue.get(AdType.VIDEO)) {
            closeVideoAd();
        }

        if (activity != null && mActivityHashValue.get(AdType.NATIVE) != null && activity.hashCode() == mActivityHashValue.get(AdType.NATIVE)) {
            closeNativeAd();
        }

    }

}
