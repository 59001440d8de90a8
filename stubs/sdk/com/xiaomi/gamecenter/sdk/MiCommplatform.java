/*
 * Stand-in for the Xiaomi game-center SDK (a billing and sign-in service, not served by any registry): the platform entry.
 * Billing answers unpaid (-18003) unless a test's own setPayResult call says otherwise; the last order and role data are
 * kept for a test to read; the exit question is a plain AlertDialog.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
    private static MiCommplatform instance;
    private Activity mainActivity;
    private int payResult = -18003;
    private MiBuyInfo lastBuyInfo;
    private RoleData lastRoleData;

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onMainActivityCreate(Activity activity) {
        mainActivity = activity;
    }

    public void onMainActivityDestory() {
        mainActivity = null;
    }

    /** The activity between onMainActivityCreate and onMainActivityDestory, else null. */
    public Activity getMainActivity() {
        return mainActivity;
    }

    /** For tests: the code miUniPay answers from now on (-18003, unpaid, until set). */
    public void setPayResult(int code) {
        payResult = code;
    }

    public MiBuyInfo getLastBuyInfo() {
        return lastBuyInfo;
    }

    public RoleData getLastRoleData() {
        return lastRoleData;
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        listener.finishPayProcess(payResult);
    }

    public void submitRoleData(Activity activity, RoleData roleData) {
        lastRoleData = roleData;
    }

    /** Asks to confirm: 退出 answers onExit(10001), 取消 answers onExit(10002). */
    public void miAppExit(Activity activity, final OnExitListner listener) {
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onExit(which == DialogInterface.BUTTON_POSITIVE ? 10001 : 10002);
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", click)
                .setNegativeButton("取消", click)
                .show();
    }
}
