/*
 * Listener for the accept dialog: a click on relative_select_reason sends orderOperation type "3"
 * for the order at the stored position.
 */
package com.zenlerix.money.chaowan.fragment;

import android.view.View;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.TongYiJieDanDialog;

class AcceptOrderClickListener implements TongYiJieDanDialog.OnClickListener {
    final OrderFragmentDaiJieDan fragment;
    final int position;

    AcceptOrderClickListener(OrderFragmentDaiJieDan fragment, int i) {
        this.fragment = fragment;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // Only this view id triggers acceptance; other ids are ignored.
        if (v.getId() == R.id.relative_select_reason) {
            fragment.orderOperation("3", fragment.orders.get(position).getOrderNo());
        }
    }
}
