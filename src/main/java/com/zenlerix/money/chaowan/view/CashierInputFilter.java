/*
 * 金额输入过滤: 只允许数字和一个小数点, 小数点后最多两位, 不以小数点开头。
 */
package com.zenlerix.money.chaowan.view;

import android.text.InputFilter;
import android.text.Spanned;

public class CashierInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the text as it would read after this edit.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // Null keeps the edit and empty drops it, so "12.3" passes while "12.345" and ".5" fail.
        return result.matches("(\\d+(\\.\\d{0,2})?)?") ? null : "";
    }
}
