/*
 * Shows the signed-in user's own profile screen: avatar, nickname, sex and age badge, ID,
 * real-person and VIP markers, four social counters, and a grid of entries that open other
 * screens. Each call to personal() fetches the profile with the stored user id and repaints every
 * view in onNext, so the data is refreshed on first load and again whenever the fragment resumes.
 * Two values from that response, baseInfoComplete and realPersonAuth, are cached in fields and
 * read later by onClick and getSkillInfo to gate and configure navigation. A separate "vip" event
 * channel pops a purchase-success dialog whenever another screen posts to it.
 */
package com.zenlerix.money.chaowan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.ChaoWanAuthCenterActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanFaBuSkillManagerActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanMyWalletActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanOnlineCustomerServiceActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanSafetyCenterActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanSettingActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanVipCenterActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanWoDeDongTaiListActivity;
import com.zenlerix.money.chaowan.activity.FenSiActivity;
import com.zenlerix.money.chaowan.activity.GuanZhuActivity;
import com.zenlerix.money.chaowan.activity.PersonalHomepageActivity;
import com.zenlerix.money.chaowan.activity.PublishPlaySkillActivity;
import com.zenlerix.money.chaowan.activity.TuiGuangDaoJuActivity;
import com.zenlerix.money.chaowan.activity.UpdateInformationActivity;
import com.zenlerix.money.chaowan.activity.ZuJiActivity;
import com.zenlerix.money.chaowan.application.BaseApplication;
import com.zenlerix.money.chaowan.dialog.VipBuySuccessDialog;
import com.zenlerix.money.chaowan.response.GetSkillInfoBean;
import com.zenlerix.money.chaowan.response.GetSkillInfoResponse;
import com.zenlerix.money.chaowan.response.PersonalResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Fragment for the "mine" tab; it is its own click listener, so every view wired in
 * initFindViewById is dispatched through the single switch in onClick.
 */
public class WodeFragment extends LazyBaseFragment implements View.OnClickListener {
    private RoundedImageView image_user_icon;
    private RelativeLayout relative_sex_age;
    private TextView text_nickname, text_age;
    private ImageView image_sex_flag, iamge_zhenren, image_vip;
    private TextView text_id;
    private LinearLayout linear_personal_details;
    private RelativeLayout relative_guanzhu, relative_fensi, relative_dongtai, relative_zuji;
    private TextView text_guanzhu_num, text_fens_num, text_dongtai_num, text_zuji_num;
    private RelativeLayout relative_my_wallet, relative_apply_play, relative_tuiguang_daoju;
    private RelativeLayout relative_vip_true, relative_vip_false, relative_vip_open;
    private TextView text_vip_time_status;
    private RelativeLayout relative_vip_xufei;
    private RelativeLayout relative_auth_center, relative_security_service, relative_online_service, relative_setting;
    /**
     * Receives the skill list from getSkillInfo; only its size is used to decide which skill
     * screen to open.
     */
    private List<GetSkillInfoBean> list_data=new ArrayList<>();
    /**
     * Both start empty, so until a profile response with code 200 arrives, the apply-to-play entry
     * is refused with a toast and the auth screens receive an empty flag.
     */
    private String baseInfoComplete="",realPersonAuth="";

