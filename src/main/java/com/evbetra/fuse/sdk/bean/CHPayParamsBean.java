/*
 * Holds the payment request the game fills in before paying; GameActivity builds one and hands it
 * to `CHLittleGameSDK.pay`. It stores plain values with getters and setters, and does no checks.
 */
package com.evbetra.fuse.sdk.bean;

/**
 * 支付参数，由游戏填写
 */
public class CHPayParamsBean {
    private String price;       //价格，如 "6.9"
    /**
     * The game's own order ID; GameActivity makes it from `cp` plus the current time in
     * milliseconds.
     */
    private String orderID;
    private String vip;
    private String roleName;
    private String roleId;
    private String serverName;
    /**
     * Stored as an int, unlike UserExtraBean's string role level; it defaults to 0 when never set.
     */
    private int roleLevel;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }
}
