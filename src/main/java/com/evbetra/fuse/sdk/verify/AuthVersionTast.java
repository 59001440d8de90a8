/*
 * Sleeps for the first argument in milliseconds on the AsyncTask background thread, then sends one
 * GET to the monitor URL with the current oaid appended.
 */
package com.evbetra.fuse.sdk.verify;

import android.os.AsyncTask;

import com.evbetra.fuse.sdk.CHSYSSDK;
import com.evbetra.fuse.sdk.utils.LogUtils;
import com.github.kevinsawicki.http.HttpRequest;

/**
 * 安装上报：等待给定的毫秒数（留给 OAID 回调），再带上 oaid 请求监控地址，返回结果只写日志。
 */
public class AuthVersionTast extends AsyncTask<Integer, Void, Void> {

    @Override
    protected Void doInBackground(Integer... params) {
        try {
            // The oaid is read only after the sleep, so a value that arrives during the wait is
            // included; otherwise whatever getOaid returns at that moment is sent. An interrupted
            // sleep skips the request and is only logged.
            Thread.sleep(params[0]);
            HttpRequest request = HttpRequest.get(CHSYSSDK.getInstance().getMonitorURL() + "&oaid=" + CHSYSSDK.getInstance().getOaid())
                    .connectTimeout(30000).readTimeout(30000);
            LogUtils.getInstance().d("安装上报结果：" + request.code() + " " + request.body());
        } catch (Exception e) {
            LogUtils.getInstance().e("安装上报异常：" + e.getMessage());
        }
        return null;
    }
}
