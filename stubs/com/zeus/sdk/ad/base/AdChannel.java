/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the ad channels. */
package com.zeus.sdk.ad.base;

public enum AdChannel {
    OPPO_AD
}
