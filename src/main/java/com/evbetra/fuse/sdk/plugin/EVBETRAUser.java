/*
 * Forwards login, logout, account switching, role data, exit and ad video calls from the game to
 * the user plugin that PluginFactory builds for the "user" type. init() must run first. While
 * userPlugin is null each call does nothing and isSupport answers false, so callers can ask
 * isSupport before relying on a method.
 */
package com.evbetra.fuse.sdk.plugin;

import com.evbetra.fuse.sdk.bean.UserExtraBean;
import com.evbetra.fuse.sdk.facilitators.ADNativeCall;
import com.evbetra.fuse.sdk.facilitators.CHUserAdapter;
import com.evbetra.fuse.sdk.verify.PluginFactory;

/**
 * 用户插件：游戏通过它登录、切换账号、提交角色、退出和播放广告视频；未配置插件时不做任何事
 */
public class EVBETRAUser {
    private static volatile EVBETRAUser instance;

    public static EVBETRAUser getInstance() {
        if (instance == null) {
            synchronized (EVBETRAUser.class) {
                if (instance == null) {
                    instance = new EVBETRAUser();
                }
            }
        }
        return instance;
    }

    private CHUserAdapter userPlugin;

    public void init() {
        // The factory returns an IPlugin, and this cast expects the class configured for "user" to
        // be a CHUserAdapter; calling init() again replaces the plugin.
        userPlugin = (CHUserAdapter) PluginFactory.getInstance().initPlugin("user");
    }

    public boolean isSupport(String name) {
        if (userPlugin == null) {
            return false;
        }
        return userPlugin.isSupportMethod(name);
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void switchLogin() {
        if (userPlugin != null) {
            userPlugin.switchLogin();
        }
    }

    public void submitExtraData(UserExtraBean extraData) {
        if (userPlugin != null) {
            userPlugin.submitExtraData(extraData);
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }

    /**
     * The ADNativeCall is handed to the plugin as it is; with no plugin it is never called back.
     */
    public void onFullScreenVideo(int orientation, ADNativeCall mADNativeCall) {
        if (userPlugin != null) {
            userPlugin.onFullScreenVideo(orientation, mADNativeCall);
        }
    }

    public void onRewardVideo(int orientation, ADNativeCall mADNativeCall) {
        if (userPlugin != null) {
            userPlugin.onRewardVideo(orientation, mADNativeCall);
        }
    }
}
