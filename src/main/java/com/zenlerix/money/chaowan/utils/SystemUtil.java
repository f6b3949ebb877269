/*
 * Device and app facts for the request headers and the screens (version name, brand, model,
 * Android version), dp to px, and hiding the soft keyboard.
 */
package com.zenlerix.money.chaowan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SystemUtil {

    /**
     * 获取应用版本名
     */
    public static String getAppVersionName(Context context) {
        try {
            // Flags 0 request only basic package info.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A missing versionName gives an empty string, as does the lookup failure below.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Returns exactly what getAppVersionName returns.
     */
    public static String getVersionName(Context context) {
        return getAppVersionName(context);
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本
     */
    public static String getSystemVersion() {
        // The user-visible Android release string, such as "10".
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static int dp2px(float dpValue) {
        // Uses the system's display density, so no Context is needed. Rounding is half up, so 48
        // dp at density 2 gives 96 px.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
