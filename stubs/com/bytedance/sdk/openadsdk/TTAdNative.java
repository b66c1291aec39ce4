// Stand-in for the CSJ (穿山甲) ad SDK: serves no real ads, only placeholder views (see README).
package com.bytedance.sdk.openadsdk;

import standin.StandIn;

public final class TTAdNative {

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);
        void onSplashLoadFail(CSJAdError error);
        void onSplashRenderSuccess(CSJSplashAd ad);
        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
        void onError(int code, String msg);
        void onFullScreenVideoCached();
    }

    static final int NO_FILL = 20001;

    TTAdNative() {}

    /**
     * This stub ignores the slot and the timeout and makes no request; the real SDK loads an ad
     * for the slot's code id.
     */
    public void loadSplashAd(AdSlot slot, final CSJSplashAdListener listener, int timeoutMs) {
        StandIn.MAIN.post(new Runnable() {
            @Override public void run() {
                if (!TTAdSdk.fill) { listener.onSplashLoadFail(new CSJAdError(NO_FILL, "no ad")); return; }
                CSJSplashAd ad = new CSJSplashAd();
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        StandIn.MAIN.post(new Runnable() {
            @Override public void run() {
                if (TTAdSdk.fill) listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                else listener.onError(NO_FILL, "no ad");
            }
        });
    }
}
