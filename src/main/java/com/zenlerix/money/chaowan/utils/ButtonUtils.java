/*
 * Throttles clicks app-wide through one static timestamp shared by every caller.
 */
package com.zenlerix.money.chaowan.utils;

/**
 * 防止按钮连续点击
 */
public class ButtonUtils {

    private static final long DIFF = 1000;
    private static long lastClickTime;

    /**
     * 距上次点击不到 1 秒时返回 true
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < DIFF) {
            return true;
        }
        // Updated only on accepted clicks: with clicks at 5000 and 5400 ms, 5400 is rejected and
        // 6000 passes.
        lastClickTime = time;
        return false;
    }
}
