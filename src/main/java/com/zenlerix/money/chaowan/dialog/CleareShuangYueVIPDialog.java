/*
 * Shows a centred confirmation telling the user how many no-show record clears remain, and lets
 * them use one. The count arrives as a string in the constructor and is placed into the message in
 * onCreate. The background area and the cancel icon only close the dialog. The clear icon closes
 * it and then notifies the listener, and touches outside also close it.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;

public class CleareShuangYueVIPDialog extends Dialog implements View.OnClickListener {

    private ImageView image_cancle,image_clear;
    private Context context;
    private RelativeLayout relative_dissmis;
    private CleareShuangYueVIPDialog.OnClickListener listener;
    /**
     * Kept exactly as passed and never parsed, so any text is shown as is; a null prints as "null"
     * through string concatenation.
     */
    private String shuangyue_nums;//剩余清楚爽约次数
    private TextView text_content;

    public CleareShuangYueVIPDialog(Context context,String shuangyue_nums){
        super(context, R.style.dialogStyle);
        this.context = context;

        this.shuangyue_nums = shuangyue_nums;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_dialog_cleareshuangyue_vip);

        text_content = (TextView) findViewById(R.id.text_content);

        relative_dissmis = (RelativeLayout) findViewById(R.id.relative_dissmis);
        relative_dissmis.setOnClickListener(this);
        image_cancle = (ImageView) findViewById(R.id.image_cancle);
        image_cancle.setOnClickListener(this);
        image_clear = (ImageView) findViewById(R.id.image_clear);
        image_clear.setOnClickListener(this);

        // For example, a count of "3" produces "您剩余清除3次爽约记录".
        text_content.setText("您剩余清除" + shuangyue_nums +"次爽约记录");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.relative_dissmis:
                dismiss();
                break;
            case R.id.image_cancle:
                dismiss();
                break;
            case R.id.image_clear:

                // Dismissal comes first and does not depend on a listener, so a tap on the clear
                // icon always closes the dialog.
                dismiss();

                if (listener != null){
                    listener.onClick(v);
                }

                break;
        }
    }

    @Override
    public void show() {
        super.show();

        this.getWindow().setGravity(Gravity.CENTER);

        context.getResources().getDisplayMetrics();
        final WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
        // Touching outside the dialog closes it, just as the background area and cancel icon do.
        this.setCanceledOnTouchOutside(true);
    }

    public interface OnClickListener {
        void onClick(View v);
    }

    public void setOnClickListener(CleareShuangYueVIPDialog.OnClickListener listener){
        this.listener = listener;
    }
}
