/*
 * 夜间订单说明：订单开始时间在 22:00 到次日 6:00 之间时，订单上有“夜间订单”标记，点它看这段提醒。
 * 只有一个“我知道了”按钮，点了关闭。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenlerix.money.chaowan.R;

/**
 * Night-order notice built on DingDanTiShiDialog, with only its confirm button left visible.
 */
public class NightNoticeDialog extends DingDanTiShiDialog {

    public NightNoticeDialog(Context context) {
        super(context, "夜间订单", "该订单的服务时间在 22:00 至次日 6:00 之间，请注意人身和财产安全，遇到危险可在安全中心一键求助。", "我知道了");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which sets the content view; GONE hides the cancel button
        // and also frees its space.
        findViewById(R.id.relative_cancle).setVisibility(View.GONE);
    }
}
