// Stand-in for the GDT (优量汇) ad SDK: serves no real ads, only placeholder views (see README).
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import standin.StandIn;

public final class SplashAD {

    private final SplashADListener listener;

    /** The load starts here: the ad is ready when onADLoaded comes. */
    public SplashAD(Context ctx, String posId, final SplashADListener listener) {
        this.listener = listener;
        StandIn.MAIN.post(new Runnable() {
            @Override public void run() { listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000); }
        });
    }

    public void showAd(ViewGroup container) {
        container.addView(StandIn.placeholder(container.getContext(), StandIn.GDT, "优量汇 开屏广告", new Runnable() {
            @Override public void run() { listener.onADDismissed(); }
        }));
    }
}
