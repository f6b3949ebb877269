/*
 * 报名派对前须上传3张个人照片: 去上传 (relative_upload) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

/**
 * Prompt to upload three photos before joining a party; a tap dismisses it, then defers to
 * BaseToastDialog.
 */
public class UploadThreePohotoDialog extends BaseToastDialog {

    public UploadThreePohotoDialog(Context context) {
        super(context, "报名派对需要先上传3张个人照片", R.id.relative_upload, "去上传");
    }

    @Override
    void click(View view) {
        // Closed before super.click, so the base handling runs with the dialog already gone.
        dismiss();
        super.click(view);
    }

    public interface OnClickListener extends Listener {
    }
}
