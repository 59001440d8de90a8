/*
 * Reads the device's ANDROID_ID on a new thread and hands it to the AppIdsUpdater given at
 * construction as the result of getOAID.
 */
package com.evbetra.fuse.sdk.plugin.oaid_tool.helpers;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识获取。这里没有任何厂商 OAID 库可用，所以用 Settings.Secure.ANDROID_ID 代替 OAID：
 * 在后台线程读取后交给 AppIdsUpdater。
 */
public class DevicesIDsHelper {
    private AppIdsUpdater mAppIdsUpdater;

    public DevicesIDsHelper(AppIdsUpdater appIdsUpdater) {
        this.mAppIdsUpdater = appIdsUpdater;
    }

    public void getOAID(final Context context) {
        // The callback runs on this worker thread, not the caller's, so a listener that touches
        // views must switch threads itself; the value is null when the setting is absent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mAppIdsUpdater.OnIdsAvalid(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            }
        }).start();
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
