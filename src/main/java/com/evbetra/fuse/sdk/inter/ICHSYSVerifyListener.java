/*
 * Declares the callbacks for verifying login on the server; the result arrives as a LoginBean.
 */
package com.evbetra.fuse.sdk.inter;

import com.evbetra.fuse.sdk.bean.LoginBean;

/**
 * 后台验证回调
 */
public interface ICHSYSVerifyListener {
    void getToken();

    void getObjects();

    void onVerifyAthResult(LoginBean token);
}
