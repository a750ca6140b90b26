/* Stand-in (stubs/) for the com.heytap.msp.mobad ad network SDK, an ad service that is not rebuilt: a reward video ad; a load
 * answers on the main looper, and a show plays through: start, complete, reward, close. */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {
    /** The reward scene of the creative: reward after watching it whole. */
    private static final int REWARD_SCENE_PLAY_COMPLETE = 1;
    private static final long PLAY_TIME = 15000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final IRewardVideoAdListener mListener;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdSuccess();
            }
        });
    }

    public int getRewardScene() {
        return REWARD_SCENE_PLAY_COMPLETE;
    }

    public void showAd() {
        mListener.onVideoPlayStart();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListener.onVideoPlayComplete();
                mListener.onReward();
                mListener.onVideoPlayClose(PLAY_TIME);
            }
        }, PLAY_TIME);
    }

    public void destroyAd() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
