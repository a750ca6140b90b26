/* Stand-in (stubs/) for the com.nearme.game.sdk game-center SDK, a sign-in and billing service: a single pay's callback. */
package com.nearme.game.sdk.callback;

import com.nearme.game.sdk.common.model.biz.PayInfo;

public interface SinglePayCallback extends ApiCallback {
    void onCallCarrierPay(PayInfo payInfo, boolean canCall);
}
