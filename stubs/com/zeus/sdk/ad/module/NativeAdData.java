/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: a native ad handed to the game, which draws it and reports its show and click. */
package com.zeus.sdk.ad.module;

import android.view.View;

import com.zeus.sdk.ad.base.NativeType;

public class NativeAdData {
    private String mAdIconUrl;
    private String mAdLogoUrl;
    private String mAdImgUrl;
    private String mAdTitle;
    private String mAdDesc;
    private String mAdClickBtnText;
    private NativeType mAdType;
    private OnNativeAdListener mListener;

    public interface OnNativeAdListener {
        void onAdShow(View view);

        void onAdClick(View view);
    }

    public String getAdIconUrl() {
        return mAdIconUrl;
    }

    public void setAdIconUrl(String adIconUrl) {
        mAdIconUrl = adIconUrl;
    }

    public String getAdLogoUrl() {
        return mAdLogoUrl;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        mAdLogoUrl = adLogoUrl;
    }

    public String getAdImgUrl() {
        return mAdImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        mAdImgUrl = adImgUrl;
    }

    public String getAdTitle() {
        return mAdTitle;
    }

    public void setAdTitle(String adTitle) {
        mAdTitle = adTitle;
    }

    public String getAdDesc() {
        return mAdDesc;
    }

    public void setAdDesc(String adDesc) {
        mAdDesc = adDesc;
    }

    public String getAdClickBtnText() {
        return mAdClickBtnText;
    }

    public void setAdClickBtnText(String adClickBtnText) {
        mAdClickBtnText = adClickBtnText;
    }

    public void setAdType(NativeType adType) {
        mAdType = adType;
    }

    public void setOnNativeAdListener(OnNativeAdListener listener) {
        mListener = listener;
    }

    public void onNativeAdShow(View view) {
        if (mListener != null) {
            mListener.onAdShow(view);
        }
    }

    public void onNativeAdClick(View view) {
        if (mListener != null) {
            mListener.onAdClick(view);
        }
    }

    @Override
    public String toString() {
        return "NativeAdData{type=" + mAdType + ", title=" + mAdTitle + ", desc=" + mAdDesc + ", icon=" + mAdIconUrl
                + ", img=" + mAdImgUrl + ", logo=" + mAdLogoUrl + ", button=" + mAdClickBtnText + "}";
    }
}
