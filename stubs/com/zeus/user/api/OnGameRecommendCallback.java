/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the callback of a game recommend. */
package com.zeus.user.api;

public interface OnGameRecommendCallback {
    void onRecommendReward();
}
