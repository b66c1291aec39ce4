// Stand-in code, not a real SDK: shared by the CSJ and GDT ad SDK stand-ins in stubs/, which serve
// no real ads. A shown ad is this plain placeholder view.
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class StandIn {

    /** The SDKs' callbacks come here: on the main thread, later than the call. */
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The placeholder colours: CSJ deep orange, GDT blue. */
    public static final int CSJ = 0xFFD84315, GDT = 0xFF1565C0;

    private StandIn() {}

    /** A solid block in the network's colour naming the network and the kind of ad; a tap removes it and runs onClose. */
    public static View placeholder(Context ctx, int color, String words, final Runnable onClose) {
        TextView v = new TextView(ctx);
        v.setText(words + "\n占位广告，不是真实广告 · 点按关闭");
        v.setTextColor(Color.WHITE);
        v.setTextSize(22);
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(color);
        v.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                ((ViewGroup) view.getParent()).removeView(view);
                onClose.run();
            }
        });
        return v;
    }

    /** Puts the placeholder over the whole activity, as an interstitial. */
    public static void cover(Activity act, int color, String words, Runnable onClose) {
        act.addContentView(placeholder(act, color, words, onClose),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
