/*
 * Adds a horizontal ProgressBar as a child view pinned at the WebView's top-left and drives it
 * from a WebChromeClient installed in the constructor.
 */
package com.evbetra.littlegamesdk.dialog;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 带加载进度条的 WebView：顶部一条细的横向进度条跟随页面加载进度，加载完成（100）时隐藏。
 */
public class ProgressWebView extends WebView {
    private ProgressBar progressbar;

    public ProgressWebView(Context context) {
        super(context);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp in pixels: at density 3.0 this is (int)(9 + 0.5) = 9.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(progressbar);
        // A later setWebChromeClient call replaces this client, after which the bar no longer
        // updates.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressbar.setVisibility(GONE);
                } else {
                    progressbar.setVisibility(VISIBLE);
                    progressbar.setProgress(newProgress);
                }
                // Any value below 100 shows the bar again, so a new page load brings it back after
                // it was hidden.
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
