/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: hands each ad event of a plug-in to the game's listener. */
package com.zeus.sdk.ad.plugin;

import android.util.Log;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;

public class ChannelCallbackHelper {
    private static final ChannelCallbackHelper sInstance = new ChannelCallbackHelper();
    private IAdCallbackListener mListener;

    public static ChannelCallbackHelper getInstance() {
        return sInstance;
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        mListener = listener;
    }

    public void onAdCallback(AdChannel adChannel, AdCallbackType callbackType, int code, String msg, AdType adType, String eventType, boolean isReward) {
        Log.d("ChannelCallbackHelper", adChannel + " " + adType + " " + callbackType + " code=" + code + " msg=" + msg
                + " eventType=" + eventType + " isReward=" + isReward);
        if (mListener != null) {
            mListener.onAdCallback(adType, callbackType, eventType);
        }
    }
}
