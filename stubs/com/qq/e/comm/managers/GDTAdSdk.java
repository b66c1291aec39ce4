// Stand-in for the GDT (优量汇) ad SDK: serves no real ads, only placeholder views (see README).
package com.qq.e.comm.managers;

import android.content.Context;

import standin.StandIn;

public final class GDTAdSdk {

    public interface OnStartListener {
        void onStartSuccess();
        void onStartFailed(Exception e);
    }

    /** Start succeeds unless a test turns this off. */
    public static boolean startOk = true;

    private static String sAppId;

    private GDTAdSdk() {}

    public static void init(Context ctx, String appId) {
        sAppId = appId;
    }

    public static void start(final OnStartListener listener) {
        final boolean ok = startOk && sAppId != null;
        StandIn.MAIN.post(new Runnable() {
            @Override public void run() {
                if (ok) listener.onStartSuccess();
                else listener.onStartFailed(new IllegalStateException(sAppId == null ? "init not called" : "start failed"));
            }
        });
    }
}
