/*
 * Sends an event number to the SDK's monitor URL on a fresh thread for each call, so recordData
 * returns at once and the caller never learns the outcome.
 */
package com.evbetra.fuse.sdk.utils;

import com.evbetra.fuse.sdk.CHSYSSDK;
import com.github.kevinsawicki.http.HttpRequest;

/**
 * 事件上报：在后台线程把事件号带到监控地址上，返回结果只写日志。
 */
public class WriterLogUp {
    private static volatile WriterLogUp instance;

    public static WriterLogUp getInstance() {
        if (instance == null) {
            synchronized (WriterLogUp.class) {
                if (instance == null) {
                    instance = new WriterLogUp();
                }
            }
        }
        return instance;
    }

    public void recordData(final int event) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The monitor URL must already hold a query string, since the event is
                    // appended with "&": event 7 adds "&event=7". The request is carried out when
                    // code() is read, and network errors arrive as exceptions caught below.
                    HttpRequest request = HttpRequest.get(CHSYSSDK.getInstance().getMonitorURL() + "&event=" + event)
                            .connectTimeout(30000).readTimeout(30000);
                    // Logged through d(), so the result shows only with DEBUG_MODES on; failures
                    // go through e() and show regardless.
                    LogUtils.getInstance().d("事件上报 " + event + " 结果：" + request.code() + " " + request.body());
                } catch (Exception e) {
                    LogUtils.getInstance().e("事件上报异常：" + e.getMessage());
                }
            }
        }).start();
    }
}
