/*
 * Declares the share plugin: a generic `share` plus one WeChat method per content kind, each
 * ending with an int `type` chosen by the caller.
 */
package com.evbetra.fuse.sdk.inter;

import android.graphics.Bitmap;

import com.evbetra.fuse.sdk.bean.ShareParamsBean;

/**
 * 分享插件
 */
public interface ICHShare extends IPlugin {
    void share(ShareParamsBean shareParamsBean);

    void onShareWXText(String text, int type);

    /**
     * Images can come from a file path or from an in-memory Bitmap.
     */
    void onShareWXImage(String path, int type);

    void onShareWXImage(Bitmap bmp, int type);

    void onShareWXMusic(String musicUrl, Bitmap bmp, String title, String description, int type);

    void onShareWXMusicData(String musicDataUrl, Bitmap bmp, String title, String description, int type);

    void onShareWXVideo(String videoUrl, Bitmap bmp, String title, String description, int type);

    void onShareWXVideoFile(String videoPath, Bitmap bmp, String title, String description, int type);

    /**
     * GameActivity calls this with a null bitmap, so implementations should accept one.
     */
    void onShareWXWeb(String webpageUrl, Bitmap bmp, String title, String description, int type);
}
