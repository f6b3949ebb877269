/*
 * Confirmation listener that cancels the order at a stored list position. It sends orderOperation
 * type "2" only when the clicked view is relative_select_reason.
 */
package com.zenlerix.money.chaowan.fragment;

import android.view.View;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.CancleOrderDialog;

class CancelOrderClickListener implements CancleOrderDialog.OnClickListener {
    final OrderFragmentDaiJieDan fragment;
    final int position;

    CancelOrderClickListener(OrderFragmentDaiJieDan fragment, int i) {
        this.fragment = fragment;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // The order is read from fragment.orders at click time, so position must still index a
        // loaded row then.
        if (v.getId() == R.id.relative_select_reason) {
            fragment.orderOperation("2", fragment.orders.get(position).getOrderNo());
        }
    }
}
