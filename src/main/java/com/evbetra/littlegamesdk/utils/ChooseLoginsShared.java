/*
 * Keeps one string value in a private SharedPreferences file as a lazily created singleton.
 * getInstance builds the instance once and calls initial, which opens the file through the
 * activity held by CHSYSSDK, so that activity must exist before the first call. The file name is
 * the three static prefix parts joined in order. saveI writes under a fixed key, getI reads it
 * back, and remove and clear erase entries.
 */
package com.evbetra.littlegamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evbetra.fuse.sdk.CHSYSSDK;

/**
 * Preferences Util，以单例模式进行了简单封装
 */
public class ChooseLoginsShared {

    /**
     * Static, so every instance shares this handle and the editor below; both stay null until
     * initial runs.
     */
    private static SharedPreferences _mShPreferences; // 偏好设置
    private static SharedPreferences.Editor _editor; // 偏好设置编辑器
    private final String keyI = "isnnaeo";
    private final String keyT = "mclwjov";
    private static String prefixPartOne = "ob";
    private static String prefixPartTwo = "pn";
    private static String prefixPartThree = "ql";
    private static ChooseLoginsShared instance = null;
    protected static final String SHAREDKEY_PREFERENCES = prefixPartOne
            + prefixPartTwo + prefixPartThree;

    private ChooseLoginsShared() {
    }

    public static ChooseLoginsShared getInstance() {
        if (instance == null) {
            instance = new ChooseLoginsShared();
            initial();
        }
        return instance;
    }

    public static void initial() {
        _mShPreferences = CHSYSSDK.getInstance().getActivity().getSharedPreferences(SHAREDKEY_PREFERENCES, Context.MODE_PRIVATE);
        _editor = _mShPreferences.edit();
        _editor.apply();
    }

    public void saveI(String value) {
        _editor.putString(keyI, value);
        _editor.commit();
    }


    // 根据key获取相应的数据
    public String getI() {
        // When nothing was saved this returns the literal four-letter text "NULL", not null, so
        // callers must compare against that string.
        return _mShPreferences.getString(keyI, "NULL");
    }

    public void remove(String key) {
        _editor.remove(key);
        // commit writes synchronously before returning, so a read right after sees the removal.
        _editor.commit();
    }

    // 清除
    public void clear() {
        _editor.clear();
        _editor.commit();
    }

}
