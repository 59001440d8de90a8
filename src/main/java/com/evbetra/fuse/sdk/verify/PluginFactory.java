/*
 * Loads plugin_config.properties from assets into pluginInfo, reads developer settings from
 * developer_config.properties, and creates plugins by reflection from the class name mapped to a
 * type. loadPluginInfo must run before initPlugin; until then pluginInfo is empty and every type
 * is reported as unconfigured. Each initPlugin call creates a new instance, passing the SDK's
 * current activity to its constructor.
 */
package com.evbetra.fuse.sdk.verify;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evbetra.fuse.sdk.CHSYSSDK;
import com.evbetra.fuse.sdk.inter.IPlugin;
import com.evbetra.fuse.sdk.utils.LogUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 读取 assets 中的配置，并按 plugin_config.properties（插件类型=类名）创建渠道插件
 */
public class PluginFactory {
    private static volatile PluginFactory instance;
    /**
     * Replaced, not merged, on each loadPluginInfo call.
     */
    private Properties pluginInfo = new Properties();

    public static PluginFactory getInstance() {
        if (instance == null) {
            synchronized (PluginFactory.class) {
                if (instance == null) {
                    instance = new PluginFactory();
                }
            }
        }
        return instance;
    }

    public void loadPluginInfo(Context context) {
        pluginInfo = loadAssets(context, "plugin_config.properties");
    }

    public EVBETRAParams getEVBETRAParams(Context context) {
        // Reads the asset again on every call; nothing is cached.
        return new EVBETRAParams(loadAssets(context, "developer_config.properties"));
    }

    /**
     * application 的 meta-data，读取失败返回 null
     */
    public Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 用 (Activity) 构造方法创建该类型的插件；未配置或创建失败返回 null
     */
    public IPlugin initPlugin(String type) {
        String className = pluginInfo.getProperty(type);
        if (className == null) {
            LogUtils.getInstance().d("未配置插件：" + type);
            return null;
        }
        try {
            // getConstructor finds only a public constructor taking exactly an Activity. A missing
            // class or constructor, a constructor that throws, or a class that is not an IPlugin
            // all end in the catch and give null.
            return (IPlugin) Class.forName(className).getConstructor(Activity.class)
                    .newInstance(CHSYSSDK.getInstance().getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().e("插件创建失败：" + type + " " + className + " " + e);
            return null;
        }
    }

    private Properties loadAssets(Context context, String fileName) {
        Properties properties = new Properties();
        // A missing asset or an unreadable file yields an empty Properties, never null, so callers
        // see missing keys rather than an exception; the reader decodes the file as UTF-8.
        try (InputStream in = context.getAssets().open(fileName)) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtils.getInstance().e("读取配置失败：" + fileName + " " + e.getMessage());
        }
        return properties;
    }
}
