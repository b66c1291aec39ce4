// Stand-in for the GDT (优量汇) ad SDK: serves no real ads (see README). Its loads always fill, so no error is made.
package com.qq.e.comm.util;

public final class AdError {

    private AdError() {}
}
