/*
 * Holds the fields of one payment request as strings and turns them into a parameter map through
 * report(). Each field starts as an empty string, and each setter stores whatever it is passed,
 * including null. report() pairs each value with the fixed key returned by its matching ...NE()
 * method and replaces null or empty values with "". The keys are the literal field names, so
 * changing a key string changes the map that callers receive.
 */
package com.evbetra.littlegamesdk.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayInfoBean {
    private String cpOrderID = "";//cp订单号
    private String money = "";//钱数
    private String roleID = ""; //角色ID
    private String roleName = "";//角色名字
    private String serverID = "";//游戏内的区服ID
    private String serverName = "";//游戏内的区服名字
    private String productName = "";//产品名字
    private String productDesc = "";//产品描述
    private String extension = "";//自定义回调字段

    /**
     * Each ...NE() method returns the constant key that report() uses for one field; getRoleNE and
     * getServerNE give the keys for roleName and serverName.
     */
    public String getCpOrderIDNE() {
        return "cpOrderID";
    }

    public String getMoneyNE() {
        return "money";
    }

    public String getRoleIDNE() {
        return "roleID";
    }

    public String getRoleNE() {
        return "roleName";
    }

    public String getServerIDNE() {
        return "serverID";
    }

    public String getServerNE() {
        return "serverName";
    }

    public String getProductNE() {
        return "productName";
    }

    public String getProductDescNE() {
        return "productDesc";
    }

    public String getExtensionNE() {
        return "extension";
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public String getMoney() {
        return money;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getExtension() {
        return extension;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Builds a new map on every call with nine entries, one per field, so no state is shared
     * between calls. Example: after setMoney(null) and setRoleID("r1"), the map holds money="" and
     * roleID="r1".
     */
    public Map<String, String> report() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(getCpOrderIDNE(), getString(this.cpOrderID));
        paramsMap.put(getMoneyNE(), getString(this.money));
        paramsMap.put(getRoleIDNE(), getString(this.roleID));
        paramsMap.put(getRoleNE(), getString(this.roleName));
        paramsMap.put(getServerIDNE(), getString(this.serverID));
        paramsMap.put(getServerNE(), getString(this.serverName));
        paramsMap.put(getProductNE(), getString(this.productName));
        paramsMap.put(getProductDescNE(), getString(this.productDesc));
        paramsMap.put(getExtensionNE(), getString(this.extension));
        return paramsMap;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so this never returns
     * null.
     */
    private String getString(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }
}
