/* Stand-in for the ad SDK (an ad service, not served by any registry): a full-screen video that plays through at once when shown (show, complete, close). */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    /** 0: a plain video. */
    public int getFullVideoAdType() {
        return 0;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Kept; a plain video starts no download, so it is never called. */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        }
    }
}
