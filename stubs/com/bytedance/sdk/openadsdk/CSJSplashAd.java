// Stand-in for the CSJ (穿山甲) ad SDK: serves no real ads, only placeholder views (see README).
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

import standin.StandIn;

public final class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);
        void onSplashAdClose(CSJSplashAd ad, int closeType);
        void onSplashAdClick(CSJSplashAd ad);
    }

    private SplashAdListener listener;

    CSJSplashAd() {}

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        container.addView(StandIn.placeholder(container.getContext(), StandIn.CSJ, "穿山甲 开屏广告", new Runnable() {
            // 1: closed by the user's tap.
            @Override public void run() { listener.onSplashAdClose(CSJSplashAd.this, 1); }
        }));
    }
}
