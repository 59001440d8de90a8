/*
 * Declares the results the game receives from the SDK: general results, login, account switching,
 * logout, the login check and the quit choice.
 */
package com.evbetra.fuse.sdk.inter;

import com.evbetra.fuse.sdk.bean.LoginBean;

/**
 * 游戏接收 SDK 结果的回调
 */
public interface ICHOverallCallInter {
    void onCallResult(int resultID, String msg);

    void onLoginCallResult(String json);

    /**
     * Two overloads: one with no argument and one carrying the new token.
     */
    void onSwitchoverAccount();

    void onSwitchoverAccount(String newtoken);

    void onLogout();

    void onTruthResult(LoginBean loginBean);

    void onAffirmQuit();

    void onCancelQuit();
}
