/*
 * Robolectric tests drive the OppoAd adapter, read by reflection out of the started app's
 * AresAdSdk, through splash, native splash, banner, interstitial, reward video, interstitial video
 * and native ads, and through closing them and looking up resources by name. Each test calls
 * start() first, which caches the activity and adapter in static fields that the view and res
 * helpers read. Time moves with StartedApp.idle or with ms(), which steps the main looper in
 * milliseconds so that a delay can be bracketed exactly. Outcomes are read from the recorded ad
 * event strings through n(), from the splash callbacks collected by Ear, and from views found by
 * resource name.
 */
package com.zeus.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennotor.AppActivity;
import com.fennotor.FennoTorSdk;
import com.fennotor.StartedApp;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.OppoNativeInterstitialAdDialog;
import com.zeus.sdk.ad.OppoSplashAd;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.tool.DimensUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OppoAdTest {
    static final String INIT_FAILED = "oppo ad init failed,appId is null or no permission.";
    /**
     * Appending the int framework drawable id gives its decimal value in the android.resource URI
     * path.
     */
    static final String IMG = "android.resource://com.fennotor/" + android.R.drawable.ic_menu_gallery;
    static final String ICON = "android.resource://com.fennotor/" + android.R.drawable.sym_def_app_icon;
    /**
     * Set only by start(), so view() and res() need start() to have run in the same test.
     */
    static AppActivity activity;
    static OppoAd ad;

    /** Starts the app and drops the game's idle interstitial, so long idles show only what a test asks for. */
    static OppoAd start() {
        // The startup handler's messages are cleared right after this, so nothing the game queued
        // at launch fires during later idles.
        activity = StartedApp.start();
        ((Handler) StartedApp.getField(FennoTorSdk.class, null, "startActivityhandler")).removeCallbacksAndMessages(null);
        // The cast throws ClassCastException if the running adapter is not an OppoAd, and the
        // assignment also refreshes the static field.
        return ad = (OppoAd) StartedApp.getField(AresAdSdk.class, AresAdSdk.getInstance(), "mAdapter");
    }

    static void ms(long millis) {
        // Runs every main-looper task due within the window, so ms(299) then ms(1) splits a 300 ms
        // post into "not yet" and "now".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Ad events of one kind (e.g. "NATIVE_BANNER SHOW_AD") for one event type. */
    static long n(String kind, String eventType) {
        // The trailing spaces stop prefix matches: n("INTERSTITIAL SHOW_AD", "i") counts neither
        // "INTERSTITIAL_VIDEO SHOW_AD" events nor ones with eventType=iv.
        return StartedApp.adEvents().stream()
                .filter(e -> e.startsWith("OPPO_AD " + kind + " ") && e.contains(" eventType=" + eventType + " ")).count();
    }

    static boolean said(String kind, String msg) {
        // The message must be followed by a space in the event string, because the match is a
        // contains on "msg=" + msg + " ".
        return StartedApp.adEvents().stream().anyMatch(e -> e.startsWith("OPPO_AD " + kind + " ") && e.contains("msg=" + msg + " "));
    }

    static Object get(Object target, String name) {
        // The field is looked up on the object's runtime class, not on a declared type.
        return StartedApp.getField(target.getClass(), target, name);
    }

    /** Drops the network stand-in's pending answer. */
    static void drop(Object networkAd) {
        ((Handler) get(networkAd, "mHandler")).removeCallbacksAndMessages(null);
    }

    /** The network answers the wrapper's pending native load with this creative instead of its own. */
    static void answer(Object wrapper, INativeAdvanceData creative) {
        // Clearing the network object's queued messages first keeps its own answer from also
        // arriving once the looper idles, so the wrapper sees only this creative.
        Object networkAd = get(wrapper, "mNativeAd");
        drop(networkAd);
        ((INativeAdvanceLoadListener) get(networkAd, "mListener")).onAdSuccess(Collections.singletonList(creative));
    }

    static <T extends View> T view(View root, String id) {
        // Resolves the id by name at runtime; T is an unchecked cast, so a wrong view type fails
        // with ClassCastException where the result is assigned.
        return root.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    static int res(String name, String type) {
        // Returns 0 when no resource has that name and type, which the resource scan asserts
        // against.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    /**
     * Records each splash callback as a string in arrival order so a test can compare the whole
     * sequence, e.g. "show OPPO_AD" from the channel's text.
     */
    static class Ear implements ISplashAdListener {
        final List<String> heard = new ArrayList<>();

        public void onAdLoaded() { heard.add("loaded"); }

        public void onAdShow(AdChannel channel) { heard.add("show " + channel); }

        public void onAdClick() { heard.add("click"); }

        public void onAdClose() { heard.add("close"); }

        public void onAdFailed(String msg) { heard.add(msg); }
    }

    /** A native creative of a chosen shape, as the network would send it. */
    static class Ad implements INativeAdvanceData {
        final String icon;
        final String img;
        final String text;
        final int type;
        /**
         * Set through setInteractListener; bindToView calls it, so it must be set before binding.
         */
        INativeAdvanceInteractListener listener;
        MediaView media;
        /**
         * Starts true and turns false on release(), which is what isAdValid reports.
         */
        boolean valid = true;

        /**
         * A null icon or img makes the matching getter return null instead of a list.
         */
        Ad(String icon, String img, String text, int type) {
            this.icon = icon;
            this.img = img;
            this.text = text;
            this.type = type;
        }

        public String getTitle() { return text; }

        public String getDesc() { return text; }

        public String getClickBnText() { return null; }

        public List<INativeAdFile> getIconFiles() { return files(icon); }

        public List<INativeAdFile> getImgFiles() { return files(img); }

        public INativeAdFile getLogoFile() { return null; }

        public int getCreativeType() { return type; }

        public boolean isAdValid() { return valid; }

        public void setInteractListener(INativeAdvanceInteractListener l) { listener = l; }

        public void bindToView(Context c, NativeAdvanceContainer box, List<View> clickViews) {
            // Each click view forwards its click to the interact listener's onClick.
            for (View v : clickViews) {
                v.setOnClickListener(x -> listener.onClick());
            }
            // Binding counts as an impression at once, with no visibility check.
            listener.onShow();
        }

        /**
         * Only keeps the media view; nothing plays and the media listener is never called.
         */
        public void bindMediaView(Context c, MediaView view, INativeAdvanceMediaListener l) { media = view; }

        public void release() { valid = false; }

        private static List<INativeAdFile> files(String url) {
            // The lambda is the INativeAdFile, so each file just yields the given url.
            return url == null ? null : Collections.singletonList(() -> url);
        }
    }

    @Test
    public void theActivityCreateInitsTheAdSdkWithTheAppIdOfTheSettings() {
        start();
        // The ad SDK's init is visible only through the log it writes under the MobAdManager tag.
        assertEquals(Arrays.asList("init app 30000001 debug=true"), StartedApp.logs("MobAdManager"));
        assertEquals(true, StartedApp.getField(OppoAd.class, null, "sInit"));
    }

    @Test
    public void splashShowsTheCutTitleAndDescriptionAndReportsShowClickClose() {
        start();
        Ear ear = new Ear();
        ad.showSplashAd(activity, null, new FrameLayout(activity), 0, "s", ear);
        // idle(0) runs the tasks already posted so the splash view gets attached.
        StartedApp.idle(0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash view is taken as the last child added to the activity's content frame.
        TextView splash = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(get(ad, "mSplashAd") instanceof OppoSplashAd);
        // Expects the title and the description, each cut short, joined by a newline.
        assertEquals("快乐消除大作战官\n每天登录领取丰厚奖励，好友", splash.getText().toString());
        // A single click produces show, click and close in that order, and exactly one SPLASH
        // CLOSE_AD event.
        splash.performClick();
        assertEquals(Arrays.asList("show OPPO_AD", "click", "close"), ear.heard);
        assertEquals(1, n("SPLASH CLOSE_AD", "s"));
    }

    @Test
    public void nativeSplashCountsDownFromFiveAndClosesOnceAtZero() {
        start();
        Ear ear = new Ear();
        FrameLayout box = new FrameLayout(activity);
        ad.showNativeSplashAd(activity, null, box, 0, "ns", ear);
        StartedApp.idle(0);
        TextView skip = view(box, "ares_oppo_tv_native_splash_skip");
        // Each idle unit lowers the countdown by one: idle(4) from 5 shows 1.
        assertEquals("跳过 5", skip.getText().toString());
        StartedApp.idle(4);
        assertEquals("跳过 1", skip.getText().toString());
        assertEquals(Arrays.asList("loaded", "show OPPO_AD"), ear.heard);
        // Idling 5 more units stops at 0 and reports close only once.
        StartedApp.idle(5);
        assertEquals("跳过 0", skip.getText().toString());
        assertEquals(Arrays.asList("loaded", "show OPPO_AD", "close"), ear.heard);
    }

    @Test
    public void bannerShowsTheNativeBannerWhoseCloseButtonHidesIt() {
        start();
        FrameLayout box = new FrameLayout(activity);
        ad.showBannerAd(activity, box, "b", false);
        // The native banner needs idle(2) before its single SHOW_AD event.
        StartedApp.idle(2);
        assertEquals(1, n("NATIVE_BANNER SHOW_AD", "b"));
        assertEquals(View.VISIBLE, view(box, "ares_oppo_native_banner_ad_type_2").getVisibility());
        // The close button both records CLOSE_AD and removes the banner from the box.
        view(box, "ares_oppo_iv_native_banner_ad_close_3").performClick();
        assertEquals(1, n("NATIVE_BANNER CLOSE_AD", "b"));
        assertEquals(0, box.getChildCount());
    }

    @Test
    public void interstitialIsPreloadedByTheFirstAskAndShownInTheThemedDialog300MsAfterTheShow() {
        start();
        // The first ask returns false but starts a preload, which idle(0) completes.
        assertFalse(ad.hasInterstitialAd(activity, "i"));
        StartedApp.idle(0);
        assertTrue(ad.hasInterstitialAd(activity, "i"));
        ad.showInterstitialAd(activity, "i", false);
        // The show is posted 300 ms later: nothing at 299 ms, one SHOW_AD at 300 ms.
        ms(299);
        assertEquals(0, n("INTERSTITIAL SHOW_AD", "i"));
        ms(1);
        assertEquals(1, n("INTERSTITIAL SHOW_AD", "i"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OppoNativeInterstitialAdDialog && dialog.isShowing());
        // The dialog's context is a ContextThemeWrapper carrying the ares_ad_restart_style theme.
        assertEquals(res("ares_ad_restart_style", "style"), ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
    }

    @Test
    public void rewardVideoShowsWhenReadyWithItsTipAndRewardsOnce() {
        start();
        assertFalse(ad.hasVideoAd(activity, "v"));
        StartedApp.idle(0);
        assertTrue(ad.hasVideoAd(activity, "v"));
        ad.showVideoAd(activity, null, "v", true);
        // With the last argument true the tip toast appears as soon as the show is called.
        assertEquals("观看完整视频获得奖励！", ShadowToast.getTextOfLatestToast());
        // idle(16) lets the video run to the end, giving exactly one reward and no failure.
        StartedApp.idle(16);
        assertEquals(1, n("VIDEO ON_REWARD", "v"));
        assertEquals(0, n("VIDEO ON_REWARD_FAILED", "v"));
    }

    @Test
    public void interstitialVideoShowsWhenReady() {
        start();
        assertFalse(ad.hasInterstitialVideoAd(activity, "iv"));
        StartedApp.idle(0);
        assertTrue(ad.hasInterstitialVideoAd(activity, "iv"));
        ad.showInterstitialVideoAd(activity, "iv", false);
        // No idle between show and check, so this format shows synchronously.
        assertEquals(1, n("INTERSTITIAL_VIDEO SHOW_AD", "iv"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nativeAdShowsAtTheDefaultSizeWithACloseButtonAfter2sAndAHideClosesIt() {
        start();
        FrameLayout box = new FrameLayout(activity);
        // A 0 by 0 size makes the native ad fall back to 260 by 200 dp.
        ad.setNativeAdSize(0, 0);
        assertFalse(ad.hasNativeAd(activity, "n"));
        StartedApp.idle(0);
        assertTrue(ad.hasNativeAd(activity, "n"));
        ad.showNativeAd(activity, box, "n", false, null);
        assertEquals(1, n("NATIVE SHOW_AD", "n"));
        ViewGroup.LayoutParams size = box.getChildAt(0).getLayoutParams();
        assertEquals(DimensUtils.dip2px(activity, 260), size.width);
        assertEquals(DimensUtils.dip2px(activity, 200), size.height);
        View close = view(box, "ares_oppo_iv_native_ad_close2");
        // The close button stays GONE until exactly 2000 ms after the show.
        ms(1999);
        assertEquals(View.GONE, close.getVisibility());
        ms(1);
        assertEquals(View.VISIBLE, close.getVisibility());
        // The hide takes effect through posted work, hence the idle(0) before checking.
        ad.hideNativeAd();
        StartedApp.idle(0);
        assertEquals(1, n("NATIVE CLOSE_AD", "n"));
        assertEquals(0, box.getChildCount());
    }

    @Test
    public void closeAllActivityDestroyAndExitCloseWhatIsShown() {
        start();
        FrameLayout box = new FrameLayout(activity);
        ad.showBannerAd(activity, box, "z", false);
        ad.showInterstitialAd(activity, "z", false);
        ad.showVideoAd(activity, null, "z", true);
        // idle(1) is enough for the video to record its SHOW_AD.
        StartedApp.idle(1);
        assertEquals(1, n("VIDEO SHOW_AD", "z"));
        ad.closeAd(null);
        // idle(20) goes past the 16 units a reward needed in the reward video test, so no reward
        // here means closeAd(null) stopped the video.
        StartedApp.idle(20);
        assertEquals(0, box.getChildCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, n("VIDEO ON_REWARD", "z"));

        ad.showBannerAd(activity, box, "y", false);
        ad.showNativeInterstitialAd(activity, "y", false);
        StartedApp.idle(1);
        assertTrue(box.getChildCount() > 0 && ShadowDialog.getLatestDialog().isShowing());
        // Destroying the activity removes the banner and dismisses the native interstitial without
        // any idle.
        ad.onActivityDestroy(activity);
        assertEquals(0, box.getChildCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ad.exit();
        assertTrue(StartedApp.logs("MobAdManager").contains("exit"));
    }

    @Test
    public void everyResourceTheWrappersLookUpByNameIsInRes() throws Exception {
        start();
        // Matches only literal getIdentifier("name", "type" calls with one space after the comma.
        Pattern lookup = Pattern.compile("getIdentifier\\(\"(\\w+)\", \"(\\w+)\"");
        int names = 0;
        for (File source : new File("src/main/java/com/zeus/sdk/ad").listFiles()) {
            Matcher m = lookup.matcher(new String(Files.readAllBytes(source.toPath()), "UTF-8"));
            for (; m.find(); names++) {
                // The name is the assertion message, so a failure tells which resource could not
                // be resolved.
                assertNotEquals(m.group(1), 0, res(m.group(1), m.group(2)));
            }
        }
        // Guards the scan itself: if the path or the pattern matched nothing, the loop would pass
        // with no checks.
        assertTrue(names > 50);
    }
}
