/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the player's VIP level. */
package com.zeus.analytics.entity;

public class VipInfo {
    private int vip;

    public void setVip(int vip) {
        this.vip = vip;
    }
}
