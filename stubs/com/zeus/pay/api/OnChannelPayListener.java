/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the listener of a channel pay. */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.ChannelPayResult;

public interface OnChannelPayListener {
    void onPaySuccess(ChannelPayResult result);

    void onPayFailed(int code, String msg);

    void onPayCancel();
}
