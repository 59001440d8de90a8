/*
 * Implements every IActivityCallInter method with an empty body, so a subclass overrides only the
 * Activity events it needs and ignores the rest.
 */
package com.evbetra.fuse.sdk.facilitators;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.evbetra.fuse.sdk.inter.IActivityCallInter;

/**
 * 所有 Activity 回调均为空实现，子类只覆盖需要的方法
 */
public class ActivityCallbackAdapter implements IActivityCallInter {
    /**
     * The request and result codes arrive unchanged, as the hosting Activity received them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onNewIntent(Intent newIntent) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * The arrays are passed as the Activity received them; this default ignores them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Returns void, so an implementation cannot mark the key event as consumed.
     */
    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {

    }
}
