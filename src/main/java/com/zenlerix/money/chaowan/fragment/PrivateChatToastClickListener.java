/*
 * Handles clicks in LiaoTianFragment's private-chat dialog and reaches the dialog through the
 * fragment's package-private getter. The open-VIP button closes the dialog and opens the VIP center
 * with the stored nickname and avatar URL. The share button only closes the dialog.
 */
package com.zenlerix.money.chaowan.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.VIPCenterActivity;
import com.zenlerix.money.chaowan.dialog.PrivateChateToastDialog;
import com.zenlerix.money.chaowan.utils.SPUtils;

class PrivateChatToastClickListener implements PrivateChateToastDialog.OnClickListener {
    /**
     * Provides the activity used for the intent and stored values, starts the VIP center activity,
     * and gives access to the dialog.
     */
    final LiaoTianFragment fragment;

    PrivateChatToastClickListener(LiaoTianFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.image_openvip:
                fragment.getPrivateChateToastDialog().dismiss();
                Intent intent = new Intent(fragment.getActivity(), VIPCenterActivity.class);
                // The nickname and avatar URL come from SPUtils, not from the dialog.
                intent.putExtra("nickName", SPUtils.getNickName(fragment.getActivity()));
                intent.putExtra("headUrl", SPUtils.getHeadUrl(fragment.getActivity()));
                fragment.startActivity(intent);
                break;
            case R.id.image_share:
                // The last case, so control falls out of the switch without a break. Other view
                // ids are ignored.
                fragment.getPrivateChateToastDialog().dismiss();
        }
    }
}
