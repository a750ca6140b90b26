/*
 * Drives FennoTorSdk's static bridge calls under Robolectric and checks their effects through
 * logs, started intents, toasts, dialogs and fields of the ad plug-in read by reflection. Each
 * test first calls StartedApp.start, which resets the statics a start sets and launches
 * AppActivity. StartedApp.idle then moves main-looper time so delayed loads, timers and plays
 * complete. Logs accumulate within a test, so counts and list checks cover everything since that
 * start. StartedApp.setting edits the live settings in place, letting one test walk several
 * branches in turn.
 */
package com.fennotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennotor.nativead.NativeAdHelper;
import com.zeus.sdk.OppoAd;
import com.zeus.sdk.OppoSDK;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.OppoNativeInterstitialAdDialog;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.module.NativeAdData;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FennoTorSdkTest {
    /**
     * The one script the engine receives for a granted reward; tests compare whole script lists or
     * counts against it, so an extra or repeated reward shows up as a mismatch.
     */
    private static final String REWARD = "cc.SDKApi.CallBackFunctionSuccess(1,1)";

    /**
     * Reads a field of the OppoAd adapter held in AresAdSdk's mAdapter; the per-kind ad fields
     * read this way (mNativeAd, mVideoAd and others) become null once closeAd closes that kind.
     */
    private static Object plugin(String field) {
        return StartedApp.getField(OppoAd.class, StartedApp.getField(AresAdSdk.class, AresAdSdk.getInstance(), "mAdapter"), field);
    }

    /** The listener NativeAdHelper or getNativeIconAdUrl handed to the plug-in's native ad. */
    private static INativeAdListener nativeListener() {
        // Takes the listener from the adapter's current native ad object, so a test can call
        // onAdShow itself with chosen NativeAdData as though an ad had loaded.
        Object nativeAd = plugin("mNativeAd");
        return (INativeAdListener) StartedApp.getField(nativeAd.getClass(), nativeAd, "mNativeAdListener");
    }

    private static View dialogView(String id) {
        // Resolves the id name against the com.fennotor package and searches the decor view of the
        // most recently created dialog, so it must follow the step that opened that dialog.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        return root.findViewById(root.getResources().getIdentifier(id, "id", "com.fennotor"));
    }

    /**
     * Substring match, because ad event lines carry kind, callback, code, message and eventType
     * together and a test usually pins only part of them.
     */
    private static boolean has(List<String> messages, String part) {
        return messages.stream().anyMatch(m -> m.contains(part));
    }

    /**
     * Exact match, so a longer message that merely contains the text is not counted.
     */
    private static long count(List<String> messages, String message) {
        return messages.stream().filter(message::equals).count();
    }

    private static ViewGroup content(AppActivity activity) {
        // The activity's content frame; NativeAdHelper's container appears as its first child, and
        // a child count of 0 proves nothing was drawn.
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void theStartRunsFullScreenWithTheNavigationHidden() {
        AppActivity activity = StartedApp.start();
        // FLAG_FULLSCREEN must be set on the window, and the decor's system UI visibility must
        // equal exactly the immersive-sticky, hide-navigation and fullscreen flags, so any other
        // flag fails the check.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN,
                activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void setContextHandsTheScriptOnlyRewardsAndAsksTheIdleInterstitial() {
        StartedApp.start();
        // At 29 s no idle interstitial has been asked for; 2 s later, 31 s in all, a native
        // interstitial shows with eventType noaction, so the timer fires between those two points.
        StartedApp.idle(29);
        assertFalse(has(StartedApp.adEvents(), "noaction"));
        StartedApp.idle(2);
        assertTrue(has(StartedApp.adEvents(), "SHOW_AD code=0 msg=native interstitial ad show. eventType=noaction"));
        // Every callback type is fired for a VIDEO ad, yet the scripts hold only REWARD; the
        // handler passed to the plug-in forwards only the reward, and start itself ran no script.
        for (AdCallbackType type : AdCallbackType.values()) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.OPPO_AD, type, 0, "", AdType.VIDEO, "e", true);
        }
        assertEquals(List.of(REWARD), StartedApp.scripts());
    }

    @Test
    public void eachRewardVideoPlayRewardsTheScriptOnce() {
        StartedApp.start();
        FennoTorSdk.showExcitation("levelEnd");
        // 20 s lets the video play through; counts are cumulative, so 1 then 2 means each call
        // rewarded exactly once, and showExcitationVideo passes its eventType through to the
        // ON_REWARD event.
        StartedApp.idle(20);
        assertEquals(1, count(StartedApp.scripts(), REWARD));
        FennoTorSdk.showExcitationVideo("double");
        StartedApp.idle(20);
        assertEquals(2, count(StartedApp.scripts(), REWARD));
        assertTrue(has(StartedApp.adEvents(), "VIDEO ON_REWARD code=0 msg=on video ad reward. eventType=double"));
    }

    @Test
    public void aClickOnTheRewardedInterstitialRewards() {
        StartedApp.start();
        FennoTorSdk.showExcitationInterstitial("revive");
        // After 1 s the rewarded interstitial is up with its click tip toast, yet no script has
        // run; only the click on the ad view sends REWARD, so showing alone does not reward.
        StartedApp.idle(1);
        assertTrue(ShadowToast.showedToast("点击广告才有奖励哦！"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof OppoNativeInterstitialAdDialog);
        assertEquals(List.of(), StartedApp.scripts());
        dialogView("ares_oppo_native_interstitial_ad_view").performClick();
        assertEquals(List.of(REWARD), StartedApp.scripts());
    }

    @Test
    public void interstitialsShowPerStrategyAndTheVideoOneShows() {
        StartedApp.start();
        // showInterstitial opens the native interstitial dialog within 1 s, and
        // showInterstitialVideoAd reports an INTERSTITIAL_VIDEO show carrying its own eventType.
        FennoTorSdk.showInterstitial("pause");
        StartedApp.idle(1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof OppoNativeInterstitialAdDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        FennoTorSdk.showInterstitialVideoAd("pass");
        StartedApp.idle(1);
        assertTrue(has(StartedApp.adEvents(), "INTERSTITIAL_VIDEO SHOW_AD code=0 msg=video ad show. eventType=pass"));
    }

    @Test
    public void hasRewardAdAndHasNativeAnswerTrueOnceLoaded() {
        StartedApp.start();
        // Before any looper time passes nothing has loaded, so both answer false; 1 s later both
        // are true for the same scenes.
        assertFalse(FennoTorSdk.hasRewardAd("shop"));
        assertFalse(FennoTorSdk.hasNative("home"));
        StartedApp.idle(1);
        assertTrue(FennoTorSdk.hasRewardAd("shop"));
        assertTrue(FennoTorSdk.hasNative("home"));
    }

    @Test
    public void showNativeIsexitAsksTheHostThenExits() {
        AppActivity activity = StartedApp.start();
        // Scene isexit passes a back press to the host twice, counted exactly in the AresAdSdk
        // log, and with no ad taking it the activity finishes.
        FennoTorSdk.showNative(1, "isexit");
        assertEquals(2, count(StartedApp.logs("AresAdSdk"), "onBackPressed: no ad handles it"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showNativeOtherAsksTheHostForACustomNativeAd() {
        AppActivity activity = StartedApp.start();
        // Other scenes ask the host for a native ad reported with eventType main, not the scene
        // name. The listener's enclosing class is NativeAdHelper, and nothing is added to the
        // content frame until an ad is delivered.
        FennoTorSdk.showNative(3, "level");
        StartedApp.idle(1);
        assertTrue(has(StartedApp.adEvents(), "NATIVE READY_AD code=0 msg=native ad ready. eventType=main"));
        assertSame(NativeAdHelper.class, nativeListener().getClass().getEnclosingClass());
        assertEquals(0, content(activity).getChildCount());
    }

    @Test
    public void getNativeIconAdUrlAlwaysAnswersTheScript() {
        StartedApp.start();
        // With no ad data yet, the script is answered with an empty string within 1 s.
        FennoTorSdk.getNativeIconAdUrl();
        StartedApp.idle(1);
        assertEquals(List.of("cc.SDKApi.runGetUrlCallback(\"\")"), StartedApp.scripts());

        List<String> reports = new ArrayList<>();
        NativeAdData icon = new NativeAdData();
        icon.setAdIconUrl("https://ad.example/\"i\".png");
        icon.setOnNativeAdListener(new NativeAdData.OnNativeAdListener() {
            public void onAdShow(View view) {
                reports.add("show");
            }

            public void onAdClick(View view) {
                reports.add("click");
            }
        });
        // An ad whose icon URL contains double quotes yields a second script with each quote
        // escaped by a backslash, keeping the JavaScript string literal intact; the show and click
        // calls then reach the data's own listener in that order.
        nativeListener().onAdShow(icon);
        FennoTorSdk.onNativeIconAdShow();
        FennoTorSdk.onNativeIconAdClick();
        assertEquals("cc.SDKApi.runGetUrlCallback(\"https://ad.example/\\\"i\\\".png\")", StartedApp.scripts().get(1));
        assertEquals(List.of("show", "click"), reports);
    }

    @Test
    public void closeAdClosesItsKindAndFourAlsoRemovesTheHelpersAd() {
        // A banner is shown through the adapter directly, so that a banner object exists before
        // closeAd is tried.
        AppActivity activity = StartedApp.start();
        ((OppoAd) StartedApp.getField(AresAdSdk.class, AresAdSdk.getInstance(), "mAdapter"))
                .showBannerAd(activity, new FrameLayout(activity), "bar", false);
        FennoTorSdk.showInterstitial("pause");
        FennoTorSdk.showExcitation("levelEnd");
        FennoTorSdk.showNative(3, "level");
        StartedApp.idle(1);
        // Delivering empty ad data is enough for NativeAdHelper to add its container as the
        // content frame's first child, holding one ad view.
        nativeListener().onAdShow(new NativeAdData());
        ViewGroup helperContainer = (ViewGroup) content(activity).getChildAt(0);
        // Codes 0 and 6 close none of the four kinds. Codes 2, 3 and 5 each clear one field
        // (banner, interstitial, video) and leave the helper's view. Only 4 clears mNativeAd,
        // removes the helper's view and resets NativeAdHelper.isAdShowing.
        FennoTorSdk.closeAd(0);
        FennoTorSdk.closeAd(6);
        for (String kind : new String[]{"mNativeBannerAd", "mInterstitialAd", "mNativeAd", "mVideoAd"}) {
            assertNotNull(kind, plugin(kind));
        }
        FennoTorSdk.closeAd(2);
        assertNull(plugin("mNativeBannerAd"));
        FennoTorSdk.closeAd(3);
        assertNull(plugin("mInterstitialAd"));
        FennoTorSdk.closeAd(5);
        assertNull(plugin("mVideoAd"));
        assertEquals(1, helperContainer.getChildCount());
        FennoTorSdk.closeAd(4);
        assertNull(plugin("mNativeAd"));
        assertEquals(0, helperContainer.getChildCount());
        assertFalse(NativeAdHelper.isAdShowing);
    }

    @Test
    public void gameServicesMarketPrivacyWechatPhoneCodesAndPay() {
        AppActivity activity = StartedApp.start();
        ShadowActivity shadow = shadowOf(activity);
        // GameSubject and moveGame each log one jumpLeisureSubject to the game center, hence a
        // count of 2.
        FennoTorSdk.GameSubject();
        FennoTorSdk.moveGame();
        assertEquals(2, count(StartedApp.logs("GameCenterSDK"), "jumpLeisureSubject"));
        // gotoMarket opens the store page for the app's own package and also tells the script
        // through gotoMarketCallBack.
        FennoTorSdk.gotoMarket();
        assertEquals("market://details?id=com.fennotor", shadow.getNextStartedActivity().getDataString());
        assertEquals(List.of("cc.SDKApi.gotoMarketCallBack()"), StartedApp.scripts());
        FennoTorSdk.showPrivacyPolicy();
        assertEquals("https://www.example.com/privacy", shadow.getNextStartedActivity().getDataString());

        // openWechat copies the text to the clipboard, shows a toast beginning with the copy
        // notice, and launches the chat app's launcher activity by explicit component.
        FennoTorSdk.openWechat("FennoGames");
        Intent wechat = shadow.getNextStartedActivity();
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"), wechat.getComponent());
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("FennoGames", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("复制 DemoPlay 成功"));
        FennoTorSdk.onCallPhone("10086");
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:10086", dial.getAction() + " " + dial.getDataString());
        // checkActivities(true) makes Robolectric fail startActivity for intents nothing resolves;
        // openWechat still copies its text under it, and no exception leaves the call.
        shadowOf(activity.getApplication()).checkActivities(true);
        FennoTorSdk.openWechat("NoChatApp");
        assertEquals("NoChatApp", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Redemption and the pay check are judged only by the total toast count after 1 s of
        // looper time.
        FennoTorSdk.useRedemptionCode("WELCOME2026");
        FennoTorSdk.checkPay();
        StartedApp.idle(1);
        assertEquals(2, ShadowToast.shownToastCount());
        // buyGoods stores the product id 3 in indexs and logs its parameters under ---params, with
        // orderId still null; StartedApp.start preset the game center's pay answer to 1010.
        FennoTorSdk.buyGoods(600, "3", "Gold", "300 gold");
        assertEquals(3, FennoTorSdk.indexs);
        assertTrue(has(StartedApp.logs("---params"), "price=600, orderId=null, productId=3, productName=Gold"));
        // With the default settings, GameOut finishes the activity.
        FennoTorSdk.GameOut();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appFactsForTheScript() {
        StartedApp.start();
        // Each value comes from the settings the start loaded: a version name with the channel in
        // brackets, the oppo channel, not a test build, ads included, leisure, and a notch height
        // of 0.
        assertEquals("1.0.0(oppo)", FennoTorSdk.getLocalVersionName());
        assertTrue(FennoTorSdk.isOppoChannel());
        assertFalse(FennoTorSdk.isTestEnv());
        assertTrue(FennoTorSdk.isIncludeAd());
        assertTrue(FennoTorSdk.isLeisure());
        assertEquals(0, FennoTorSdk.getNotchHeight());
    }

    @Test
    public void levelAndPropsReportsReachTheHost() {
        StartedApp.start();
        // Only the five YUM calls and UMSaveProps reach ZeusAnalytics; the UM level calls add no
        // analytics entry. UMSaveProps turns the JSON array into name x count pairs, for example
        // coin with propsNum 30 becomes coinx30.
        FennoTorSdk.YUMonUnlockStage_("3");
        FennoTorSdk.YUMStartLevel_("3", "hard");
        FennoTorSdk.YUMFailLevel_("3");
        FennoTorSdk.YUMFinishLevel_("4");
        FennoTorSdk.YUMExit_("5");
        FennoTorSdk.UMStartLevel("6");
        FennoTorSdk.UMFailLevel("6");
        FennoTorSdk.UMStartLevel("7");
        FennoTorSdk.UMFinishLevel("7");
        FennoTorSdk.UMSaveProps("[{\"propsName\":\"coin\",\"propsNum\":30},{\"propsName\":\"hint\",\"propsNum\":2}]", "shop", "daily");
        assertEquals(List.of("onUnlockStage: 3", "onLevelStart: 3 hard", "onLevelFailed: 3", "onLevelFinish: 4",
                "onLevelGiveUp: 5", "propsGet: shop daily [coinx30, hintx2]"), StartedApp.logs("ZeusAnalytics"));
        // The nine setPlayingGame values line up with the nine level calls in order: true for the
        // unlock and each start, false for each fail, finish and exit.
        assertEquals(List.of("true", "true", "false", "false", "false", "true", "false", "true", "false"),
                StartedApp.logs("ZeusPlatform").stream().map(m -> m.replace("setPlayingGame: ", "")).toList());
    }

    // Rules and branches the jobs rest on.

    @Test
    public void noIdleInterstitialOnceThePlayerTurnedThemOff() {
        // The player's switch lives in the Cocos2dxPrefsFile preferences and is committed before
        // start; with it on, no noaction interstitial appears even after 31 s.
        RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", 0).edit()
                .putBoolean("InterADClose", true).commit();
        StartedApp.start();
        StartedApp.idle(31);
        assertFalse(has(StartedApp.adEvents(), "noaction"));
    }

    @Test
    public void nativeHelperDrawsItsAdOnlyAtKnownPositions() {
        AppActivity activity = StartedApp.start();
        NativeAdData data = new NativeAdData();
        data.setAdTitle("Fenno Puzzle");
        // Both flags are static and can keep a value from a previous test, so they are cleared
        // before checking that position 1 draws nothing.
        NativeAdHelper.isAdShowing = FennoTorSdk.isOpenNativeAd = false;
        // Position 1 draws nothing and leaves both flags false; position 9 adds one visible
        // container, sets isAdShowing and puts the ad title into the native_ad_content text view.
        FennoTorSdk.showNative(1, "level");
        StartedApp.idle(1);
        nativeListener().onAdShow(data);
        assertEquals(0, content(activity).getChildCount());
        assertFalse(NativeAdHelper.isAdShowing || FennoTorSdk.isOpenNativeAd);
        FennoTorSdk.showNative(9, "level");
        StartedApp.idle(1);
        nativeListener().onAdShow(data);
        assertEquals(1, content(activity).getChildCount());
        assertEquals(View.VISIBLE, content(activity).getChildAt(0).getVisibility());
        assertTrue(NativeAdHelper.isAdShowing);
        assertEquals("Fenno Puzzle", ((TextView) NativeAdHelper.adView.findViewById(pl.droidsonroids.gif.R.id.native_ad_content)).getText());
    }

    @Test
    public void exitGoesThroughTheGameCenterForAGameAndStraightOutForAnApp() {
        AppActivity activity = StartedApp.start();
        // With OppoSDK's mInit cleared, the game path of GameOut leaves the activity running;
        // setting GameOrApp to false takes the app path, which finishes it at once.
        StartedApp.setField(OppoSDK.class, OppoSDK.getInstance(), "mInit", false);
        FennoTorSdk.GameOut();
        assertFalse(activity.isFinishing());
        StartedApp.setting("GameOrApp", "false");
        FennoTorSdk.GameOut();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchesAndSettingsPickTheBranches() {
        AppActivity activity = StartedApp.start();
        // remote_jump set to oppo2 switches GameSubject to showGameCenter without a close button
        // in place of jumpLeisureSubject.
        StartedApp.setting("remote_jump", "oppo2");
        FennoTorSdk.GameSubject();
        assertEquals(List.of("showGameCenter: showClose=false"), StartedApp.logs("ZeusGameService"));
        assertFalse(StartedApp.logs("GameCenterSDK").contains("jumpLeisureSubject"));
        // With switch_showMarket false, gotoMarket starts nothing; with switch_pay_estimate false,
        // buyGoods still stores the product id but logs no ---params line.
        StartedApp.setting("switch_showMarket", "false");
        FennoTorSdk.gotoMarket();
        assertNull(shadowOf(activity).getNextStartedActivity());
        StartedApp.setting("switch_pay_estimate", "false");
        FennoTorSdk.buyGoods(600, "4", "Gold", "300 gold");
        assertEquals(4, FennoTorSdk.indexs);
        assertEquals(List.of(), StartedApp.logs("---params"));

        // hasRewardAd reads switch_incentive_ad_2 and include_ad on every call: either one set
        // false turns a loaded ad's true into false.
        FennoTorSdk.hasRewardAd("shop");
        StartedApp.idle(1);
        assertTrue(FennoTorSdk.hasRewardAd("shop"));
        StartedApp.setting("switch_incentive_ad_2", "false");
        assertFalse(FennoTorSdk.hasRewardAd("shop"));
        StartedApp.setting("switch_incentive_ad_2", "true");
        StartedApp.setting("include_ad", "false");
        assertFalse(FennoTorSdk.hasRewardAd("shop"));

        // isOppoChannel stays true after the channel setting changes, and none of these branches
        // ran a script.
        StartedApp.setting("channel", "vivo");
        assertTrue(FennoTorSdk.isOppoChannel());
        assertEquals(List.of(), StartedApp.scripts());
    }
}
