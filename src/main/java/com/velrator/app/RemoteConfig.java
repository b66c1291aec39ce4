/*
 * Mutable static ad switches, all true by default; tests flip them and restore them, since every
 * write is global.
 */
package com.velrator.app;

/** 广告远程开关，默认全部打开。AdsManager 每次调用时读取。 */
public final class RemoteConfig {

    /** 总开关 */
    public static boolean master = true;
    /** 穿山甲 */
    public static boolean csj = true;
    /** 优量汇 */
    public static boolean gdt = true;
    /** 开屏 */
    public static boolean splash = true;
    /** 插屏 */
    public static boolean full = true;

    private RemoteConfig() {}
}
