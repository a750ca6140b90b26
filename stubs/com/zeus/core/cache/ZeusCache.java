/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the host's key-value cache, kept in SharedPreferences. */
package com.zeus.core.cache;

import android.content.SharedPreferences;

import com.zeus.core.api.ZeusPlatform;

public class ZeusCache {
    private static final ZeusCache sInstance = new ZeusCache();

    public static ZeusCache getInstance() {
        return sInstance;
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void saveString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private SharedPreferences prefs() {
        return ZeusPlatform.getInstance().getActivity().getSharedPreferences("zeus_cache", 0);
    }
}
