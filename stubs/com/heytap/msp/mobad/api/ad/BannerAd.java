/* Stand-in (stubs/) for the com.heytap.msp.mobad ad network SDK, an ad service that is not rebuilt: a banner ad; its view shows the
 * creative, a load answers ready and then shown on the main looper, and a click on the view is reported. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mAdView;
    private IBannerAdListener mListener;

    public BannerAd(Activity activity, String posId) {
        mAdView = new TextView(activity);
        mAdView.setText("Ad " + posId);
        mAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdClick();
            }
        });
    }

    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    public View getAdView() {
        return mAdView;
    }

    public void loadAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdReady();
                mListener.onAdShow();
            }
        });
    }

    public void destroyAd() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
