/*
 * Robolectric tests drive OppoSDK, mostly through the IUserImpl held by ZeusPlatform, over login,
 * payment, real-name certification, forum and recommend, player info reporting, exit and method
 * support. The @Before method starts the app and fetches that user implementation; each test then
 * calls in, usually runs posted callbacks with idle(0), and checks what the three listeners
 * appended to got. Other outcomes are read from strings logged under tags such as GameCenterSDK,
 * ChannelPayAnalytics, ZeusAnalytics or the OppoSDK class name. Some tests first change settings,
 * re-run initSDK or reset the OppoSDK singleton through setField.
 */
package com.zeus.sdk;

import static com.fennotor.StartedApp.getField;
import static com.fennotor.StartedApp.idle;
import static com.fennotor.StartedApp.logs;
import static com.fennotor.StartedApp.setField;
import static com.fennotor.StartedApp.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.fennotor.AppActivity;
import com.fennotor.StartedApp;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.pay.api.OnChannelPayListener;
import com.zeus.pay.api.entity.ChannelPayResult;
import com.zeus.pay.api.entity.PayInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.user.api.IUserImpl;
import com.zeus.user.api.OnChannelLoginListener;
import com.zeus.user.api.OnRealNameCertificationListener;
import com.zeus.user.api.entity.ChannelUserInfo;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.api.entity.RecommendParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OppoUserTest {
    /**
     * Log tag under which OppoSDK's own messages are recorded, queried with logs(SDK).
     */
    private static final String SDK = "com.zeus.sdk.OppoSDK";
    /**
     * JUnit builds a new instance per test, so each test starts with an empty list that collects
     * callbacks from all three listeners in arrival order.
     */
    private final List<String> got = new ArrayList<>();
    private AppActivity activity;
    private IUserImpl user;

    private final OnChannelLoginListener login = new OnChannelLoginListener() {
        public void onLoginSuccess(ChannelUserInfo info) {
            // Reads the four private fields of the user info and formats them with fields().
            got.add("login " + fields(info, "channelName", "channelUserId", "channelUserName", "channelExtraInfo"));
        }

        public void onLoginFailed(int code, String msg) {
            got.add("login failed " + code + " " + msg);
        }
    };

    private final OnChannelPayListener pay = new OnChannelPayListener() {
        public void onPaySuccess(ChannelPayResult result) {
            // Keeps the store and Zeus order ids, product and payload, which must echo what
            // order() set.
            got.add("paid " + fields(result, "orderId", "zeusOrderId", "productId", "developerPayload"));
        }

        public void onPayFailed(int code, String msg) {
            got.add("pay failed " + code + " " + msg);
        }

        public void onPayCancel() {
            got.add("pay cancel");
        }
    };

    private final OnRealNameCertificationListener realName = new OnRealNameCertificationListener() {
        public void onCertificationSuccess(int age) {
            got.add("certified " + age);
        }

        public void onCertificationFailed() {
            got.add("not certified");
        }
    };

    @Before
    public void start() {
        activity = StartedApp.start();
        // Reads the private mUserImpl of the ZeusPlatform singleton.
        user = (IUserImpl) getField(ZeusPlatform.class, ZeusPlatform.getInstance(), "mUserImpl");
    }

    private static PayInfo order() {
        PayParams params = new PayParams();
        // Price 600 shows in logs as amount=600, or as amount=1 when the test environment is on.
        params.setPrice(600);
        params.setOrderId("o1");
        params.setProductId("gems");
        params.setDeveloperPayload("p");
        PayInfo info = new PayInfo();
        info.setZeusOrderId("z1");
        info.setPayParams(params);
        return info;
    }

    private static String fields(Object entity, String... names) {
        StringBuilder values = new StringBuilder();
        for (String name : names) {
            // A null value appends "null" and an empty one leaves "name=" with nothing after it,
            // as channelUserName= in the login check.
            values.append(name).append('=').append(getField(entity.getClass(), entity, name)).append(' ');
        }
        // trim drops the space left after the last pair.
        return values.toString().trim();
    }

    private static long count(List<String> list, String item) {
        // Counts exact matches only, not prefixes.
        return list.stream().filter(item::equals).count();
    }

    @Test
    public void initSdkReadsTheSettingsAndInitsTheGameCenter() {
        // The app secret is checked only through the init log written under the GameCenterSDK tag.
        assertTrue(logs("GameCenterSDK").contains("init with app secret 0123456789abcdef0123456789abcdef"));
        assertEquals("30000001", getField(OppoSDK.class, OppoSDK.getInstance(), "mAppID"));
    }

    @Test
    public void loginGivesTheOppoUserWithTokenAndSsoid() {
        user.login(login);
        idle(0);

        Object ssoid = getField(GameCenterSDK.class, GameCenterSDK.getInstance(), "mSsoid");
        assertEquals(1, got.size());
        // The token must be 36 hex digits and dashes, and the ssoid is read back from the
        // GameCenterSDK singleton so user id and extra info can be compared with it.
        assertTrue(got.get(0), got.get(0).matches("login channelName=oppo channelUserId=" + ssoid
                + " channelUserName= channelExtraInfo=\\{\"token\":\"[-0-9a-f]{36}\",\"ssoid\":\"" + ssoid + "\"}"));
    }

    @Test
    public void gameForumOpensAndARecommendRewardsAndUploadsTheAward() {
        user.gameForum();
        user.gameRecommend(new RecommendParams("key", "secret"),
                () -> got.add("reward on main " + (Looper.myLooper() == Looper.getMainLooper())));
        idle(0);

        assertTrue(logs(SDK).contains("[gameForum onSuccess] forum opened"));
        assertEquals(Collections.singletonList("reward on main true"), got);
        // Only the log prefix is checked, so any order id is accepted.
        assertTrue(logs("GameCenterSDK").stream().anyMatch(m -> m.startsWith("award uploaded for order ")));
    }

    @Test
    public void leisureGameSubjectOpensTheSubject() {
        ZeusPlatform.getInstance().leisureGameSubject();

        assertTrue(logs("GameCenterSDK").contains("jumpLeisureSubject"));
    }

    @Test
    public void submitPlayerInfoReportsTheRole() {
        user.submitPlayerInfo(new ExtraPlayerInfo(2, "r1", "Hero", "12", "s1", "Server 1", Collections.singletonMap("power", 5)));
        idle(0);

        // chapter=default appears though the player info gives no chapter, so the report fills it
        // in.
        assertTrue(logs("GameCenterSDK").contains("report user game info {roleId=r1, roleName=Hero, roleLevel=12, realmId=s1,"
                + " realmName=Server 1, chapter=default, ext={power=5}}"));
        assertTrue(logs(SDK).contains("[doReportUserGameInfoData onSuccess] reported"));
    }

    @Test
    public void isSupportMethodNamesTheFiveMethods() {
        for (String m : Arrays.asList("login", "switchLogin", "submitExtraData", "exit", "realNameCertification")) {
            assertTrue(m, user.isSupportMethod(m));
        }
        // pay is not among the supported user methods.
        assertFalse(user.isSupportMethod("pay"));
    }

    @Test
    public void realNameCertificationGivesTheAgeToListenerAndHost() {
        user.login(login);
        idle(0);
        user.realNameCertification(realName);
        idle(0);

        // Index 1 because the login result is got's first entry.
        assertEquals("certified 18", got.get(1));
        assertTrue(logs("ZeusSDK").contains("setPlayerAge: 18"));
    }

    @Test
    public void exitConfirmsAndFinishesTheActivity() {
        ZeusPlatform.getInstance().exitGame();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void payUnpaidFails() {
        // With default settings the payment goes through doSinglePay at the full 600, and the
        // unpaid answer with code 1010 becomes failure code 12003 carrying the JSON.
        OppoSDK.getInstance().pay(order(), pay);
        idle(0);

        assertEquals(Collections.singletonList("pay failed 12003 {\"code\":1010,\"msg\":\"unpaid\"}"), got);
        assertTrue(logs("GameCenterSDK").contains("doSinglePay PayInfo{order=z1, attach=p, amount=600, productName=null,"
                + " productDesc=null, callbackUrl=}"));
        assertTrue(logs("ChannelPayAnalytics").contains("oppo PAY_FAILED order=z1 msg={\"code\":1010,\"msg\":\"unpaid\"}"));
    }

    @Test
    public void payPlatformIsOppo() {
        assertEquals("oppo", OppoSDK.getInstance().getPayPlatform());
    }

    @Test
    public void beforeInitLoginAndPayFail() {
        // Clearing the singleton makes getInstance build an OppoSDK that has not been initialised.
        setField(OppoSDK.class, null, "sInstance", null);
        OppoSDK.getInstance().login(login);
        OppoSDK.getInstance().pay(order(), pay);

        // The two failures use different codes and messages: 301 for login and 12003 for pay.
        assertEquals(Arrays.asList("login failed 301 oppo sdk is not init.", "pay failed 12003 no init oppo sdk"), got);
    }

    @Test
    public void aLoginUnderWayDropsTheNextAndTheUserSourceIsReportedOnce() {
        user.login(login);
        // A second login while the first is under way is dropped and logged as "[logining...] ";
        // the one after idle(0) goes through, hence 2 results.
        user.login(login);
        idle(0);
        user.login(login);
        idle(0);

        assertEquals(2, got.size());
        assertTrue(logs(SDK).contains("[logining...] "));
        // The channel analytics event is sent once, and a flag stored in the zeus_cache
        // preferences records it.
        assertEquals(1, count(logs("ZeusAnalytics"), "customEventValue: Oppo_User_Analytics {oppo_channel=1} 1"));
        assertTrue(activity.getSharedPreferences("zeus_cache", 0).getBoolean("oppo_user_channel", false));
    }

    @Test
    public void recommendWithoutCode1001GivesNoReward() {
        user.gameRecommend(new RecommendParams("key", "secret"), () -> got.add("reward"));
        idle(0);
        // The stored recommend callback is called again by hand with a different code.
        ApiCallback callback = (ApiCallback) getField(OppoSDK.class, OppoSDK.getInstance(), "mGameRecommendCallback");
        callback.onSuccess("{\"code\":\"1002\",\"downloadPkgName\":\"key\",\"orderId\":\"o2\"}");
        idle(0);

        // Only the reward from the first answer is in the list; code 1002 gives none and uploads
        // no award for o2.
        assertEquals(Collections.singletonList("reward"), got);
        assertFalse(logs("GameCenterSDK").contains("award uploaded for order o2"));
    }

    @Test
    public void submitPlayerInfoSkipsAMissingFieldALevelNotAllDigitsAndOtherTypes() {
        // Skipped for the empty role name.
        user.submitPlayerInfo(new ExtraPlayerInfo(2, "r1", "", "12", "s1", "Server 1", null));
        // Skipped for the level "12a" not being all digits.
        user.submitPlayerInfo(new ExtraPlayerInfo(3, "r1", "Hero", "12a", "s1", "Server 1", null));
        // Skipped for its type 1, though every field is valid.
        user.submitPlayerInfo(new ExtraPlayerInfo(1, "r1", "Hero", "12", "s1", "Server 1", null));
        idle(0);

        assertTrue(logs("GameCenterSDK").stream().noneMatch(m -> m.startsWith("report user game info")));
    }

    @Test
    public void exitIsUnsupportedForAnApp() {
        // Turning GameOrApp off removes only exit from the supported methods.
        setting("GameOrApp", "false");

        assertFalse(user.isSupportMethod("exit"));
        assertTrue(user.isSupportMethod("login"));
    }

    @Test
    public void realNameCertificationFailsWithoutLogin() {
        user.realNameCertification(realName);
        idle(0);

        // Without a login, certification fails right away.
        assertEquals(Collections.singletonList("not certified"), got);
    }

    @Test
    public void payCancelsOn1004PaysWhenPaidAndPays1InTheTestEnvAndAnOnlineGameUsesPay() {
        setting("test_env", "true");
        setting("offline_game", "false");
        // initSDK runs again so the two settings just changed are read.
        OppoSDK.getInstance().initSDK(activity);
        // Answer code 1004 makes the payment a cancel, while answer 0 makes it succeed.
        GameCenterSDK.answerPayWith(1004);
        OppoSDK.getInstance().pay(order(), pay);
        idle(0);
        GameCenterSDK.answerPayWith(0);
        OppoSDK.getInstance().pay(order(), pay);
        idle(0);

        assertEquals(Arrays.asList("pay cancel", "paid orderId=o1 zeusOrderId=z1 productId=gems developerPayload=p"), got);
        // An online game pays through doPay, and the test environment charges 1 in place of 600.
        assertTrue(logs("GameCenterSDK").contains("doPay PayInfo{order=z1, attach=p, amount=1, productName=null,"
                + " productDesc=null, callbackUrl=}"));
        // Each attempt logs CHECKOUT_CHANNEL first, then its cancel or success.
        assertEquals(Arrays.asList("oppo CHECKOUT_CHANNEL order=z1 msg=null",
                "oppo PAY_CANCEL order=z1 msg={\"code\":1004,\"msg\":\"unpaid\"}",
                "oppo CHECKOUT_CHANNEL order=z1 msg=null", "oppo CHANNEL_SUCCESS order=z1 msg=null"),
                logs("ChannelPayAnalytics"));
    }
}
