/*
 * Singleton that loads the push plugin from PluginFactory when `init` is called; `pushPlugin`
 * stays null until then.
 */
package com.evbetra.fuse.sdk.plugin;

import com.evbetra.fuse.sdk.inter.IPlugin;
import com.evbetra.fuse.sdk.verify.PluginFactory;

/**
 * 推送插件
 */
public class EVBETRAPush {
    private static volatile EVBETRAPush instance;

    public static EVBETRAPush getInstance() {
        if (instance == null) {
            synchronized (EVBETRAPush.class) {
                if (instance == null) {
                    instance = new EVBETRAPush();
                }
            }
        }
        return instance;
    }

    private IPlugin pushPlugin;

    public void init() {
        // Uses the key `push`.
        pushPlugin = PluginFactory.getInstance().initPlugin("push");
    }
}
