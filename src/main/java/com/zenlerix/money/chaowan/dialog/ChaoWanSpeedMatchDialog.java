/*
 * Shows one matched user's profile card from a UserOnlinePairResponseData in a centred dialog and
 * reports button taps to a listener. onCreate binds every view and attaches the four click
 * handlers before it checks the data, so with null data the layout appears unfilled but its
 * buttons are still wired. With data present, it loads the avatar with Glide, picks the sex icon,
 * toggles the real-person and VIP badges, formats the price line and fills up to three tag chips
 * from a comma-separated string. Tapping the avatar opens that user's homepage. The two action
 * buttons only notify the listener, and the close icon notifies the listener and then dismisses.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.PersonalHomepageActivity;
import com.zenlerix.money.chaowan.response.UserOnlinePairResponseData;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChaoWanSpeedMatchDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private CircleImageView circle_image_icon;
    private TextView text_nickname,text_age,text_distance,text_skill,text_server_money,text_biaoqian1,text_biaoqian2,text_biaoqian3;
    private ImageView image_sex_flag,image_zhenren,image_vip,image_button_cancle;
    private RelativeLayout relative_biaoqian1,relative_biaoqian2,relative_biaoqian3,relative_dazhaohu,relative_zaicisupei;
    private ChaoWanSpeedMatchDialog.OnClickListener listener;
    private UserOnlinePairResponseData data;

    public ChaoWanSpeedMatchDialog(Context context, UserOnlinePairResponseData data){
        super(context, R.style.dialogStyle);
        this.context = context;
        this.data = data;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_dialog_chaowanspeedmatch);

        circle_image_icon = (CircleImageView) findViewById(R.id.circle_image_icon);
        circle_image_icon.setOnClickListener(this);

        text_nickname = (TextView) findViewById(R.id.text_nickname);
        image_sex_flag = (ImageView) findViewById(R.id.image_sex_flag);
        text_age = (TextView) findViewById(R.id.text_age);
        image_zhenren = (ImageView) findViewById(R.id.image_zhenren);
        image_vip = (ImageView) findViewById(R.id.image_vip);

        text_distance = (TextView) findViewById(R.id.text_distance);
        text_skill = (TextView) findViewById(R.id.text_skill);
        text_server_money = (TextView) findViewById(R.id.text_server_money);

        relative_biaoqian1 = (RelativeLayout) findViewById(R.id.relative_biaoqian1);
        relative_biaoqian2 = (RelativeLayout) findViewById(R.id.relative_biaoqian2);
        relative_biaoqian3 = (RelativeLayout) findViewById(R.id.relative_biaoqian3);
        text_biaoqian1 = (TextView) findViewById(R.id.text_biaoqian1);
        text_biaoqian2 = (TextView) findViewById(R.id.text_biaoqian2);
        text_biaoqian3 = (TextView) findViewById(R.id.text_biaoqian3);

        relative_dazhaohu = (RelativeLayout) findViewById(R.id.relative_dazhaohu);
        relative_dazhaohu.setOnClickListener(this);
        relative_zaicisupei = (RelativeLayout) findViewById(R.id.relative_zaicisupei);
        relative_zaicisupei.setOnClickListener(this);
        image_button_cancle = (ImageView) findViewById(R.id.image_button_cancle);
        image_button_cancle.setOnClickListener(this);


        // Every line below reads data, so with null data the views keep whatever the layout
        // defines.
        if (data == null){
            return;
        }

        Glide.with(context).load(data.getHeadPic()).into(circle_image_icon);
        text_nickname.setText(data.getNickName());
        // Only "M" and "F" are matched; any other value leaves the sex icon background as the
        // layout has it.
        if (data.getSex().equals("M")){
            image_sex_flag.setBackgroundResource(R.mipmap.chaowan_sex_man);
        }else if (data.getSex().equals("F")){
            image_sex_flag.setBackgroundResource(R.mipmap.chaowan_sex_woman);
        }

        text_age.setText(data.getAge());
        // The real-person and VIP flags are compared with "1" and "0"; any other value leaves the
        // badge's visibility unchanged.
        if (data.getRealPersonAuth().equals("1")){//是真人
            image_zhenren.setVisibility(View.VISIBLE);
        }else if (data.getRealPersonAuth().equals("0")){//不是真人
            image_zhenren.setVisibility(View.GONE);
        }
        if (data.getIsVip().equals("1")){//是vip
            image_vip.setVisibility(View.VISIBLE);
        }else if (data.getIsVip().equals("0")){//不是vip
            image_vip.setVisibility(View.GONE);
        }

        text_distance.setText(data.getDistanceShow());
        text_skill.setText(data.getSkillType());
        // For example, a server time of "2" and an amount of "50" produce "2小时/50币".
        text_server_money.setText(data.getServerTime() + "小时/" + data.getAmount() + "币");


        String lable = data.getLable();
        // String.split drops trailing empty parts, so "a,b," gives two entries, while an empty
        // string gives one empty entry, which shows chip 1 with blank text.
        String[] split_lable = lable.split(",");

        // A length of zero comes only from a string made up only of commas, such as ",".
        if (split_lable.length == 0){

            relative_biaoqian1.setVisibility(View.GONE);
            relative_biaoqian2.setVisibility(View.GONE);
            relative_biaoqian3.setVisibility(View.GONE);

        }else if (split_lable.length == 1){

            relative_biaoqian1.setVisibility(View.VISIBLE);
            relative_biaoqian2.setVisibility(View.GONE);
            relative_biaoqian3.setVisibility(View.GONE);

            text_biaoqian1.setText(split_lable[0]);

        }else if (split_lable.length == 2){

            relative_biaoqian1.setVisibility(View.VISIBLE);
            relative_biaoqian2.setVisibility(View.VISIBLE);
            relative_biaoqian3.setVisibility(View.GONE);

            text_biaoqian1.setText(split_lable[0]);
            text_biaoqian2.setText(split_lable[1]);

        }else if (split_lable.length >= 3){

            relative_biaoqian1.setVisibility(View.VISIBLE);
            relative_biaoqian2.setVisibility(View.VISIBLE);
            relative_biaoqian3.setVisibility(View.VISIBLE);

            text_biaoqian1.setText(split_lable[0]);
            text_biaoqian2.setText(split_lable[1]);
            text_biaoqian3.setText(split_lable[2]);

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.circle_image_icon:
                // Opens the profile screen with the user id passed under the "userId" extra; the
                // dialog stays open behind it.
                if (data != null){
                    Intent intent = new Intent(context, PersonalHomepageActivity.class);
                    intent.putExtra("userId",data.getUserId());
                    context.startActivity(intent);
                }
                break;
            // Both action buttons only forward the tap, and closing the dialog is left to the
            // listener, which can tell the buttons apart by v.getId().
            case R.id.relative_dazhaohu:
                if (listener != null){
                    listener.onClick(v);
                }
                break;
            case R.id.relative_zaicisupei:
                if (listener != null){
                    listener.onClick(v);
                }
                break;
            case R.id.image_button_cancle:
                // The close icon dismisses only when a listener is set, and it calls the listener
                // before dismissing.
                if (listener != null){
                    listener.onClick(v);

                    dismiss();
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();

        this.getWindow().setGravity(Gravity.CENTER);

        context.getResources().getDisplayMetrics();
        final WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
        // Touches outside the card do not close it, so closing goes through the close icon.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * One callback serves all three buttons; implementers branch on the view's id.
     */
    public interface OnClickListener {
        void onClick(View v);
    }

    public void setOnClickListener(OnClickListener listener){
        this.listener = listener;
    }
}
