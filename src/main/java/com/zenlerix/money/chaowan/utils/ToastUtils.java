/*
 * Shows toasts through the application context from BaseApplication, so no screen is needed.
 * Toast.makeText must run on a thread with a Looper, normally the main thread.
 */
package com.zenlerix.money.chaowan.utils;

import android.widget.Toast;

import com.zenlerix.money.chaowan.application.BaseApplication;

/**
 * 吐司工具：用应用的 Context 显示短/长提示
 */
public class ToastUtils {

    public static void showShort(String message) {
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message) {
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
