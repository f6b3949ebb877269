/*
 * 官方派对报名的确认框, 显示派对地点: 确定报名 (image_queding) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

public class GuFangPartyApplyDialog extends BaseToastDialog {

    public GuFangPartyApplyDialog(Context context, String address) {
        // The address follows the 1.派对地点在 prefix; a null address shows as the text null.
        super(context, "1.派对地点在" + address, R.id.image_queding, "确定报名");
    }

    @Override
    void click(View view) {
        // Closes first, then passes the tap to the base class's click handling.
        dismiss();
        super.click(view);
    }

    public interface OnClickListener extends Listener {
    }
}
