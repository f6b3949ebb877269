/*
 * A dialog pinned to the top of the screen with three modes (remark, block and report), chosen by
 * three checkboxes that act as a radio group, each showing its own panel. Each confirm button
 * hands a string to the caller's listener: the typed remark, an empty string for block, or a
 * comma-separated list of checked reason numbers for report. Picture slots image1 to image4 fill
 * in order: tapping the next empty slot forwards the tap so the caller can supply a picture, and
 * the caller then passes its path to setImageStatus, which loads it and moves the counter on. A
 * listener should be set before the picture slots are tapped, since those taps call it directly.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.goyourfly.multi_picture.MultiPictureView;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.DensityUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog is its own click handler for the picture slots and every cancel or confirm button,
 * while the three mode checkboxes get separate anonymous handlers in onCreate.
 */
public class BlockReportRemarkDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private OnClickListener listener;
    private RelativeLayout relative_cancle_remark, relative_sure_remark, relative_sure_block, relative_cancle_block;
    private EditText edittext_input_remark;

    private RelativeLayout relative_report_cancle, relative_report_sure;


    private MultiPictureView multi_image_view;
    private ImageView image1, image1_delete, image2, image2_delete, image3, image3_delete, image4, image4_delete;
    private CheckBox checkbox1, checkbox2, checkbox3, checkbox4, checkbox5, checkbox6;
    /**
     * These are mode checkboxes paired with their panels; after any tap on a mode box, exactly one
     * box is checked and only its panel is visible.
     */
    private CheckBox checkbox_remark, checkbox_block, checkbox_report;
    private LinearLayout linear_remark, linear_block, linear_report;

    /**
     * This counts the filled picture slots, from 0 to 4. It decides which slot answers the next
     * tap and which slot setImageStatus fills next, and only setImageStatus raises it.
     */
    private int image_nums = 0;
    private List<Uri> list = new ArrayList<>();

    /**
     * The context is kept for Glide loading and for the dp-to-pixel conversion in setImageStatus,
     * and show() reads its resources.
     */
    public BlockReportRemarkDialog(Context context) {
        super(context, R.style.dialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_blockreportremark);

        // Views can only be looked up after setContentView, so every lookup and listener
        // registration sits below it.
        image1 = findViewById(R.id.image1);
        image1.setOnClickListener(this);
        image2 = findViewById(R.id.image2);
        image2.setOnClickListener(this);
        image3 = findViewById(R.id.image3);
        image3.setOnClickListener(this);
        image4 = findViewById(R.id.image4);
        image4.setOnClickListener(this);
        image1_delete = findViewById(R.id.image1_delete);
        image1_delete.setOnClickListener(this);
        image2_delete = findViewById(R.id.image2_delete);
        image2_delete.setOnClickListener(this);
        image3_delete = findViewById(R.id.image3_delete);
        image3_delete.setOnClickListener(this);
        image4_delete = findViewById(R.id.image4_delete);
        image4_delete.setOnClickListener(this);

        checkbox1 = findViewById(R.id.checkbox1);
        checkbox2 = findViewById(R.id.checkbox2);
        checkbox3 = findViewById(R.id.checkbox3);
        checkbox4 = findViewById(R.id.checkbox4);
        checkbox5 = findViewById(R.id.checkbox5);
        checkbox6 = findViewById(R.id.checkbox6);

        relative_report_cancle = findViewById(R.id.relative_report_cancle);
        relative_report_cancle.setOnClickListener(this);
        relative_report_sure = findViewById(R.id.relative_report_sure);
        relative_report_sure.setOnClickListener(this);

        linear_remark = findViewById(R.id.linear_remark);
        linear_block = findViewById(R.id.linear_block);
        linear_report = findViewById(R.id.linear_report);

        checkbox_remark = findViewById(R.id.checkbox_remark);
        checkbox_block = findViewById(R.id.checkbox_block);
        checkbox_report = findViewById(R.id.checkbox_report);
        // Each mode handler forces its own box to checked, even when tapped while already checked,
        // so a tap can never clear all three. The other two boxes are unchecked and only the
        // matching panel is made visible.
        checkbox_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox_remark.setChecked(true);
                checkbox_block.setChecked(false);
                checkbox_report.setChecked(false);
                linear_remark.setVisibility(View.VISIBLE);
                linear_block.setVisibility(View.GONE);
                linear_report.setVisibility(View.GONE);
            }
        });
        checkbox_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox_block.setChecked(true);
                checkbox_remark.setChecked(false);
                checkbox_report.setChecked(false);
                linear_remark.setVisibility(View.GONE);
                linear_block.setVisibility(View.VISIBLE);
                linear_report.setVisibility(View.GONE);
            }
        });
        checkbox_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox_report.setChecked(true);
                checkbox_remark.setChecked(false);
                checkbox_block.setChecked(false);
                linear_remark.setVisibility(View.GONE);
                linear_block.setVisibility(View.GONE);
                linear_report.setVisibility(View.VISIBLE);
            }
        });

        edittext_input_remark = findViewById(R.id.edittext_input_remark);
        relative_cancle_remark = findViewById(R.id.relative_cancle_remark);
        relative_cancle_remark.setOnClickListener(this);
        relative_sure_remark = findViewById(R.id.relative_sure_remark);
        relative_sure_remark.setOnClickListener(this);

        relative_cancle_block = findViewById(R.id.relative_cancle_block);
        relative_cancle_block.setOnClickListener(this);
        relative_sure_block = findViewById(R.id.relative_sure_block);
        relative_sure_block.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the slot whose position equals image_nums reacts. For example, with two
            // pictures loaded image_nums is 2, so only image3 forwards the tap, and filled or
            // later slots ignore taps. The listener gets the tapped view and an empty string.
            case R.id.image1:

                if (image_nums == 0) {
                    listener.onClick(v, "");
                }

                break;
            case R.id.image2:

                if (image_nums == 1) {
                    listener.onClick(v, "");
                }
                break;
            case R.id.image3:

                if (image_nums == 2) {
                    listener.onClick(v, "");
                }
                break;
            case R.id.image4:

                if (image_nums == 3) {
                    listener.onClick(v, "");
                }
                break;
            case R.id.image1_delete:

                break;
            case R.id.image2_delete:

                break;
            case R.id.image3_delete:

                break;
            case R.id.image4_delete:

                break;
            case R.id.relative_cancle_remark:
                dismiss();
                break;
            // This dismisses first, then passes the entered remark text, which may be empty, to
            // the listener; the listener tells the actions apart by the view's id.
            case R.id.relative_sure_remark:
                dismiss();
                if (listener != null) {
                    listener.onClick(v, edittext_input_remark.getText().toString());
                }
                break;
            case R.id.relative_cancle_block:
                dismiss();
                break;
            // Block confirmation carries no data, so the listener gets an empty string along with
            // the button view.
            case R.id.relative_sure_block:
                dismiss();
                if (listener != null) {
                    listener.onClick(v, "");
                }
                break;
            case R.id.relative_report_cancle:
                dismiss();
                break;
            // Unlike the other confirm buttons, this one dismisses only after the reason check
            // passes, so an empty selection keeps the dialog open.
            case R.id.relative_report_sure:

                // Reason numbers are appended in box order, each followed by a comma. For example,
                // checking boxes 2 and 5 gives "2,5,", and the trailing comma is kept in what the
                // listener receives.
                StringBuilder reasonBuilder = new StringBuilder();
                if (checkbox1.isChecked()) {
                    reasonBuilder.append(1);
                    reasonBuilder.append(",");
                }
                if (checkbox2.isChecked()) {
                    reasonBuilder.append(2);
                    reasonBuilder.append(",");
                }
                if (checkbox3.isChecked()) {
                    reasonBuilder.append(3);
                    reasonBuilder.append(",");
                }
                if (checkbox4.isChecked()) {
                    reasonBuilder.append(4);
                    reasonBuilder.append(",");
                }
                if (checkbox5.isChecked()) {
                    reasonBuilder.append(5);
                    reasonBuilder.append(",");
                }
                if (checkbox6.isChecked()) {
                    reasonBuilder.append(6);
                    reasonBuilder.append(",");
                }
                // With no box checked the builder is empty, so a short toast is shown and the
                // method returns without calling the listener or dismissing.
                if (TextUtils.isEmpty(reasonBuilder.toString())) {
                    ToastUtils.showShort("请选择举报原因");
                    return;
                }
                if (listener != null) {
                    listener.onClick(v, reasonBuilder.toString());
                }

                dismiss();
                break;
        }
    }

    //显示图片
    public void setImageStatus(String path) {
        // This fills the slot at index image_nums with the picture at path, using corners rounded
        // by 5 dp converted to pixels. It then advances the count and gives the following slot the
        // add-picture background so it shows as the next target. Once four pictures are loaded,
        // image_nums is 4 and further calls change nothing.
        if (image_nums == 0) {
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(context, 5.0F)));
            Glide.with(context).load(path).apply(options).into(image1);
            image_nums = 1;
            image2.setBackgroundResource(R.mipmap.report_add_image);
        } else if (image_nums == 1) {
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(context, 5.0F)));
            Glide.with(context).load(path).apply(options).into(image2);
            image_nums = 2;
            image3.setBackgroundResource(R.mipmap.report_add_image);
        } else if (image_nums == 2) {
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(context, 5.0F)));
            Glide.with(context).load(path).apply(options).into(image3);
            image_nums = 3;
            image4.setBackgroundResource(R.mipmap.report_add_image);
        } else if (image_nums == 3) {
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(context, 5.0F)));
            Glide.with(context).load(path).apply(options).into(image4);
            image_nums = 4;
        }
    }


    /**
     * This callback is shared by all confirm actions and the picture-slot taps. The view
     * identifies which control fired, and str carries the remark text, the reason list, or an
     * empty string.
     */
    public interface OnClickListener {
        void onClick(View v, String str);
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show(), once the window exists: the dialog is
        // pinned to the top, full width, with height wrapping its content. Decor padding is
        // removed so it reaches the screen edges, and touching outside cancels it.
        super.show();
        getWindow().setGravity(Gravity.TOP);
        context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.TOP;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //通过设置padding为0，避免根布局的空隙问题
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // 设置参数，把属性参数添加到dialog中
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);
    }

    /**
     * A single listener serves every action of the dialog, and setting a new one replaces the old.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }


}
