/*
 * Holds the role details the game submits after login; GameActivity fills one in and passes it to
 * `EVBETRAUser.submitExtraData`. Plain values with accessors and no validation.
 */
package com.evbetra.fuse.sdk.bean;

/**
 * 角色信息，由游戏填写后提交
 */
public class UserExtraBean {
    /**
     * Role level is a String here, such as "10", while CHPayParamsBean keeps it as an int.
     */
    private String roleLevel;
    private String roleID;
    private String roleName;
    private String serverName;
    /**
     * Server ID is an int, though PayInfoBean takes it as a String.
     */
    private int serverID;

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }
}
