/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the settings, read from the
 * app's assets/zeus_sdk.properties when the start inits the platform. A missing key reads "". */
package com.zeus.core.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class ParamsUtils {
    private static final Properties sParams = new Properties();

    public static void load(Context context) {
        sParams.clear();
        try (Reader reader = new InputStreamReader(context.getAssets().open("zeus_sdk.properties"), StandardCharsets.UTF_8)) {
            sParams.load(reader);
        } catch (IOException e) {
            LogUtils.e("ParamsUtils", "settings not read", e);
        }
    }

    public static String getString(String key) {
        return sParams.getProperty(key, "");
    }
}
