package com.zenlerix.money.chaowan.fragment;

import android.view.View;

import com.zenlerix.money.chaowan.dialog.NeedVipChatDialog;

/**
 * Holds the fragment for a NeedVipChatDialog listener whose onClick takes no action, so clicks on
 * that dialog send nothing.
 */
class NeedVipChatClickListener implements NeedVipChatDialog.OnClickListener {
    final OrderFragmentDaiJieDan fragment;

    NeedVipChatClickListener(OrderFragmentDaiJieDan fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
