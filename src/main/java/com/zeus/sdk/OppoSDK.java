/*
 * Connects the Zeus plugin layer to the Oppo GameCenterSDK through one shared singleton, covering
 * init, login, role reporting, payment, exit, game recommendation and real-name checks. initSDK
 * must run first: it reads the channel params and calls GameCenterSDK.init, and the resulting
 * mInit flag is checked by login, pay, submitPlayerInfo and sdkExit. Login and pay store the
 * caller's listener in a field, start an asynchronous Oppo call, and let the callbacks report the
 * outcome and then null the field, so a stored listener is notified once and dropped. Payment goes
 * to doSinglePay for offline games and to doPay otherwise, and both callbacks handle results and
 * pay analytics the same way.
 */
package com.zeus.sdk;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.AppUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.ParamsUtils;
import com.zeus.pay.api.ChannelPayAnalytics;
import com.zeus.pay.api.OnChannelPayListener;
import com.zeus.pay.api.entity.ChannelPayResult;
import com.zeus.pay.api.entity.PayInfo;
import com.zeus.user.api.OnChannelLoginListener;
import com.zeus.user.api.OnGameRecommendCallback;
import com.zeus.user.api.OnRealNameCertificationListener;
import com.zeus.user.api.entity.ChannelUserInfo;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.api.entity.RecommendParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Created lazily by getInstance, so every caller shares the same listeners, flags and parsed
 * params held in its instance fields.
 */
public class OppoSDK {

    private static final String TAG = OppoSDK.class.getName();
    private static OppoSDK sInstance;

    /**
     * Held between login() and its asynchronous Oppo callbacks, and cleared right after the first
     * success or failure is reported to it.
     */
    private OnChannelLoginListener mLoginListener;
    /**
     * Set by pay() and read by the pay callbacks, which clear it after reporting success, cancel
     * or failure.
     */
    private OnChannelPayListener mOnPayListener;
    /**
     * Created on the first gameRecommend call and reused afterwards; each call only swaps the
     * listener inside it.
     */
    private GameRecommendCallback mGameRecommendCallback;

    /**
     * Overwritten from ZeusSDK in parseSDKParams, and chooses doSinglePay (true) or doPay (false)
     * in pay().
     */
    private boolean mIsOfflineGame = true;

    private static final String PAY_PLATFORM = "oppo";
    private static final String USER_CHANNEL = "oppo_user_channel";

    private String mAppID;
    private String mAppSecret;
    /**
     * mMultiple is compared with MULTIPLE_RELEASE in initOppoSDK, and any other value shows a
     * test-payment warning toast at init.
     */
    private static int MULTIPLE_TEST = 1;
    private static int MULTIPLE_RELEASE = 100;
    private int mMultiple = MULTIPLE_RELEASE;
    /**
     * Set only when GameCenterSDK.init returns without throwing.
     */
    private boolean mInit = false;

    /**
     * Defaults to true until parseSDKParams runs; after that, only the exact string "true" in
     * GameOrApp keeps it true, and sdkExit shows Oppo's exit flow only when it is set.
     */
    private boolean mIsGame = true;

    public static OppoSDK getInstance() {
        if (sInstance == null) {
            sInstance = new OppoSDK();
        }
        return sInstance;
    }

    /**
     * Must come before every other call. It asks ZeusSDK to drop two permissions, then reads
     * params before initializing Oppo, because initOppoSDK passes the mAppSecret that
     * parseSDKParams loads.
     */
    public void initSDK(Context context) {
        LogUtils.i(TAG, "[oppo plugin init] v3.1.0");
        ZeusSDK.getInstance().removePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ZeusSDK.getInstance().removePermission(Manifest.permission.READ_PHONE_STATE);
        parseSDKParams();
        initOppoSDK(context);
    }

    /**
     * A missing GameOrApp value, or any value other than exactly "true", marks this as an app
     * rather than a game.
     */
    private void parseSDKParams() {
        mAppID = ParamsUtils.getString("Oppo_AppID");
        mAppSecret = ParamsUtils.getString("Oppo_AppSecret");
        mIsOfflineGame = ZeusSDK.getInstance().isOfflineGame();

        mIsGame = "true".equals(ParamsUtils.getString("GameOrApp"));
    }


