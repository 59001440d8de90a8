/*
 * Static helpers that read application meta-data, test strings for emptiness, check network
 * connectivity and find a channel marker entry inside the installed APK.
 */
package com.evbetra.fuse.sdk.verify;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EVBETRATools {

    /**
     * 读取 application 的 meta-data，没有时返回 null
     */
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Non-string values are turned into text, so an integer meta-data value 5 comes back
            // as "5"; lookup failures are printed and give null.
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isNullOrEmpty(String str) {
        // Only null and zero length count as empty; a string of spaces does not.
        return str == null || str.length() == 0;
    }

    /**
     * 当前网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null and therefore false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 逻辑渠道号：APK 中 META-INF/<prefix>_<id> 文件名里的 id，没有或出错时返回 ""
     */
    public static String getLogicChannel(Context context, String prefix) {
        // Scans the APK as a zip: with prefix "CHCID", the entry "META-INF/CHCID_37" yields "37".
        // The first matching entry in zip order wins, and try-with-resources closes the file on
        // every path.
        String start = "META-INF/" + prefix + "_";
        try (ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(start)) {
                    return name.substring(start.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
