/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: one ad analytics event. */
package com.zeus.sdk.ad.plugin;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;

public class AdAnalyticsInfo {
    public AdChannel adChannel;
    public AdCallbackType callbackType;
    public AdType adType;
    public String eventType;
    public boolean isReward;
    public String posId;
    public ExtraInfo extraInfo;

    public static class ExtraInfo {
        public int closeBtnPos;
        public boolean closeBtnClick;
        public boolean fullScreenClick;
        public int closeBtnDelayed;
        public boolean specialCloseBtn;

        @Override
        public String toString() {
            return "{closeBtnPos=" + closeBtnPos + ", closeBtnClick=" + closeBtnClick + ", fullScreenClick="
                    + fullScreenClick + ", closeBtnDelayed=" + closeBtnDelayed + ", specialCloseBtn=" + specialCloseBtn + "}";
        }
    }
}
