/*
 * Party rules screen: it shows the fixed rules text and makes the user wait five seconds before
 * the agree button can be tapped. A TimeCount started at the end of onCreate redraws the button
 * each second and unlocks it when done. Tapping agree records acceptance through SPUtils, posts an
 * EventBean on RxBus so that listening screens can react, and then closes. The back bar closes
 * without recording anything.
 */
package com.zenlerix.money.chaowan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

public class PartyAttentionActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout relative_back,relative_sure;
    private TextView text_content,text_button_title;

    private String string;

    private TimeCount timeCount;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_partyattention);
        StatusBarUtils.setTranslucentStatus(this);

        relative_back = (RelativeLayout)findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        text_content = (TextView)findViewById(R.id.text_content);
        text_button_title = (TextView)findViewById(R.id.text_button_title);
        relative_sure = (RelativeLayout)findViewById(R.id.relative_sure);
        relative_sure.setOnClickListener(this);


        string = "1.关于准时：派对发布者需提前到达派对场地，并提前安排好派对所需的物品；派对报名者需准时到达派对场地，并按流程进行签到、签退。\n\n" +
                "2.签到/签退：派对报名者到达派对场地后，派对开始时，需在派对详情里申请签到；派对结束时，需在派对详情里申请签退，若未按时签到或签退，则会被平台判定为爽约。派对发布者的APP端将收到派对参加者的签到与签退申请，请及时处理。普通用户爽约次数不可清除，VIP会员一年内可清零3次爽约记录；爽约一次，用户在未来一周无法再次报名派对。\n\n" +
                "3.派对打赏：派对报名者完成了签到+签退后，派对奖励金将在派对结束时间2小时后自动转账到报名者钱包账户，奖励金将100%发放给报名者，另有不定期额外激励奖励金。\n\n" +
                "4.关于迟到：派对发布者迟到超过1小时，平台判定为爽约，将扣除支付的奖励金总额的50%，剩余50%在派对结束后返还钱包账户；报名者在派对发布者迟到满1小时后，可选择离开或继续等待，选择离开，将获得总奖励金的50%，派对结束后2小时自动转入钱包账户；如选择继续等待，待派对发布者到达后继续参与派对可获得全额奖励金。\n\n" +
                "5.组局失败：派对时间开始，若派对报名者或被挑选的报名者数量为零，皆视为派对组局失败，则无需支付派对相关费用。\n\n" +
                "6.费用支付：派对发布时无需支付任何费用，发布成功后用户开始报名派对，发布者挑选确认派对报名者时需支付奖励金，报名者爽约或发布者爽约导致派对组局失败时，奖励金将退回钱包账户。\n\n" +
                "7.派对取消：派对发布后，普通用户无法取消，VIP用户在离派对开始时间1小时以上可无责取消，费用将在派对结束时间2小时后自动退回发布者钱包账户；离派对开始时间不满1小时后不可取消。\n\n" +
                "8.安全提示：请自觉遵守国家法律法规，如利用平台从事非法活动，一经发现严惩不贷；女性用户参加派对请注意人身安全，切勿进入他人私人领地/私家车，如遇险情，请速拨报警电话110.\n\n";

        text_content.setText(string);

        // The timer runs 5000 ms in total with a tick every 1000 ms. It is started only after
        // relative_sure and text_button_title are looked up, because both callbacks touch those
        // views.
        timeCount = new TimeCount(5000,1000);
        timeCount.start();
    }

    @Override
    protected void onDestroy() {
        timeCount.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_sure:
                // The acceptance flag is written before event code 1 goes out on RxBus, and only
                // then does the screen close.
                SPUtils.savePartyRules(this,true);
                RxBus.getDefault().post(new EventBean(1,"同意点击"));
                finish();
                break;
        }
    }

    // Keeps the agree button disabled until the countdown has finished.
    class TimeCount extends CountDownTimer {

        /**
         * Both values are in milliseconds, as CountDownTimer expects.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining time is shown in whole seconds by integer division, so 3999 ms left shows
            // "3s". The button is set greyed and unclickable again on every tick.
            text_button_title.setText("同 意("+ millisUntilFinished /1000 + "s)");
            text_button_title.setTextColor(Color.parseColor("#CCCCCC"));
            relative_sure.setClickable(false);
            relative_sure.setBackgroundResource(R.drawable.shape_party_rules_buttonbg);
        }

        @Override
        public void onFinish() {
            // From here on the button is clickable, so a tap reaches the relative_sure case in
            // onClick; the seconds suffix is dropped and the text turns white.
            text_button_title.setText("同 意");
            text_button_title.setTextColor(Color.parseColor("#FFFFFF"));
            relative_sure.setClickable(true);
            relative_sure.setBackgroundResource(R.mipmap.party_rules_sure);
        }
    }
}
