/*
 * Wraps two ad SDKs, CSJ and GDT, behind static methods and static readiness flags that the SDK
 * start callbacks set after init. showSplash and showInterstitial pick a first channel, wait for
 * it through whenReady polling on a main-thread Handler, and pass a Runnable that tries the other
 * channel when the first is not ready, has no fill or fails to render. When both channels are
 * enabled, the first choice alternates from a counter kept in SharedPreferences, with one counter
 * for splash, one for home and one for feature. The splash path routes completion, failure and a
 * hard timeout through a single guarded finish Runnable, which clears and hides the container
 * before running the caller's callback. lastErr keeps the latest status text, and status() appends
 * it for display.
 */
package com.velrator.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * 穿山甲(CSJ) + 优量汇(GDT) 双 SDK 封装。
 * 策略：开屏与插屏按计数在两家之间交替首选，首选失败时由另一家兜底。
 */
public final class AdsManager {

    private static final String TAG = "AdsManager";

    // 穿山甲
    public static final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";
    /**
     * Slot ids passed to setCodeId when each CSJ AdSlot is built; the app id above goes only into
     * TTAdConfig.
     */
    public static final String CSJ_SPLASH_ID = "YOUR_CSJ_SPLASH_ID";
    public static final String CSJ_INTERSTITIAL_ID = "YOUR_CSJ_INTERSTITIAL_ID";

    // 优量汇
    public static final String GDT_APP_ID = "YOUR_GDT_APP_ID";
    /**
     * Slot ids passed to the SplashAD and UnifiedInterstitialAD constructors; the app id above
     * goes only to GDTAdSdk.init.
     */
    public static final String GDT_SPLASH_ID = "YOUR_GDT_SPLASH_ID";
    public static final String GDT_INTERSTITIAL_ID = "YOUR_GDT_INTERSTITIAL_ID";

    /**
     * Main-thread Handler used for polling ticks, timeouts and every container or show call, so
     * work started from SDK callbacks lands on the UI thread.
     */
    private static final Handler UI = new Handler(Looper.getMainLooper());
    /**
     * Set only by the CSJ start callback. Readers also accept TTAdSdk.isSdkReady() for CSJ, so a
     * false value here does not by itself mean CSJ is unusable.
     */
    private static boolean sCsjReady = false;
    private static boolean sGdtReady = false;
    /**
     * Set before the remote-config check, so init runs at most once per process. If ads were off
     * at the first call, turning them on later does not start either SDK.
     */
    private static boolean sInitStarted = false;

    private AdsManager() {}

    /** 是否已有广告 SDK start 成功。 */
    public static boolean isAnyReady() {
        // Checks only the two flags. TTAdSdk.isSdkReady() is not consulted here, unlike in
        // status() and whenReady.
        return sCsjReady || sGdtReady;
    }

    /** 初始化两家 SDK。总开关/分渠道由 {@link RemoteConfig} 控制。 */
    public static void init(Context ctx) {
        if (sInitStarted) return;
        sInitStarted = true;
        if (!RemoteConfig.master) {
            Log.i(TAG, "ads disabled by remote config");
            return;
        }
        // Each SDK has its own try block, so an exception from CSJ setup is only logged and GDT
        // setup below still runs. TTAdSdk.start reports its result through the callback, which
        // sets sCsjReady later.
        if (RemoteConfig.csj) {
            try {
                TTAdConfig c = new TTAdConfig.Builder()
                        .appId(CSJ_APP_ID)
                        .appName("充电加速器")
                        .useMediation(false)
                        .allowShowNotify(true)
                        .supportMultiProcess(false)
                        .debug(false)
                        .build();
                TTAdSdk.init(ctx.getApplicationContext(), c);
                TTAdSdk.start(new TTAdSdk.Callback() {
                    @Override public void success() {
                        sCsjReady = true;
                        Log.i(TAG, "CSJ init success");
                    }
                    @Override public void fail(int code, String msg) {
                        sCsjReady = false;
                        Log.w(TAG, "CSJ init fail " + code + " " + msg);
                    }
                });
            } catch (Throwable t) {
                Log.w(TAG, "CSJ init exception " + t);
            }
        }
        if (RemoteConfig.gdt) {
            try {
                // If init throws, the start call and the scheduled retry are both skipped,
                // sGdtReady stays false, and every GDT path then falls back or finishes at once.
                GDTAdSdk.init(ctx.getApplicationContext(), GDT_APP_ID);
                startGdt();
                // 首次 start 未成功时 2.5s 后重试一次
                UI.postDelayed(new Runnable() {
                    @Override public void run() {
                        if (!sGdtReady) {
                            Log.i(TAG, "GDT retry start");
                            startGdt();
                        }
                    }
                }, 2500);
            } catch (Throwable t) {
                lastErr = "GDT init exception: " + t;
                Log.w(TAG, "GDT init exception " + t);
            }
        }
    }

