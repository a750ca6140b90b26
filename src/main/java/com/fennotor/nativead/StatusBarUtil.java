/*
 * Looks up the platform dimension named status_bar_height and returns its size in pixels, or 0
 * when no such resource exists.
 */
package com.fennotor.nativead;

import android.content.Context;

/* 状态栏工具类 */
public class StatusBarUtil {

    /*获取状态栏高度，系统没有给出时为0*/
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

}
