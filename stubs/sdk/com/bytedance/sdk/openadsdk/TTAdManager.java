/* Stand-in for the ad SDK (an ad service, not served by any registry): makes the loader; asks for no permission (the stand-in needs none). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
