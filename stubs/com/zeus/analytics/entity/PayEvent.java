/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the pay analytics events. */
package com.zeus.analytics.entity;

public class PayEvent {
    public enum PayEventType {
        CHECKOUT_CHANNEL, CHANNEL_SUCCESS, PAY_CANCEL, PAY_FAILED
    }
}
