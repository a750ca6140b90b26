/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: ad analytics, written to the log. */
package com.zeus.sdk.ad.plugin;

import android.util.Log;

public class ChannelAdAnalytics {
    public static void analytics(AdAnalyticsInfo info) {
        Log.d("ChannelAdAnalytics", info.adChannel + " " + info.adType + " " + info.callbackType + " eventType="
                + info.eventType + " isReward=" + info.isReward + " posId=" + info.posId + " extra=" + info.extraInfo);
    }
}
