/*
 * Entry point for POST requests: it reports an empty url through the listener and otherwise starts
 * an HttpTask.
 */
package com.evbetra.littlegamesdk.cchttp;

import android.text.TextUtils;

import com.evbetra.littlegamesdk.facilitators.HttpAdapter;

import java.util.Map;
import java.util.concurrent.Executors;

public class HttpUtils {
    public static void post(String url, Map<String, String> params, HttpAdapter listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onHttpException("url不能为空");
                listener.onHttpFinish();
            }
            return;
        }
        HttpTask httpTask = new HttpTask(url, params, listener);
        // Each call creates a new cached thread pool for the task, so requests run in parallel
        // instead of on AsyncTask's shared serial executor.
        httpTask.executeOnExecutor(Executors.newCachedThreadPool());
    }
}
