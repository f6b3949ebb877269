/*
 * 私密派对的说明: 只有受邀的人能看到和报名, 点知道了关闭。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

/**
 * Explains private parties; its click override skips the base click handling and just closes the
 * dialog.
 */
public class SiMiPartyDialog extends BaseToastDialog {

    public SiMiPartyDialog(Context context) {
        super(context, "私密派对只有你邀请的人可以看到并报名", R.id.relative_sure, "知道了");
    }

    @Override
    void click(View view) {
        dismiss();
    }
}
