/*
 * Shows the soft keyboard for an input field, or hides it for the current screen.
 */
package com.zenlerix.money.chaowan.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘: 弹出到输入框, 或从当前页面收起
 */
public class KeyboardUtil {

    public static void showSoftInput(Context context, EditText editText) {
        // Hands the work to CommonUtils.showSoftInput with the same arguments.
        CommonUtils.showSoftInput(context, editText);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide from, so nothing happens.
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
