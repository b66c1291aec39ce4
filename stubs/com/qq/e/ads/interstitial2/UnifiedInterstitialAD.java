// Stand-in for the GDT (优量汇) ad SDK: serves no real ads, only placeholder views (see README).
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import standin.StandIn;

public final class UnifiedInterstitialAD {

    private final Activity act;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity act, String posId, UnifiedInterstitialADListener listener) {
        this.act = act;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.MAIN.post(new Runnable() {
            @Override public void run() { listener.onADReceive(); }
        });
    }

    public void show() {
        StandIn.cover(act, StandIn.GDT, "优量汇 插屏广告", new Runnable() {
            @Override public void run() { listener.onADClosed(); }
        });
    }
}
