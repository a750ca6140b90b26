/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: pay analytics, written to the log. */
package com.zeus.pay.api;

import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.entity.PayInfo;

public class ChannelPayAnalytics {
    public static void payAnalytics(String payPlatform, PayEvent.PayEventType eventType, PayInfo payInfo, String msg) {
        LogUtils.d("ChannelPayAnalytics", payPlatform + " " + eventType + " order=" + payInfo.getZeusOrderId() + " msg=" + msg);
    }
}
