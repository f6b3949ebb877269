/*
 * 派对页的搜索弹窗: PartyActivity 只创建它, 搜索走 PartySearchActivity。
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;

import com.zenlerix.money.chaowan.R;

/**
 * A bare dialog that adds nothing but the dialogStyle theme: no content view or listener is set
 * here.
 */
public class PartySearchDialog extends Dialog {

    public PartySearchDialog(Context context) {
        super(context, R.style.dialogStyle);
    }
}
