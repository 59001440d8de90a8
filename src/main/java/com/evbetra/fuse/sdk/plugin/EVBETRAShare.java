/*
 * Forwards each WX share request from the game to the share plugin that PluginFactory builds for
 * the "share" type. init() must run before any share call. Until then, or when no plugin is
 * configured or it fails to build, sharePlugin stays null and every call returns without doing
 * anything. The type value and all other arguments are passed on unchanged, so their meaning lies
 * with the plugin.
 */
package com.evbetra.fuse.sdk.plugin;

import android.graphics.Bitmap;

import com.evbetra.fuse.sdk.inter.ICHShare;
import com.evbetra.fuse.sdk.verify.PluginFactory;

/**
 * 分享插件：游戏通过它分享到微信；未配置插件时不做任何事
 */
public class EVBETRAShare {
    private static volatile EVBETRAShare instance;

    /**
     * Double-checked locking on the volatile field means at most one instance is created, even
     * when several threads call this at once.
     */
    public static EVBETRAShare getInstance() {
        if (instance == null) {
            synchronized (EVBETRAShare.class) {
                if (instance == null) {
                    instance = new EVBETRAShare();
                }
            }
        }
        return instance;
    }

    /**
     * Null before init() and whenever the factory returns null, which is why every forwarding
     * method checks it first.
     */
    private ICHShare sharePlugin;

    public void init() {
        // Each call asks the factory for a new plugin instance and replaces the previous one.
        sharePlugin = (ICHShare) PluginFactory.getInstance().initPlugin("share");
    }

    public void onShareWXText(String text, int type) {
        if (sharePlugin != null) {
            sharePlugin.onShareWXText(text, type);
        }
    }

    public void onShareWXImage(String path, int type) {
        if (sharePlugin != null) {
            sharePlugin.onShareWXImage(path, type);
        }
    }

    public void onShareWXImage(Bitmap bmp, int type) {
        if (sharePlugin != null) {
            sharePlugin.onShareWXImage(bmp, type);
        }
    }

    public void onShareWXMusic(String musicUrl, Bitmap bmp, String title, String description, int type) {
        if (sharePlugin != null) {
            sharePlugin.onShareWXMusic(musicUrl, bmp, title, description, type);
        }
    }

    public void onShareWXMusicData(String musicDataUrl, Bitmap bmp, String title, String description, int type) {
        if (sharePlugin != null) {
            sharePlugin.onShareWXMusicData(musicDataUrl, bmp, title, description, type);
        }
    }

    public void onShareWXVideo(String videoUrl, Bitmap bmp, String title, String description, int type) {
        if (sharePlugin != null) {
            sharePlugin.onShareWXVideo(videoUrl, bmp, title, description, type);
        }
    }

    public void onShareWXVideoFile(String videoPath, Bitmap bmp, String title, String description, int type) {
        if (sharePlugin != null) {
            sharePlugin.onShareWXVideoFile(videoPath, bmp, title, description, type);
        }
    }

    public void onShareWXWeb(String webpageUrl, Bitmap bmp, String title, String description, int type) {
        if (sharePlugin != null) {
            sharePlugin.onShareWXWeb(webpageUrl, bmp, title, description, type);
        }
    }
}
