// Stand-in for the CSJ (穿山甲) ad SDK: serves no real ads, only placeholder views (see README).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandIn;

public final class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {}

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Only onAdClose fires in this stub; the real SDK also reports show and completion.
     */
    public void showFullScreenVideoAd(Activity act) {
        StandIn.cover(act, StandIn.CSJ, "穿山甲 插屏广告", new Runnable() {
            @Override public void run() { listener.onAdClose(); }
        });
    }
}
