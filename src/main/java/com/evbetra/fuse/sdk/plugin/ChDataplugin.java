/*
 * Holds, in one shared singleton, the channel, app ID and app key that `init` receives. The values
 * are read from the init map by `initData` and are public fields for other SDK code to read.
 */
package com.evbetra.fuse.sdk.plugin;

import android.text.TextUtils;

import java.util.Map;

/**
 * 数据平台信息：init 传入的渠道、appid、appkey
 */
public class ChDataplugin {
    /**
     * Volatile, so the double-checked creation in `getInstance` hands other threads a fully built
     * object.
     */
    private static volatile ChDataplugin instance;

    public static ChDataplugin getInstance() {
        if (instance == null) {
            synchronized (ChDataplugin.class) {
                if (instance == null) {
                    instance = new ChDataplugin();
                }
            }
        }
        return instance;
    }

    public String evbetra_channel;
    public String evbetra_appid;
    public String evbetra_appkey;

    /**
     * A missing key leaves its field null; a later call overwrites all three fields.
     */
    public void initData(Map<String, String> map) {
        evbetra_channel = map.get("evbetra_channel");
        evbetra_appid = map.get("evbetra_appid");
        evbetra_appkey = map.get("evbetra_appkey");
    }

    /**
     * 是否已设置 appid
     */
    public boolean isIdefaultd() {
        // True only when `initData` has stored a non-null, non-empty app ID.
        return !TextUtils.isEmpty(evbetra_appid);
    }
}
