/*
 * 非会员清除爽约记录的提示: 开通会员 (image_openvip) 或分享 (image_share), 由调用方决定去向。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

import com.zenlerix.money.chaowan.R;

public class CleareShuangYueNOVIPDialog extends BaseToastDialog {

    public CleareShuangYueNOVIPDialog(Context context) {
        // Gives the base two ids with labels, image_openvip as 开通会员 and image_share as 分享, instead
        // of one confirm button.
        super(context, "非会员每月只能清除一次爽约记录, 开通会员或分享给好友可获得更多次数", R.id.image_openvip, "开通会员", R.id.image_share, "分享");
    }

    public interface OnClickListener extends Listener {
    }
}
