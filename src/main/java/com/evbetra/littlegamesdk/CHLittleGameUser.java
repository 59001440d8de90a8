/*
 * Adapts the framework's CHUserAdapter to CHLittleGameSDK: constructing it parses CHSYSSDK's
 * parameters and initializes the SDK, and each override runs the base default before delegating to
 * the shared instance.
 */
package com.evbetra.littlegamesdk;

import android.app.Activity;

import com.evbetra.fuse.sdk.CHSYSSDK;
import com.evbetra.fuse.sdk.bean.UserExtraBean;
import com.evbetra.fuse.sdk.facilitators.ADNativeCall;
import com.evbetra.fuse.sdk.facilitators.CHUserAdapter;
import com.evbetra.fuse.sdk.utils.Arrays;

public class CHLittleGameUser extends CHUserAdapter {
    /**
     * Only these five names report as supported; onFullScreenVideo and onRewardVideo are
     * overridden but are not in the list.
     */
    private String[] supportedMethods ={"login","switchLogin","submitExtraData","exit","logout"};
    public CHLittleGameUser(Activity activity){
        // Init runs synchronously here, so a later login normally finds the state past StateInited
        // and does not run init again.
        CHLittleGameSDK.getInstance().initSDK(CHSYSSDK.getInstance().getEVBETRAParams());
    }
    @Override
    public boolean isSupportMethod(String name) {
        return Arrays.contain(supportedMethods, name);
    }

    @Override
    public void login() {
        // In every override, super runs first and the SDK call follows.
        super.login();
        CHLittleGameSDK.getInstance().login();
    }

    @Override
    public void logout() {
        super.logout();
        CHLittleGameSDK.getInstance().logout();
    }

    @Override
    public void switchLogin() {
        super.switchLogin();
        CHLittleGameSDK.getInstance().switchLogin();
    }

    @Override
    public void submitExtraData(UserExtraBean extraData) {
        super.submitExtraData(extraData);
        CHLittleGameSDK.getInstance().submitExtraData(extraData);
    }

    @Override
    public void exit() {
        super.exit();
        CHLittleGameSDK.getInstance().exit();
    }

    @Override
    public void onFullScreenVideo(int orientation, ADNativeCall mADNativeCall) {
        super.onFullScreenVideo(orientation, mADNativeCall);
        CHLittleGameSDK.getInstance().onFullScreenVideo(orientation, mADNativeCall);
    }

    @Override
    public void onRewardVideo(int orientation, ADNativeCall mADNativeCall) {
        super.onRewardVideo(orientation, mADNativeCall);
        CHLittleGameSDK.getInstance().onRewardVideo(orientation, mADNativeCall);
    }
}
