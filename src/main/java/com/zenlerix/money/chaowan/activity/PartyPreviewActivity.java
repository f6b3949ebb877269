/*
 * Shows a read-only preview of a party the user is about to publish and, on confirmation, sends
 * the publish request. onCreate copies the party details from Intent extras, fills the card with
 * them and with the current user's profile from SPUtils, then works out the reward, seat,
 * private-room and anonymity fees and their sum. Only partyId goes to the server: the confirm
 * button checks it, and pulish sends it with the user id. On success, pulish signals other screens
 * and closes this screen and PublishPartyActivity.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.PartyPulishResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ActivityManagerUtils;
import com.zenlerix.money.chaowan.utils.ButtonUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class PartyPreviewActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private RelativeLayout relative_queding_fabu;

    private RoundedImageView party_image_bg;
    private ImageView image_vip;
    private CircleImageView image_user_icon;
    private TextView text_nickname;
    private ImageView image_sex_flag;
    private TextView text_age;
    private TextView text_distance;
    private TextView text_party_title;
    private TextView text_invite_sex_num;
    private TextView text_party_time;
    private TextView text_rewardAmount;
    private TextView text_party_address;

    private TextView text_jiangli_money_show;
    private TextView text_xiwei_money_show;
    private TextView text_vip_money_show;
    private TextView text_niming_money_show;
    private TextView text_all_money;


    /**
     * Each extra field starts as an empty string so that a missing Intent key leaves a non-null
     * value. Only partyId is sent to the server; the rest is used only for display and the fee
     * calculation.
     */
    private String partyBeginTime = "";
    private String partyEndTime = "";
    private String partyTitle = "";
    private String partyBackgroundImgUrl = "";
    private String partyBackgroundImg = "";
    private String partyRecruitGender = "";
    private String partyRecruitNum = "";
    private String rewardAmount = "";
    private String isPublishInfoShow = "";
    private String partyAddress = "";
    private String latitude = "";
    private String longitude = "";
    private String province = "";
    private String city = "";
    private String type = "";
    private String partyTopic = "";
    private String merchantId = "";

    //奖励总额
    private double jiangli_money = 0;
    //席位总额
    private double xiwei_money = 0;
    //包厢
    private double vip_money = 0;
    //匿名
    private double niming_money = 0;

    //总价格总和
    private double all_money = 0;


    /**
     * Built once in onCreate and shared with the pulish subscriber, which shows it when the
     * request starts and dismisses it on either result.
     */
    private LoadingDailog loadingDailog;
    /**
     * Must be non-empty before publishing; onClick checks this before calling pulish.
     */
    private String partyId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_partypreview);

        StatusBarUtils.setTranslucentStatus(this);

        loadingDailog = new LoadingDailog.Builder(PartyPreviewActivity.this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();


        // Every extra is read only when its key is present, so an absent key keeps the
        // empty-string default and is not overwritten.
        if (getIntent().hasExtra("partyBeginTime")) {
            partyBeginTime = getIntent().getStringExtra("partyBeginTime");
        }
        if (getIntent().hasExtra("partyEndTime")) {
            partyEndTime = getIntent().getStringExtra("partyEndTime");
        }
        if (getIntent().hasExtra("partyTitle")) {
            partyTitle = getIntent().getStringExtra("partyTitle");
        }

        if (getIntent().hasExtra("partyBackgroundImgUrl")) {
            partyBackgroundImgUrl = getIntent().getStringExtra("partyBackgroundImgUrl");
        }
        if (getIntent().hasExtra("partyBackgroundImg")) {
            partyBackgroundImg = getIntent().getStringExtra("partyBackgroundImg");
        }
        if (getIntent().hasExtra("partyRecruitGender")) {
            partyRecruitGender = getIntent().getStringExtra("partyRecruitGender");
        }
        if (getIntent().hasExtra("partyRecruitNum")) {
            partyRecruitNum = getIntent().getStringExtra("partyRecruitNum");
        }
        if (getIntent().hasExtra("rewardAmount")) {
            rewardAmount = getIntent().getStringExtra("rewardAmount");
        }
        if (getIntent().hasExtra("isPublishInfoShow")) {
            isPublishInfoShow = getIntent().getStringExtra("isPublishInfoShow");
        }
        if (getIntent().hasExtra("partyAddress")) {
            partyAddress = getIntent().getStringExtra("partyAddress");
        }
        if (getIntent().hasExtra("latitude")) {
            latitude = getIntent().getStringExtra("latitude");
        }
        if (getIntent().hasExtra("longitude")) {
            longitude = getIntent().getStringExtra("longitude");
        }
        if (getIntent().hasExtra("province")) {
            province = getIntent().getStringExtra("province");
        }
        if (getIntent().hasExtra("city")) {
            city = getIntent().getStringExtra("city");
        }
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        if (getIntent().hasExtra("partyTopic")) {
            partyTopic = getIntent().getStringExtra("partyTopic");
        }
        if (getIntent().hasExtra("merchantId")) {
            merchantId = getIntent().getStringExtra("merchantId");
        }
        if (getIntent().hasExtra("partyId")) {
            partyId = getIntent().getStringExtra("partyId");
        }

        // Only the back button and the confirm-publish button get click listeners; all other views
        // are display-only.
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        party_image_bg = (RoundedImageView) findViewById(R.id.party_image_bg);

        image_vip = (ImageView) findViewById(R.id.image_vip);
        image_user_icon = (CircleImageView) findViewById(R.id.image_user_icon);
        text_nickname = (TextView) findViewById(R.id.text_nickname);
        image_sex_flag = (ImageView) findViewById(R.id.image_sex_flag);
        text_age = (TextView) findViewById(R.id.text_age);
        text_distance = (TextView) findViewById(R.id.text_distance);
        text_party_title = (TextView) findViewById(R.id.text_party_title);
        text_invite_sex_num = (TextView) findViewById(R.id.text_invite_sex_num);
        text_party_time = (TextView) findViewById(R.id.text_party_time);
        text_rewardAmount = (TextView) findViewById(R.id.text_rewardAmount);
        text_party_address = (TextView) findViewById(R.id.text_party_address);

        text_jiangli_money_show = (TextView) findViewById(R.id.text_jiangli_money_show);
        text_xiwei_money_show = (TextView) findViewById(R.id.text_xiwei_money_show);
        text_vip_money_show = (TextView) findViewById(R.id.text_vip_money_show);
        text_niming_money_show = (TextView) findViewById(R.id.text_niming_money_show);
        text_all_money = (TextView) findViewById(R.id.text_all_money);


        relative_queding_fabu = (RelativeLayout) findViewById(R.id.relative_queding_fabu);
        relative_queding_fabu.setOnClickListener(this);

        //设置信息
        Glide.with(PartyPreviewActivity.this).load(SPUtils.getHeadUrl(PartyPreviewActivity.this)).into(image_user_icon);
        // The avatar, nickname, sex and age come from the locally stored user profile, not from
        // the Intent, because the preview shows the publishing user.
        Glide.with(PartyPreviewActivity.this).load(partyBackgroundImgUrl).into(party_image_bg);
        text_nickname.setText(SPUtils.getNickName(PartyPreviewActivity.this));
        // The VIP badge is shown only for a male user whose VIP status is "1". A sex value other
        // than "M" or "F" leaves the sex flag and badge as the layout sets them.
        if ("M".equals(SPUtils.getUserSex(PartyPreviewActivity.this))) {
            image_sex_flag.setBackgroundResource(R.mipmap.man_flag);
            if ("1".equals(SPUtils.getVIPStatus(PartyPreviewActivity.this))) {
                image_vip.setVisibility(View.VISIBLE);
            } else {
                image_vip.setVisibility(View.GONE);
            }
        } else if ("F".equals(SPUtils.getUserSex(PartyPreviewActivity.this))) {
            image_sex_flag.setBackgroundResource(R.mipmap.woman_flag);
            image_vip.setVisibility(View.GONE);
        }
        text_age.setText(SPUtils.getAge(PartyPreviewActivity.this));
        text_party_title.setText(partyTitle);
        //性别
        if ("M".equals(partyRecruitGender)) {
            // If partyRecruitGender is neither "M" nor "F", the invite line keeps its layout text.
            text_invite_sex_num.setText("邀男生" + partyRecruitNum + "名");
        } else if ("F".equals(partyRecruitGender)) {
            text_invite_sex_num.setText("邀女生" + partyRecruitNum + "名");
        }

        text_rewardAmount.setText("￥" + rewardAmount + "元/人");
        text_party_address.setText(partyAddress);
        text_party_time.setText(partyBeginTime + "至" + partyEndTime);


        //奖励
        text_jiangli_money_show.setText(rewardAmount + " × " + partyRecruitNum + " = " + Math.round(Double.valueOf(rewardAmount) * Double.valueOf(partyRecruitNum) * 100) / 100.0 + "元");
        // The reward total is the per-person reward times the head count. For example, "100" × "3"
        // gives 300.0, shown as "100 × 3 = 300.0元". Both extras must parse as numbers, or
        // Double.valueOf throws NumberFormatException and onCreate fails.
        jiangli_money = Double.valueOf(rewardAmount) * Double.valueOf(partyRecruitNum);

        //席位费
        if (SPUtils.getVIPStatus(PartyPreviewActivity.this).equals("1")) {
            // A VIP user (status "1") pays no seat fee. A status of "0" is charged 5 per recruited
            // person. Any other status sets no text and leaves xiwei_money at 0.
            text_xiwei_money_show.setText("0元");
            xiwei_money = 0;
        }else if(SPUtils.getVIPStatus(PartyPreviewActivity.this).equals("0")){
            // Worked example for a non-VIP user recruiting 3: 5 × 3 = 15.0, shown as "5 × 3 =
            // 15.0元".
            text_xiwei_money_show.setText("5" + " × " + partyRecruitNum + " = " + Double.valueOf(5) * Double.valueOf(partyRecruitNum) + "元");
            xiwei_money = Double.valueOf(5) * Double.valueOf(partyRecruitNum);
        }

        //开通包厢费
        if (SPUtils.getVIPStatus(PartyPreviewActivity.this).equals("1")) {
            // Unlike the seat fee, every status other than "1" falls into the else branch here, so
            // it is charged the flat 10.
            text_vip_money_show.setText("0元");
            vip_money = 0;
        } else {
            text_vip_money_show.setText("10元");
            vip_money = 10;
        }

        //匿名费
        if (isPublishInfoShow.equals("1")) {
            // "1" (publisher info shown) is free. "0" costs 5 only for non-VIP users. Any other
            // value, including the empty default, sets no text and leaves niming_money at 0.
            text_niming_money_show.setText("0元");
            niming_money = 0;
        } else if (isPublishInfoShow.equals("0")) {
            if(SPUtils.getVIPStatus(PartyPreviewActivity.this).equals("1")){
                text_niming_money_show.setText("0元");
                niming_money = 0;
            }else{
                text_niming_money_show.setText("5元");
                niming_money = 5;
            }
        }

        // Sums the four fees computed above. Example for a non-VIP user with a reward of 100, 3
        // people and an anonymous post: 300 + 15 + 10 + 5 = 330.0, shown as "￥330.0".
        all_money = jiangli_money + xiwei_money + vip_money + niming_money;
        //总费用
        text_all_money.setText("￥" + Math.round(all_money * 100) / 100.0);
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id. Back simply closes the preview; confirm goes through two guards
        // before publishing.
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_queding_fabu:
                // Drops rapid repeat taps so that one confirmation does not send several publish
                // requests.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                //点击发布
                if(TextUtils.isEmpty(partyId)){
                    // Without a partyId there is nothing to publish, so the request is never sent
                    // and the user sees a toast.
                    ToastUtils.showShort("派对id为空");
                    return;
                }
                pulish(partyId);
                break;


        }
    }


    /**
     * 发布派对
     * @param partyId  partyId
     */
    private void pulish(String partyId) {
        // The request carries only the stored user id and the party id; the fees shown on screen
        // are not sent.
        Map<String, Object> data = new HashMap<>();
        data.put("userid",SPUtils.getUserId(PartyPreviewActivity.this));
        data.put("partyId",partyId);


        // Runs the publish request's lifecycle. onStart shows the loading dialog, and exactly one
        // of onNext or onError dismisses it; onCompleted does nothing.
        Subscriber subscriber = new Subscriber<PartyPulishResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                // The isShowing check avoids calling show a second time while the dialog is
                // already up.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are reported through ExceptionUtils; the screen stays open so the user
                // can retry.
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(PartyPulishResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

                // On code 200, the "PartyUpdate" event is posted before this screen finishes, so
                // listeners can refresh. PublishPartyActivity is also killed, which drops both the
                // preview and the form from the back stack. Any other code only shows the server
                // message.
                if (response.getCode() == 200) {
                    ToastUtils.showShort("发布成功");
                    //发送signal
                    LiveEventBus.get("PartyUpdate").post("派对发布成功");
                    finish();
                    ActivityManagerUtils.getInstance().killActivity(PublishPartyActivity.class);

                } else  {
                    ToastUtils.showShort(response.getMsg());
                }


            }
        };
        // Handing the subscriber to HttpMethods starts the request; the callbacks above then run
        // with the response.
        HttpMethods.getInstance().pulish(subscriber,data);
    }

}
