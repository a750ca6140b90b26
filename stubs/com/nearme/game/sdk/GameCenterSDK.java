/* Stand-in (stubs/) for the com.nearme.game.sdk game-center SDK, a sign-in and billing service. It is not rebuilt:
 * login always succeeds with a new token and an ssoid drawn at random at each init, pays answer unpaid
 * (code 1010) unless a test's own call to answerPayWith sets another answer, onExit confirms, and the other
 * calls answer their callback. Callbacks come on the main looper, as the service's would. */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GameCenterSDK {
    private static final String TAG = "GameCenterSDK";
    private static final int UNPAID = 1010;
    private static GameCenterSDK sInstance;
    private static int sPayAnswer = UNPAID;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mSsoid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
    private String mToken;

    public static void init(String appSecret, Context context) {
        Log.d(TAG, "init with app secret " + appSecret);
        sInstance = new GameCenterSDK();
    }

    public static GameCenterSDK getInstance() {
        return sInstance;
    }

    /** Test hook: later pays answer this code; 0 answers paid. */
    public static void answerPayWith(int resultCode) {
        sPayAnswer = resultCode;
    }

    /**
     * Login here always succeeds at once, with no sign-in screen, and each call replaces the
     * token, so a token fetched before a later login fails doGetUserInfo; the real game-center
     * sign-in goes through the user and can report a failure.
     */
    public void doLogin(Context context, final ApiCallback callback) {
        mToken = UUID.randomUUID().toString();
        answer(callback, "login success", 0);
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (mToken == null) {
            answer(callback, "not logged in", 1012);
            return;
        }
        answer(callback, json("token", mToken, "ssoid", mSsoid), 0);
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        if (mToken == null || !mToken.equals(param.token)) {
            answer(callback, "token invalid", 1012);
            return;
        }
        answer(callback, json("channel", "1", "adId", ""), 0);
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        if (mToken == null) {
            answer(callback, "not logged in", 1012);
            return;
        }
        answer(callback, "18", 0);
    }

    public void doGetForumUrl(ApiCallback callback) {
        answer(callback, "forum opened", 0);
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        Log.d(TAG, "report user game info " + param);
        answer(callback, "reported", 0);
    }

    public void jumpGameRecommend(String appKey, String appSecret, ApiCallback callback) {
        answer(callback, json("code", "1001", "downloadPkgName", appKey, "orderId", UUID.randomUUID().toString()), 0);
    }

    public void doUploadGameRecommendAward(String orderId, ApiCallback callback) {
        Log.d(TAG, "award uploaded for order " + orderId);
        answer(callback, "uploaded", 0);
    }

    public void jumpLeisureSubject() {
        Log.d(TAG, "jumpLeisureSubject");
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }

    public void doPay(Context context, PayInfo payInfo, ApiCallback callback) {
        pay("doPay", payInfo, callback);
    }

    public void doSinglePay(Context context, PayInfo payInfo, SinglePayCallback callback) {
        pay("doSinglePay", payInfo, callback);
    }

    private void pay(String call, PayInfo payInfo, ApiCallback callback) {
        Log.d(TAG, call + " " + payInfo);
        answer(callback, sPayAnswer == 0 ? "paid" : "unpaid", sPayAnswer);
    }

    private void answer(final ApiCallback callback, final String msg, final int code) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess(msg);
                } else {
                    callback.onFailure(msg, code);
                }
            }
        });
    }

    private static String json(String... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }
}
