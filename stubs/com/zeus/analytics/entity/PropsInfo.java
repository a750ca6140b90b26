/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: a prop the player got. */
package com.zeus.analytics.entity;

public class PropsInfo {
    private String propsName;
    private int propsNum;

    public void setPropsName(String propsName) {
        this.propsName = propsName;
    }

    public void setPropsNum(int propsNum) {
        this.propsNum = propsNum;
    }

    @Override
    public String toString() {
        return propsName + "x" + propsNum;
    }
}
