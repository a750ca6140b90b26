/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: dimension conversion. */
package com.zeus.sdk.ad.tool;

import android.content.Context;

public class DimensUtils {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
