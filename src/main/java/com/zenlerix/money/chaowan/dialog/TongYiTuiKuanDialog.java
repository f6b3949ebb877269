/*
 * Confirmation dialog for agreeing to a refund on one order. When the dialog is first created, it
 * asks the server for the refund proportion for the logged-in user and the given orderNo, then
 * writes the returned value into the title text. The confirm button dismisses the dialog and hands
 * the click to the caller's listener; cancel only dismisses.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.AgreeRefundProportionResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class TongYiTuiKuanDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TongYiTuiKuanDialog.OnClickListener listener;
    private RelativeLayout relative_sure;
    private RelativeLayout relative_cancle;
    private TextView text_title;
    /**
     * Order number from the constructor; it is sent only with the proportion request in onCreate.
     */
    private String orderNo = "";
    public TongYiTuiKuanDialog(Context context, String orderNo) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.orderNo = orderNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_tongyituikuan);
        relative_sure = (RelativeLayout) findViewById(R.id.relative_sure);
        relative_sure.setOnClickListener(this);
        relative_cancle = (RelativeLayout) findViewById(R.id.relative_cancle);
        relative_cancle.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.text_title);
        // The request starts in onCreate, so it runs once per dialog instance, on the first show,
        // and not on later shows.
        agreeRefundProportion(orderNo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_sure:
                // Without a listener the confirm tap does nothing, not even dismiss; with one, the
                // dialog closes first and then the listener gets the clicked view.
                if (listener != null) {
                    dismiss();
                    listener.onClick(v);
                }
                break;
            case R.id.relative_cancle:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();

        getWindow().setGravity(Gravity.CENTER);
        context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp1 = getWindow().getAttributes();
        lp1.gravity = Gravity.CENTER;
        lp1.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp1.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp1);
        // A touch outside dismisses the dialog just as cancel does, without notifying the
        // listener.
        setCanceledOnTouchOutside(true);
    }

    public interface OnClickListener {
        void onClick(View v);
    }

    public void setOnClickListener(TongYiTuiKuanDialog.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only code 200 updates the title; other codes show the server message as a short toast, and a
     * failed request leaves the layout's title text unchanged.
     */
    private void agreeRefundProportion(String orderNo) {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("loginUserId", SPUtils.getUserId(context));
        requestBody.put("orderNo", orderNo);
        Subscriber<AgreeRefundProportionResponse> subscriber = new Subscriber<AgreeRefundProportionResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("获取退款比例失败");
            }

            @Override
            public void onNext(AgreeRefundProportionResponse agreeRefundProportionResponse) {
                if (agreeRefundProportionResponse.getCode() == 200) {
                    // The returned data sits between the fixed prefix and suffix, so data "30%"
                    // gives the prefix, then "30%", then the suffix.
                    text_title.setText("点击同意后" + agreeRefundProportionResponse.getData() + "订单金额则");
                } else {
                    ToastUtils.showShort(agreeRefundProportionResponse.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
        HttpMethods.getInstance().agreeRefundProportion(subscriber, requestBody);
    }
}
