/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: app tools; exiting finishes the game's activity. */
package com.zeus.core.utils;

import com.zeus.core.api.ZeusPlatform;

public class AppUtils {
    public static void exitApp() {
        LogUtils.i("AppUtils", "exitApp");
        ZeusPlatform.getInstance().getActivity().finish();
    }
}
