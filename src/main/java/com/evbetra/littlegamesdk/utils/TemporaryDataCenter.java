/*
 * A process-wide singleton that holds the SDK configuration copied from a map, the current
 * Activity, the user id, the total-SDK adapter and a little-game listener. Device identifiers and
 * the version name are read lazily through UtilTools with the stored activity and then cached.
 * setActivity must therefore run before any of those getters. A failed lookup comes back as an
 * empty string rather than null.
 */
package com.evbetra.littlegamesdk.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.evbetra.littlegamesdk.common.Consts;
import com.evbetra.littlegamesdk.facilitators.CHLittleGameSDKAdapter;
import com.evbetra.littlegamesdk.facilitators.CHTotalSDKAdapter;
import com.evbetra.littlegamesdk.listener.ICHLittleGameSDKLintener;
import com.evbetra.littlegamesdk.listener.ICHTotalSDKlIstener;

import java.util.Map;

public class TemporaryDataCenter {


    private static TemporaryDataCenter instance;

    public static TemporaryDataCenter getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops a thread that waited on the lock from
            // building a second instance.
            synchronized (TemporaryDataCenter.class) {
                if (instance == null) {
                    instance = new TemporaryDataCenter();
                }
            }
        }
        return instance;
    }


    private Activity activity;

    private String uid;

    private String evbetra_appkey, evbetra_appid, evbetra_cid,evbetra_wxappid;


    /**
     * Null until setCHTotalSDKAdapter is called, so getICHTotalSDKlIstener returns null before
     * that.
     */
    private CHTotalSDKAdapter listener;


    public ICHLittleGameSDKLintener getLittleGameSDKLintener() {
        return mICHLittleGameSDKLintener;
    }

    /**
     * The default adapter is never replaced in this class, so getLittleGameSDKLintener always
     * returns this object.
     */
    private ICHLittleGameSDKLintener   mICHLittleGameSDKLintener = new CHLittleGameSDKAdapter();

    private String mUDID, mImei, mac, versionName;

    /**
     * Only keys that are present overwrite a field, so a map holding just the app key leaves app
     * id, cid and WeChat app id at their earlier values. A key present with a null value sets its
     * field to null. A null map throws.
     */
    public void initData(Map<String, String> adapterMap) {
        if (adapterMap.containsKey(Consts.CHLITTLE_APPKEY)) {
            evbetra_appkey = adapterMap.get(Consts.CHLITTLE_APPKEY);
        }
        if (adapterMap.containsKey(Consts.CHLITTLE_APPID)) {
            evbetra_appid = adapterMap.get(Consts.CHLITTLE_APPID);
        }
        if (adapterMap.containsKey(Consts.CHLITTLE_CID)) {
            evbetra_cid = adapterMap.get(Consts.CHLITTLE_CID);
        }
        if (adapterMap.containsKey(Consts.CHLITTLE_WXAPPID)) {
            evbetra_wxappid = adapterMap.get(Consts.CHLITTLE_WXAPPID);
        }

    }

    public void setCHTotalSDKAdapter(CHTotalSDKAdapter adapter) {
        this.listener = adapter;
    }
    public ICHTotalSDKlIstener getICHTotalSDKlIstener() {
        return listener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }





    public String getAppKey() {
        return evbetra_appkey;
    }

    public String getAppId() {
        return evbetra_appid;
    }

    public String getCid() {
        return evbetra_cid;
    }

    public String getWXappid() {
        return evbetra_wxappid;
    }


    public void setUid(String uid) {
        this.uid = uid;
    }
    
    public String getUid() {
        return uid;
    }


    public String getUDID() {
        // TextUtils.isEmpty treats null and "" alike, so an empty result is not really cached and
        // the lookup runs again on every call.
        if (TextUtils.isEmpty(mUDID)) {

            try {
                mUDID = UtilTools.getUDID(activity);
            } catch (Exception e) {
                e.printStackTrace();
                // An exception stores "", which also leads to a retry on the next call.
                mUDID = "";
            }
        }
        return mUDID == null ? "" : mUDID;
    }

    public String getIMEI() {
        if (TextUtils.isEmpty(mImei)) {

            try {
                mImei = UtilTools.getIMEI(activity);
            } catch (Exception e) {
                e.printStackTrace();
                mImei = "";
            }
        }
        return mImei == null ? "" : mImei;
    }

    public String getMAC() {
        if (TextUtils.isEmpty(mac)) {

            try {
                mac = UtilTools.getMAC(activity);
            } catch (Exception e) {
                e.printStackTrace();
                mac = "";
            }
        }
        return mac == null ? "" : mac;
    }

    public String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {

            try {
                // Unlike the other getters, a failure here leaves versionName unchanged, and the
                // null check below turns an unset value into "".
                versionName = UtilTools.getVersionName(activity);
            } catch (Exception e) {
                e.printStackTrace();
               
            }
        }
        return versionName == null ? "" : versionName;
    }



}
