/*
 * Launch activity: stacks a splash container over a home text view and starts AdsManager. It then
 * shows the splash there. The runnable passed to showSplash runs when the splash ends, writes the
 * ad status into the home view and requests an interstitial.
 */
package com.velrator.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

/** 启动页：开屏广告盖在首页上，结束后首页显示广告状态并请求首页插屏。 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsManager.init(this);
        FrameLayout root = new FrameLayout(this);
        final TextView home = new TextView(this);
        FrameLayout splash = new FrameLayout(this);
        root.addView(home);
        // The splash goes in after home so that the FrameLayout draws it on top and hides home
        // until the splash container is gone.
        root.addView(splash);
        setContentView(root);
        AdsManager.showSplash(this, splash, new Runnable() {
            @Override public void run() {
                home.setText(AdsManager.status());
                AdsManager.showInterstitial(MainActivity.this, false);
            }
        });
    }
}
