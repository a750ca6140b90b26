/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: what the game asks to buy. */
package com.zeus.pay.api.entity;

public class PayParams {
    private int price;
    private String orderId;
    private String productId;
    private String productName;
    private String productDesc;
    private String developerPayload;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    @Override
    public String toString() {
        return "PayParams{price=" + price + ", orderId=" + orderId + ", productId=" + productId + ", productName="
                + productName + ", productDesc=" + productDesc + ", developerPayload=" + developerPayload + "}";
    }
}
