/*
 * Receives ad video events. Every method has an empty body, so a subclass such as GameActivity's
 * LogADCall overrides only the events it cares about, and the others do nothing.
 */
package com.evbetra.fuse.sdk.facilitators;

/**
 * 广告视频回调，均为空实现，游戏只覆盖关心的事件
 */
public class ADNativeCall {
    /**
     * The only event that carries data: an error code and a message.
     */
    public void onError(int code, String message) {

    }

    public void onAdShow() {

    }

    public void onAdVideoBarClick() {

    }

    public void onAdClose() {

    }

    public void onVideoComplete() {

    }

    public void onVideoError() {

    }

    public void onSkippedVideo() {

    }

    public void onIdle() {

    }

    public void onDownloadActive() {

    }

    public void onDownloadPaused() {

    }

    public void onDownloadFailed() {

    }

    public void onDownloadFinished() {

    }

    public void onInstalled() {

    }
}
