/*
 * Prompts the user to sign in once a party has started, using the party title from a sign-in
 * message bean and the current location held by LocalManager. setData must be called before the
 * first show, because onCreate reads the bean to build the prompt text. onCreate then shows either
 * the resolved address or a row that opens the system location settings. Pressing sign closes the
 * dialog and notifies the registered listener, which carries out the sign-in.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.im.bean.PartyWillSignInMsgMessageBean;
import com.zenlerix.money.chaowan.utils.LocalManager;

/**
 * 聚会开始后签到对话框
 */
public class PartySignDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private RelativeLayout relative_cancle;
    private TextView text_content;
    private RelativeLayout relative_sign;
    private LinearLayout linear_location_true, linear_location_false;
    private PartySignDialog.OnClickListener listener;
    private TextView text_address;
    private TextView text_toast;

    private String latitude = ""; //纬度
    private String longitude = ""; //经度

    private String title; //签到提示文案

    /**
     * Set by setData; onCreate dereferences it, so it must be non-null by the first show.
     */
    private PartyWillSignInMsgMessageBean partyWillSignInMsgMessageBean;


    public PartySignDialog(Context context) {
        super(context, R.style.dialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_partysign);
        // The text warns that not signing in before the party ends counts as a no-show, with the
        // party title placed between quotes.
        title = "你参加的\"" + partyWillSignInMsgMessageBean.getPartyTitle() + "\"派对已开始,在结束前未完成签到则视为爽约";
        relative_cancle = (RelativeLayout) findViewById(R.id.relative_cancle);
        relative_cancle.setOnClickListener(this);
        text_content = (TextView) findViewById(R.id.text_content);
        linear_location_true = (LinearLayout) findViewById(R.id.linear_location_true);
        linear_location_false = (LinearLayout) findViewById(R.id.linear_location_false);
        linear_location_false.setOnClickListener(this);
        relative_sign = (RelativeLayout) findViewById(R.id.relative_sign);
        relative_sign.setOnClickListener(this);
        text_address = (TextView) findViewById(R.id.text_address);
        text_content.setText(title);
        text_toast = (TextView) findViewById(R.id.text_toast);

        //判断是否已经获取到定位地址
        if (!TextUtils.isEmpty(LocalManager.getInstance().getAddrStr())) {
            linear_location_true.setVisibility(View.VISIBLE);
            linear_location_false.setVisibility(View.GONE);
            text_address.setText(LocalManager.getInstance().getAdress());
            text_toast.setVisibility(View.GONE);

        } else { //没有定位地址，显示提示让用户开启定位
            linear_location_true.setVisibility(View.GONE);
            linear_location_false.setVisibility(View.VISIBLE);
        }


        Log.d("Log", "用户的地理位置=" + LocalManager.getInstance().getAdress());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_cancle:
                dismiss();
                break;
            case R.id.relative_sign:
                // Without a listener the sign click does nothing and the dialog stays open; with
                // one, the dialog is dismissed first and then the listener is called.
                if (listener != null) {
                    dismiss();
                    listener.onClick(v);
                }
                break;
            case R.id.linear_location_false:
                // Opens the system location settings screen; the dialog stays open, and its
                // location rows are set only in onCreate, so they are not rebuilt on return.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
                break;
        }
    }


    //传递数据的方法
    public void setData(PartyWillSignInMsgMessageBean partyWillSignInMsgMessageBean) {
        this.partyWillSignInMsgMessageBean = partyWillSignInMsgMessageBean;
    }


    @Override
    public void show() {
        // super.show() triggers onCreate on the first call, which is why setData has to come
        // before it.
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
    }


    public void setOnClickListener(PartySignDialog.OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View v);
    }
}
