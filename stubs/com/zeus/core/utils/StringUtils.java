/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: string tools. */
package com.zeus.core.utils;

import java.util.Arrays;

public class StringUtils {
    public static boolean contain(String[] array, String value) {
        return array != null && Arrays.asList(array).contains(value);
    }
}
