/*
 * Shows a count passed in through the launching Intent and lets the user clear it through one of
 * two dialogs, chosen by the "vip" extra. onCreate copies four string extras into fields, each
 * staying empty when its extra is absent, then renders the count and wires the back and clear
 * buttons to onClick. With vip "1" and a count other than "0", the VIP dialog's clear button
 * triggers deleteAppoint, which sends a request through HttpMethods and resets the shown count to
 * 0 on code 200. With vip "0", the other dialog either finishes the activity or opens
 * VIPCenterActivity with the profile and VIP extras.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.dialog.CleareShuangYueNOVIPDialog;
import com.zenlerix.money.chaowan.dialog.CleareShuangYueVIPDialog;
import com.zenlerix.money.chaowan.response.DeleteAppointResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.HashMap;

import rx.Subscriber;

/**
 * 认证信用Activity
 */
public class RenZhengAndXinYongActivity2 extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_back;

    /**
     * Defaults to empty so the label text and the "0" comparison in onClick still work when the
     * extra is missing; only the exact value "0" blocks the VIP dialog, so an empty value still
     * opens it.
     */
    private String shuangyue_num = "";

    private TextView text_shuangyue_nums;

    private ImageView image_clear;

    /**
     * Passed unchanged into the CleareShuangYueVIPDialog constructor and read nowhere else in this
     * class.
     */
    private String loseCount = "";

    /**
     * Selects the branch taken in onClick: "1" opens the VIP dialog, "0" opens the non-VIP dialog,
     * and any other value, including empty, makes a tap on image_clear do nothing.
     */
    private String vip = "";

    private CleareShuangYueVIPDialog cleareShuangYueVIPDialog;

    private CleareShuangYueNOVIPDialog cleareShuangYueNOVIPDialog;

    /**
     * Only forwarded to VIPCenterActivity.
     */
    private String vipExpiredDate = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_renzhengandxinyong2);
        StatusBarUtils.setTranslucentStatus(this);

        //爽约次数
        if (getIntent().hasExtra("shuangyue_num")) {
            shuangyue_num = getIntent().getStringExtra("shuangyue_num");
        }

        if (getIntent().hasExtra("loseCount")) {
            loseCount = getIntent().getStringExtra("loseCount");
        }

        if (getIntent().hasExtra("vip")) {
            vip = getIntent().getStringExtra("vip");
        }

        if (getIntent().hasExtra("vipExpiredDate")) {
            vipExpiredDate = getIntent().getStringExtra("vipExpiredDate");
        }


        text_shuangyue_nums = findViewById(R.id.text_shuangyue_nums);
        // For example, shuangyue_num "3" renders as "爽约次数：3次".
        text_shuangyue_nums.setText("爽约次数：" + shuangyue_num + "次");
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        image_clear = findViewById(R.id.image_clear);
        image_clear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.image_clear:
                if (!TextUtils.isEmpty(vip) && vip.equals("1")) {
                    // Only the VIP branch checks the count; with "0" a toast is shown and no
                    // dialog or request is made.
                    if (shuangyue_num.equals("0")) {
                        ToastUtils.showLong("暂无爽约需要清除");
                        return;
                    }

                    // A new dialog instance is built on every tap and replaces the previous one
                    // held in the field.
                    cleareShuangYueVIPDialog = new CleareShuangYueVIPDialog(RenZhengAndXinYongActivity2.this, loseCount);
                    cleareShuangYueVIPDialog.show();
                    cleareShuangYueVIPDialog.setOnClickListener(new CleareShuangYueVIPDialog.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog reports clicks by view id; only R.id.image_clear starts
                            // the request, and other ids are ignored.
                            switch (view.getId()) {
                                case R.id.image_clear:
                                    deleteAppoint();
                                    break;
                            }
                        }
                    });
                } else if (!TextUtils.isEmpty(vip) && vip.equals("0")) {
                    cleareShuangYueNOVIPDialog = new CleareShuangYueNOVIPDialog(RenZhengAndXinYongActivity2.this);
                    cleareShuangYueNOVIPDialog.show();
                    cleareShuangYueNOVIPDialog.setOnClickListener(new CleareShuangYueNOVIPDialog.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                // This button closes this activity as well as the dialog's
                                // handling of the click.
                                case R.id.image_share:
                                    finish();
                                    break;
                                case R.id.image_openvip:
                                    // Sends the nickname and head URL stored in SPUtils, plus the
                                    // vip and vipExpiredDate values this screen received.
                                    Intent intent = new Intent(RenZhengAndXinYongActivity2.this, VIPCenterActivity.class);
                                    intent.putExtra("nickName", SPUtils.getNickName(RenZhengAndXinYongActivity2.this));
                                    intent.putExtra("headUrl", SPUtils.getHeadUrl(RenZhengAndXinYongActivity2.this));
                                    intent.putExtra("vip", vip);
                                    intent.putExtra("vipExpiredDate", vipExpiredDate);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * 清除爽约次数
     */
    private void deleteAppoint() {
        // Sent empty, so the request carries no parameters from this screen.
        HashMap<String, Object> map = new HashMap<>();
        Subscriber onSubscriber = new Subscriber<DeleteAppointResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onNext(DeleteAppointResponse deleteAppointResponse) {
                // On 200, only the label is rewritten to zero, without refetching; shuangyue_num
                // keeps the value from the Intent.
                if (deleteAppointResponse.getCode() == 200) {
                    ToastUtils.showShort(deleteAppointResponse.getMsg());
                    text_shuangyue_nums.setText("爽约次数:" + String.valueOf(0) + "次");
                } else if (deleteAppointResponse.getCode() == 600) {
                    // Code 600 posts an EventBean of type 3 on the default RxBus and shows nothing
                    // here; subscribers elsewhere react to it.
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(deleteAppointResponse.getMsg());
                }
            }
        };
        // HttpMethods delivers the parsed DeleteAppointResponse to onNext above; onError is empty,
        // so a failed request leaves the label unchanged.
        HttpMethods.getInstance().deleteAppoint(onSubscriber, map);
    }
}
