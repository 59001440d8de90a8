/* Stand-in for the Xiaomi game-center SDK (a billing and sign-in service, not served by any registry): exit answer. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
