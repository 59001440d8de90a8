/*
 * Forwards each Application lifecycle callback to the CHSYSSDK singleton once the framework's
 * version has run, so the SDK sees attach, create, configuration changes, terminate and memory
 * events without the game subclassing anything else.
 */
package com.evbetra.fuse.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * SDK 的 Application：各生命周期先走父类，再转给 CHSYSSDK
 */
public class CHSYSApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // The base context must be attached first; the SDK then receives both the application and
        // the raw base context.
        super.attachBaseContext(base);
        CHSYSSDK.getInstance().onApplicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CHSYSSDK.getInstance().onApplicationCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CHSYSSDK.getInstance().onApplicationConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        CHSYSSDK.getInstance().onAppTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is passed on unchanged.
        CHSYSSDK.getInstance().onAppTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        CHSYSSDK.getInstance().onAppLowMemory();
    }
}
