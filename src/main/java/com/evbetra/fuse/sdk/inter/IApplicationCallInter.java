/*
 * Declares the Application callbacks CHSYSSDK forwards to the proxy class configured in meta-data,
 * matching the hooks CHSYSApplication overrides.
 */
package com.evbetra.fuse.sdk.inter;

import android.content.Context;
import android.content.res.Configuration;

/**
 * CHSYSSDK 转发的 Application 回调（meta-data 中配置的代理类实现它）
 */
public interface IApplicationCallInter {
    void onAppAttachBaseContext(Context base);

    void onAppCreate();

    void onAppConfigurationChanged(Configuration newConfig);

    void onAppTerminate();

    void onAppTrimMemory(int level);

    void onAppLowMemory();
}
