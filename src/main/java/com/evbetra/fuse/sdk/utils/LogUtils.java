/*
 * Wraps android.util.Log under one tag. DEBUG_MODES is a public static switch read on each call,
 * so changing it at runtime takes effect at once. e() logs whatever the switch says.
 */
package com.evbetra.fuse.sdk.utils;

import android.util.Log;

/**
 * SDK 日志，统一 tag "evbetra"；i、d 和 setTestString 只在 DEBUG_MODES 打开时输出
 */
public class LogUtils {
    private static final String TAG = "evbetra";
    public static boolean DEBUG_MODES = false;
    private static volatile LogUtils instance;

    public static LogUtils getInstance() {
        if (instance == null) {
            synchronized (LogUtils.class) {
                if (instance == null) {
                    instance = new LogUtils();
                }
            }
        }
        return instance;
    }

    public void i(String msg) {
        if (DEBUG_MODES) {
            Log.i(TAG, msg);
        }
    }

    public void d(String msg) {
        if (DEBUG_MODES) {
            Log.d(TAG, msg);
        }
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * 测试日志，level 为 android.util.Log 的优先级（低于 VERBOSE 的按 VERBOSE 输出）
     */
    public void setTestString(int level, String msg) {
        if (DEBUG_MODES) {
            // Levels below VERBOSE are raised to it: level 0 is logged at VERBOSE (2), while DEBUG
            // (3) stays 3.
            Log.println(Math.max(level, Log.VERBOSE), TAG, msg);
        }
    }
}
