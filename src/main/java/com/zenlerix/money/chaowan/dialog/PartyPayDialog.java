/*
 * Shows a party's fee breakdown and computes the total from the reward share, the recruit count
 * and the user's VIP status. It also lets the user pick WeChat Pay or Alipay. The constructor only
 * stores the raw strings; onCreate, which runs on the first show, parses them, fills the four fee
 * rows and the total, and keeps each part in a double field. A click on the pay button hands the
 * chosen type and all_money to the registered listener and then closes the dialog.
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

import java.math.BigDecimal;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.SPUtils;

/**
 * 聚会详情费用支付
 */
public class PartyPayDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private RelativeLayout relative_zhifu; //支付按钮
    private ImageView image_dismiss;
    private TextView text_jiangli_money_show, text_xiwei_money_show, text_vip_money_show, text_niming_money_show, text_all_money;
    private PartyPayDialog.OnClickListener listener;

    /**
     * Both this and rewardAmount are parsed with Double.valueOf in onCreate, so each must hold a
     * number; an empty or non-numeric string throws NumberFormatException there.
     */
    private String partyRecruitNum = ""; //预约的人数
    private String rewardAmount = "";//用户设置的奖励分摊金额
    /**
     * Compared only with "1" and "0"; any other value leaves the anonymous fee at 0 and its row
     * with the layout's text.
     */
    private String isPublishInfoShow = "";//是否显示发布信息（"1"时不收匿名费用）

    private LinearLayout linear_weixin_pay;
    private LinearLayout linear_zhifubao_pay;
    private ImageView image_weixin_select;
    private ImageView image_zhifubao_select;
    /**
     * Starts at 1, so paying without touching either option sends the WeChat type.
     */
    private int type = 1; //1微信支付 2支付宝支付

    /**
     * The four parts are set in onCreate and summed into all_money; they stay 0 until the dialog
     * is first shown.
     */
    private double jiangli_money = 0; //奖励金额
    private double xiwei_money = 0; //席位金额
    private double vip_money = 0; //VIP金额
    private double niming_money = 0; //匿名金额
    private double all_money = 0; //总共要支付的金额


    public PartyPayDialog(Context context, String partyRecruitNum, String rewardAmount, String isPublishInfoShow) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.partyRecruitNum = partyRecruitNum;
        this.rewardAmount = rewardAmount;
        this.isPublishInfoShow = isPublishInfoShow;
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

        //计算用户的奖励分配总金额
        text_jiangli_money_show.setText(rewardAmount + " × " + partyRecruitNum + " = " + multiply(Double.valueOf(rewardAmount), Double.valueOf(partyRecruitNum)) + "元");
        // Same product as the text above, kept for the total; for example "2" and "3" give 6.0,
        // displayed as "2 × 3 = 6.0元".
        jiangli_money = multiply(Double.valueOf(rewardAmount), Double.valueOf(partyRecruitNum));

        //获取用户VIP状态
        if (SPUtils.getVIPStatus(context).equals("1")) { //VIP的有效期内（VIP用户不收席位费）
            text_xiwei_money_show.setText("0元");
            xiwei_money = 0;
        } else if (SPUtils.getVIPStatus(context).equals("0")) { //不是VIP（非VIP用户需要收席位费）
            text_xiwei_money_show.setText("5 × " + partyRecruitNum + " = " + 5 * Double.valueOf(partyRecruitNum) + "元");
            xiwei_money = 5 * Double.valueOf(partyRecruitNum);
        }

        // Unlike the seat fee, this else covers every status other than "1", so an unknown status
        // still adds the 10 membership fee.
        if (SPUtils.getVIPStatus(context).equals("1")) { //VIP的有效期内（VIP用户不用充会员）
            text_vip_money_show.setText("0元");
            vip_money = 0;
        } else { //不是VIP（非VIP用户需要支付）
            text_vip_money_show.setText("10元");
            vip_money = 10;
        }

        if (isPublishInfoShow.equals("1")) { //不收取匿名费用
            text_niming_money_show.setText("0元");
            niming_money = 0;
        } else if (isPublishInfoShow.equals("0")) { //是否收费取决于VIP状态
            if (SPUtils.getVIPStatus(context).equals("1")) { //VIP的有效期内（VIP用户不用开匿名）
                text_niming_money_show.setText("0元");
                niming_money = 0;
            } else { //不是VIP（非VIP用户需要支付）
                text_niming_money_show.setText("5元");
                niming_money = 5;
            }
        }

        //展示所有费用
        all_money = BigDecimal.valueOf(jiangli_money).add(BigDecimal.valueOf(xiwei_money)).add(BigDecimal.valueOf(vip_money)).add(BigDecimal.valueOf(niming_money)).doubleValue();
        // Decimal sum shown with Java's default double text: a non-VIP with reward 2, 3
        // people and the anonymous fee gets 6.0 + 15.0 + 10 + 5 = 36.0, shown as "￥36.0".
        text_all_money.setText("￥" + all_money);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_dismiss:
                dismiss();
                break;
            case R.id.linear_weixin_pay: //微信支付方式选择
                // Both type and the two check images change together, so the highlighted option
                // always matches what the pay click sends.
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
                // Without a listener the pay click does nothing and the dialog stays open; with
                // one, the listener runs before dismiss.
                if (listener != null) {
                    listener.onClick(v, type, all_money);
                    dismiss();
                }
                break;
        }
    }


    @Override
    public void show() {
        // super.show() creates the dialog on its first call, which runs onCreate; the window is
        // then made full width with wrapped height, centred, without decor padding, and not
        // closable by touching outside.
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


    /**
     * Needed for the pay button to do anything; a later call replaces the earlier listener.
     */
    public void setOnClickListener(PartyPayDialog.OnClickListener listener) {
        this.listener = listener;
    }

    private static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    public interface OnClickListener {
        /**
         * type is 1 for WeChat Pay or 2 for Alipay; allMoney is the total computed in onCreate.
         */
        void onClick(View v, int type, double allMoney);
    }
}
