/*
 * Base class for user plugins: every login, logout, account switch, role submission, exit and
 * ad-video method is an empty default that channel plugins override.
 */
package com.evbetra.fuse.sdk.facilitators;

import com.evbetra.fuse.sdk.bean.UserExtraBean;
import com.evbetra.fuse.sdk.inter.IPlugin;

/**
 * 用户插件的基类，默认空实现，渠道插件覆盖需要的方法
 */
public class CHUserAdapter implements IPlugin {
    /**
     * Reports no method as supported until a subclass overrides this.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public void login() {

    }

    public void logout() {

    }

    public void switchLogin() {

    }

    public void submitExtraData(UserExtraBean extraData) {

    }

    public void exit() {

    }

    /**
     * The default neither plays a video nor calls back, so `mADNativeCall` gets no events unless a
     * subclass overrides this.
     */
    public void onFullScreenVideo(int orientation, ADNativeCall mADNativeCall) {

    }

    public void onRewardVideo(int orientation, ADNativeCall mADNativeCall) {

    }
}
