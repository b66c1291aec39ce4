/*
 * Covers AdsManager.showInterstitial. Each test builds a bare activity, starts both SDKs and
 * drains the main looper so both are ready before any request. It then reads the top child of the
 * content view to see which placeholder came up. resetSwitches restores the static switches
 * because they would otherwise leak into later tests.
 */
package com.velrator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: interstitials, their counters, a forced channel, the fallback and the switch. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    private Activity act;
    private ViewGroup content;

    @Before
    public void startAds() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        content = act.findViewById(android.R.id.content);
        AdsManager.init(act);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetSwitches() {
        RemoteConfig.full = true;
        TTAdSdk.fill = true;
    }

    private String shownAfterIdle() {
        shadowOf(Looper.getMainLooper()).idle();
        return MainActivityTest.shown(content);
    }

    @Test
    public void homeInterstitialShowsOverTheActivityUntilTapped() {
        AdsManager.showInterstitial(act, false);
        assertTrue(shownAfterIdle().startsWith("穿山甲 插屏广告"));
        // The tap removes the placeholder, so no TextView is left on top and shown() gives (none).
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals("(none)", MainActivityTest.shown(content));
    }

    @Test
    public void homeAndFeatureCountersAlternateEachOnItsOwn() {
        AdsManager.showInterstitial(act, false);
        assertTrue(shownAfterIdle().startsWith("穿山甲"));
        AdsManager.showInterstitial(act, false);
        assertTrue(shownAfterIdle().startsWith("优量汇"));
        // The true call keeps its own counter and starts at 穿山甲 again. The feature_charge call
        // right after it gets 优量汇, the next in that same count.
        AdsManager.showInterstitial(act, true);
        assertTrue(shownAfterIdle().startsWith("穿山甲"));
        AdsManager.showInterstitial(act, "feature_charge", "");
        assertTrue(shownAfterIdle().startsWith("优量汇"));
    }

    @Test
    public void forcedChannelGoesFirstAndTheOtherFillsWhenItHasNoAd() {
        AdsManager.showInterstitial(act, "home", "gdt");
        assertTrue(shownAfterIdle().startsWith("优量汇"));
        TTAdSdk.fill = false;
        AdsManager.showInterstitial(act, "home", "csj");
        assertTrue(shownAfterIdle().startsWith("优量汇"));
        // Two children are the untapped first placeholder and the fallback one, so the failed CSJ
        // try added no view.
        assertEquals(2, content.getChildCount());
        assertTrue(AdsManager.status(), AdsManager.status().endsWith(" · CSJ 插屏 20001 no ad"));
    }

    @Test
    public void fullOffShowsNothing() {
        RemoteConfig.full = false;
        AdsManager.showInterstitial(act, false);
        assertEquals("(none)", shownAfterIdle());
    }
}
