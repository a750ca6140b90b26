/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the platform entry that the game
 * calls. The start hands init() its activity and the channel's IUserImpl, which gets the user calls.
 * Billing answers unpaid. */
package com.zeus.core.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.AppUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.ParamsUtils;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.user.api.IUserImpl;

public class ZeusPlatform {
    private static final String TAG = "ZeusPlatform";
    private static final ZeusPlatform sInstance = new ZeusPlatform();
    private Activity mActivity;
    private IUserImpl mUserImpl;

    public static ZeusPlatform getInstance() {
        return sInstance;
    }

    public void init(Activity activity, IUserImpl userImpl) {
        mActivity = activity;
        mUserImpl = userImpl;
        ParamsUtils.load(activity);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public String getChannelName() {
        return ParamsUtils.getString("channel");
    }

    public boolean isTestEnv() {
        return ZeusSDK.getInstance().isTestEnv();
    }

    public boolean getSwitchState(String name) {
        return "true".equals(ParamsUtils.getString("switch_" + name));
    }

    public void exitGame() {
        if (mUserImpl.isSupportMethod("exit")) {
            mUserImpl.exit();
        } else {
            AppUtils.exitApp();
        }
    }

    public void leisureGameSubject() {
        mUserImpl.leisureGameSubject();
    }

    public void setPlayingGame(boolean playing) {
        LogUtils.d(TAG, "setPlayingGame: " + playing);
    }

    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        listener.onQueryFailed(-1, "no paid order");
    }

    public void gotoMarket(OnRewardCallback callback) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName())));
        callback.onReward("market");
    }

    public void showPrivacyPolicy(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ParamsUtils.getString("privacy_policy_url"))));
    }

    public void callPhone(String phoneNumber) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    /** The redemption service is not rebuilt: every code is refused. */
    public void useCdKey(String code, RequestCallback callback) {
        callback.onFailed(-1, "invalid code");
    }

    private void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }
}
