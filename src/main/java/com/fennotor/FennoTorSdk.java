/*
 * Bridges a Cocos2d-x JavaScript game to Android ad, platform, payment and analytics SDKs through
 * static methods. setContext must run first: it stores the Activity and preferences, registers the
 * ad callback that forwards rewards to JavaScript, and may schedule an idle interstitial. Calls
 * that show ads or touch views move to the UI thread with runOnUiThread. Results for the game go
 * back through queueEvent onto the GL thread, where evalString invokes functions on cc.SDKApi. The
 * static fields, above all mActivity and thisNativeIconAdData, are shared by every method, so they
 * hold only the latest Activity and icon ad.
 */
package com.fennotor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fennotor.nativead.NativeAdHelper;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.LevelInfo;
import com.zeus.analytics.entity.PropsInfo;
import com.zeus.analytics.entity.VipInfo;
import com.zeus.config.api.ZeusRemoteConfig;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.gamecenter.ZeusGameService;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.module.NativeIconAdData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import notchtools.geek.com.notchtools.NotchTools;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class FennoTorSdk {
    /**
     * Set only by setContext. Nearly every method dereferences it, so calling them before
     * setContext throws a NullPointerException.
     */
    private static Activity mActivity;
    /**
     * Opened on the "Cocos2dxPrefsFile" preferences file; setContext reads the InterADClose flag
     * from it.
     */
    private static SharedPreferences sp;
    public static FennoTorSdk fennoTorSdk;
    /**
     * The last icon ad delivered to onAdShow in getNativeIconAdUrl. It stays null until then,
     * which is why the click and show reporters check for null.
     */
    private static NativeIconAdData thisNativeIconAdData;
    /**
     * Created in setContext; when run it shows an interstitial with the event name "noaction".
     */
    public static Runnable NoOperationRunnable;
    /**
     * Bound to the main looper, so the posted idle runnable runs on the UI thread.
     */
    public static Handler startActivityhandler;
    /**
     * Holds the numeric payId from the most recent buyGoods call, stored before the payment switch
     * is checked.
     */
    public static int indexs;
    /**
     * Shown code only ever sets this to true, in setContext, and only when all three ad conditions
     * hold.
     */
    public static boolean isOerationRunnable = false;
    public static boolean isOpenNativeAd = false;


    /**
     * Each call replaces the instance, re-registers the ad listener and can post one more delayed
     * idle interstitial, so it is meant to run once per Activity.
     */
    public static void setContext(Activity mActivity) {
        fennoTorSdk = new FennoTorSdk();
        FennoTorSdk.mActivity = mActivity;
        sp = mActivity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        // Only ON_REWARD reaches the game, as runVideoCallBack(1, 1); every other callback type is
        // only logged.
        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            @Override
            public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventType) {
                Log.d("-----------", "onAdCallback: adType="+adType+",adCallbackType="+adCallbackType +",eventType="+eventType);
                if (adCallbackType == AdCallbackType.ON_REWARD) {
                    runVideoCallBack(1, 1);
                }
            }
        });
        //如果页面放置了广告，检查广告是否关闭和开关是否打开，是否是操作无广告的版本 isIncludeAd是否含有广告的版本
        if (FennoTorSdk.isIncludeAd() && sp.getBoolean("InterADClose", false) == false && ZeusPlatform.getInstance().getSwitchState("incentive_ad_2")) {
            isOerationRunnable = true;
        }
        startActivityhandler = new Handler(Looper.getMainLooper());
        NoOperationRunnable = new Runnable() {
            public void run() {
                showInterstitial("noaction");
            }
        };
        // 30 * 1000 = 30000 ms, so the idle interstitial appears 30 seconds after setContext.
        if (isOerationRunnable) startActivityhandler.postDelayed(NoOperationRunnable, 30 * 1000);


    }

    /**
     * Runs on the UI thread because window flags and decor view visibility may only be changed
     * there.
     */
    protected static void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // HONEYCOMB is API 11 and KITKAT is API 19, so this branch covers API 12 to 18,
                // where only the navigation bar is hidden.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
                    View v = mActivity.getWindow().getDecorView();
                    v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //for new api versions.

                    View decorView = mActivity.getWindow().getDecorView();
                    // On API 19 and up, all three version checks below pass, so the result is
                    // IMMERSIVE_STICKY, HIDE_NAVIGATION and FULLSCREEN combined.
                    int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    }
                    // With sticky immersive mode, a swipe shows the bars only briefly and they
                    // hide again without the game reapplying flags.
                    decorView.setSystemUiVisibility(uiOptions);
                }
            }
        });
    }

    public static void showBanner(String aresAdEvent){
        Log.e("------showBanner","aresAdEvent:"+aresAdEvent);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public static void hideBanner(int index) {

    }

    /**
     * Calls from the JavaScript bridge arrive on the GL thread, so the ad SDK call is moved to the
     * UI thread.
     */
    public static void showInterstitial(String aresAdEvent) {
        Log.e("------showInterstitial","aresAdEvent:"+aresAdEvent);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AresAdSdk.getInstance().showInterstitialAd(mActivity, aresAdEvent);
            }
        });
    }

    public static void showInterstitialVideoAd(String aresAdEvent) {
        Log.e("------showInterstitial","aresAdEvent:"+aresAdEvent);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AresAdSdk.getInstance().showInterstitialVideoAd(mActivity, aresAdEvent);
            }
        });
    }

    /**
     * swichType must not be null, because equals is called on it directly.
     */
    public static void showNative(int position,String swichType) {
        Log.e("------showNative","swichType:"+swichType);
        // "isexit" means the exit flow. When the ad SDK does not take the back press, GameOut
        // runs, and it asks onBackPressed again before exiting.
        if (swichType.equals("isexit")) {
if (!AresAdSdk.getInstance().onBackPressed()) {
    GameOut();
}
        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any other switch type loads a native ad at the given position, on the UI
                    // thread.
                    NativeAdHelper.loadNativeAd(position, swichType);
                }
            });
        }


    }

    /**
     * No result is returned here. The reward reaches the game later through the listener
     * registered in setContext.
     */
    public static void showExcitationVideo(String aresAdEvent) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AresAdSdk.getInstance().showRewardAd(mActivity, aresAdEvent);
            }
        });

    }

    /**
     * The toast tells the player that only clicking the ad gives a reward, and it is shown before
     * the interstitial opens.
     */
    public static void showExcitationInterstitial(String aresAdEvent) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, "点击广告才有奖励哦！", Toast.LENGTH_LONG).show();
                AresAdSdk.getInstance().showInterstitialAd(mActivity, aresAdEvent, true);
            }
        });
    }

    /**
     * The switch type is passed on unchanged as the reward ad event name.
     */
    public static void showExcitation(String swichType) {
        Log.e("------showExcitation","swichType:"+swichType);
        showExcitationVideo(swichType);
    }

    public static boolean isAllCheckpointOpen() {

        return false;
    }

    public static void SignIn(int index) {

    }

    /**
     * The platform exits only when the ad SDK's onBackPressed returns false, meaning the SDK did
     * not handle the back press itself.
     */
    public static void GameOut() {

        if (!AresAdSdk.getInstance().onBackPressed()) {
            ZeusPlatform.getInstance().exitGame();
        }


    }

    public static void GameSubject() {
        // The remote config value "jump" picks the target. Only the exact string "oppo" opens the
        // leisure game subject; any other value opens the game center.
        if (ZeusRemoteConfig.getInstance().getString("jump").equals("oppo")){
            ZeusPlatform.getInstance().leisureGameSubject();
        }else {
            ZeusGameService.getInstance(mActivity).showGameCenter(false);
        }

    }

    public static void getVer() {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Returns the version name followed by the channel in parentheses, for example version "2.1"
     * on channel "abc" gives "2.1(abc)". If the package lookup fails, the version part stays empty
     * and the result is "(abc)".
     */
    public static String getLocalVersionName() {
        String versionName = "";
        try {
            PackageManager pm = mActivity.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mActivity.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName+"("+ZeusPlatform.getInstance().getChannelName()+")";
    }

    public static boolean isOpen(String s) {
        Log.e("-----isOpen"+s,"0111");
        return true;
    }

    public static void getDate() {
    }

    public static boolean isTestEnv() {
        return ZeusPlatform.getInstance().isTestEnv();
    }

    public static boolean isIncludeAd() {
        return AresAdSdk.getInstance().isIncludeAd();
    }

    /**
     * payId must be a decimal integer string, otherwise parseInt throws before the payment switch
     * is checked.
     */
    public static void buyGoods(int price, String payId, String productName, String desc) {
        indexs = Integer.parseInt(payId);
        boolean switchState = ZeusPlatform.getInstance().getSwitchState("pay_estimate");
        // When the "pay_estimate" switch is off, the method returns here, after indexs has already
        // been updated.
        if (switchState == false) return;
        PayParams params = new PayParams();
        params.setPrice(1);
        params.setPrice(price);
        params.setProductId(payId);
        params.setProductName(productName);
        params.setProductDesc(desc);
        Log.e("---params", "params:" + params.toString());

    }

    /**
     * The values are concatenated straight into JavaScript on the GL thread: (1, 1) becomes
     * "cc.SDKApi.CallBackFunctionSuccess(1,1)".
     */
    public static void runVideoCallBack(int num, int result) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.SDKApi.CallBackFunctionSuccess(" + num + "," + result + ")");
            }
        });
    }

    public static void runGetUrlCallback(String url) {
        // 作为转义后的JS字符串字面量传入
        final String urlLiteral = JSON.toJSONString(url);
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.SDKApi.runGetUrlCallback(" + urlLiteral + ")");
            }
        });
    }

    /**
     * Loads the "homeIcon" icon ad. On error the game receives an empty URL. On show the ad data
     * is kept so that onNativeIconAdClick and onNativeIconAdShow can report against it.
     */
    public static void getNativeIconAdUrl() {
        AresAdSdk.getInstance().loadCustomNativeIconAd(mActivity, "homeIcon", new INativeIconAdListener() {
            @Override
            public void onAdError(int code, String msg) {
                runGetUrlCallback("");
            }

            @Override
            public void onAdShow(NativeIconAdData nativeIconAdData) {
                thisNativeIconAdData = nativeIconAdData;
                runGetUrlCallback(thisNativeIconAdData.getAdIconUrl());
            }
        });
    }

    public static void moveGame() {
        ZeusPlatform.getInstance().leisureGameSubject();
    }

    /**
     * Same GL-thread path as runVideoCallBack, but it calls cc.SDKApi.runHasCallBack with both
     * integers.
     */
    public static void runHasCallBack(int num, int result) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.SDKApi.runHasCallBack(" + num + "," + result + ")");
            }
        });
    }

    public static boolean hasNative(String aresAdEvent) {
        return AresAdSdk.getInstance().hasNativeAd(mActivity, aresAdEvent);
    }

    /**
     * True only if the build includes ads, the "incentive_ad_2" switch is on, and the SDK's
     * returned ad type has a value other than 0. A value of 0 counts as no reward ad available.
     */
    public static boolean hasRewardAd(String aresAdEvent) {
        AdType rewardAdType = AresAdSdk.getInstance().hasRewardAd(mActivity, aresAdEvent);
        if (AresAdSdk.getInstance().isIncludeAd() && ZeusPlatform.getInstance().getSwitchState("incentive_ad_2") && rewardAdType.getValue() != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A failed query is ignored. A successful one shows the restore toast once per query, even
     * when orderList is empty.
     */
    public static void checkPay() {
        ZeusPlatform.getInstance().queryPayOrderInfo(new OnQueryPayOrderListener() {
            @Override
            public void onQuerySuccess(List<PayOrderInfo> orderList) {
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // The work is queued on the GL thread first, and the toast is then moved
                        // back to the UI thread, because Toast needs a Looper thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity, "恢复了一个购买订单", Toast.LENGTH_SHORT).show();
                            }
                        });
                        for (PayOrderInfo orderBean : orderList) {
                            Map<String, String> params = new HashMap<>();
                            params.put("productId", orderBean.getProductId());
                        }
                    }

                });
            }

            @Override
            public void onQueryFailed(int code, String msg) {
            }
        });
    }

    /**
     * Copies accountName to the clipboard, shows a hint toast, then launches the launcher activity
     * named by the explicit component, all on the UI thread.
     */
    public static void openWechat(String accountName) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label",accountName));
                if (cmb.hasPrimaryClip()) {
                    CharSequence msg = cmb.getPrimaryClip().getItemAt(0).coerceToText(mActivity);

                }
                Toast.makeText(mActivity.getApplicationContext(), "复制 DemoPlay 成功，请前往微信搜索关注！超多游戏福利尽在官方公众号，等你来领哦~", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Needed because the target activity belongs to another app's task. If that app is
                // not installed, startActivity throws ActivityNotFoundException, caught here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                try {
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Does nothing unless the "showMarket" switch is on. The callback's string argument is
     * ignored, and the game only receives the call gotoMarketCallBack().
     */
    public static void gotoMarket() {
        boolean gotoMarketSwitch = ZeusPlatform.getInstance().getSwitchState("showMarket");
        if (gotoMarketSwitch) {
            ZeusPlatform.getInstance().gotoMarket(new OnRewardCallback() {
                @Override
                public void onReward(String s) {
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("cc.SDKApi.gotoMarketCallBack()");
                        }
                    });
                }
            });
        }
    }

    /**
     * Maps game codes to ad types: 0 NONE, 1 SPLASH, 2 BANNER, 3 INTERSTITIAL, 4 NATIVE, 5 VIDEO.
     * Any other code does nothing.
     */
    public static void closeAd(int adType) {
        Log.e("------closeAd","adId:"+adType);
        switch (adType) {
            case 0:
                AresAdSdk.getInstance().closeAd(AdType.NONE);
                break;
            case 1:
                AresAdSdk.getInstance().closeAd(AdType.SPLASH);
                break;
            case 2:
                AresAdSdk.getInstance().closeAd(AdType.BANNER);
                break;
            case 3:
                AresAdSdk.getInstance().closeAd(AdType.INTERSTITIAL);
                break;
            case 4:
                // For code 4 the SDK closes the native ad, and the view added by NativeAdHelper is
                // also removed, on the UI thread.
                AresAdSdk.getInstance().closeAd(AdType.NATIVE);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NativeAdHelper.removeAd();
                    }
                });
                break;
            case 5:
                AresAdSdk.getInstance().closeAd(AdType.VIDEO);
                break;
            default:
                break;
        }

    }
