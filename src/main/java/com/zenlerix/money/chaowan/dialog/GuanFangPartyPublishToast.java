/*
 * 官方派对发布前的确认: 发布后需要审核, 确定发布 (relative_sure) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

public class GuanFangPartyPublishToast extends BaseToastDialog {

    public GuanFangPartyPublishToast(Context context) {
        // A single confirm button, relative_sure labelled 确定发布.
        super(context, "确定发布这个官方派对吗?", R.id.relative_sure, "确定发布");
    }

    @Override
    void click(View view) {
        // Closes the dialog first, then hands the tap to the base class's click handling.
        dismiss();
        super.click(view);
    }

    public interface OnClickListener extends Listener {
    }
}
