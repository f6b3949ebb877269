/*
 * 分享面板: 微信好友 (linearLayout_weixinhaoyou) 或朋友圈 (linearLayout_pengyouquan), 由调用方分享。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

import com.zenlerix.money.chaowan.R;

/**
 * Share panel with two targets, WeChat friends and Moments, on BaseToastDialog; with no click
 * override, both taps follow the base default.
 */
public class ShareDialog extends BaseToastDialog {

    public ShareDialog(Context context) {
        super(context, "分享到", R.id.linearLayout_weixinhaoyou, "微信好友", R.id.linearLayout_pengyouquan, "朋友圈");
    }

    public interface OnClickListener extends Listener {
    }
}
