/* Stand-in (stubs/) for the com.nearme.game.sdk game-center SDK, a sign-in and billing service: the user to look up. */
package com.nearme.game.sdk.common.model.biz;

public class ReqUserInfoParam {
    public final String token;
    public final String ssoid;

    public ReqUserInfoParam(String token, String ssoid) {
        this.token = token;
        this.ssoid = ssoid;
    }
}
