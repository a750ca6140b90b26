/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the listener of a query for paid orders. */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

import java.util.List;

public interface OnQueryPayOrderListener {
    void onQuerySuccess(List<PayOrderInfo> orderList);

    void onQueryFailed(int code, String msg);
}
