/*
 * Confirmation listener for the privacy-number dialog. When relative_select_reason is clicked, it
 * takes the userId of the row at position in fragment.orders and passes it to
 * privacyNumberBinding, which opens the dialer on success.
 */
package com.zenlerix.money.chaowan.fragment;

import android.view.View;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.YinSiDianHuaDialog;

class PrivacyNumberBindingClickListener implements YinSiDianHuaDialog.OnClickListener {
    final OrderFragmentDaiJieDan fragment;
    final int position;

    PrivacyNumberBindingClickListener(OrderFragmentDaiJieDan fragment, int i) {
        this.fragment = fragment;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // Any other view id is ignored.
        if (v.getId() == R.id.relative_select_reason) {
            fragment.privacyNumberBinding(fragment.orders.get(position).getUserId());
        }
    }
}
