/*
 * Read-only typed access to one Properties object of developer settings.
 */
package com.evbetra.fuse.sdk.verify;

import java.util.Properties;

/**
 * developer_config.properties 中的配置
 */
public class EVBETRAParams {
    private final Properties properties;

    public EVBETRAParams(Properties properties) {
        this.properties = properties;
    }

    public boolean contains(String key) {
        return properties.containsKey(key);
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }

    public int getInt(String key) {
        // Throws NumberFormatException when the key is missing or not an integer, so check
        // contains first.
        return Integer.parseInt(getString(key));
    }

    public boolean getBoolean(String key) {
        // Only "true", in any letter case, gives true; a missing key gives false.
        return Boolean.parseBoolean(getString(key));
    }
}
