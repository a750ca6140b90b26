/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: a paid order. */
package com.zeus.pay.api.entity;

public class PayOrderInfo {
    private String productId;

    public String getProductId() {
        return productId;
    }
}