    /**
     * An init failure is logged and leaves mInit false instead of propagating, so later calls fail
     * through their own guards: login reports 301 and pay reports 12003.
     */
    private void initOppoSDK(Context context) {
        try {
            LogUtils.d(TAG, "[oppo sdk init] ");
            GameCenterSDK.init(mAppSecret, context);
            mInit = true;
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception", e);
            mInit = false;
        }
        // At the release multiple no toast appears.
        if (mMultiple != MULTIPLE_RELEASE) {
            Toast.makeText(context, "测试付费，请不要发布！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 返回支付渠道
     */
    public String getPayPlatform() {
        return PAY_PLATFORM;
    }

    public void onActivityCreate() {
        if (ZeusSDK.getInstance().isOfflineGame()) {

        }
    }

    /**
     * Produces a JSON object with token and ssoid keys, for example token "t1" and ssoid "42"
     * become {"token":"t1","ssoid":"42"}, which is used as the user's channel extra info.
     */
    private String encodeLoginResult(String token, String ssoid) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("ssoid", ssoid);
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception", e);
        }
        return json.toString();
    }


    /**
     * The forum result is only logged, and nothing reaches the caller.
     */
    public void gameForum() {
        GameCenterSDK.getInstance().doGetForumUrl(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                LogUtils.d(TAG, "[gameForum onSuccess] " + resultMsg);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                LogUtils.d(TAG, "[gameForum onFailure] " + resultMsg);
            }
        });
    }

    /**
     * Blocks overlapping logins. It is reset in each success, failure and exception path below so
     * a later login can start.
     */
    private boolean mLogining = false;
    /**
     * Chains two asynchronous Oppo steps, doLogin and then doGetTokenAndSsoid, and reports a
     * ChannelUserInfo built from the ssoid and token. If init failed, it reports 301 at once
     * without storing the listener. A null listener keeps any listener stored earlier. A call made
     * while a login is running only replaces the stored listener, so the newest listener gets the
     * pending result.
     */
    public void login(OnChannelLoginListener onChannelLoginListener) {
        if (!mInit) {
            if (onChannelLoginListener != null) {
                onChannelLoginListener.onLoginFailed(301, "oppo sdk is not init.");
            }
            return;
        }
        if (onChannelLoginListener != null) {
            mLoginListener = onChannelLoginListener;
        }
        if (mLogining) {
            LogUtils.d(TAG, "[logining...] ");
            return;
        }
        mLogining = true;
        try {
            GameCenterSDK.getInstance().doLogin(ZeusPlatform.getInstance().getActivity(), new ApiCallback() {
                @Override
                public void onSuccess(String content) {
                    LogUtils.d(TAG, "[login success] " + content);
                    GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // Both start null, so a parse failure ends up in the failure branch
                            // below. nickName stays empty because no name is fetched.
                            String token = null;
                            String ssoid = null;
                            String nickName = "";
                            try {
                                LogUtils.d(TAG, "[get token success] ");
                                JSONObject json = new JSONObject(result);
                                token = json.getString("token");
                                ssoid = json.getString("ssoid");
                            } catch (Exception e) {
                                LogUtils.e(TAG, "Exception", e);
                            }
                            // Example: {"token":"abc","ssoid":"123"} gives user id "123", an empty
                            // name and extra info re-encoded from the same pair. A missing key
                            // makes getString throw, which leaves a value null and reports 301.
                            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(ssoid)) {
                                String loginResult = encodeLoginResult(token, ssoid);
                                if (mLoginListener != null) {
                                    ChannelUserInfo channelUserInfo = new ChannelUserInfo();
                                    channelUserInfo.setChannelName(PAY_PLATFORM);
                                    channelUserInfo.setChannelUserId(ssoid);
                                    channelUserInfo.setChannelUserName(nickName);
                                    channelUserInfo.setChannelExtraInfo(loginResult);
                                    mLoginListener.onLoginSuccess(channelUserInfo);
                                    mLoginListener = null;
                                }
                                // User-source analytics run after the listener is told, and also
                                // when no listener was stored.
                                oppoUserAnalytics(token, ssoid);
                            } else {
                                if (mLoginListener != null) {
                                    mLoginListener.onLoginFailed(301, "token or ssoid is null");
                                    mLoginListener = null;
                                }
                            }
                            mLogining = false;
                        }

                        @Override
                        public void onFailure(String msg, int code) {
                            if (mLoginListener != null) {
                                mLoginListener.onLoginFailed(301, "code=" + code + " ,msg=" + msg);
                                mLoginListener = null;
                            }
                            mLogining = false;
                        }
                    });
                }

                @Override
                public void onFailure(String msg, int code) {
                    if (mLoginListener != null) {
                        mLoginListener.onLoginFailed(301, "code=" + code + " ,msg=" + msg);
                        mLoginListener = null;
                    }
                    mLogining = false;
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception", e);
            if (mLoginListener != null) {
                mLoginListener.onLoginFailed(301, "login failed. exception:" + e.getMessage());
                mLoginListener = null;
            }
            mLogining = false;
        }
    }

    /**
     * 获取用户来源信息，用于oppo渠道数据统计
     */
    private void oppoUserAnalytics(String token, String ssoid) {
        // 如果已提交过，则不需要再做提交
        if (!ZeusCache.getInstance().getBoolean(USER_CHANNEL)) {
            // The USER_CHANNEL flag is saved only after a non-empty event is sent. A failed call,
            // or a reply with neither channel nor adId, therefore triggers another request on the
            // next login.
            GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token, ssoid), new ApiCallback() {
                @Override
                public void onSuccess(String resultMsg) {
                    LogUtils.d(TAG, "[get user info success] " + resultMsg);
                    try {
                        JSONObject json = new JSONObject(resultMsg);
                        String channel = json.optString("channel");
                        String adId = json.optString("adId");
                        LogUtils.d(TAG, "[user source] " + channel);
                        LogUtils.d(TAG, "[user adId] " + adId);
                        // 保存用户渠道
                        if (!TextUtils.isEmpty(channel) && "3".equals(channel)) {
                            // A channel of exactly "3" stores "2" under analytics_user_source, and
                            // any other channel leaves that entry as it was.
                            ZeusCache.getInstance().saveString("analytics_user_source", "2");
                        }
                        // 提交数据
                        Map<String, String> map = new HashMap<>();
                        if (!TextUtils.isEmpty(channel)) {
                            map.put("oppo_channel", channel);
                        }
                        if (!TextUtils.isEmpty(adId)) {
                            map.put("oppo_adId", adId);
                        }
                        // Sends one custom event holding whichever of oppo_channel and oppo_adId
                        // are non-empty.
                        if (map.size() > 0) {
                            ZeusAnalytics.getInstance().customEventValue("Oppo_User_Analytics", map, 1);
                            // 保存已提交
                            ZeusCache.getInstance().saveBoolean(USER_CHANNEL, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Failure is ignored, and the cache flag stays unset so the lookup repeats after a
                // later login.
                @Override
                public void onFailure(String resultMsg, int resultCode) {
                }
            });
        }
    }


    /**
     * 上报角色信息
     */
    public void submitPlayerInfo(ExtraPlayerInfo playerInfo) {
        // Returns silently unless role id, server name, role name and level are all non-empty, the
        // level is made only of digits, and the type is 2, 3 or 4. Example: level "15" passes and
        // is sent as 15, while "1.5" or "-3" fails the regex and is logged and dropped.
        if (playerInfo != null) {
            LogUtils.d(TAG, "[submitPlayerInfo] " + playerInfo);
            if (TextUtils.isEmpty(playerInfo.getRoleId()) || TextUtils.isEmpty(playerInfo.getServerName()) || TextUtils.isEmpty(playerInfo.getRoleName()) || TextUtils.isEmpty(playerInfo.getRoleLevel())) {
                LogUtils.e(TAG, "[Server ,role or level is null. It doesn't send] ");
                return;
            }
            // 判断玩家等级是否合法
            if (!playerInfo.getRoleLevel().matches("[0-9]+")) {
                LogUtils.e(TAG, "[Role level only contain number of 0-9] ");
                return;
            }
            // Types other than 2, 3 and 4 are dropped without any log line.
            if (playerInfo.getType() != 2 && playerInfo.getType() != 3 && playerInfo.getType() != 4) {
                return;
            }
            // 构造一个Map对象
            Map<String, Number> ext = null;
            // Copies the Integer extras into a new Number-valued map. With null or empty extras,
            // ext stays null.
            Map<String, Integer> gameExtInfo = playerInfo.getExtraInfo();
            if (gameExtInfo != null && gameExtInfo.size() > 0) {
                ext = new HashMap<>();
                for (Map.Entry<String, Integer> item : gameExtInfo.entrySet()) {
                    ext.put(item.getKey(), item.getValue());
                }
            }
            // The param is built before the mInit check, so validation and level parsing run even
            // when the report is then skipped.
            ReportUserGameInfoParam reportUserGameInfoParam = new ReportUserGameInfoParam(playerInfo.getRoleId(), playerInfo.getRoleName(), Integer.parseInt(playerInfo.getRoleLevel()), playerInfo.getServerId(), playerInfo.getServerName(), "default", ext);
            if (mInit) {
                GameCenterSDK.getInstance().doReportUserGameInfoData(reportUserGameInfoParam, new ApiCallback() {
                    @Override
                    public void onSuccess(String resultMsg) {
                        LogUtils.d(TAG, "[doReportUserGameInfoData onSuccess] " + resultMsg);
                    }

                    @Override
                    public void onFailure(String resultMsg, int resultCode) {
                        LogUtils.d(TAG, "[doReportUserGameInfoData onFailure] " + "code=" + resultCode + ",msg=" + resultMsg);
                    }
                });
            }
        } else {
            LogUtils.e(TAG, "[submitPlayerInfo] playerInfo is null.");
        }

    }

    /**
     * Does nothing for apps or when init failed. Otherwise it hands control to Oppo's onExit, and
     * the app exits only if Oppo calls exitGame.
     */
    public void sdkExit() {
        // 如果是游戏，调用oppo的退出接口
        if (mIsGame && mInit) {
            GameCenterSDK.getInstance().onExit(ZeusPlatform.getInstance().getActivity(), new GameExitCallback() {
                @Override
                public void exitGame() {
                    // 游戏退出操作
                    try {
                        // 游戏退出
                        AppUtils.exitApp();
                    } catch (Exception e) {
                        LogUtils.w(TAG, "Exception:" + e);
                    }
                }
            });
        }
    }

    /**
     * Fails with 12003 before anything else if init failed. In the test environment the amount is
     * forced to 1 whatever the product price; otherwise the PayParams price is passed unchanged,
     * so a price of 600 is sent as 600. The Zeus order id is sent as Oppo's order id and the Zeus
     * notify URL as the callback URL.
     */
    public void pay(PayInfo payInfo, OnChannelPayListener onPayListener) {
        if (!mInit) {
            if (onPayListener != null) {
                onPayListener.onPayFailed(12003, "no init oppo sdk");
            }
            return;
        }
        String notifyUrl = ZeusSDK.getInstance().getNotifyUrl();
        LogUtils.d(TAG, "[The notifyUrl is] " + notifyUrl);
        String zeusOrderId = payInfo.getZeusOrderId();
        int payMoney;
        if (ZeusSDK.getInstance().isTestEnv()) {
            payMoney = 1;
        } else {
            payMoney = payInfo.getPayParams().getPrice();
        }
        com.nearme.game.sdk.common.model.biz.PayInfo oppoPayInfo = new com.nearme.game.sdk.common.model.biz.PayInfo(zeusOrderId, payInfo.getPayParams().getDeveloperPayload(), payMoney);
        oppoPayInfo.setProductName(payInfo.getPayParams().getProductName());
        oppoPayInfo.setProductDesc(payInfo.getPayParams().getProductDesc());
        oppoPayInfo.setCallbackUrl(notifyUrl);
        // CHECKOUT_CHANNEL is recorded before the Oppo call, so an attempt is logged even if the
        // SDK call then fails.
        ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, PayEvent.PayEventType.CHECKOUT_CHANNEL, payInfo, null);
        // A null listener keeps the one stored earlier. The callbacks read this field, not the
        // argument.
        if (onPayListener != null) {
            mOnPayListener = onPayListener;
        }
        if (mIsOfflineGame) {
            GameCenterSDK.getInstance().doSinglePay(ZeusPlatform.getInstance().getActivity(), oppoPayInfo, new OppoSinglePayCallback(payInfo));
        } else {
            GameCenterSDK.getInstance().doPay(ZeusPlatform.getInstance().getActivity(), oppoPayInfo, new OppoPayCallback(payInfo));
        }
    }

    /**
     * Keeps the Zeus PayInfo so results can carry order, product and payload back. Success and
     * failure each notify the stored listener, clear it, and then send a pay analytics event even
     * when no listener was stored.
     */
    private class OppoPayCallback implements ApiCallback {

        private PayInfo payInfo;

        OppoPayCallback(PayInfo payInfo) {
            this.payInfo = payInfo;
        }

        @Override
        public void onSuccess(String resultMsg) {
            LogUtils.d(TAG, "[pay success] " + resultMsg);
            if (mOnPayListener != null) {
                ChannelPayResult channelPayResult = new ChannelPayResult();
                // orderId comes from the game's PayParams, while zeusOrderId is the id that was
                // sent to Oppo.
                channelPayResult.setOrderId(payInfo.getPayParams().getOrderId());
                channelPayResult.setZeusOrderId(payInfo.getZeusOrderId());
                channelPayResult.setProductId(payInfo.getPayParams().getProductId());
                channelPayResult.setProductName(payInfo.getPayParams().getProductName());
                channelPayResult.setDeveloperPayload(payInfo.getPayParams().getDeveloperPayload());
                mOnPayListener.onPaySuccess(channelPayResult);
                mOnPayListener = null;
            }
            ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, PayEvent.PayEventType.CHANNEL_SUCCESS, payInfo, null);
        }

        @Override
        public void onFailure(String resultMsg, int resultCode) {
            // The Oppo code and message are wrapped as JSON; for example code 7 and msg "x" become
            // {"code":7,"msg":"x"}, which is used both as the failure message and as the analytics
            // detail.
            LogUtils.d(TAG, "[pay failed] code=" + resultCode + ",msg=" + resultMsg);
            String result = null;
            try {
                JSONObject json = new JSONObject();
                json.put("code", resultCode);
                json.put("msg", resultMsg);
                result = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 错误码1004视为用户取消支付
            if (1004 == resultCode) {
                if (mOnPayListener != null) {
                    mOnPayListener.onPayCancel();
                    mOnPayListener = null;
                }
                ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, PayEvent.PayEventType.PAY_CANCEL, payInfo, result);
            } else {
                // Every code other than the cancel code becomes the single Zeus code 12003, and
                // the original Oppo code survives only inside the JSON.
                if (mOnPayListener != null) {
                    mOnPayListener.onPayFailed(12003, result);
                    mOnPayListener = null;
                }
                ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, PayEvent.PayEventType.PAY_FAILED, payInfo, result);
            }
        }
    }

    /**
     * Handles the offline doSinglePay route exactly like OppoPayCallback. It is a separate class
     * because it must implement SinglePayCallback.
     */
    private class OppoSinglePayCallback implements SinglePayCallback {

        private PayInfo payInfo;

        OppoSinglePayCallback(PayInfo payInfo) {
            this.payInfo = payInfo;
        }

        @Override
        public void onSuccess(String resultMsg) {
            LogUtils.d(TAG, "[pay success] " + resultMsg);
            if (mOnPayListener != null) {
                ChannelPayResult channelPayResult = new ChannelPayResult();
                channelPayResult.setOrderId(payInfo.getPayParams().getOrderId());
                channelPayResult.setZeusOrderId(payInfo.getZeusOrderId());
                channelPayResult.setProductId(payInfo.getPayParams().getProductId());
                channelPayResult.setProductName(payInfo.getPayParams().getProductName());
                channelPayResult.setDeveloperPayload(payInfo.getPayParams().getDeveloperPayload());
                mOnPayListener.onPaySuccess(channelPayResult);
                mOnPayListener = null;
            }
            ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, PayEvent.PayEventType.CHANNEL_SUCCESS, payInfo, null);
        }

        @Override
        public void onFailure(String resultMsg, int resultCode) {
            LogUtils.d(TAG, "[pay failed] code=" + resultCode + ",msg=" + resultMsg);
            String result = null;
            try {
                JSONObject json = new JSONObject();
                json.put("code", resultCode);
                json.put("msg", resultMsg);
                result = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 错误码1004视为用户取消支付
            if (1004 == resultCode) {
                if (mOnPayListener != null) {
                    mOnPayListener.onPayCancel();
                    mOnPayListener = null;
                }
                ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, PayEvent.PayEventType.PAY_CANCEL, payInfo, result);
            } else {
                if (mOnPayListener != null) {
                    mOnPayListener.onPayFailed(12003, result);
                    mOnPayListener = null;
                }
                ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, PayEvent.PayEventType.PAY_FAILED, payInfo, result);
            }
        }

        /**
         * Carrier payment notifications are ignored.
         */
        @Override
        public void onCallCarrierPay(com.nearme.game.sdk.common.model.biz.PayInfo payInfo, boolean canCall) {
        }
    }

    /**
     * Null params send a null key and secret to Oppo. Because the one callback object is reused
     * and its listener is replaced on each call, only the latest caller is rewarded for a pending
     * result.
     */
    public void gameRecommend(RecommendParams params, OnGameRecommendCallback callback) {
        if (mGameRecommendCallback == null) {
            mGameRecommendCallback = new GameRecommendCallback();
        }
        mGameRecommendCallback.setGameRecommendCallback(callback);
        GameCenterSDK.getInstance().jumpGameRecommend(params != null ? params.getAppKey() : null, params != null ? params.getAppSecret() : null, mGameRecommendCallback);
    }

    private class GameRecommendCallback implements ApiCallback {
        private OnGameRecommendCallback mCallback;

        public void setGameRecommendCallback(OnGameRecommendCallback callback) {
            this.mCallback = callback;
        }

        /**
         * A reward is given only when the JSON code field is "1001". The listener runs on the main
         * thread, and afterwards a non-empty orderId is reported back to Oppo, with that call's
         * result ignored. A missing code key or malformed JSON is swallowed by the catch, and no
         * reward is given.
         */
        @Override
        public void onSuccess(String resultMsg) {
            LogUtils.d(TAG, "[GameRecommendCallback onSuccess] " + resultMsg);
            if (!TextUtils.isEmpty(resultMsg)) {
                try {
                    JSONObject json = new JSONObject(resultMsg);
                    String code = json.getString("code");
                    if ("1001".equals(code)) {
                        String orderId = json.optString("orderId");
                        // 给玩家发放奖励
                        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mCallback != null) {
                                    mCallback.onRecommendReward();
                                }
                            }
                        });
                        // 上传已发放奖励内容
                        if (!TextUtils.isEmpty(orderId)) {
                            GameCenterSDK.getInstance().doUploadGameRecommendAward(orderId, new ApiCallback() {
                                @Override
                                public void onSuccess(String resultMsg) {
                                }

                                @Override
                                public void onFailure(String resultMsg, int resultCode) {
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onFailure(String resultMsg, int resultCode) {
            LogUtils.e(TAG, "[GameRecommendCallback onFailure] code=" + resultCode + ",msg=" + resultMsg);
        }
    }

    /**
     * Calls jumpLeisureSubject directly, with no mInit check and no result.
     */
    public void leisureGameSubject() {
        GameCenterSDK.getInstance().jumpLeisureSubject();
    }

    /**
     * 实名认证接口
     */
    public void realNameCertification(OnRealNameCertificationListener listener) {
        doGetVerifiedInfo(listener);
    }

    /**
     * 获取实名认证信息
     */
    private void doGetVerifiedInfo(final OnRealNameCertificationListener listener) {
        // Any success marks the player as certified before the reply is parsed. The reply is read
        // as an age: "18" sets the player age and reports 18, while "0" or a negative number is
        // reported as is without setting the age. A null or non-integer reply reports 0.
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                LogUtils.d(TAG, "[doGetVerifiedInfo onSuccess] " + resultMsg);
                // 标记已实名认证
                ZeusSDK.getInstance().setRealNameCertification(true);
                try {
                    int age = Integer.parseInt(resultMsg);
                    if (age > 0) {
                        ZeusSDK.getInstance().setPlayerAge(age);
                    }
                    if (listener != null) {
                        listener.onCertificationSuccess(age);
                    }
                } catch (NumberFormatException e) {
                    // Certified, but with no age that can be read.
                    if (listener != null) {
                        listener.onCertificationSuccess(0);
                    }
                } catch (Exception e) {
                    // Other exceptions, such as one thrown by the listener, are only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                LogUtils.d(TAG, "[doGetVerifiedInfo onFailure] resultMsg=" + resultMsg + ",resultCode=" + resultCode);
                // Failure reports to the listener without changing the certification flag or the
                // age.
                if (listener != null) {
                    listener.onCertificationFailed();
                }
            }
        });
    }
}
