/*
 * Lets the user pick one of four server-supplied price options for a paid photo and returns the
 * chosen price and option id. onCreate binds four checkbox rows, checks the first box and requests
 * the options. The response fills the four labels and keeps the options in photoPrice. The row
 * click handlers make the checkboxes act as a single-choice group. The confirm button maps the
 * checked box to the matching photoPrice entry before calling the listener. Until a four-option
 * response has arrived, select_money is empty and confirm only shows a prompt.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.PhotoPriceBean;
import com.zenlerix.money.chaowan.response.ListPayPhotoPriceResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class SetPayPhotoDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private RelativeLayout relative_cancle;
    private RelativeLayout relative_sure;
    private TextView text_title;
    private String title;
    private CheckBox checkbox1;
    private CheckBox checkbox2;
    private CheckBox checkbox3;
    private CheckBox checkbox4;
    private TextView text_price1;
    private TextView text_price2;
    private TextView text_price3;
    private TextView text_price4;
    private LinearLayout linear_check1;
    private LinearLayout linear_check2;
    private LinearLayout linear_check3;
    private LinearLayout linear_check4;
    /**
     * Stays empty until a four-option response arrives, and the confirm button checks this
     * emptiness before doing anything else.
     */
    private String select_money="";
    private String priceSettingId="";
    /**
     * Options in display order: entry i belongs to checkbox i+1 and text_price i+1.
     */
    private List<PhotoPriceBean> photoPrice=new ArrayList<>();

    public SetPayPhotoDialog(Context context, String title) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.title=title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_setpayphoto);

        relative_cancle = findViewById(R.id.relative_cancle);
        relative_cancle.setOnClickListener(this);

        relative_sure = findViewById(R.id.relative_sure);
        relative_sure.setOnClickListener(this);

        text_title = findViewById(R.id.text_title);
        text_title.setText(title);

        checkbox1 = findViewById(R.id.checkbox1);
        // The first box starts checked, matching the default select_money taken from the first
        // option in the response.
        checkbox1.setChecked(true);
        checkbox2 = findViewById(R.id.checkbox2);
        checkbox3 = findViewById(R.id.checkbox3);
        checkbox4 = findViewById(R.id.checkbox4);

        linear_check1 = findViewById(R.id.linear_check1);
        linear_check1.setOnClickListener(this);

        linear_check2 = findViewById(R.id.linear_check2);
        linear_check2.setOnClickListener(this);

        linear_check3 = findViewById(R.id.linear_check3);
        linear_check3.setOnClickListener(this);

        linear_check4 = findViewById(R.id.linear_check4);
        linear_check4.setOnClickListener(this);

        text_price1 = findViewById(R.id.text_price1);

        text_price2 = findViewById(R.id.text_price2);

        text_price3 = findViewById(R.id.text_price3);

        text_price4 = findViewById(R.id.text_price4);

        listPayPhotoPrice();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.relative_cancle) {
            dismiss();
        } else if (id == R.id.relative_sure) {

            // Shows a prompt and keeps the dialog open when no valid price list has loaded yet.
            if (TextUtils.isEmpty(select_money)){
                ToastUtils.showShort("请选择金额");
                return;
            }
            // Closes before the listener runs; with no listener registered, confirm just closes
            // the dialog.
            dismiss();
            if (null != listener) {
                // Guards the fixed indexes 0 to 3 used below.
                if (photoPrice.size()!=4){
                    return;
                }
                // Replaces select_money and priceSettingId with the checked option's values; with
                // checkbox3 checked, both come from photoPrice.get(2).
                if (checkbox1.isChecked()){
                    select_money=photoPrice.get(0).getCurrentPrice();
                    priceSettingId=photoPrice.get(0).getId();
                }else if (checkbox2.isChecked()){
                    select_money=photoPrice.get(1).getCurrentPrice();
                    priceSettingId=photoPrice.get(1).getId();
                }else if (checkbox3.isChecked()){
                    select_money=photoPrice.get(2).getCurrentPrice();
                    priceSettingId=photoPrice.get(2).getId();
                }else if (checkbox4.isChecked()){
                    select_money=photoPrice.get(3).getCurrentPrice();
                    priceSettingId=photoPrice.get(3).getId();
                }
                listener.onClick(v,select_money,priceSettingId);
            }
        }else if (id == R.id.linear_check1) {
            // Tapping a row that is already checked keeps it checked; any other row tap unchecks
            // the rest. Exactly one box therefore stays checked.
            if (checkbox1.isChecked()){
                checkbox1.setChecked(true);
            }else {
                checkbox1.setChecked(true);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
            }
        }else if (id == R.id.linear_check2) {
            if (checkbox2.isChecked()){
                checkbox2.setChecked(true);
            }else {
                checkbox1.setChecked(false);
                checkbox2.setChecked(true);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
            }
        }else if (id == R.id.linear_check3) {
            if (checkbox3.isChecked()){
                checkbox3.setChecked(true);
            }else {
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(true);
                checkbox4.setChecked(false);
            }
        }else if (id == R.id.linear_check4) {
            if (checkbox4.isChecked()){
                checkbox4.setChecked(true);
            }else {
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                checkbox4.setChecked(true);
            }
        }
    }


    @Override
    public void show() {
        super.show();
        // Centres the dialog at full screen width with wrap-content height once the window exists.
        this.getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        wmlp.width = ActionBar.LayoutParams.MATCH_PARENT;
        wmlp.height = ActionBar.LayoutParams.WRAP_CONTENT;
        /* 左上右底 */
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(wmlp);
        this.setCanceledOnTouchOutside(true);
    }


    private OnClickListener listener;

    public interface OnClickListener {
        void onClick(View v,String select_money,String priceSettingId);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }


    /**
     * 获取各金额选项
     */
    private void listPayPhotoPrice() {
        // The options request is sent with an empty parameter map.
        Map<String,Object> map=new HashMap<>();

        Subscriber<ListPayPhotoPriceResponse> subscriber=new Subscriber<ListPayPhotoPriceResponse>(){

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors go to ExceptionUtils; the labels keep their layout defaults and
                // select_money stays empty.
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(ListPayPhotoPriceResponse listPayPhotoPriceResponse) {
                if (listPayPhotoPriceResponse.getCode()==200){//成功

                    // Accepts only exactly four options; any other count leaves the labels and
                    // photoPrice unchanged and select_money empty.
                    if (listPayPhotoPriceResponse.getData().getPhotoPrice().size()==4){
                    // Seeds select_money so that confirming with the default first box passes the
                    // empty check before any row is tapped.
                    select_money=listPayPhotoPriceResponse.getData().getPhotoPrice().get(0).getCurrentPrice();
                    priceSettingId=listPayPhotoPriceResponse.getData().getPhotoPrice().get(0).getCurrentPrice();
                    text_price1.setText(listPayPhotoPriceResponse.getData().getPhotoPrice().get(0).getPriceName());
                    text_price2.setText(listPayPhotoPriceResponse.getData().getPhotoPrice().get(1).getPriceName());
                    text_price3.setText(listPayPhotoPriceResponse.getData().getPhotoPrice().get(2).getPriceName());
                    text_price4.setText(listPayPhotoPriceResponse.getData().getPhotoPrice().get(3).getPriceName());
                    photoPrice.clear();
                    photoPrice.addAll(listPayPhotoPriceResponse.getData().getPhotoPrice());
                    }
                }else {
                    ToastUtils.showShort(listPayPhotoPriceResponse.getMsg());
                }
            }
        };

        HttpMethods.getInstance().listPayPhotoPrice(subscriber,map);
    }

}
