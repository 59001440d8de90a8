package com.evbetra.fuse.sdk.inter;

/**
 * 渠道插件，由 PluginFactory 创建
 */
public interface IPlugin {
    boolean isSupportMethod(String methodName);
}
