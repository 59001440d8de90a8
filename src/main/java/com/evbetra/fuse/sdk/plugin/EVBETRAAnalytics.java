/*
 * Singleton that loads the analytics plugin from PluginFactory when `init` is called;
 * `analyticsPlugin` stays null until then.
 */
package com.evbetra.fuse.sdk.plugin;

import com.evbetra.fuse.sdk.inter.IPlugin;
import com.evbetra.fuse.sdk.verify.PluginFactory;

/**
 * 统计插件
 */
public class EVBETRAAnalytics {
    private static volatile EVBETRAAnalytics instance;

    public static EVBETRAAnalytics getInstance() {
        if (instance == null) {
            synchronized (EVBETRAAnalytics.class) {
                if (instance == null) {
                    instance = new EVBETRAAnalytics();
                }
            }
        }
        return instance;
    }

    private IPlugin analyticsPlugin;

    public void init() {
        // The plugin is looked up under the key `analytics`; calling `init` again replaces it.
        analyticsPlugin = PluginFactory.getInstance().initPlugin("analytics");
    }
}