//隐私政策
    public static void showPrivacyPolicy(){
        ZeusPlatform.getInstance().showPrivacyPolicy(mActivity);
}

//只记录是否为oppo渠道，始终返回true
    public static boolean isOppoChannel(){
     String channelName = ZeusPlatform.getInstance().getChannelName();
     boolean isOppo = channelName.equals("oppo");
        Log.e("-----","isOppoChannel: "+isOppo);
     return true;
}
//获取刘海屏高度
public static int getNotchHeight(){
        Log.e("-----getNotchHeight",""+NotchTools.getFullScreenTools().getNotchHeight(mActivity.getWindow()));
        // The notch height is queried again here rather than reusing the value that was logged.
        return NotchTools.getFullScreenTools().getNotchHeight(mActivity.getWindow());
}
// 远程配置中的leisure开关
    public static boolean isLeisure(){
    return ZeusRemoteConfig.getInstance().getBoolean("leisure");
    }

    /**
     * On success, the result object is cast to String and treated as a product id, so a non-String
     * result throws ClassCastException.
     */
    public static void useRedemptionCode(String code){
        ZeusPlatform.getInstance().useCdKey(code,new RequestCallback(){
            @Override
            public void onSuccess(Object result) {
                handleProductId((String) result);
            }


            @Override
            public void onFailed(int code, String msg) {
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
            public void handleProductId(String productId){
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                Map<String, String> params = new HashMap<>();
                params.put("productId", productId);
            }
        });
    }
    /**
     * Does nothing before an icon ad has been shown. After that it always reports against the most
     * recent one.
     */
    public static void onNativeIconAdClick() {
        if (thisNativeIconAdData != null){
            thisNativeIconAdData.onNativeIconAdClick();
        }
    }
    public static void onNativeIconAdShow() {
        if (thisNativeIconAdData != null){
            thisNativeIconAdData.onNativeIconAdShow();
        }
    }

    public static void onCallPhone(String phoneNumber){
        ZeusPlatform.getInstance().callPhone(phoneNumber);
    }
    /**
     * These analytics wrappers also set the platform's playing flag: unlocking or starting a level
     * sets it true, while failing, finishing or giving up sets it false.
     */
    public static void YUMonUnlockStage_(String level){
        ZeusAnalytics.getInstance().onUnlockStage(level);
        ZeusPlatform.getInstance().setPlayingGame(true);

    }
    public static void YUMStartLevel_(String level,String extra){
        ZeusAnalytics.getInstance().onLevelStart(level,extra);
        ZeusPlatform.getInstance().setPlayingGame(true);
    }
    public static void YUMFailLevel_(String level){
        ZeusAnalytics.getInstance().onLevelFailed(level);
        ZeusPlatform.getInstance().setPlayingGame(false);
    }
    public static void YUMFinishLevel_(String level){
        ZeusAnalytics.getInstance().onLevelFinish(level);
        ZeusPlatform.getInstance().setPlayingGame(false);
    }
    public static void YUMExit_(String level){
        ZeusAnalytics.getInstance().onLevelGiveUp(level);
        ZeusPlatform.getInstance().setPlayingGame(false);
    }
    public static void Vitalitys(long value){

    }
    public static void UMSavePlayerInfo(int level,int vip){

        LevelInfo lvlInfo = new LevelInfo();
        lvlInfo.setLevel(level);

        VipInfo vipInfo = new VipInfo();
        vipInfo.setVip(vip);

    }
    /**
     * propsJson must be a JSON array whose objects map onto PropsInfo. Malformed JSON makes
     * fastjson throw before anything is reported.
     */
    public static void UMSaveProps(String propsJson,String source,String detail){
        List<PropsInfo> data = JSON.parseObject(propsJson, new TypeReference<List<PropsInfo>>(){});
        ZeusAnalytics.getInstance().propsGet(source, detail, data);
    }
    /**
     * Unlike the YUM variants, the UM level methods only toggle the playing flag and send no
     * analytics event.
     */
    public static void UMStartLevel(String level){
        ZeusPlatform.getInstance().setPlayingGame(true);
    }
    public static void UMFailLevel(String level) {
        ZeusPlatform.getInstance().setPlayingGame(false);
    }
    public static void UMFinishLevel(String level){
        ZeusPlatform.getInstance().setPlayingGame(false);
    }
}
