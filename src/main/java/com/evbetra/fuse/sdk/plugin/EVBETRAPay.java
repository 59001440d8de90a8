/*
 * Singleton that loads the pay plugin from PluginFactory in `init` and answers support queries
 * through it. `isSupport` gives false before `init` or when the factory returned no plugin.
 */
package com.evbetra.fuse.sdk.plugin;

import com.evbetra.fuse.sdk.inter.IPlugin;
import com.evbetra.fuse.sdk.verify.PluginFactory;

/**
 * 支付插件
 */
public class EVBETRAPay {
    private static volatile EVBETRAPay instance;

    public static EVBETRAPay getInstance() {
        if (instance == null) {
            synchronized (EVBETRAPay.class) {
                if (instance == null) {
                    instance = new EVBETRAPay();
                }
            }
        }
        return instance;
    }

    private IPlugin payPlugin;

    public void init() {
        // Uses the key `pay`.
        payPlugin = PluginFactory.getInstance().initPlugin("pay");
    }

    public boolean isSupport(String name) {
        // Returns false, not throwing, when no plugin was loaded.
        if (payPlugin == null) {
            return false;
        }
        return payPlugin.isSupportMethod(name);
    }
}
