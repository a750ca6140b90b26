/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: remote config, read from the settings ("remote_<key>"). */
package com.zeus.config.api;

import com.zeus.core.utils.ParamsUtils;

public class ZeusRemoteConfig {
    private static final ZeusRemoteConfig sInstance = new ZeusRemoteConfig();

    public static ZeusRemoteConfig getInstance() {
        return sInstance;
    }

    public String getString(String key) {
        return ParamsUtils.getString("remote_" + key);
    }

    public boolean getBoolean(String key) {
        return "true".equals(getString(key));
    }
}
