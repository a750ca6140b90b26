/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the host's core: settings it reads and the state it keeps of the player. */
package com.zeus.core;

import android.os.Handler;
import android.os.Looper;

import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.ParamsUtils;

public class ZeusSDK {
    private static final String TAG = "ZeusSDK";
    private static final ZeusSDK sInstance = new ZeusSDK();

    public static ZeusSDK getInstance() {
        return sInstance;
    }

    public void removePermission(String permission) {
        LogUtils.d(TAG, "the host does not ask for " + permission);
    }

    public boolean isOfflineGame() {
        return "true".equals(ParamsUtils.getString("offline_game"));
    }

    public boolean isTestEnv() {
        return "true".equals(ParamsUtils.getString("test_env"));
    }

    public String getNotifyUrl() {
        return ParamsUtils.getString("notify_url");
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void setRealNameCertification(boolean certified) {
        LogUtils.d(TAG, "setRealNameCertification: " + certified);
    }

    public void setPlayerAge(int age) {
        LogUtils.d(TAG, "setPlayerAge: " + age);
    }
}
