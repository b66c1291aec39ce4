/*
 * Exercises AdsManager.showSplash in a FrameLayout set as a bare activity's content, counting
 * calls of its end callback in finished. Each test starts both SDKs first, and resetSwitches
 * restores the static switches afterwards. A helper taps the placeholder to close it.
 */
package com.velrator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the splash, its choice of network, fallback and end. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Activity act;
    private FrameLayout container;
    /**
     * It is a one-element array so the anonymous Runnable can change it.
     */
    private final int[] finished = {0};

    @Before
    public void startAds() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(act);
        act.setContentView(container);
        AdsManager.init(act);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetSwitches() {
        RemoteConfig.csj = RemoteConfig.gdt = RemoteConfig.splash = true;
        TTAdSdk.fill = true;
    }

    /** Shows the splash and returns the placeholder ad's words; the ad stays up. */
    private String showSplash() {
        AdsManager.showSplash(act, container, new Runnable() {
            @Override public void run() { finished[0]++; }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return MainActivityTest.shown(container);
    }

    private void tapAd() {
        // Child 0 is the placeholder, as the container holds nothing else.
        container.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void placeholderShowsAndATapEndsTheSplashOnce() {
        assertTrue(showSplash().startsWith("穿山甲 开屏广告"));
        assertEquals(View.VISIBLE, container.getVisibility());
        tapAd();
        // Waiting past the hard cap after the tap checks that the cap does not run the callback a
        // second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(1, finished[0]);
    }

    @Test
    public void firstChoiceAlternatesAndTheOtherFillsWhenItHasNoAd() {
        assertTrue(showSplash().startsWith("穿山甲 开屏广告"));
        tapAd();
        assertTrue(showSplash().startsWith("优量汇 开屏广告"));
        tapAd();
        // On the third splash the alternation points back to 穿山甲, which now reports no fill, so
        // 优量汇 fills in.
        TTAdSdk.fill = false;
        assertTrue(showSplash().startsWith("优量汇 开屏广告"));
    }

    @Test
    public void oneNetworkOnIsUsedAlone() {
        RemoteConfig.csj = false;
        assertTrue(showSplash().startsWith("优量汇 开屏广告"));
        tapAd();
        RemoteConfig.csj = true;
        RemoteConfig.gdt = false;
        assertTrue(showSplash().startsWith("穿山甲 开屏广告"));
    }

    @Test
    public void splashOffEndsAtOnce() {
        RemoteConfig.splash = false;
        // Nothing is added, yet the end callback still runs once so the caller can go on.
        assertEquals("(none)", showSplash());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(1, finished[0]);
    }

    @Test
    public void hardCapEndsASplashThatIsNeverClosed() {
        showSplash();
        // The splash is never tapped, so only the hard cap can have hidden the container and run
        // the callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(1, finished[0]);
    }
}