    /**
     * Shared by the first start and the delayed retry. Success overwrites lastErr with "ok" and
     * erases any earlier error text; both failure paths clear sGdtReady and record the reason.
     */
    private static void startGdt() {
        try {
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override public void onStartSuccess() {
                    sGdtReady = true;
                    lastErr = "ok";
                    Log.i(TAG, "GDT start success");
                }
                @Override public void onStartFailed(Exception e) {
                    sGdtReady = false;
                    lastErr = "GDT start fail: " + e;
                    Log.w(TAG, "GDT start fail " + e);
                }
            });
        } catch (Throwable t) {
            sGdtReady = false;
            lastErr = "GDT start exception: " + t;
            Log.w(TAG, "GDT start exception " + t);
        }
    }

    private static int sSeq = 0;

    /** 最近一次错误/状态文本，附在 status() 末尾。 */
    public static volatile String lastErr = "none";

    /** 就绪状态文本，供诊断面板直接显示。 */
    public static String status() {
        // CSJ counts as ready when either its callback fired or the SDK reports ready, the same
        // test whenReady uses; GDT relies on its flag alone.
        return "穿山甲 " + ((sCsjReady || TTAdSdk.isSdkReady()) ? "就绪" : "未就绪")
                + " · 优量汇 " + (sGdtReady ? "就绪" : "未就绪") + " · " + lastErr;
    }

    /** 用 SharedPreferences 持久化计数器，让顺序跨启动也均匀交替。 */
    private static int nextSeq(Context ctx, String key) {
        // Read, increment and write under the given key in the "ad_seq" prefs file. The first call
        // returns 1, so on a fresh install CSJ is preferred first. apply() updates the in-memory
        // value at once, so back-to-back calls return 1, 2, 3. Any throw returns 1, which also
        // means CSJ first.
        try {
            SharedPreferences sp = ctx.getSharedPreferences("ad_seq", Context.MODE_PRIVATE);
            int n = sp.getInt(key, 0) + 1;
            sp.edit().putInt(key, n).apply();
            return n;
        } catch (Throwable t) {
            return 1;
        }
    }

    /**
     * 开屏广告：按开关选择渠道，双渠道时交替首选并互为兜底，结束后回调 onFinish。
     *
     * @param act 当前 Activity
     * @param adContainer 广告容器（结束后清空并隐藏）
     * @param onFinish 关闭或失败后回调
     */
    public static void showSplash(final Activity act, final ViewGroup adContainer, final Runnable onFinish) {
        // Even with ads off, onFinish is posted rather than run inline, so callers get it on the
        // main thread after the container is hidden, as on every other path.
        if (!RemoteConfig.master || !RemoteConfig.splash) {
            UI.post(new Runnable() { @Override public void run() {
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
                if (onFinish != null) onFinish.run();
            }});
            return;
        }
        // done lives in a one-element array so the anonymous Runnable can change it. The timeout,
        // a dismissal and the last fallback can all call finish; only the first call clears the
        // container and runs onFinish.
        final boolean[] done = {false};
        final Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (done[0]) return;
                done[0] = true;
                UI.post(new Runnable() {
                    @Override
                    public void run() {
                        adContainer.removeAllViews();
                        adContainer.setVisibility(View.GONE);
                        if (onFinish != null) onFinish.run();
                    }
                });
            }
        };

        // 单渠道：只走优量汇
        if (!RemoteConfig.csj) {
            // GDT-only path with a 6000 ms cap. Ready and timeout both call showGdtSplash, which
            // closes at once if sGdtReady is still false after the 2600 ms wait.
            UI.postDelayed(finish, 6000);
            whenReady("gdt", 2600, new Runnable() {
                @Override public void run() { showGdtSplash(act, adContainer, finish, finish); }
            }, new Runnable() {
                @Override public void run() { showGdtSplash(act, adContainer, finish, finish); }
            });
            return;
        }
        // 单渠道：只走穿山甲
        if (!RemoteConfig.gdt) {
            // CSJ-only path skips whenReady. showCsjSplash checks readiness itself and calls
            // finish immediately if the SDK has not started.
            UI.postDelayed(finish, 6000);
            showCsjSplash(act, adContainer, finish, finish);
            return;
        }

        // 双渠道：奇数次穿山甲优先 / 偶数次优量汇优先（均匀交替）；首选无填充时另一家兜底。
        int seq = nextSeq(act, "splash");
        // Example: seq 1 makes CSJ first, seq 2 makes GDT first, seq 3 makes CSJ first again.
        final boolean csjFirst = (seq % 2 == 1);
        Log.i(TAG, "splash seq=" + seq + " first=" + (csjFirst ? "CSJ" : "GDT"));
        // 串行兜底时外层总上限 7s。
        UI.postDelayed(finish, 7000);
        if (csjFirst) {
            // Only the preferred attempt gets its own failure Runnable. The fallback attempt
            // receives finish as both onDone and onFail, so a second failure ends the splash
            // instead of looping back to the first channel.
            whenReady("csj", 1200, new Runnable() {
                @Override public void run() {
                    showCsjSplash(act, adContainer, finish, new Runnable() {
                        @Override public void run() {
                            Log.i(TAG, "splash CSJ fail -> GDT fallback");
                            showGdtSplash(act, adContainer, finish, finish);
                        }
                    });
                }
            }, new Runnable() {
                @Override public void run() {
                    // 1.2s 内 SDK 没就绪：改走优量汇
                    Log.i(TAG, "splash CSJ not ready -> GDT");
                    showGdtSplash(act, adContainer, finish, finish);
                }
            });
        } else {
            // 与纯优量汇时的等待时长一致
            whenReady("gdt", 2600, new Runnable() {
                @Override public void run() {
                    showGdtSplash(act, adContainer, finish, new Runnable() {
                        @Override public void run() {
                            Log.i(TAG, "splash GDT fail -> CSJ fallback");
                            showCsjSplash(act, adContainer, finish, finish);
                        }
                    });
                }
            }, new Runnable() {
                @Override public void run() {
                    Log.i(TAG, "splash GDT not ready -> CSJ");
                    showCsjSplash(act, adContainer, finish, finish);
                }
            });
        }
    }

    /** 每 200ms 轮询目标渠道是否 start 完成（onStartSuccess/穿山甲 success），就绪或超时时回调一次。 */
    private static void whenReady(final String which, long timeoutMs,
                                  final Runnable onReady, final Runnable onTimeout) {
        // The deadline uses wall-clock time. The first check is posted rather than run inline, and
        // exactly one of onReady or onTimeout runs. Example: with a 1200 ms timeout, checks run at
        // about 0, 200, ... 1200 ms, and onTimeout fires at the first tick at or past the
        // deadline.
        final long deadline = System.currentTimeMillis() + timeoutMs;
        // The array lets the Runnable re-post itself, because an anonymous class cannot refer to
        // the variable it is being assigned to.
        final Runnable[] tick = new Runnable[1];
        tick[0] = new Runnable() {
            @Override public void run() {
                boolean ready = "csj".equals(which) ? (sCsjReady || TTAdSdk.isSdkReady()) : sGdtReady;
                if (ready) { onReady.run(); return; }
                if (System.currentTimeMillis() >= deadline) { onTimeout.run(); return; }
                UI.postDelayed(tick[0], 200);
            }
        };
        UI.post(tick[0]);
    }

    private static void showCsjSplash(final Activity act, final ViewGroup container,
                                      final Runnable onDone, final Runnable onFail) {
        // close sends a failure to onFail, which is the fallback or finish; it uses onDone only
        // when onFail is null.
        final Runnable close = new Runnable() {
            @Override public void run() {
                if (onFail != null) onFail.run(); else onDone.run();
            }
        };
        if (!sCsjReady && !TTAdSdk.isSdkReady()) {
            close.run();
            return;
        }
        try {
            TTAdManager mgr = TTAdSdk.getAdManager();
            if (mgr == null) { close.run(); return; }
            TTAdNative adNative = mgr.createAdNative(act);
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(CSJ_SPLASH_ID)
                    .setOrientation(1)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            // Only the first of load-fail, render-success or render-fail acts, so this attempt
            // calls close at most once from these callbacks. The load call below passes 3500 as
            // its last argument, the load timeout in milliseconds.
            final boolean[] handled = {false};
            adNative.loadSplashAd(slot, new TTAdNative.CSJSplashAdListener() {
                @Override public void onSplashLoadSuccess(CSJSplashAd ad) {
                    // Load success only attaches the close listener. Display waits for render
                    // success, and a later close goes to onDone, not to the fallback.
                    bindSplashClose(ad, onDone);
                }
                @Override public void onSplashLoadFail(CSJAdError error) {
                    if (handled[0]) return; handled[0] = true;
                    Log.w(TAG, "CSJ splash load fail " + error);
                    close.run();
                }
                @Override public void onSplashRenderSuccess(final CSJSplashAd ad) {
                    if (handled[0]) return; handled[0] = true;
                    try {
                        ad.showSplashView(container);
                    } catch (Throwable t) {
                        Log.w(TAG, "CSJ splash show exception " + t);
                        close.run();
                    }
                }
                @Override public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                    if (handled[0]) return; handled[0] = true;
                    Log.w(TAG, "CSJ splash render fail " + error);
                    close.run();
                }
            }, 3500);
        } catch (Throwable t) {
            Log.w(TAG, "CSJ splash exception " + t);
            close.run();
        }
    }

    private static void showGdtSplash(final Activity act, final ViewGroup container,
                                      final Runnable onDone, final Runnable onFail) {
        final Runnable close = new Runnable() {
            @Override public void run() {
                if (onFail != null) onFail.run(); else onDone.run();
            }
        };
        // GDT readiness is the flag alone; if start never succeeded, the attempt fails over at
        // once.
        if (!sGdtReady) { close.run(); return; }
        try {
            final boolean[] handled = {false};
            // holder lets the listener reach the SplashAD under construction, which is assigned
            // only after the constructor returns.
            final SplashAD[] holder = new SplashAD[1];
            holder[0] = new SplashAD(act, GDT_SPLASH_ID, new SplashADListener() {
                // Dismissal is not guarded by handled. It calls onDone directly, and finish's own
                // done flag stops a repeat.
                @Override public void onADDismissed() { onDone.run(); }
                @Override public void onNoAD(AdError error) {
                    if (handled[0]) return; handled[0] = true;
                    Log.w(TAG, "GDT splash no ad " + error);
                    close.run();
                }
                @Override public void onADLoaded(long expireTimestamp) {
                    if (handled[0]) return; handled[0] = true;
                    // showAd touches the container view, so it is posted to the main thread; a
                    // throw there goes to the fallback through close.
                    UI.post(new Runnable() {
                        @Override public void run() {
                            try {
                                holder[0].showAd(container);
                            } catch (Throwable t) {
                                Log.w(TAG, "GDT splash show exception " + t);
                                close.run();
                            }
                        }
                    });
                }
                @Override public void onADExposure() {}
                @Override public void onADPresent() {}
                @Override public void onADClicked() {}
                @Override public void onADTick(long msLeft) {}
            });
        } catch (Throwable t) {
            Log.w(TAG, "GDT splash exception " + t);
            close.run();
        }
    }

    /**
     * Any close type of a shown CSJ splash ends the splash through onDone. If setting the listener
     * throws, the error is swallowed and the outer timeout in showSplash is what ends the splash.
     */
    private static void bindSplashClose(CSJSplashAd ad, final Runnable onDone) {
        try {
            ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                @Override public void onSplashAdShow(CSJSplashAd ad) {}
                @Override public void onSplashAdClose(CSJSplashAd ad, int type) { onDone.run(); }
                @Override public void onSplashAdClick(CSJSplashAd ad) {}
            });
        } catch (Throwable ignored) {}
    }

    /**
     * 全屏插屏：
     *   - 未指定渠道时，首页 / 功能页各自按计数交替首选穿山甲或优量汇
     * 哪家失败，自动兜底另一家。
     */
    /** 兼容旧调用（boolean）。 */
    public static void showInterstitial(Activity act, boolean fromFeature) {
        // true maps to the "feature" counter and false to "home". The empty channel makes the call
        // alternate by count.
        showInterstitial(act, fromFeature ? "feature" : "home", "");
    }

    /** 按位置调度。channel 为 "csj" / "gdt" 时指定首选渠道，否则按计数交替。 */
    public static void showInterstitial(final Activity act, final String pos, String channel) {
        // Returns without any callback; interstitial calls have no completion notification.
        if (!RemoteConfig.master || !RemoteConfig.full) return;
        // Any pos starting with "feature" shares the feature counter; null and all other values
        // use the home counter.
        final boolean fromFeature = pos != null && pos.startsWith("feature");
        String main = null;
        // A channel that is null or anything other than "csj" or "gdt" bumps the position's
        // counter, and odd counts pick CSJ.
        if (!"csj".equals(channel) && !"gdt".equals(channel)) {
            int seq = nextSeq(act, fromFeature ? "feature" : "home");
            main = (seq % 2 == 1) ? "csj" : "gdt";
            Log.i(TAG, "interstitial " + (fromFeature ? "feature" : "home") + " seq=" + seq + " first=" + main);
        }
        String primary = (main != null) ? main : ("csj".equals(channel) ? "csj" : "gdt");
        // backupChannel 在主渠道 fail 时尝试另一渠道；单渠道开关为 false 时置 null，避免误“兜底”到已关闭的渠道。
        String other = "csj".equals(primary) ? "gdt" : "csj";
        String backupChannel = null;
        // Examples: CSJ off and GDT on gives primary gdt with no backup. GDT off gives primary csj
        // with no backup. Both on with primary csj gives backup gdt.
        if (!RemoteConfig.csj) { other = null; primary = "gdt"; }
        if (!RemoteConfig.gdt) { primary = "csj"; }
        else { backupChannel = other; }

        if ("csj".equals(primary)) {
            final String backup = backupChannel;
            // CSJ gets 900 ms to become ready. On timeout with a backup, GDT is tried directly.
            // Without a backup, CSJ is still attempted, and its own isSdkReady check drops the
            // call quietly.
            whenReady("csj", 900, new Runnable() {
                @Override public void run() {
                    // The GDT backup uses the overload without onFail, so a chain ends after at
                    // most two attempts.
                    loadCsjInterstitial(act, backup == null ? null : new Runnable() {
                        @Override public void run() { loadGdtInterstitial(act); }
                    });
                }
            }, new Runnable() {
                @Override public void run() {
                    // Records why the primary was skipped; a later load error from the backup
                    // overwrites it.
                    lastErr = "interstitial: CSJ not ready";
                    if (backup == null) {
                        loadCsjInterstitial(act, null);
                    } else {
                        loadGdtInterstitial(act);
                    }
                }
            });
        } else {
            final String backup = backupChannel;
            // GDT gets 1200 ms, longer than CSJ's 900 ms. The backup path again ends with CSJ and
            // a null onFail.
            whenReady("gdt", 1200, new Runnable() {
                @Override public void run() {
                    loadGdtInterstitial(act, backup == null ? null : new Runnable() {
                        @Override public void run() { loadCsjInterstitial(act, null); }
                    });
                }
            }, new Runnable() {
                @Override public void run() {
                    lastErr = "interstitial: GDT not ready";
                    if (backup == null) {
                        loadGdtInterstitial(act);
                    } else {
                        loadCsjInterstitial(act, null);
                    }
                }
            });
        }
    }

    /**
     * 穿山甲全屏视频插屏。
     *
     * @param onFail 加载失败时调用，可为 null。
     */
    private static void loadCsjInterstitial(final Activity act, final Runnable onFail) {
        // Unlike the splash path, only the SDK's own ready check is used here, not sCsjReady.
        if (!TTAdSdk.isSdkReady()) {
            if (onFail != null) onFail.run();
            return;
        }
        try {
            TTAdManager mgr = TTAdSdk.getAdManager();
            if (mgr == null) {
                if (onFail != null) onFail.run();
                return;
            }
            TTAdNative adNative = mgr.createAdNative(act);
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(CSJ_INTERSTITIAL_ID)
                    .setOrientation(1)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
                @Override public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                    try {
                        // Every interaction callback is empty, so closing or skipping the ad
                        // triggers nothing further.
                        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override public void onAdShow() {}
                            @Override public void onAdVideoBarClick() {}
                            @Override public void onAdClose() {}
                            @Override public void onVideoComplete() {}
                            @Override public void onSkippedVideo() {}
                        });
                        // The show is posted to the main thread. A throw there is only logged and
                        // does not call onFail, so no fallback runs after a load succeeded.
                        UI.post(new Runnable() {
                            @Override public void run() {
                                try { ad.showFullScreenVideoAd(act); }
                                catch (Throwable t) { Log.w(TAG, "CSJ interstitial show exception " + t); }
                            }
                        });
                    } catch (Throwable t) {
                        Log.w(TAG, "CSJ interstitial bind exception " + t);
                        // A failure while binding, before any show, still hands over to the backup
                        // channel.
                        if (onFail != null) onFail.run();
                    }
                }
                @Override public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {}
                @Override public void onError(int code, String msg) {
                    lastErr = "CSJ 插屏 " + code + " " + msg;
                    Log.w(TAG, "CSJ interstitial error " + code + " " + msg);
                    if (onFail != null) onFail.run();
                }
                @Override public void onFullScreenVideoCached() {}
            });
        } catch (Throwable t) {
            Log.w(TAG, "CSJ interstitial exception " + t);
            if (onFail != null) onFail.run();
        }
    }

    /**
     * Convenience overload with no fallback, used wherever GDT is the last attempt.
     */
    private static void loadGdtInterstitial(Activity act) {
        loadGdtInterstitial(act, null);
    }

    /**
     * 优量汇全屏插屏。
     *
     * @param onFail 未就绪 / 加载失败 / 拉取无广告时调用（用于向上层兜底到另一渠道）。
     */
    private static void loadGdtInterstitial(Activity act, final Runnable onFail) {
        // Unlike the splash, there is no wait here; callers already ran whenReady before reaching
        // this point.
        if (!sGdtReady) {
            // SDK 未就绪：交给上层兜底
            if (onFail != null) onFail.run();
            return;
        }
        try {
            // shown is set once a show attempt begins. After that, onNoAD and onRenderFail skip
            // onFail, so a late failure does not open the other channel's ad as well.
            final boolean[] shown = new boolean[] { false };
            final UnifiedInterstitialAD[] holder = new UnifiedInterstitialAD[1];
            holder[0] = new UnifiedInterstitialAD(act, GDT_INTERSTITIAL_ID, new UnifiedInterstitialADListener() {
                @Override public void onADReceive() {
                    UI.post(new Runnable() {
                        @Override public void run() {
                            // The check runs on the main thread, so a repeated onADReceive leads
                            // to at most one show call.
                            if (shown[0]) return;
                            shown[0] = true;
                            try { holder[0].show(); }
                            catch (Throwable t) {
                                Log.w(TAG, "GDT interstitial show exception " + t);
                                // 展示失败也走 onFail 兜底。
                                if (onFail != null) onFail.run();
                            }
                        }
                    });
                }
                @Override public void onVideoCached() {}
                @Override public void onNoAD(AdError error) {
                    lastErr = "GDT 插屏 " + error;
                    Log.w(TAG, "GDT interstitial no ad " + error);
                    if (!shown[0] && onFail != null) onFail.run();
                }
                @Override public void onADOpened() {}
                @Override public void onADExposure() {}
                @Override public void onADClicked() {}
                @Override public void onADLeftApplication() {}
                @Override public void onADClosed() {}
                @Override public void onRenderSuccess() {}
                @Override public void onRenderFail() {
                    lastErr = "GDT 插屏渲染失败";
                    Log.w(TAG, "GDT interstitial render fail");
                    if (!shown[0] && onFail != null) onFail.run();
                }
            });
            // loadAD starts the request; every outcome then arrives through the listener above.
            holder[0].loadAD();
        } catch (Throwable t) {
            Log.w(TAG, "GDT interstitial exception " + t);
            if (onFail != null) onFail.run();
        }
    }

    /** 优量汇插屏，失败时自动兜底穿山甲。 */
    private static void loadGdtInterstitialWithFallback(final Activity act) {
        // GDT first, then CSJ as the final attempt with a null onFail.
        loadGdtInterstitial(act, new Runnable() { @Override public void run() { loadCsjInterstitial(act, null); } });
    }
}
