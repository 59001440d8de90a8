/*
 * Shared constants: a debug switch, a permission request code, and the key names for the game id,
 * game key, channel id and WeChat app id.
 */
package com.evbetra.littlegamesdk.common;

public class Consts {
    public static final boolean DEBUG = false;

    //权限
    public static final int PERMISSIONS_REQUEST_STORAGE = 0x90;

    public static final String CHLITTLE_APPID = "chlittle_appid";//游戏id
    public static final String CHLITTLE_APPKEY = "chlittle_appkey";//游戏key
    public static final String CHLITTLE_CID = "chlittle_cid";//渠道id
    public static final String CHLITTLE_WXAPPID = "chlittle_wxappid";//微信的appid
}
