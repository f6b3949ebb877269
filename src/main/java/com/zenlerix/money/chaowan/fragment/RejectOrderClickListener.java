/*
 * Listener for the reject dialog that sends orderOperation type "1" for the order at position once
 * relative_select_reason is pressed. On success the fragment then reloads page 1.
 */
package com.zenlerix.money.chaowan.fragment;

import android.view.View;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.JuJueJieDanDialog;

class RejectOrderClickListener implements JuJueJieDanDialog.OnClickListener {
    final OrderFragmentDaiJieDan fragment;
    final int position;

    RejectOrderClickListener(OrderFragmentDaiJieDan fragment, int i) {
        this.fragment = fragment;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // Any other view id is ignored, and the row is looked up only when the click arrives.
        if (v.getId() == R.id.relative_select_reason) {
            fragment.orderOperation("1", fragment.orders.get(position).getOrderNo());
        }
    }
}
