/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the native ad strategy, read from the settings ("strategy_<ad type>_<name>"). */
package com.zeus.sdk.ad.plugin;

import com.zeus.core.utils.ParamsUtils;
import com.zeus.sdk.ad.base.AdType;

public class NativeAdStrategyHelper {
    public static boolean useNative(AdType adType) {
        return "true".equals(get(adType, "use_native"));
    }

    public static int getCloseBtnPosition(AdType adType) {
        return Integer.parseInt(get(adType, "close_btn_position"));
    }

    public static int getCloseBtnDelayed(AdType adType) {
        return Integer.parseInt(get(adType, "close_btn_delayed"));
    }

    public static boolean isSpecialCloseBtn(AdType adType) {
        return "true".equals(get(adType, "special_close_btn"));
    }

    public static boolean isCloseBtnClick(AdType adType) {
        return "true".equals(get(adType, "close_btn_click"));
    }

    public static boolean isFullScreenClick(AdType adType) {
        return "true".equals(get(adType, "full_screen_click"));
    }

    private static String get(AdType adType, String name) {
        return ParamsUtils.getString("strategy_" + adType + "_" + name);
    }
}
