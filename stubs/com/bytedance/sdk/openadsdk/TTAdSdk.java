// Stand-in for the CSJ (穿山甲) ad SDK: serves no real ads, only placeholder views (see README).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.StandIn;

public final class TTAdSdk {

    public interface Callback {
        void success();
        void fail(int code, String msg);
    }

    /** Every load fills unless a test turns this off; then loads report no ad. */
    public static boolean fill = true;

    private static TTAdConfig sConfig;
    private static boolean sReady;

    private TTAdSdk() {}

    public static void init(Context ctx, TTAdConfig config) {
        sConfig = config;
    }

    public static void start(final Callback callback) {
        StandIn.MAIN.post(new Runnable() {
            @Override public void run() {
                sReady = sConfig != null;
                if (sReady) callback.success(); else callback.fail(4000, "init not called");
            }
        });
    }

    public static boolean isSdkReady() {
        return sReady;
    }

    public static TTAdManager getAdManager() {
        return sReady ? new TTAdManager() : null;
    }
}
