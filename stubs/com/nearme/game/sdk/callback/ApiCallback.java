/* Stand-in (stubs/) for the com.nearme.game.sdk game-center SDK, a sign-in and billing service: a call's callback. */
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);
}
