/*
 * Singleton that loads the download plugin from PluginFactory when `init` is called;
 * `downloadPlugin` stays null until then.
 */
package com.evbetra.fuse.sdk.plugin;

import com.evbetra.fuse.sdk.inter.IPlugin;
import com.evbetra.fuse.sdk.verify.PluginFactory;

/**
 * 下载插件
 */
public class EVBETRADownload {
    private static volatile EVBETRADownload instance;

    public static EVBETRADownload getInstance() {
        if (instance == null) {
            synchronized (EVBETRADownload.class) {
                if (instance == null) {
                    instance = new EVBETRADownload();
                }
            }
        }
        return instance;
    }

    private IPlugin downloadPlugin;

    public void init() {
        // Uses the key `download`; a repeated `init` replaces the stored plugin.
        downloadPlugin = PluginFactory.getInstance().initPlugin("download");
    }
}
