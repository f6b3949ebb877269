/*
 * Shows a group party's fee breakdown from amounts the caller has already worked out, and lets the
 * user choose WeChat Pay or Alipay before paying. Unlike the per-party pay dialog it computes
 * nothing: onCreate only appends "元" to each given string and puts it in the rows of the shared
 * layout_dialog_partypay layout. The pay click passes only the chosen payment type to the
 * listener, so the caller must keep the total itself.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;

/**
 * 群聚会费用支付
 */
public class PartyPayGroupDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private RelativeLayout relative_zhifu; //支付按钮
    private ImageView image_dismiss;
    private TextView text_jiangli_money_show, text_xiwei_money_show, text_vip_money_show, text_niming_money_show, text_all_money;
    private PartyPayGroupDialog.OnClickListener listener;

    /**
     * All five amounts are shown verbatim, so their format comes from the caller; they are never
     * parsed or checked against each other.
     */
    private String recruitDefaultAmount = ""; //席位费用
    private String rewardAmount = "";//用户设置的奖励分摊金额
    private String anonymousAmount = "";//匿名费用
    private String publishAmount = "";//会员费用
    private String totalAmount = "";//总共要支付的金额

    private LinearLayout linear_weixin_pay;
    private LinearLayout linear_zhifubao_pay;
    private ImageView image_weixin_select;
    private ImageView image_zhifubao_select;
    /**
     * Starts at 1, so paying without picking an option sends the WeChat type.
     */
    private int type = 1; //1微信支付 2支付宝支付


    public PartyPayGroupDialog(Context context, String recruitDefaultAmount, String rewardAmount
            , String anonymousAmount, String publishAmount, String totalAmount) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.recruitDefaultAmount = recruitDefaultAmount;
        this.rewardAmount = rewardAmount;
        this.anonymousAmount = anonymousAmount;
        this.publishAmount = publishAmount;
        this.totalAmount = totalAmount;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_partypay);
        relative_zhifu = (RelativeLayout) findViewById(R.id.relative_zhifu);
        relative_zhifu.setOnClickListener(this);
        image_dismiss = (ImageView) findViewById(R.id.image_dismiss);
        image_dismiss.setOnClickListener(this);
        text_jiangli_money_show = (TextView) findViewById(R.id.text_jiangli_money_show);
        text_xiwei_money_show = (TextView) findViewById(R.id.text_xiwei_money_show);
        text_vip_money_show = (TextView) findViewById(R.id.text_vip_money_show);
        text_niming_money_show = (TextView) findViewById(R.id.text_niming_money_show);
        text_all_money = (TextView) findViewById(R.id.text_all_money);
        linear_weixin_pay = (LinearLayout) findViewById(R.id.linear_weixin_pay);
        linear_weixin_pay.setOnClickListener(this);
        linear_zhifubao_pay = (LinearLayout) findViewById(R.id.linear_zhifubao_pay);
        linear_zhifubao_pay.setOnClickListener(this);
        image_weixin_select = (ImageView) findViewById(R.id.image_weixin_select);
        image_zhifubao_select = (ImageView) findViewById(R.id.image_zhifubao_select);

        text_jiangli_money_show.setText(rewardAmount + "元");
        text_xiwei_money_show.setText(recruitDefaultAmount + "元");
        // publishAmount fills the row with id text_vip_money_show and anonymousAmount the row
        // text_niming_money_show.
        text_vip_money_show.setText(publishAmount + "元");
        text_niming_money_show.setText(anonymousAmount + "元");
        // totalAmount is shown as given, so nothing here makes it equal the sum of the other four
        // rows.
        text_all_money.setText(totalAmount + "元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_dismiss:
                dismiss();
                break;
            case R.id.linear_weixin_pay: //微信支付方式选择
                // type and the check images change together, so the highlighted option matches
                // what the pay click sends.
                type = 1;
                image_weixin_select.setBackgroundResource(R.mipmap.party_pay_type_gouxuan_true);
                image_zhifubao_select.setBackgroundResource(R.mipmap.party_pay_type_gouxuan_false);
                break;
            case R.id.linear_zhifubao_pay: //支付宝支付方式选择
                type = 2;
                image_weixin_select.setBackgroundResource(R.mipmap.party_pay_type_gouxuan_false);
                image_zhifubao_select.setBackgroundResource(R.mipmap.party_pay_type_gouxuan_true);
                break;
            case R.id.relative_zhifu: //点击立即支付按钮
                // With no listener set the click is ignored and the dialog stays open; otherwise
                // the listener runs first and the dialog closes after it.
                if (listener != null) {
                    listener.onClick(v, type);
                    dismiss();
                }
                break;
        }
    }


    @Override
    public void show() {
        // super.show() runs onCreate on the first call; the window is then made full width with
        // wrapped height, centred, without decor padding, and not closable by touching outside.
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


    public void setOnClickListener(PartyPayGroupDialog.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives 1 for WeChat Pay or 2 for Alipay; no amount is passed.
     */
    public interface OnClickListener {
        void onClick(View v, int type);
    }
}
