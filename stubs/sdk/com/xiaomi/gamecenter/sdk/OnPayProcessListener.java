/* Stand-in for the Xiaomi game-center SDK (a billing and sign-in service, not served by any registry): pay answer. */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
