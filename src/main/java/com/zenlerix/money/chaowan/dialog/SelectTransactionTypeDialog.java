/*
 * 收入明细的交易类型: the same bottom sheet of type labels as BillTransactionTypeDialog (its layout,
 * its listener and its confirm rule), opened from the income-detail screen.
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

import com.zenlerix.money.chaowan.bean.SelectTypeBean;

import java.util.List;

public class SelectTransactionTypeDialog extends BillTransactionTypeDialog {

    public SelectTransactionTypeDialog(Context context, List<SelectTypeBean> list_type) {
        super(context, list_type);
    }
}
