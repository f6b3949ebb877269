/*
 * Shows a payment dialog headed by the other user's nickname, listing the fee lines and total
 * passed to the constructor and letting the user pick one of two payment channels. The chosen
 * channel lives in the type field and is passed, with the pay button's view, to the listener from
 * setOnClickListener; the dialog itself starts no payment. Tapping the nickname opens
 * PeopleDetailsActivity for the stored user id. Outside taps are ignored, so the dialog closes
 * only through the dismiss icon, the pay button or the back key.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.PeopleDetailsActivity;

public class PartyInviteNotPayDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private ImageView image_dismiss;

    private TextView text_nickname;//对方昵称

    //费用明细
    private TextView text_jiangli_money_show;//奖励
    private TextView text_xiwei_money_show;//席位
    private TextView text_vip_money_show;//会员
    private TextView text_niming_money_show;//匿名

    //合计
    private TextView text_all_money;

    private LinearLayout linear_weixin_pay;//微信
    private LinearLayout linear_zhifubao_pay;//支付宝

    private ImageView image_weixin_select;
    private ImageView image_zhifubao_select;

    //支付
    private RelativeLayout relative_zhifu;//支付


    private String recruitDefaultAmount = "";//席位
    private String rewardAmount = "";//奖励
    private String anonymousAmount = "";//匿名
    private String publishAmount = "";//会员
    /**
     * Amounts arrive as preformatted strings; the total is displayed as given, not computed from
     * the four lines.
     */
    private String totalAmount = "";//合计

    private String tousername = "";
    /**
     * Used only as the userId extra when the nickname is tapped.
     */
    private String touserid = "";

    public interface OnClickListener {
        /**
         * The int carries the selected channel, 1 or 2, taken from the type field.
         */
        void onClick(View view,int type);
    }

    private PartyInviteNotPayDialog.OnClickListener listener;

    public PartyInviteNotPayDialog(Context context, String recruitDefaultAmount, String rewardAmount,
                                   String anonymousAmount, String publishAmount, String totalAmount,
                                   String tousername, String touserid) {
        super(context, R.style.dialogStyle);
        this.context = context;

        this.recruitDefaultAmount = recruitDefaultAmount;
        this.rewardAmount = rewardAmount;
        this.anonymousAmount = anonymousAmount;
        this.publishAmount = publishAmount;
        this.totalAmount = totalAmount;
        this.tousername = tousername;
        this.touserid = touserid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_dialog_partyinvitenotpay);
        text_nickname = findViewById(R.id.text_nickname);
        // The nickname view doubles as a link to the user's profile, so it gets the click listener
        // too.
        text_nickname.setOnClickListener(this);

        relative_zhifu = findViewById(R.id.relative_zhifu);
        relative_zhifu.setOnClickListener(this);
        image_dismiss = findViewById(R.id.image_dismiss);
        image_dismiss.setOnClickListener(this);

        text_jiangli_money_show = findViewById(R.id.text_jiangli_money_show);
        text_xiwei_money_show = findViewById(R.id.text_xiwei_money_show);
        text_vip_money_show = findViewById(R.id.text_vip_money_show);
        text_niming_money_show = findViewById(R.id.text_niming_money_show);
        text_all_money = findViewById(R.id.text_all_money);

        linear_weixin_pay = findViewById(R.id.linear_weixin_pay);
        linear_weixin_pay.setOnClickListener(this);
        linear_zhifubao_pay = findViewById(R.id.linear_zhifubao_pay);
        linear_zhifubao_pay.setOnClickListener(this);
        image_weixin_select = findViewById(R.id.image_weixin_select);
        image_zhifubao_select = findViewById(R.id.image_zhifubao_select);

        // Each amount gets the unit appended, e.g. rewardAmount "20" shows as "20元"; a null amount
        // shows as "null元".
        text_jiangli_money_show.setText(rewardAmount+"元");
        text_xiwei_money_show.setText(recruitDefaultAmount+"元");
        text_vip_money_show.setText(publishAmount+"元");
        text_niming_money_show.setText(anonymousAmount+"元");
        text_all_money.setText(totalAmount+"元");

        text_nickname.setText("“"+tousername+"”已接受您的邀请");
    }

    /**
     * Defaults to 1 before any selection, so paying without choosing reports channel 1; the
     * initial check images come from the layout, not from this value.
     */
    private int type = 1;//1=微信支付，2=支付宝支付

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_weixin_pay:
                // 修改微信支付状态
                type = 1;
                // Both images are set on each tap, so exactly one channel shows as checked after
                // any selection.
                image_weixin_select.setBackgroundResource(R.mipmap.party_pay_type_gouxuan_true);
                image_zhifubao_select.setBackgroundResource(R.mipmap.party_pay_type_gouxuan_false);
                break;
            case R.id.linear_zhifubao_pay:
                //修改支付宝状态
                type = 2;
                image_weixin_select.setBackgroundResource(R.mipmap.party_pay_type_gouxuan_false);
                image_zhifubao_select.setBackgroundResource(R.mipmap.party_pay_type_gouxuan_true);
                break;
            case R.id.image_dismiss:
                dismiss();
                break;
            // The listener is called before dismiss, so it sees the dialog still showing; with no
            // listener the tap does nothing and the dialog stays open.
            case R.id.relative_zhifu://支付并参与
                if(listener != null){
                    listener.onClick(v,type);
                    dismiss();
                }
                break;
            case R.id.text_nickname:{//对方昵称
                // The activity is started from the dialog's context without dismissing, so the
                // dialog stays open behind it.
                Intent intent = new Intent(context, PeopleDetailsActivity.class);
                intent.putExtra("userId",touserid);
                context.startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(wlp);
        // Outside taps are ignored, set again each time the dialog is shown.
        this.setCanceledOnTouchOutside(false);
    }

    public void setOnClickListener(PartyInviteNotPayDialog.OnClickListener listener){
        this.listener = listener;
    }
}
