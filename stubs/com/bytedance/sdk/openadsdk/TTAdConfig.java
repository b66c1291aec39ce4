// Stand-in for the CSJ (穿山甲) ad SDK: serves no real ads (see README). The settings change nothing here.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {

    public static final class Builder {
        public Builder appId(String appId) { return this; }
        public Builder appName(String appName) { return this; }
        public Builder useMediation(boolean on) { return this; }
        public Builder allowShowNotify(boolean on) { return this; }
        public Builder supportMultiProcess(boolean on) { return this; }
        public Builder debug(boolean on) { return this; }
        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
