/* Stand-in (stubs/) for the com.heytap.msp.mobad ad network SDK, an ad service that is not rebuilt: an interstitial ad; a load
 * answers ready on the main looper, and a show opens a dialog with the creative, whose click and close
 * are reported. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Activity mActivity;
    private final String mPosId;
    private IInterstitialAdListener mListener;
    private Dialog mDialog;

    public InterstitialAd(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdReady();
            }
        });
    }

    public void showAd() {
        TextView creative = new TextView(mActivity);
        creative.setText("Ad " + mPosId);
        creative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdClick();
            }
        });
        mDialog = new Dialog(mActivity);
        mDialog.setContentView(creative);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mListener.onAdClose();
            }
        });
        mDialog.show();
        mListener.onAdShow();
    }

    public void destroyAd() {
        mHandler.removeCallbacksAndMessages(null);
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
    }
}
