/*
 * Shows an invitation card for a nearby party, built from the NearbyPartyBean passed to the
 * constructor. It lists the publisher's avatar, name, age, sex and VIP badge, then the party
 * title, reward, time range, address, distance and recruiting rule. Every field is filled once in
 * onCreate, so changes to the bean after the dialog is created are not shown. Cancel only closes
 * the card. The look button forwards the tap to the caller's listener and then closes, and does
 * nothing when no listener is set.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.NearbyPartyBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class PuTongPartyInviteDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private NearbyPartyBean nearbyPartyBean;
    private RelativeLayout relative_cancle;
    private CircleImageView image_user_icon;
    private TextView text_nickname;
    private TextView text_age;
    private ImageView image_sex_flag;
    private ImageView image_vip;
    private TextView text_invite_rules;
    private TextView text_party_title;
    private TextView text_reward_amount;
    private TextView text_time;
    private TextView text_address;
    private TextView text_distance;
    private RelativeLayout relative_look;

    private OnClickListener listener;

    public PuTongPartyInviteDialog(Context context, NearbyPartyBean nearbyPartyBean) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.nearbyPartyBean = nearbyPartyBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_putongpartyinvite);
        relative_cancle = findViewById(R.id.relative_cancle);
        relative_cancle.setOnClickListener(this);
        image_user_icon = findViewById(R.id.image_user_icon);
        text_nickname = findViewById(R.id.text_nickname);
        text_age = findViewById(R.id.text_age);
        image_sex_flag = findViewById(R.id.image_sex_flag);
        image_vip = findViewById(R.id.image_vip);
        text_invite_rules = findViewById(R.id.text_invite_rules);
        text_party_title = findViewById(R.id.text_party_title);
        text_time = findViewById(R.id.text_time);
        text_reward_amount = findViewById(R.id.text_reward_amount);
        text_address = findViewById(R.id.text_address);
        text_distance = findViewById(R.id.text_distance);
        relative_look = findViewById(R.id.relative_look);
        relative_look.setOnClickListener(this);

        /*组装数据*/
        //"isPublishInfoShow":"0", 0:表示不显示基本信息;1:表示显示
        if ("0".equals(nearbyPartyBean.getIsPublishInfoShow())) {
            //匿名头像
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(R.mipmap.shenmiyonghu).error(R.mipmap.gallery_icon);
            requestBuilder.into(image_user_icon);
            text_nickname.setText("神秘土豪");
        } else {
            // getPublisherInfo() is read again for age and sex below whichever branch runs, so
            // every bean needs a non-null publisher info. An anonymous publisher's age is still
            // shown.
            Glide.with(context).load(nearbyPartyBean.getPublisherInfo().getAvatarPath()).into(image_user_icon);
            text_nickname.setText(nearbyPartyBean.getPublisherInfo().getNickName());
        }

        //年龄
        text_age.setText(nearbyPartyBean.getPublisherInfo().getAge());
        //性别
        if ("M".equals(nearbyPartyBean.getPublisherInfo().getSex())) {
            // Sex "M" sets the man flag and decides the badge from getVip(): "1" shows it, "0"
            // hides it, and any other value keeps the layout default. "F" always hides the badge.
            // Null or any other sex leaves both the flag and the badge untouched.
            image_sex_flag.setBackgroundResource(R.mipmap.man_flag);
            /*是否是vip 0：不是vip 1：是vip*/
            if (nearbyPartyBean.getPublisherInfo().getVip().equals("1")) {
                image_vip.setVisibility(View.VISIBLE);
            } else if (nearbyPartyBean.getPublisherInfo().getVip().equals("0")) {
                image_vip.setVisibility(View.GONE);
            }
        } else if ("F".equals(nearbyPartyBean.getPublisherInfo().getSex())) {
            image_sex_flag.setBackgroundResource(R.mipmap.woman_flag);
            image_vip.setVisibility(View.GONE);
        }
        // The bean's strings are shown as given, with no formatting of reward or time.
        text_party_title.setText(nearbyPartyBean.getPartyTitle());
        text_reward_amount.setText(nearbyPartyBean.getRewardAmount());
        text_time.setText(nearbyPartyBean.getDateRange());
        text_address.setText(nearbyPartyBean.getPartyAddress());
        // The distance is shown exactly as the bean formats it, with "km" appended; for example,
        // "1.2" becomes 1.2km.
        text_distance.setText(nearbyPartyBean.getDistanceDisplay() + "km");

        // The recruit gender picks the men or women wording around getPartyRecruitNum(); for
        // example, "F" with 3 gives (邀女士3名). Any other gender keeps the layout's own text.
        if ("M".equals(nearbyPartyBean.getPartyRecruitGender())) {
            text_invite_rules.setText("(邀男士" + nearbyPartyBean.getPartyRecruitNum() + "名)");
        } else if ("F".equals(nearbyPartyBean.getPartyRecruitGender())) {
            text_invite_rules.setText("(邀女士" + nearbyPartyBean.getPartyRecruitNum() + "名)");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_cancle:
                dismiss();
                break;
            case R.id.relative_look:
                // The caller is notified first and the card is dismissed afterwards. With no
                // listener the tap is ignored and the card stays open.
                if (null != listener) {
                    listener.onClick(view);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.CENTER);
        //设置宽度为屏宽。
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        // Outside touches are ignored, but the back key still cancels, since onKeyDown is not
        // overridden here.
        setCanceledOnTouchOutside(false);
    }

    public interface OnClickListener {
        void onClick(View v);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
