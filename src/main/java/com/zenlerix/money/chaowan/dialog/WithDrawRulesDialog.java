/*
 * 提现规则说明, type "1" 为钱包提现, "2" 为经纪人账户提现; 点知道了关闭。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

/**
 * Withdrawal rules notice whose text depends on type; its click override only dismisses, skipping
 * the base click handling.
 */
public class WithDrawRulesDialog extends BaseToastDialog {

    public WithDrawRulesDialog(Context context, String type) {
        // Only the exact string "2" picks the agent text; null, "1" or any other value gets the
        // wallet text.
        super(context, "2".equals(type) ? "经纪人收益每月结算一次, 结算后可申请提现, 1-3个工作日到账"
                : "余额满10元可申请提现, 1-3个工作日到账", R.id.relative_sure, "知道了");
    }

    @Override
    void click(View view) {
        dismiss();
    }
}
