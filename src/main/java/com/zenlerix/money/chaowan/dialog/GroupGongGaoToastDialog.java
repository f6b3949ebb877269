/*
 * 发布群公告前的确认框; 确定 (relative_queding) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

public class GroupGongGaoToastDialog extends BaseToastDialog {

    public GroupGongGaoToastDialog(Context context) {
        super(context, "群公告会@所有群成员, 确定发布吗?", R.id.relative_queding, "确定", R.id.relative_quxiao, "取消");
    }

    @Override
    void click(View view) {
        // Closes first for both 确定 and 取消, then passes the tap to the base class's click handling.
        dismiss();
        super.click(view);
    }

    public interface OnClickListener extends Listener {
    }
}
