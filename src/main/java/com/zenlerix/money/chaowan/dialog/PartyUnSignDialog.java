/*
 * Prompts the user to sign out after a party ends, built from a sign-out message bean and the
 * location held by LocalManager. setData must be called before the first show, because onCreate
 * reads the bean for the prompt text and, when an address is known, for the party coordinates. The
 * user can either open the system location settings or press sign, which closes the dialog and
 * calls the registered listener to carry out the sign-out.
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
import com.zenlerix.money.chaowan.im.bean.PartyWillSignOutMsgMessageBean;
import com.zenlerix.money.chaowan.utils.LocalManager;

/**
 * 聚会结束后签退对话框
 */
public class PartyUnSignDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private RelativeLayout relative_cancle;
    private TextView text_content;
    private RelativeLayout relative_sign;
    private LinearLayout linear_location_true, linear_location_false;
    private PartyUnSignDialog.OnClickListener listener;
    private TextView text_address;
    private TextView text_toast;
    private String latitude = ""; //纬度
    private String longitude = ""; //经度
    private String title; //签退提示文案

    /**
     * Set by setData; onCreate uses it, so it must be non-null by the first show.
     */
    private PartyWillSignOutMsgMessageBean partyWillSignOutMsgMessageBean;


    public PartyUnSignDialog(Context context) {
        super(context, R.style.dialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_partyunsign);
        // The text asks the user to sign out within two hours of the party's end.
        title = "你参加的\"" + partyWillSignOutMsgMessageBean.getPartyTitle() + "\"派对已结束,请在结束2小时内完成签退";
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

            //解析聚会地点和用户的经纬度（结果未使用）
            Double.valueOf(partyWillSignOutMsgMessageBean.getLatitude());
            Double.valueOf(partyWillSignOutMsgMessageBean.getLongitude());
            Double.valueOf(LocalManager.getInstance().getLatitude());
            Double.valueOf(LocalManager.getInstance().getLongitude());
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
                // No listener means the click is ignored and the dialog stays open; otherwise
                // dismiss comes before the callback.
                if (listener != null) {
                    dismiss();
                    listener.onClick(v);
                }
                break;
            case R.id.linear_location_false:
                // Reachable only while the no-location row is visible, since that row holds this
                // click handler; the dialog's rows are not rebuilt after the user returns from
                // settings.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
                break;
        }

    }

    //传递数据的方法
    public void setData(PartyWillSignOutMsgMessageBean partyWillSignOutMsgMessageBean) {
        this.partyWillSignOutMsgMessageBean = partyWillSignOutMsgMessageBean;
    }


    @Override
    public void show() {
        // super.show() runs onCreate on the first call; the window is then made full width,
        // centred, without decor padding, and kept open on outside touches.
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


    public void setOnClickListener(PartyUnSignDialog.OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View v);
    }
}
