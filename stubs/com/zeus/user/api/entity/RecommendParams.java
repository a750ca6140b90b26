/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the keys of a game recommend. */
package com.zeus.user.api.entity;

public class RecommendParams {
    private String appKey;
    private String appSecret;

    public RecommendParams(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
