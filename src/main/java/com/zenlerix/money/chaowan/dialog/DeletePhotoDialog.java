/*
 * 删除照片/视频的确认框, 标题由调用方给出; 确定 (relative_sure) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

import com.zenlerix.money.chaowan.R;

public class DeletePhotoDialog extends BaseToastDialog {

    public DeletePhotoDialog(Context context, String title) {
        // The caller's title is passed through as the message, so one class covers deleting either
        // a photo or a video.
        super(context, title, R.id.relative_sure, "确定");
    }

    public interface OnClickListener extends Listener {
    }
}
