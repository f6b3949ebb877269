/*
 * Stand-in for StatusBarUtil (com.jaeger.library, not served by a package registry): colours the
 * activity's status bar.
 */
package com.jaeger.library;

import android.app.Activity;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
