// Stand-in for the CSJ (穿山甲) ad SDK: serves no real ads (see README).
package com.bytedance.sdk.openadsdk;

public final class CSJAdError {

    private final int code;
    private final String msg;

    CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override public String toString() {
        return code + " " + msg;
    }
}
