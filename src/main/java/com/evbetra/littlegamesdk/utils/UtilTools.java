/*
 * Static helpers for a request signature and for device and app identifiers read from system
 * services.
 */
package com.evbetra.littlegamesdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class UtilTools {

    /**
     * 参数签名：按 key 排序的 key=value 用 & 连接（null 值记为空串），直接接上 appKey，取 MD5 小写十六进制。
     */
    public static String getParamsSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Example: {b=2, a=1, c=null} with app key K gives the text "a=1&b=2&c=K", whose MD5 is
        // returned. Sorting through a TreeMap makes the result independent of the input map's
        // order.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        sb.append(TemporaryDataCenter.getInstance().getAppKey());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes positive, so byte -1 prints as "ff"; each
                // byte gives two digits, making the result 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String getUDID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getIMEI(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    public static String getMAC(Context context) {
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
    }

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        // Throws when the package lookup fails instead of returning null.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
