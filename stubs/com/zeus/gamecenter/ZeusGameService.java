/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the host's own game center, which is not rebuilt; opening it is logged. */
package com.zeus.gamecenter;

import android.content.Context;

import com.zeus.core.utils.LogUtils;

public class ZeusGameService {
    private static final ZeusGameService sInstance = new ZeusGameService();

    public static ZeusGameService getInstance(Context context) {
        return sInstance;
    }

    public void showGameCenter(boolean showClose) {
        LogUtils.d("ZeusGameService", "showGameCenter: showClose=" + showClose);
    }
}
