/*
 * A Dialog with a transparent window background and no title. Unless canDismiss is true, it
 * ignores back presses and outside touches. Every constructor chains to the four-argument one,
 * with canDismiss defaulting to false.
 */
package com.zeus.sdk.ad;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class OppoNativeInterstitialAdDialog extends Dialog {

    public OppoNativeInterstitialAdDialog(Context context) {
        this(context, false);
    }

    public OppoNativeInterstitialAdDialog(Context context, boolean canDismiss) {
        // The theme is looked up by name in the host package.
        this(context, context.getResources().getIdentifier("ares_ad_restart_style", "style", context.getPackageName()), canDismiss);
    }

    public OppoNativeInterstitialAdDialog(Context context, int themeResId) {
        this(context, themeResId, false);
    }

    public OppoNativeInterstitialAdDialog(Context context, int themeResId, boolean canDismiss) {
        super(context, themeResId);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setTitle(null);
        if (!canDismiss) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

}
