/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: runs the plug-in's lifecycle callback when the game's activity is created. */
package com.zeus.sdk.ad;

import com.zeus.sdk.ad.base.lifecycle.ActivityLifecycleAdapter;

public class ActivityCallbackHelper {
    private static final ActivityCallbackHelper sInstance = new ActivityCallbackHelper();
    private ActivityLifecycleAdapter mCallback;

    public static ActivityCallbackHelper getInstance() {
        return sInstance;
    }

    public void setActivityCallback(ActivityLifecycleAdapter callback) {
        mCallback = callback;
    }

    void onCreate() {
        if (mCallback != null) {
            mCallback.onCreate();
        }
    }
}
