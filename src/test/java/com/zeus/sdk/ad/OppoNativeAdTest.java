/*
 * Robolectric tests drive OppoNativeAd's native path against the stubbed ad SDK and check the
 * layout put into a FrameLayout and the show events logged. With no container, the ad's
 * NativeAdData goes to a game listener instead. Each test starts from the activity that
 * StartedApp.start() returns. Creatives arrive either from the stub NativeAd's post to the main
 * looper, which runs under idle, or by calling the SDK listener taken out of the ad by reflection.
 * A last test checks that GlContextHolder keeps the latest GL10.
 */
package com.zeus.sdk.ad;

import static com.fennotor.StartedApp.adEvents;
import static com.fennotor.StartedApp.getField;
import static com.fennotor.StartedApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennotor.AppActivity;
import com.fennotor.GlContextHolder;
import com.fennotor.StartedApp;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.zeus.sdk.ad.module.NativeAdData;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OppoNativeAdTest {
    /**
     * The tests match this event line by exact string equality, through contains and frequency, so
     * any change in how a show is logged breaks them.
     */
    private static final String SHOW = "OPPO_AD NATIVE SHOW_AD code=0 msg=native ad show. eventType=null isReward=false";
    /**
     * Collects every NativeAdData that the game listener below receives, in order.
     */
    private final List<NativeAdData> handed = new ArrayList<>();
    private AppActivity activity;
    private FrameLayout container;

    @Before
    public void start() {
        activity = StartedApp.start();
        container = new FrameLayout(activity);
    }

    /**
     * Resolves a view id from its resource name at run time; getIdentifier gives 0 when no such id
     * exists.
     */
    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Skips the stub's posted load: it takes the SDK listener kept by the stub NativeAd and feeds
     * it one creative of type 1 with no icon, image or logo files.
     */
    private OppoNativeAd loadedWithTextOnly() {
        OppoNativeAd ad = new OppoNativeAd(activity, "100006");
        // This is two reflective reads: first OppoNativeAd's mNativeAd, then that NativeAd's
        // mListener.
        INativeAdListener listener = (INativeAdListener) getField(NativeAd.class, getField(OppoNativeAd.class, ad, "mNativeAd"), "mListener");
        listener.onAdSuccess(Collections.singletonList(new INativeAdData() {
            public String getTitle() { return "Text ad"; }
            public String getDesc() { return "desc"; }
            public String getClickBnText() { return "Go"; }
            public List<INativeAdFile> getIconFiles() { return null; }
            public List<INativeAdFile> getImgFiles() { return null; }
            public INativeAdFile getLogoFile() { return null; }
            public int getCreativeType() { return 1; }
            public boolean isAdValid() { return true; }
            public void onAdShow(View view) { }
            public void onAdClick(View view) { }
        }));
        return ad;
    }

    /**
     * onAdError records nothing, so an error shows up only as a wrong size of handed.
     */
    private final com.zeus.sdk.ad.base.INativeAdListener game = new com.zeus.sdk.ad.base.INativeAdListener() {
        public void onAdShow(NativeAdData data) {
            handed.add(data);
        }

        public void onAdError(int code, String msg) {
        }
    };

    @Test
    public void showInAContainerLoadsAndShowsTheImageLayout() {
        OppoNativeAd ad = new OppoNativeAd(activity, "100006");
        // show is called before any creative exists, and the stub answers a load only by posting
        // to the main looper, so the checks wait until after idle(1).
        ad.show(container, null, 0, 0);
        ad.hasNativeAd();
        idle(1);

        assertNotNull(container.getChildAt(0).findViewById(id("ares_oppo_iv_native_ad_img2")));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(adEvents().contains(SHOW));
    }

    @Test
    public void aTextCreativeShowsTheDefaultLayoutAndWithoutContainerIsHandedToTheGame() {
        loadedWithTextOnly().show(container, null, 0, 0);

        assertEquals("Text ad", ((TextView) container.getChildAt(0).findViewById(id("ares_oppo_tv_native_ad_title"))).getText().toString());

        // With a null container, the data is handed to the game; the test expects exactly one
        // hand-over.
        loadedWithTextOnly().show(null, game, 0, 0);
        assertEquals(1, handed.size());
        // Counting before and after isolates the SHOW that onNativeAdShow adds, because the shows
        // earlier in this test have already logged the same line.
        int shows = Collections.frequency(adEvents(), SHOW);
        handed.get(0).onNativeAdShow(container);
        assertEquals(shows + 1, Collections.frequency(adEvents(), SHOW));
    }

    @Test
    public void glContextHolderKeepsTheLastContext() {
        // Two distinct proxies whose every call returns null; only their identity matters to
        // assertSame.
        GL10 first = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (p, m, a) -> null);
        GL10 last = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (p, m, a) -> null);
        GlContextHolder.setGl(first);
        GlContextHolder.setGl(last);

        assertSame(last, GlContextHolder.gl);
    }
}
