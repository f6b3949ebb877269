/*
 * 邀请参加派对的确认框: 发送邀请 (relative_sendinvite) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

public class PartyInviteDialog extends BaseToastDialog {

    private OnClickListener listener;

    public PartyInviteDialog(Context context) {
        super(context, "确定邀请TA参加派对吗?", R.id.relative_sendinvite, "发送邀请");
    }

    @Override
    void click(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public interface OnClickListener {
        void onClick(View view);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
