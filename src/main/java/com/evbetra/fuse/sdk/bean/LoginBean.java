/*
 * Holds the result of the login check that the SDK hands to the game in `onTruthResult`. It
 * combines a success flag, the IDs, the token and the real-name status codes, all in plain fields
 * with accessors.
 */
package com.evbetra.fuse.sdk.bean;

/**
 * 登录鉴权结果
 */
public class LoginBean {
    /**
     * Defaults to false until a setter marks the check as passed.
     */
    private boolean suc;
    /**
     * The numeric user ID is separate from the string `fuseUserID`; GameActivity prints both.
     */
    private int userID;
    private String fuseUserID;
    /**
     * The token is printed by GameActivity with the IDs after login.
     */
    private String token;
    private String suid;
    private String extension;
    /**
     * Stored through its setter; this class offers no getter for it.
     */
    private String others;
    private int isBindCard;     //是否已实名 0 否 1 是
    private int statusIDC;      //实名认证方式 0 不需要 1 可跳过 2 必须认证

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getFuseUserID() {
        return fuseUserID;
    }

    public void setFuseUserID(String fuseUserID) {
        this.fuseUserID = fuseUserID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public int getIsBindCard() {
        return isBindCard;
    }

    public void setIsBindCard(int isBindCard) {
        this.isBindCard = isBindCard;
    }

    public int getStatusIDC() {
        return statusIDC;
    }

    public void setStatusIDC(int statusIDC) {
        this.statusIDC = statusIDC;
    }
}
