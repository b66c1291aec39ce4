// Stand-in for the GDT (优量汇) ad SDK: serves no real ads (see README).
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();
    void onNoAD(AdError error);
    void onADLoaded(long expireTimestamp);
    void onADExposure();
    void onADPresent();
    void onADClicked();
    void onADTick(long msLeft);
}
