/* Stand-in (stubs/) for the com.heytap.msp.mobad ad network SDK, an ad service that is not rebuilt: a splash ad; it loads when made
 * and, on the main looper, covers the activity with its title and description. A click is reported and
 * dismisses it, as does the end of its display time. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class SplashAd {
    private static final long DISPLAY_TIME = 5000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mAdView;
    private final ISplashAdListener mListener;

    public SplashAd(final Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        mListener = listener;
        mAdView = new TextView(activity);
        mAdView.setText(params.title + "\n" + params.desc);
        mAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdClick();
                dismiss();
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.addContentView(mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mListener.onAdShow();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, DISPLAY_TIME);
            }
        });
    }

    private void dismiss() {
        destroyAd();
        mListener.onAdDismissed();
    }

    public void destroyAd() {
        mHandler.removeCallbacksAndMessages(null);
        if (mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
    }
}
