/* Stand-in for the ad SDK (an ad service, not served by any registry): the entry that hands out the ad manager. */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}
