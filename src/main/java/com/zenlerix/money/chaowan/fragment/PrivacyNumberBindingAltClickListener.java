/*
 * Behaves the same as PrivacyNumberBindingClickListener: on a relative_select_reason click it
 * takes the userId of the row at position in fragment.orders and requests a privacy number for it.
 */
package com.zenlerix.money.chaowan.fragment;

import android.view.View;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.YinSiDianHuaDialog;

class PrivacyNumberBindingAltClickListener implements YinSiDianHuaDialog.OnClickListener {
    final OrderFragmentDaiJieDan fragment;
    final int position;

    PrivacyNumberBindingAltClickListener(OrderFragmentDaiJieDan fragment, int i) {
        this.fragment = fragment;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // position must still index a loaded row when the click arrives.
        if (v.getId() == R.id.relative_select_reason) {
            fragment.privacyNumberBinding(fragment.orders.get(position).getUserId());
        }
    }
}
