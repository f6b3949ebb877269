/*
 * A centered, full-width dialog that shows the caller's text and offers a confirm control and two
 * ways to cancel. Confirm dismisses and then notifies the listener, while both cancel controls
 * only dismiss. The text is set into the view during onCreate, so it is fixed at construction and
 * can't be changed later through this class.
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

public class BuildGroupToastDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String title;
    private ImageView image_cancle, image_queding;
    private OnClickListener listener;
    private TextView text_content;

    private RelativeLayout relative_cancle;

    /**
     * The title is only stored here; onCreate puts it into text_content the first time the dialog
     * is created.
     */
    public BuildGroupToastDialog(Context context, String title) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_buildgroup);

        relative_cancle = findViewById(R.id.relative_cancle);
        relative_cancle.setOnClickListener(this);

        image_queding = findViewById(R.id.image_queding);
        image_queding.setOnClickListener(this);
        image_cancle = findViewById(R.id.image_cancle);
        image_cancle.setOnClickListener(this);

        text_content = findViewById(R.id.text_content);
        text_content.setText(title);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both relative_cancle and image_cancle just dismiss, without telling the listener.
            case R.id.relative_cancle:
                dismiss();
                break;
            // Dismissing and notifying both happen only when a listener is set. With none, a
            // confirm tap does nothing and the dialog stays open. With one, dismiss is requested
            // before the listener runs.
            case R.id.image_queding:
                if (listener != null) {
                    this.dismiss();
                    listener.onClick(v);
                }
                break;
            case R.id.image_cancle:
                this.dismiss();
                break;
        }
    }


    public interface OnClickListener {
        void onClick(View v);
    }

    @Override
    public void show() {
        super.show();
        // The window is set up after super.show(): centered, full width, height wrapping content,
        // with decor padding removed. Unlike BlockToastDialog, touching outside closes this one.
        getWindow().setGravity(Gravity.CENTER);
        context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //通过设置padding为0，避免根布局的空隙问题
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // 设置参数，把属性参数添加到dialog中
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

}
