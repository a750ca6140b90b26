/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: a reward callback. */
package com.zeus.core.api.base;

public interface OnRewardCallback {
    void onReward(String msg);
}
