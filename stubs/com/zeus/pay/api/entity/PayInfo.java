/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: an order the host hands a channel to pay. */
package com.zeus.pay.api.entity;

public class PayInfo {
    private String zeusOrderId;
    private PayParams payParams;

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public PayParams getPayParams() {
        return payParams;
    }

    public void setPayParams(PayParams payParams) {
        this.payParams = payParams;
    }
}
