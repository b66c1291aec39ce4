/*
 * Launches the launcher activity the way Android does, by resolving the launch intent from the
 * manifest. It then advances the main looper to check the splash, the home text and the
 * interstitial that follows the splash, printing each screen.
 */
package com.velrator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1, and the README's start command: starts the launcher activity as Android does and prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The words of the placeholder ad on top of the group on one line, or "(none)". */
    static String shown(ViewGroup group) {
        // Only the last child is read because later children draw on top; an empty group gives
        // null here, which is not a TextView, so the result is (none).
        View top = group.getChildAt(group.getChildCount() - 1);
        return top instanceof TextView ? ((TextView) top).getText().toString().replace('\n', ' ') : "(none)";
    }

    @Test
    public void startsWithSplashThenHomeAndItsInterstitial() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity act = Robolectric.buildActivity(cls, launch).setup().get();
        ViewGroup content = act.findViewById(android.R.id.content);
        // These indexes follow MainActivity's order: root is the only content child, home was
        // added first and splash second.
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        TextView home = (TextView) root.getChildAt(0);
        ViewGroup splash = (ViewGroup) root.getChildAt(1);

        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[" + app.getApplicationInfo().loadLabel(app.getPackageManager()) + "] 开屏: " + shown(splash));
        assertTrue(shown(splash).startsWith("穿山甲 开屏广告"));

        // Seven seconds lets the hard cap end the untapped splash, after which its callback sets
        // the home text and shows the interstitial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        System.out.println("首页: " + home.getText());
        System.out.println("弹出: " + shown(content));
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals("穿山甲 就绪 · 优量汇 就绪 · ok", home.getText().toString());
        assertTrue(shown(content).startsWith("穿山甲 插屏广告"));
    }
}
