/* Stand-in (stubs/) for the com.zeus host SDK, which loads this plug-in: the player's role that the game reports. */
package com.zeus.user.api.entity;

import java.util.Map;

public class ExtraPlayerInfo {
    private int type;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private Map<String, Integer> extraInfo;

    public ExtraPlayerInfo(int type, String roleId, String roleName, String roleLevel, String serverId, String serverName, Map<String, Integer> extraInfo) {
        this.type = type;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.serverName = serverName;
        this.extraInfo = extraInfo;
    }

    public int getType() {
        return type;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public Map<String, Integer> getExtraInfo() {
        return extraInfo;
    }

    @Override
    public String toString() {
        return "ExtraPlayerInfo{type=" + type + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", serverId=" + serverId + ", serverName=" + serverName + "}";
    }
}
