/*
 * 有官方派对发布权限时选择发布哪种派对: 打赏邀约派对 (relative_dashangyaoyuepaidui) 或男女免费的官方派对 (relative_nananvmian), 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

public class GuanFangFaBuDialog extends BaseToastDialog {

    public GuanFangFaBuDialog(Context context) {
        // Two choices go to the base: relative_dashangyaoyuepaidui as 打赏邀约派对 and
        // relative_nananvmian as 男女免费派对.
        super(context, "选择要发布的派对", R.id.relative_dashangyaoyuepaidui, "打赏邀约派对", R.id.relative_nananvmian, "男女免费派对");
    }

    @Override
    void click(View view) {
        // Whichever choice is tapped, the dialog closes before the base class's click handling
        // runs.
        dismiss();
        super.click(view);
    }

    public interface OnClickListener extends Listener {
    }
}
