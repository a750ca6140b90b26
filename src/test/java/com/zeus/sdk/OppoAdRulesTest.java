/*
 * Checks OppoAd's rules under Robolectric: init gating, the order of argument checks, and which
 * layout or kind a creative or strategy picks. It also covers delays and timeouts, refreshes,
 * rewards and closing. The shared adapter, activity and helpers come from OppoAdTest. Most tests
 * call a show method, move main-looper time, then compare what an Ear listener heard or how many
 * events of each kind were logged per eventType. StartedApp.setting and setField change settings
 * and statics in place to pick a branch.
 */
package com.zeus.sdk;

import static com.zeus.sdk.OppoAdTest.ICON;
import static com.zeus.sdk.OppoAdTest.IMG;
import static com.zeus.sdk.OppoAdTest.INIT_FAILED;
import static com.zeus.sdk.OppoAdTest.activity;
import static com.zeus.sdk.OppoAdTest.ad;
import static com.zeus.sdk.OppoAdTest.answer;
import static com.zeus.sdk.OppoAdTest.drop;
import static com.zeus.sdk.OppoAdTest.get;
import static com.zeus.sdk.OppoAdTest.ms;
import static com.zeus.sdk.OppoAdTest.n;
import static com.zeus.sdk.OppoAdTest.res;
import static com.zeus.sdk.OppoAdTest.said;
import static com.zeus.sdk.OppoAdTest.start;
import static com.zeus.sdk.OppoAdTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotor.StartedApp;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.zeus.sdk.OppoAdTest.Ad;
import com.zeus.sdk.OppoAdTest.Ear;
import com.zeus.sdk.ad.OppoBannerAd;
import com.zeus.sdk.ad.OppoInterstitialAd;
import com.zeus.sdk.ad.OppoLandSplashAd;
import com.zeus.sdk.ad.OppoNativeInterstitialAdDialog;
import com.zeus.sdk.ad.base.AdType;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OppoAdRulesTest {

    @Test
    public void untilInitSucceedsEveryShowReportsInitFailedAndAShowStartsInitAgain() {
        // sInit false with sIniting true models an init still running, so every show fails with
        // INIT_FAILED instead of loading. The two splash kinds report to the Ear, giving two
        // entries. showBannerAd reports for both NATIVE_BANNER and BANNER, so five show calls
        // cover six kinds. Nothing is added to the box, and MobAdManager has logged only the
        // start's init.
        start();
        StartedApp.setField(OppoAd.class, null, "sInit", false);
        StartedApp.setField(OppoAd.class, null, "sIniting", true);
        Ear ear = new Ear();
        FrameLayout box = new FrameLayout(activity);
        ad.showSplashAd(activity, null, box, 0, "x", ear);
        ad.showNativeSplashAd(activity, null, box, 0, "x", ear);
        ad.showBannerAd(activity, box, "x", false);
        ad.showInterstitialAd(activity, "x", false);
        ad.showVideoAd(activity, null, "x", true);
        ad.showInterstitialVideoAd(activity, "x", false);
        ad.showNativeAd(activity, box, "x", false, null);
        StartedApp.idle(1);
        assertEquals(Arrays.asList(INIT_FAILED, INIT_FAILED), ear.heard);
        for (String kind : new String[]{"NATIVE_BANNER", "BANNER", "INTERSTITIAL", "VIDEO", "INTERSTITIAL_VIDEO", "NATIVE"}) {
            assertTrue(kind, said(kind + " ERROR_AD", INIT_FAILED));
        }
        assertEquals(0, box.getChildCount());
        assertEquals(1, StartedApp.logs("MobAdManager").size());

        // Once no init is running, a show still fails but starts a new init, the second
        // MobAdManager entry; after idle(0) that init has finished and the next video show
        // succeeds.
        StartedApp.setField(OppoAd.class, null, "sIniting", false);
        ad.showVideoAd(activity, null, "again", true);
        assertEquals(1, n("VIDEO ERROR_AD", "again"));
        assertEquals(2, StartedApp.logs("MobAdManager").size());
        StartedApp.idle(0);
        ad.showVideoAd(activity, null, "ok", true);
        StartedApp.idle(1);
        assertEquals(1, n("VIDEO SHOW_AD", "ok"));
    }

    @Test
    public void splashReportsItsChecksInOrder() {
        // Each call removes the cause of the previous error, so the heard list gives the order of
        // checks: position id, then title or description, then init, then a null activity, then a
        // null container. Both the empty id and the empty title are reported as null.
        start();
        StartedApp.setting("OPPO_AD_splash_id", "");
        StartedApp.setting("OPPO_AD_splash_title", "");
        StartedApp.setField(OppoAd.class, null, "sInit", false);
        StartedApp.setField(OppoAd.class, null, "sIniting", true);
        Ear ear = new Ear();
        ad.showSplashAd(null, null, null, 0, "s", ear);
        StartedApp.setting("OPPO_AD_splash_id", "100001");
        ad.showSplashAd(null, null, null, 0, "s", ear);
        StartedApp.setting("OPPO_AD_splash_title", "T");
        ad.showSplashAd(null, null, null, 0, "s", ear);
        StartedApp.setField(OppoAd.class, null, "sInit", true);
        ad.showSplashAd(null, null, null, 0, "s", ear);
        ad.showSplashAd(activity, null, null, 0, "s", ear);
        assertEquals(Arrays.asList("splash posId is null.", "splash ad title or desc is null.", INIT_FAILED,
                "activity is null.", "splash container is null."), ear.heard);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeSplashIsTheLandSplashWithTheCutTitleAndDescription() {
        // The land qualifier puts the device in landscape, where showSplashAd builds an
        // OppoLandSplashAd. Its text view is the last child of the content frame and holds title
        // and description joined by a line break. By 5 s later the listener has heard show, then
        // close.
        start();
        Ear ear = new Ear();
        ad.showSplashAd(activity, null, new FrameLayout(activity), 0, "ls", ear);
        StartedApp.idle(0);
        assertTrue(get(ad, "mSplashAd") instanceof OppoLandSplashAd);
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView splash = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("快乐消除大作战官\n每天登录领取丰厚奖励，好友", splash.getText().toString());
        StartedApp.idle(5);
        assertEquals(Arrays.asList("show OPPO_AD", "close"), ear.heard);
    }

    @Test
    public void nativeSplashSkipClosesAtOnceAndOnlyOnceAndWithoutAnAdIn2sItTimesOut() {
        // Clicking skip closes at once, so loaded, show and close are heard together; a later
        // timer and a closeAd(SPLASH) add neither a second CLOSE_AD event nor a fourth heard
        // entry.
        start();
        Ear ear = new Ear();
        FrameLayout box = new FrameLayout(activity);
        ad.showNativeSplashAd(activity, null, box, 0, "sk", ear);
        StartedApp.idle(0);
        view(box, "ares_oppo_tv_native_splash_skip").performClick();
        assertEquals(Arrays.asList("loaded", "show OPPO_AD", "close"), ear.heard);
        StartedApp.idle(6);
        ad.closeAd(AdType.SPLASH);
        assertEquals(1, n("NATIVE_SPLASH CLOSE_AD", "sk"));
        assertEquals(3, ear.heard.size());

        // With the network answer held back, 1999 ms pass silently and the 2000th ms reports load
        // data timeout to both the listener and the event log.
        Ear late = new Ear();
        ad.showNativeSplashAd(activity, null, box, 0, "to", late);
        drop(get(get(ad, "mNativeSplashAd"), "mNativeAd"));
        ms(1999);
        assertTrue(late.heard.isEmpty());
        ms(1);
        assertEquals(Arrays.asList("load data timeout."), late.heard);
        assertTrue(said("NATIVE_SPLASH ERROR_AD", "load data timeout."));

        // A success carrying an empty list reports its own error. Idling 2 s, past the 2 s
        // timeout, adds no timeout report, so one failure is reported for the show.
        Ear empty = new Ear();
        ad.showNativeSplashAd(activity, null, box, 0, "em", empty);
        Object network = get(get(ad, "mNativeSplashAd"), "mNativeAd");
        drop(network);
        ((INativeAdListener) get(network, "mListener")).onAdSuccess(Collections.emptyList());
        StartedApp.idle(2);
        assertEquals(Arrays.asList("ad data list is empty."), empty.heard);
    }

    @Test
    public void aBannerWithoutContainerLeavesTheGamesViews() {
        // A banner built with no container must leave the game's own view in the activity's
        // content frame.
        start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View game = new View(activity);
        activity.addContentView(game, new ViewGroup.LayoutParams(1, 1));
        new OppoBannerAd(activity, "100002", null).loadAd();
        StartedApp.idle(0);
        assertSame(content, game.getParent());
    }

    @Test
    public void eachBannerFallsBackToTheOtherWhenItCannotShow() {
        // With native banners off by strategy and no banner position id, the general banner fails
        // and the native banner shows instead. With native preferred and an id set, a native load
        // failure (code -1) makes the general banner show; its single child carries the id in its
        // text.
        start();
        FrameLayout box = new FrameLayout(activity);
        StartedApp.setting("strategy_NATIVE_BANNER_use_native", "false");
        StartedApp.setting("OPPO_AD_banner_id", "");
        ad.showBannerAd(activity, box, "g", false);
        StartedApp.idle(0);
        assertTrue(said("BANNER ERROR_AD", "banner posId is null."));
        assertEquals(1, n("NATIVE_BANNER SHOW_AD", "g"));

        StartedApp.setting("strategy_NATIVE_BANNER_use_native", "true");
        StartedApp.setting("OPPO_AD_banner_id", "100002");
        ad.showBannerAd(activity, box, "f", false);
        Object network = get(get(ad, "mNativeBannerAd"), "mNativeAd");
        drop(network);
        ((INativeAdvanceLoadListener) get(network, "mListener")).onAdFailed(-1, "no fill");
        StartedApp.idle(0);
        assertEquals(1, n("BANNER SHOW_AD", "g"));
        assertEquals("Ad 100002", ((TextView) box.getChildAt(0)).getText().toString());
    }

    @Test
    public void nativeBannerPicksItsLayoutFromTheCreativeAndRefreshesAfter30s() {
        // An ad with icon and image gets the type_2 layout and hides the large image, while one
        // with only an image shows the image layout. A shown native banner reloads after 30 s: at
        // 29 s the show count is still 2, at 30 s it is 3. With neither icon nor image, the data
        // error is logged and the box is emptied.
        start();
        FrameLayout box = new FrameLayout(activity);
        ad.showOppoNativeBannerAd(activity, box, "l", false);
        answer(get(ad, "mNativeBannerAd"), new Ad(ICON, IMG, "T", 3));
        assertEquals(View.VISIBLE, view(box, "ares_oppo_native_banner_ad_type_2").getVisibility());
        assertEquals(View.GONE, view(box, "ares_oppo_iv_native_banner_ad_img").getVisibility());

        ad.showOppoNativeBannerAd(activity, box, "l", false);
        answer(get(ad, "mNativeBannerAd"), new Ad(null, IMG, "T", 3));
        assertEquals(View.GONE, view(box, "ares_oppo_native_banner_ad_type_2").getVisibility());
        assertEquals(View.VISIBLE, view(box, "ares_oppo_iv_native_banner_ad_img").getVisibility());
        assertEquals(2, n("NATIVE_BANNER SHOW_AD", "l"));

        StartedApp.idle(29);
        assertEquals(2, n("NATIVE_BANNER SHOW_AD", "l"));
        StartedApp.idle(1);
        assertEquals(3, n("NATIVE_BANNER SHOW_AD", "l"));

        ad.showOppoNativeBannerAd(activity, box, "l", false);
        answer(get(ad, "mNativeBannerAd"), new Ad(null, null, "T", 3));
        assertTrue(said("NATIVE_BANNER ERROR_AD", "native banner ad data error"));
        assertEquals(0, box.getChildCount());
    }

    @Test
    public void nativeBannerCloseButtonsFollowTheStrategy() {
        start();
        FrameLayout box = new FrameLayout(activity);
        int left = res("ares_oppo_native_banner_ad_close_left", "drawable");
        int right = res("ares_oppo_native_banner_ad_close_right", "drawable");
        int special = res("ares_oppo_native_ad_close_special", "drawable");
        // Each row holds close position, special-image flag and close-on-click flag, then the one
        // button expected visible and its drawable id (null means not checked). Position -1 shows
        // no button, 2 shows close_2 with the left image, and 3 and 5 show close_3. The special
        // flag swaps in the special image, and close-on-click shows close_default regardless of
        // position.
        String[][] strategies = {
                // position, special, close-click -> shown button, its image
                {"-1", "false", "false", null, null},
                {"2", "false", "false", "close_2", "" + left},
                {"2", "true", "false", "close_2", "" + special},
                {"3", "false", "false", "close_3", "" + right},
                {"5", "true", "false", "close_3", "" + special},
                {"2", "false", "true", "close_default", null}};
        for (String[] s : strategies) {
            StartedApp.setting("strategy_NATIVE_BANNER_close_btn_position", s[0]);
            StartedApp.setting("strategy_NATIVE_BANNER_special_close_btn", s[1]);
            StartedApp.setting("strategy_NATIVE_BANNER_close_btn_click", s[2]);
            ad.showOppoNativeBannerAd(activity, box, "c", false);
            // For 1499 ms the banner is visible with every close button hidden; the chosen button
            // appears at exactly 1500 ms.
            ms(1499);
            assertEquals(View.VISIBLE, box.getChildAt(0).getVisibility());
            for (String b : new String[]{"close_2", "close_3", "close_default"}) {
                assertEquals(View.GONE, view(box, "ares_oppo_iv_native_banner_ad_" + b).getVisibility());
            }
            ms(1);
            for (String b : new String[]{"close_2", "close_3", "close_default"}) {
                ImageView button = view(box, "ares_oppo_iv_native_banner_ad_" + b);
                assertEquals(Arrays.toString(s) + b, b.equals(s[3]) ? View.VISIBLE : View.GONE, button.getVisibility());
                if (b.equals(s[3]) && s[4] != null) {
                    assertEquals(Integer.parseInt(s[4]), shadowOf(button.getDrawable()).getCreatedFromResId());
                }
            }
        }
    }

    @Test
    public void interstitialShowPicksTheKindByWhatIsReadyThenTheStrategy() {
        // With native interstitials off by strategy, a general dialog shows after 300 ms. While it
        // is still open, a second show uses the native dialog anyway. After the general one is
        // dismissed, with native preferred and the native dialog still open, the general kind
        // shows. So which kind is ready decides before the strategy does.
        start();
        StartedApp.setting("strategy_NATIVE_INTERSTITIAL_use_native", "false");
        ad.showInterstitialAd(activity, "none", false);
        ms(300);
        Dialog general = ShadowDialog.getLatestDialog();
        assertFalse(general instanceof OppoNativeInterstitialAdDialog);
        assertTrue(said("INTERSTITIAL SHOW_AD", "interstitial ad show."));

        ad.showInterstitialAd(activity, "nativeOnly", false);
        ms(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof OppoNativeInterstitialAdDialog);
        assertEquals(1, n("INTERSTITIAL SHOW_AD", "nativeOnly"));

        general.dismiss();
        StartedApp.idle(0);
        StartedApp.setting("strategy_NATIVE_INTERSTITIAL_use_native", "true");
        ad.showInterstitialAd(activity, "generalOnly", false);
        ms(300);
        assertEquals(1, n("INTERSTITIAL SHOW_AD", "generalOnly"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof OppoNativeInterstitialAdDialog);
    }

    @Test
    public void nativeInterstitialPicksItsLayoutFromTheCreativeAndShowsTheCloseButtonAfterTheDelay() {
        start();
        // Creative i must show only layout i: the 13 creative with an icon gets type_4 with its
        // media view img_4, icon and image get type_2, image alone gets img_1, and icon alone gets
        // type_3.
        String[] types = {"type_4", "type_2", "iv_native_interstitial_ad_img_1", "type_3"};
        Ad[] creatives = {new Ad(ICON, null, "T", 13), new Ad(ICON, IMG, "T", 3), new Ad(null, IMG, null, 3), new Ad(ICON, null, "T", 3)};
        for (int i = 0; i < creatives.length; i++) {
            ad.showNativeInterstitialAd(activity, "c", false);
            answer(get(ad, "mNativeInterstitialAd"), creatives[i]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            for (String type : types) {
                String id = type.startsWith("type") ? "ares_oppo_native_interstitial_ad_" + type : "ares_oppo_" + type;
                assertEquals(i + type, type.equals(types[i]) ? View.VISIBLE : View.GONE, view(dialog.getWindow().getDecorView(), id).getVisibility());
            }
            assertEquals(i == 0, creatives[i].media == view(dialog.getWindow().getDecorView(), "ares_oppo_iv_native_interstitial_ad_img_4"));
            View close = view(dialog.getWindow().getDecorView(), "ares_oppo_iv_native_interstitial_ad_close_1");
            // The close button stays hidden for 2499 ms and appears at 2500 ms; clicking it
            // dismisses the dialog, giving one CLOSE_AD per creative, four in all.
            ms(2499);
            assertEquals(View.GONE, close.getVisibility());
            ms(1);
            assertEquals(View.VISIBLE, close.getVisibility());
            close.performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(4, n("INTERSTITIAL CLOSE_AD", "c"));
        ad.showNativeInterstitialAd(activity, "c", false);
        // Without icon or image, the show fails with the null image URL error and the show count
        // stays at 4.
        answer(get(ad, "mNativeInterstitialAd"), new Ad(null, null, "T", 3));
        assertTrue(said("INTERSTITIAL ERROR_AD", "native interstitial ad img url is null"));
        assertEquals(4, n("INTERSTITIAL SHOW_AD", "c"));
    }

    @Test
    public void rewardedInterstitialsRewardAClickOnceAndACloseWithoutClickFails() {
        // A rewarded native interstitial shows a click tip toast. Clicking the ad view gives one
        // ON_REWARD and no failure, while closing another one unclicked gives ON_REWARD_FAILED
        // only.
        start();
        ad.showNativeInterstitialAd(activity, "nr", true);
        StartedApp.idle(0);
        assertEquals("点击广告才能获得奖励！", ShadowToast.getTextOfLatestToast());
        view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ares_oppo_native_interstitial_ad_view").performClick();
        StartedApp.idle(1);
        assertEquals(1, n("INTERSTITIAL ON_REWARD", "nr"));
        assertEquals(0, n("INTERSTITIAL ON_REWARD_FAILED", "nr"));
        StartedApp.idle(2);
        ad.showNativeInterstitialAd(activity, "nf", true);
        StartedApp.idle(3);
        view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ares_oppo_iv_native_interstitial_ad_close_1").performClick();
        StartedApp.idle(1);
        assertEquals(0, n("INTERSTITIAL ON_REWARD", "nf"));
        assertEquals(1, n("INTERSTITIAL ON_REWARD_FAILED", "nf"));

        // The general dialog follows the same rule: two clicks before dismiss still give one
        // reward, and a dismiss with no click gives one failure.
        StartedApp.setting("strategy_NATIVE_INTERSTITIAL_use_native", "false");
        ad.showInterstitialAd(activity, "gr", true);
        ms(300);
        Dialog general = ShadowDialog.getLatestDialog();
        View creative = ((ViewGroup) general.findViewById(android.R.id.content)).getChildAt(0);
        creative.performClick();
        creative.performClick();
        general.dismiss();
        StartedApp.idle(1);
        assertEquals(1, n("INTERSTITIAL ON_REWARD", "gr"));
        assertEquals(0, n("INTERSTITIAL ON_REWARD_FAILED", "gr"));
        ad.showInterstitialAd(activity, "gf", true);
        ms(300);
        ShadowDialog.getLatestDialog().dismiss();
        StartedApp.idle(1);
        assertEquals(0, n("INTERSTITIAL ON_REWARD", "gf"));
        assertEquals(1, n("INTERSTITIAL ON_REWARD_FAILED", "gf"));
    }

    @Test
    public void aPollOrPrefetchWhileAShowWaitsForItsAdKeepsTheShow() {
        // Calling the matching has method right after a show, before its ad arrives, must not
        // cancel the pending show: each of the three kinds shows once.
        start();
        ad.showInterstitialVideoAd(activity, "pv", false);
        ad.hasInterstitialVideoAd(activity, "pv");
        ad.showNativeAd(activity, new FrameLayout(activity), "pn", false, null);
        ad.hasNativeAd(activity, "pn");
        ad.showNativeInterstitialAd(activity, "pi", false);
        ad.hasInterstitialAd(activity, "pi");
        StartedApp.idle(0);
        assertEquals(1, n("INTERSTITIAL_VIDEO SHOW_AD", "pv"));
        assertEquals(1, n("NATIVE SHOW_AD", "pn"));
        assertEquals(1, n("INTERSTITIAL SHOW_AD", "pi"));

        // The same holds for a general interstitial built directly: a has call made while the
        // network answer is held still lets the later onAdReady show it.
        OppoInterstitialAd general = new OppoInterstitialAd(activity, "100003");
        general.setParams("pg", false);
        general.loadAd();
        Object network = get(general, "mInterstitialAd");
        drop(network);
        general.hasInterstitialAd();
        StartedApp.idle(0);
        ((IInterstitialAdListener) get(network, "mListener")).onAdReady();
        assertEquals(1, n("INTERSTITIAL SHOW_AD", "pg"));

        // Closing a native banner through close_3 and showing it again with the new request held
        // back ends with exactly two shows for the scene after 2 s.
        FrameLayout box = new FrameLayout(activity);
        ad.showOppoNativeBannerAd(activity, box, "pb", false);
        StartedApp.idle(0);
        view(box, "ares_oppo_iv_native_banner_ad_close_3").performClick();
        ad.showOppoNativeBannerAd(activity, box, "pb", false);
        drop(get(get(ad, "mNativeBannerAd"), "mNativeAd"));
        StartedApp.idle(2);
        assertEquals(2, n("NATIVE_BANNER SHOW_AD", "pb"));
    }

    @Test
    public void videoLoadsDoNotOverlapAndThe8sTimeoutFreesAStuckLoad() {
        // While a video loads, hasVideoAd answers false and starts no second request. With the
        // answer held, a poll at 7 s still finds one request; at 8 s the timeout has released the
        // load and the next poll requests again.
        start();
        ad.showVideoAd(activity, null, "v", true);
        assertFalse(ad.hasVideoAd(activity, "v"));
        assertEquals(1, n("VIDEO REQUEST_AD", "v"));
        drop(get(get(ad, "mVideoAd"), "mRewardVideoAd"));
        StartedApp.idle(7);
        ad.hasVideoAd(activity, "v");
        assertEquals(1, n("VIDEO REQUEST_AD", "v"));
        StartedApp.idle(1);
        ad.hasVideoAd(activity, "v");
        assertEquals(2, n("VIDEO REQUEST_AD", "v"));
    }

    @Test
    public void videoRewardsEachPlayOnceFailsACloseWithoutRewardAndTipsByScene() {
        // Each full play, 16 s here, rewards once, giving 2 for two plays; a close reported with
        // no reward logs ON_REWARD_FAILED instead.
        start();
        ad.showVideoAd(activity, null, "p", true);
        StartedApp.idle(16);
        ad.showVideoAd(activity, null, "p", true);
        StartedApp.idle(16);
        assertEquals(2, n("VIDEO ON_REWARD", "p"));

        Object video = get(ad, "mVideoAd");
        ad.showVideoAd(activity, null, "q", true);
        drop(get(video, "mRewardVideoAd"));
        ((IRewardVideoAdListener) get(video, "mRewardVideoAdListener")).onVideoPlayClose(3000);
        StartedApp.idle(1);
        assertEquals(0, n("VIDEO ON_REWARD", "q"));
        assertEquals(1, n("VIDEO ON_REWARD_FAILED", "q"));

        // Swapping in a RewardVideoAd whose reward scene comes from the array lets the test change
        // the scene between plays; scenes 2 and 3 each show their own tip toast when the show
        // starts.
        int[] scene = {2};
        StartedApp.setField(video.getClass(), video, "mRewardVideoAd", new RewardVideoAd(activity, "100005",
                (IRewardVideoAdListener) get(video, "mRewardVideoAdListener")) {
            @Override
            public int getRewardScene() {
                return scene[0];
            }
        });
        ad.showVideoAd(activity, null, "t", true);
        assertEquals("成功安装应用才能获得奖励哦！", ShadowToast.getTextOfLatestToast());
        StartedApp.idle(16);
        scene[0] = 3;
        ad.showVideoAd(activity, null, "t", true);
        assertEquals("成功安装应用后，点击打开安装的应用才能获得奖励哦！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChecksReportTheirErrorsAndAnInterstitialVideoWithoutIdShowsTheInterstitial() {
        // A null banner container fails both banner kinds, a null activity fails the video and the
        // native ad, and the native splash reports a null container to its listener.
        start();
        FrameLayout box = new FrameLayout(activity);
        ad.showBannerAd(activity, null, "nc", false);
        assertTrue(said("NATIVE_BANNER ERROR_AD", "native banner container is null."));
        assertTrue(said("BANNER ERROR_AD", "banner container is null."));
        ad.showVideoAd(null, null, "na", true);
        assertTrue(said("VIDEO ERROR_AD", "activity is null."));
        Ear ear = new Ear();
        ad.showNativeSplashAd(activity, null, null, 0, "nc", ear);
        assertEquals(Arrays.asList("splash container is null."), ear.heard);
        ad.showNativeAd(null, box, "na", false, null);
        assertTrue(said("NATIVE ERROR_AD", "activity is null."));

        // With no interstitial video position id, that kind reports an error and, 300 ms later, an
        // ordinary interstitial shows under the same eventType.
        StartedApp.setting("OPPO_AD_interstitial_video_id", "");
        ad.showInterstitialVideoAd(activity, "nv", false);
        assertTrue(said("INTERSTITIAL_VIDEO ERROR_AD", "oppo interstitial video posId is null."));
        ms(300);
        assertEquals(1, n("INTERSTITIAL SHOW_AD", "nv"));
    }

    @Test
    public void nativeAdWithoutImageUsesTheDefaultLayoutType13TheVideoOneAtTheSetSizeAndAHideClosesOncePerShow() {
        // setNativeAdSize gives the video layout its size, 300 by 150 here. A creative without an
        // image uses the default layout, which has no img2 view at all; two hides in a row log one
        // CLOSE_AD.
        start();
        FrameLayout box = new FrameLayout(activity);
        ad.setNativeAdSize(300, 150);
        ad.showNativeAd(activity, box, "d", false, null);
        answer(get(ad, "mNativeAd"), new Ad(ICON, null, "T", 3));
        assertEquals("T", ((TextView) view(box, "ares_oppo_tv_native_ad_title")).getText().toString());
        assertNull(view(box, "ares_oppo_iv_native_ad_img2"));
        ad.hideNativeAd();
        ad.hideNativeAd();
        StartedApp.idle(0);
        assertEquals(1, n("NATIVE CLOSE_AD", "d"));

        // The 13 creative shows video2 as its media view and hides img2; hiding it adds one
        // CLOSE_AD for scene m and none for the earlier scene d.
        Ad video = new Ad(ICON, null, "T", 13);
        ad.showNativeAd(activity, box, "m", false, null);
        answer(get(ad, "mNativeAd"), video);
        assertEquals(View.VISIBLE, view(box, "ares_oppo_iv_native_ad_video2").getVisibility());
        assertEquals(View.GONE, view(box, "ares_oppo_iv_native_ad_img2").getVisibility());
        assertSame(view(box, "ares_oppo_iv_native_ad_video2"), video.media);
        assertEquals(300, box.getChildAt(0).getLayoutParams().width);
        assertEquals(150, box.getChildAt(0).getLayoutParams().height);
        ad.hideNativeAd();
        StartedApp.idle(0);
        assertEquals(1, n("NATIVE CLOSE_AD", "m"));
        assertEquals(1, n("NATIVE CLOSE_AD", "d"));
    }

    @Test
    public void closeAdOfBannerOrSplashClosesBothKindsAndAnotherActivitysDestroyLeavesThem() {
        // Destroying a different activity leaves both banners in place. closeAd(BANNER) empties
        // both boxes without touching the native splash. closeAd(SPLASH) then removes one content
        // child, lets the native splash listener hear close and empties the splash box.
        start();
        FrameLayout nativeBox = new FrameLayout(activity);
        FrameLayout generalBox = new FrameLayout(activity);
        FrameLayout splashBox = new FrameLayout(activity);
        Ear ear = new Ear();
        ad.showOppoNativeBannerAd(activity, nativeBox, "cb", false);
        ad.showGeneralBannerAd(activity, generalBox, "cb", false);
        ad.showSplashAd(activity, null, splashBox, 0, "cs", new Ear());
        ad.showNativeSplashAd(activity, null, splashBox, 0, "cs", ear);
        StartedApp.idle(0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        int withSplash = content.getChildCount();

        ad.onActivityDestroy(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(1, nativeBox.getChildCount());
        assertEquals(1, generalBox.getChildCount());
        ad.closeAd(AdType.BANNER);
        assertEquals(0, nativeBox.getChildCount());
        assertEquals(0, generalBox.getChildCount());
        assertEquals(Arrays.asList("loaded", "show OPPO_AD"), ear.heard);
        ad.closeAd(AdType.SPLASH);
        assertEquals(withSplash - 1, content.getChildCount());
        assertEquals(Arrays.asList("loaded", "show OPPO_AD", "close"), ear.heard);
        assertEquals(0, splashBox.getChildCount());
    }
}
