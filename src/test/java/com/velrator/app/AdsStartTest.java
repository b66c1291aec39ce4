/*
 * Checks that AdsManager.init starts both SDKs asynchronously, that status() reports readiness and
 * the last message, and that a failed GDT start is retried once after a delay.
 */
package com.velrator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qq.e.comm.managers.GDTAdSdk;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: both SDKs start, readiness and status(), GDT's one retry. */
@RunWith(RobolectricTestRunner.class)
public class AdsStartTest {

    @Test
    public void startsBothAndRetriesGdtAfterAFailedStart() {
        assertFalse(AdsManager.isAnyReady());
        assertEquals("穿山甲 未就绪 · 优量汇 未就绪 · none", AdsManager.status());

        // This is set before init because GDTAdSdk.start reads startOk when it is called, not when
        // its callback runs.
        GDTAdSdk.startOk = false;
        AdsManager.init(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdsManager.isAnyReady());
        assertTrue(AdsManager.status(), AdsManager.status().startsWith("穿山甲 就绪 · 优量汇 未就绪 · GDT start fail: "));

        GDTAdSdk.startOk = true;
        // 2.5 s of looper time lets the delayed retry run, and it now succeeds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("穿山甲 就绪 · 优量汇 就绪 · ok", AdsManager.status());
    }
}
