/*
 * 下单方点“联系对方”时的提示：开通会员后才能和对方聊天。只作提示，按钮都只关闭对话框。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

/**
 * Notice that chatting needs a membership; it passes only title, message and button text upward.
 */
public class NeedVipChatDialog extends DingDanTiShiDialog {

    public NeedVipChatDialog(Context context) {
        super(context, "联系对方", "开通会员后才能与对方聊天", "我知道了");
    }
}
