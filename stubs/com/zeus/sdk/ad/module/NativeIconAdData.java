/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: a native icon ad, made from the native ad that the plug-in shows. */
package com.zeus.sdk.ad.module;

public class NativeIconAdData {
    private final NativeAdData mNativeAdData;

    public NativeIconAdData(NativeAdData nativeAdData) {
        mNativeAdData = nativeAdData;
    }

    public String getAdIconUrl() {
        return mNativeAdData.getAdIconUrl();
    }

    public void onNativeIconAdShow() {
        mNativeAdData.onNativeAdShow(null);
    }

    public void onNativeIconAdClick() {
        mNativeAdData.onNativeAdClick(null);
    }
}
