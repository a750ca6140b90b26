/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the ad kinds. */
package com.zeus.sdk.ad.base;

public enum AdType {
    NONE(0), SPLASH(1), BANNER(2), INTERSTITIAL(3), NATIVE(4), VIDEO(5), INTERSTITIAL_VIDEO(6),
    NATIVE_BANNER(7), NATIVE_INTERSTITIAL(8), NATIVE_SPLASH(9), NATIVE_ICON(10);

    private final int mValue;

    AdType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
