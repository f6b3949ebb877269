/*
 * 邀请参加派对的确认框: 发送邀请 (relative_sendinvite) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

import com.zenlerix.money.chaowan.R;

/**
 * Confirmation before sending a party invitation; it has no click override, so the base class
 * decides what a tap does.
 */
public class PartyInviteDialog extends BaseToastDialog {

    public PartyInviteDialog(Context context) {
        super(context, "确定邀请TA参加派对吗?", R.id.relative_sendinvite, "发送邀请");
    }

    public interface OnClickListener extends Listener {
    }
}
