/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: analytics, written to the log. */
package com.zeus.analytics.api;

import com.zeus.analytics.entity.PropsInfo;
import com.zeus.core.utils.LogUtils;

import java.util.List;
import java.util.Map;

public class ZeusAnalytics {
    private static final String TAG = "ZeusAnalytics";
    private static final ZeusAnalytics sInstance = new ZeusAnalytics();

    public static ZeusAnalytics getInstance() {
        return sInstance;
    }

    public void onUnlockStage(String level) {
        LogUtils.d(TAG, "onUnlockStage: " + level);
    }

    public void onLevelStart(String level, String extra) {
        LogUtils.d(TAG, "onLevelStart: " + level + " " + extra);
    }

    public void onLevelFailed(String level) {
        LogUtils.d(TAG, "onLevelFailed: " + level);
    }

    public void onLevelFinish(String level) {
        LogUtils.d(TAG, "onLevelFinish: " + level);
    }

    public void onLevelGiveUp(String level) {
        LogUtils.d(TAG, "onLevelGiveUp: " + level);
    }

    public void propsGet(String source, String detail, List<PropsInfo> props) {
        LogUtils.d(TAG, "propsGet: " + source + " " + detail + " " + props);
    }

    public void customEventValue(String event, Map<String, String> values, int count) {
        LogUtils.d(TAG, "customEventValue: " + event + " " + values + " " + count);
    }
}
