/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the user a channel signed in. */
package com.zeus.user.api.entity;

public class ChannelUserInfo {
    private String channelName;
    private String channelUserId;
    private String channelUserName;
    private String channelExtraInfo;

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    public void setChannelExtraInfo(String channelExtraInfo) {
        this.channelExtraInfo = channelExtraInfo;
    }
}
