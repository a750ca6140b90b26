/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the listener of a channel login. */
package com.zeus.user.api;

import com.zeus.user.api.entity.ChannelUserInfo;

public interface OnChannelLoginListener {
    void onLoginSuccess(ChannelUserInfo userInfo);

    void onLoginFailed(int code, String msg);
}