    @Override
    protected View initViews(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.layout_fragment_wode, viewGroup, false);
        initFindViewById(view);
        // The observer is bound to the host activity's lifecycle, so it keeps receiving "vip"
        // events while that activity lives; the posted value must be a String naming the VIP type,
        // because it is cast directly.
        LiveEventBus.get("vip").observe(getActivity(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                String vip_type=(String)o;
                // A new dialog is built for each event and stored in vipBuySuccessDialog,
                // replacing any earlier reference.
                vipBuySuccessDialog = new VipBuySuccessDialog(getActivity(), vip_type);
                vipBuySuccessDialog.show();
            }
        });
        return view;
    }

    /**
     * Holds the most recently shown purchase-success dialog.
     */
    private VipBuySuccessDialog vipBuySuccessDialog;
    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches the profile on every resume, so changes made in screens opened from here
        // (profile edit, VIP purchase, verification) show up on return.
        personal();
    }

    @Override
    protected void setDefaultFragmentTitle(String msg) {

    }

    @Override
    protected void initData() {
        personal();
    }

    /**
     * Looks up every view once and registers this fragment as the click handler for the tappable
     * ones; the counters and status texts get no listener and are only filled by personal().
     */
    private void initFindViewById(View view) {
        image_user_icon = view.findViewById(R.id.image_user_icon);
        image_user_icon.setOnClickListener(this);
        text_nickname = view.findViewById(R.id.text_nickname);
        relative_sex_age = view.findViewById(R.id.relative_sex_age);
        image_sex_flag = view.findViewById(R.id.image_sex_flag);
        text_age = view.findViewById(R.id.text_age);
        iamge_zhenren = view.findViewById(R.id.iamge_zhenren);
        image_vip = view.findViewById(R.id.image_vip);
        text_id = view.findViewById(R.id.text_id);
        linear_personal_details = view.findViewById(R.id.linear_personal_details);
        linear_personal_details.setOnClickListener(this);
        relative_guanzhu = view.findViewById(R.id.relative_guanzhu);
        relative_guanzhu.setOnClickListener(this);
        relative_fensi = view.findViewById(R.id.relative_fensi);
        relative_fensi.setOnClickListener(this);
        relative_dongtai = view.findViewById(R.id.relative_dongtai);
        relative_dongtai.setOnClickListener(this);
        relative_zuji = view.findViewById(R.id.relative_zuji);
        relative_zuji.setOnClickListener(this);
        text_guanzhu_num = view.findViewById(R.id.text_guanzhu_num);
        text_fens_num = view.findViewById(R.id.text_fens_num);
        text_dongtai_num = view.findViewById(R.id.text_dongtai_num);
        text_zuji_num = view.findViewById(R.id.text_zuji_num);
        relative_my_wallet = view.findViewById(R.id.relative_my_wallet);
        relative_my_wallet.setOnClickListener(this);
        relative_apply_play = view.findViewById(R.id.relative_apply_play);
        relative_apply_play.setOnClickListener(this);
        relative_tuiguang_daoju = view.findViewById(R.id.relative_tuiguang_daoju);
        relative_tuiguang_daoju.setOnClickListener(this);
        relative_vip_true = view.findViewById(R.id.relative_vip_true);
        relative_vip_true.setOnClickListener(this);
        relative_vip_false = view.findViewById(R.id.relative_vip_false);
        relative_vip_false.setOnClickListener(this);
        relative_vip_open = view.findViewById(R.id.relative_vip_open);
        relative_vip_open.setOnClickListener(this);
        text_vip_time_status = view.findViewById(R.id.text_vip_time_status);
        relative_vip_xufei = view.findViewById(R.id.relative_vip_xufei);
        relative_vip_xufei.setOnClickListener(this);

        relative_auth_center = view.findViewById(R.id.relative_auth_center);
        relative_auth_center.setOnClickListener(this);
        relative_security_service = view.findViewById(R.id.relative_security_service);
        relative_security_service.setOnClickListener(this);
        relative_online_service = view.findViewById(R.id.relative_online_service);
        relative_online_service.setOnClickListener(this);
        relative_setting = view.findViewById(R.id.relative_setting);
        relative_setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Routes each tapped view to its screen by id; ids not listed do nothing.
        switch (view.getId()){
            case R.id.image_user_icon:
                startActivity(new Intent(getActivity(),UpdateInformationActivity.class));
                break;
            case R.id.linear_personal_details:
                Intent intent=new Intent(getActivity(),PersonalHomepageActivity.class);
                // The homepage is opened with the locally stored user id, so it shows the current
                // user's own page.
                intent.putExtra("userId",SPUtils.getUserId(getActivity()));
                startActivity(intent);
                break;
            case R.id.relative_guanzhu:
                startActivity(new Intent(getActivity(), GuanZhuActivity.class));
                break;
            case R.id.relative_fensi:
                startActivity(new Intent(getActivity(), FenSiActivity.class));
                break;
            case R.id.relative_dongtai:
                startActivity(new Intent(getActivity(), ChaoWanWoDeDongTaiListActivity.class));
                break;
            case R.id.relative_zuji:
                startActivity(new Intent(getActivity(), ZuJiActivity.class));
                break;
            case R.id.relative_my_wallet:
                startActivity(new Intent(getActivity(), ChaoWanMyWalletActivity.class));
                break;
            case R.id.relative_apply_play:
                // Only "1" counts as a complete profile; for "" (not loaded yet) or any other
                // value a toast asks the user to finish their information, and no request is made.
                if (baseInfoComplete.equals("1")){
                    getSkillInfo();
                }else {
                    ToastUtils.showShort("请先完善个人信息！");
                }
                break;
            case R.id.relative_tuiguang_daoju:
                startActivity(new Intent(getActivity(), TuiGuangDaoJuActivity.class));
                break;
            // All four VIP panels open the same VIP centre, whichever of them is currently
            // visible.
            case R.id.relative_vip_true:
            case R.id.relative_vip_false:
            case R.id.relative_vip_open:
            case R.id.relative_vip_xufei:
                startActivity(new Intent(getActivity(), ChaoWanVipCenterActivity.class));
                break;
            case R.id.relative_auth_center:
                Intent intent3=new Intent(getActivity(),ChaoWanAuthCenterActivity.class);
                // Passes the real-person flag cached from the last profile response, so the auth
                // centre sees the state as of that fetch.
                intent3.putExtra("realPersonAuth",realPersonAuth);
                startActivity(intent3);
                break;
            case R.id.relative_security_service:
                startActivity(new Intent(getActivity(), ChaoWanSafetyCenterActivity.class));
                break;
            case R.id.relative_online_service:
                startActivity(new Intent(getActivity(), ChaoWanOnlineCustomerServiceActivity.class));
                break;
            case R.id.relative_setting:
                startActivity(new Intent(getActivity(), ChaoWanSettingActivity.class));
                break;
        }
    }

    /**
     * Requests the profile for the stored user id and applies it to the views; only code 200
     * updates the screen and the cached flags, any other code shows the server message, and
     * onError tells the user through ExceptionUtils and leaves everything as it was.
     */
    private void personal() {
        //个人信息
        Map<String,Object> params=new HashMap<>();
        params.put("loginUserId",SPUtils.getUserId(BaseApplication.getContext()));
        Subscriber<PersonalResponse> subscriber = new Subscriber<PersonalResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(PersonalResponse response) {
                // Every field below is read from response.getData().getUser(), so a 200 response
                // is expected to carry a user object.
                if(response.getCode()==200){
                    Glide.with(getActivity()).load(response.getData().getUser().getHeadPic()).
                            into(image_user_icon);
                    text_nickname.setText(response.getData().getUser().getNickName());
                    // Sex is matched exactly against "M" and "F"; any other value, including null,
                    // changes neither the icon nor the badge background, leaving whatever the
                    // layout or an earlier response set.
                    if ("M".equals(response.getData().getUser().getSex())){
                        image_sex_flag.setBackgroundResource(R.mipmap.chaowan_sex_man);
                        relative_sex_age.setBackgroundResource(R.drawable.shape_man_sex_age_bg);
                    }else if ("F".equals(response.getData().getUser().getSex())){
                        image_sex_flag.setBackgroundResource(R.mipmap.chaowan_sex_woman);
                        relative_sex_age.setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
                    }
                    text_age.setText(response.getData().getUser().getAge());
                    // The real-person icon is shown only for "1"; every other value hides it.
                    if ("1".equals(response.getData().getUser().getRealPersonAuth())){
                        iamge_zhenren.setVisibility(View.VISIBLE);
                    }else {
                        iamge_zhenren.setVisibility(View.GONE);
                    }

                    // For "1" the VIP badge and the active-member panel are shown with the expiry
                    // text, for example "会员有效期至:" followed by the expiry value; otherwise the
                    // non-member panel replaces it, and the expiry text is not cleared.
                    if ("1".equals(response.getData().getUser().getIsVip())){
                        image_vip.setVisibility(View.VISIBLE);
                        relative_vip_true.setVisibility(View.VISIBLE);
                        relative_vip_false.setVisibility(View.GONE);
                        text_vip_time_status.setText("会员有效期至:"+response.getData().getUser().getExpireTime());
                    }else {
                        image_vip.setVisibility(View.GONE);
                        relative_vip_true.setVisibility(View.GONE);
                        relative_vip_false.setVisibility(View.VISIBLE);
                    }

                    // The ID label is the prefix "ID:" joined with the user id, e.g. user id 1024
                    // shows "ID:1024".
                    text_id.setText("ID:"+response.getData().getUser().getUserId());

                    text_guanzhu_num.setText(response.getData().getUser().getFollow());
                    text_fens_num.setText(response.getData().getUser().getFans());
                    text_dongtai_num.setText(response.getData().getUser().getDynamic());
                    text_zuji_num.setText(response.getData().getUser().getFootprint());

                    // Cached after the views are filled so onClick and getSkillInfo use the values
                    // from this latest successful response.
                    baseInfoComplete=response.getData().getUser().getBaseInfoComplete();
                    realPersonAuth=response.getData().getUser().getRealPersonAuth();
                }else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().personal(subscriber,params);
    }

    /**
     * Asks the server for the user's skills (type "2") and opens one of two screens based on the
     * result; it is reached only from the apply-to-play entry once the profile is complete.
     */
    public void getSkillInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", SPUtils.getUserId(getActivity()));
        params.put("type", "2");
        Subscriber<GetSkillInfoResponse> subscriber = new Subscriber<GetSkillInfoResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetSkillInfoResponse model) {
                if (model.getCode() == 200) {
                    // The list is cleared first so repeated taps never stack results from earlier
                    // requests.
                    list_data.clear();
                    list_data.addAll(model.getData().getList());
                    // Any existing skill, e.g. a list of 3, opens the skill manager; an empty list
                    // opens the publish screen, which also receives the cached real-person flag.
                    if (list_data.size()>0){
                        startActivity(new Intent(getActivity(), ChaoWanFaBuSkillManagerActivity.class));
                    }else {
                        Intent intent = new Intent(getActivity(), PublishPlaySkillActivity.class);
                        intent.putExtra("realPersonAuth",realPersonAuth);
                        startActivity(intent);
                    }
                } else {
                    // A non-200 reply navigates nowhere and only shows the server message.
                    ToastUtils.showShort(model.getMsg());
                }
            }

        };
        HttpMethods.getInstance().getSkillInfo(subscriber, params);
    }
}
