// Stand-in for the CSJ (穿山甲) ad SDK: serves no real ads (see README).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {

    TTAdManager() {}

    public TTAdNative createAdNative(Context ctx) {
        return new TTAdNative();
    }
}
