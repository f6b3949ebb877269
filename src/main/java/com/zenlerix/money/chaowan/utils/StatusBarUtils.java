/*
 * Status bar helpers for the screens: translucent status bar, dark status bar text, a status
 * bar colour, and whether the content root leaves room for the system bars.
 */
package com.zenlerix.money.chaowan.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * 透明状态栏：内容画到状态栏下面
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // The status bar colour applies only when FLAG_TRANSLUCENT_STATUS is off and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is on, which is why this flag is cleared and the other
        // added.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Replaces every visibility flag, which drops any earlier light-status-bar setting. Call
        // setStatusBarDarkTheme after this method.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // ARGB 0x00000000 has zero alpha, making the bar fully transparent.
        window.setStatusBarColor(0x00000000);
    }

    /**
     * 内容根布局是否为系统栏留出位置
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup winContent = activity.findViewById(android.R.id.content);
        // The content frame's first child is the layout given to setContentView. Before that call,
        // nothing happens.
        if (winContent.getChildCount() > 0) {
            ViewGroup rootView = (ViewGroup) winContent.getChildAt(0);
            rootView.setFitsSystemWindows(fitSystemWindows);
        }
    }

    /**
     * 状态栏深色字体；返回 false 表示系统不支持，由调用者改设状态栏颜色
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        // Reads the current flags and changes only the light-status-bar bit, keeping all others.
        int vis = decorView.getSystemUiVisibility();
        if (dark) {
            // The light-status-bar flag makes the status bar icons and text dark.
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
        // This code always returns true.
        return true;
    }

    public static void setStatusBarColor(Activity activity, int colorId) {
        // The value is applied as an ARGB colour int as it is, so a colour resource id must be
        // resolved to its colour first.
        activity.getWindow().setStatusBarColor(colorId);
    }
}
