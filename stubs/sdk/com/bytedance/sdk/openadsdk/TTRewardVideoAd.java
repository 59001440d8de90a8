/*
 * Stand-in for the ad SDK (an ad service, not served by any registry): a reward video that plays through at once when shown
 * (show, complete, reward verified with amount 1 and the slot's media extra as its name, close).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private final String mediaExtra;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String mediaExtra) {
        this.mediaExtra = mediaExtra;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    /** 0: a plain video. */
    public int getRewardVideoAdType() {
        return 0;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Kept; a plain video starts no download, so it is never called. */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, mediaExtra);
            listener.onAdClose();
        }
    }
}
