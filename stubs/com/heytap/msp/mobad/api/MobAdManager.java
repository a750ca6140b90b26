/* Stand-in (stubs/) for the com.heytap.msp.mobad ad network SDK, an ad service that is not rebuilt: init answers success on the main looper. */
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {
    private static final MobAdManager sInstance = new MobAdManager();

    public static MobAdManager getInstance() {
        return sInstance;
    }

    public String getSdkVerName() {
        return "stand-in";
    }

    public void init(Context context, String appId, InitParams params, final IInitListener listener) {
        Log.d("MobAdManager", "init app " + appId + " debug=" + params.debug);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public void exit(Context context) {
        Log.d("MobAdManager", "exit");
    }
}
