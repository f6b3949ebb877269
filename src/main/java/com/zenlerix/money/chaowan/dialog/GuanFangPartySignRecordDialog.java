/*
 * 官方派对的签到记录: 和 SignRecordDialog 一样取 inviteRecord 的报名者签到状态, 用 GuanFangSignRecordAdapter 列出; 点关闭收起。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.adapter.GuanFangSignRecordAdapter;
import com.zenlerix.money.chaowan.bean.InviteRecordBean;

import java.util.List;

/**
 * Keeps everything from SignRecordDialog, including the party id passed to its constructor, and
 * changes only the adapter used for the sign-in list.
 */
public class GuanFangPartySignRecordDialog extends SignRecordDialog {

    public GuanFangPartySignRecordDialog(Context context, String partyId) {
        super(context, partyId);
    }

    @Override
    protected BaseQuickAdapter<InviteRecordBean, BaseViewHolder> newAdapter(List<InviteRecordBean> list) {
        // Returns a GuanFangSignRecordAdapter over the given records in place of the base class's
        // adapter.
        return new GuanFangSignRecordAdapter(list);
    }

    /**
     * Adds nothing; it lets callers name SignRecordDialog's listener type through this class.
     */
    public interface OnClickListener extends SignRecordDialog.OnClickListener {
    }
}
