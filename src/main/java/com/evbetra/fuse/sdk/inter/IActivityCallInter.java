/*
 * Declares the Activity callbacks that CHSYSSDK passes on to its listeners, mirroring the Activity
 * hooks with their original arguments.
 */
package com.evbetra.fuse.sdk.inter;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * CHSYSSDK 转发的 Activity 回调
 */
public interface IActivityCallInter {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    /**
     * Unlike Activity.onCreate, this takes no saved-state Bundle.
     */
    void onCreate();

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent newIntent);

    void onStop();

    void onDestroy();

    void onRestart();

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Returns void, so an implementer cannot report whether it handled the key.
     */
    void onKeyDown(int keyCode, KeyEvent event);
}
