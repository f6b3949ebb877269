/*
 * Shows a received party sign-in request and lets the user agree or refuse it, then reports the
 * answer to the server and caches it locally. The constructor takes the message's JSON extra and
 * its messageId and builds a loading dialog. onCreate parses the extra
 * into a SignApplyForPartyMessageBean and fills in the avatar, nickname and current address.
 * onClick routes taps: agreeing sends status "1" at once, while refusing first reveals the reason
 * panel and then needs a chosen reason before it sends status "2". checkSign posts the answer and,
 * on code 200, closes the dialog and writes the outcome to Realm with messageId.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.im.bean.SignApplyForPartyMessageBean;
import com.zenlerix.money.chaowan.response.CheckSignResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.GPSUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class SignMessageToastDialog extends Dialog implements View.OnClickListener {

    private CircleImageView circleImageView;//头像
    private TextView text_nickname;//昵称
    private RelativeLayout relative_dissmis;//取消
    private RelativeLayout relative_sure;//确定


    private TextView text_address;//签到地址


    private CheckBox checkbox_tameilai;//拒绝理由1
    private CheckBox checkbox_laiderenbufu;//拒绝理由2

    private ImageView image_jujue;//拒绝
    private ImageView image_tongyi;//同意
    private LinearLayout linear_jujue;//拒绝理由


    private Context context;

    private SignMessageToastDialog.OnClickListener listener;

    private LinearLayout linear_location_false;//定位权限受限
    private LinearLayout linear_location_true;

    /**
     * Refusal reason picked in the reason panel. It stays empty until one of the two reason rows
     * is tapped, and confirm will not send while it is empty.
     */
    private String reason = "";//拒绝理由

    /**
     * Parsed from extra in onCreate; it supplies the sender's id and the party id that checkSign
     * sends.
     */
    private SignApplyForPartyMessageBean signApplyForPartyMessagebean;

    private LinearLayout linear_tameilai;
    private LinearLayout linear_laiderenbufu;

    private String extra;

    /**
     * Default Realm opened on checkSign's success path to cache the answer, and closed right
     * after.
     */
    private Realm realm;

    /**
     * Id of the message being answered; it is set on the cached result bean so the stored answer
     * is tied to that message.
     */
    private String messageId = "";

    /**
     * Shown when a request starts and dismissed on either an error or a response.
     */
    private LoadingDailog loadingDailog;//加载框

    public SignMessageToastDialog(Context context, String extra, String messageId) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.extra = extra;
        this.messageId = messageId;
        loadingDailog = new LoadingDailog.Builder(context)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_signtoast);
        // extra must be JSON for SignApplyForPartyMessageBean, because the avatar, the nickname
        // and both request paths read from this parsed bean.
        signApplyForPartyMessagebean = new Gson().fromJson(extra, SignApplyForPartyMessageBean.class);
        circleImageView = findViewById(R.id.circleImageView);
        Glide.with(context).load(signApplyForPartyMessagebean.getSendUserIcon()).into(circleImageView);
        text_nickname = findViewById(R.id.text_nickname);
        text_nickname.setText(signApplyForPartyMessagebean.getSendNickName());
        relative_dissmis = findViewById(R.id.relative_dissmis);
        relative_dissmis.setOnClickListener(this);
        relative_sure = findViewById(R.id.relative_sure);
        relative_sure.setOnClickListener(this);
        text_address = findViewById(R.id.text_address);
        checkbox_tameilai = findViewById(R.id.checkbox_tameilai);
        checkbox_laiderenbufu = findViewById(R.id.checkbox_laiderenbufu);
        image_jujue = findViewById(R.id.image_jujue);
        image_jujue.setOnClickListener(this);
        image_tongyi = findViewById(R.id.image_tongyi);
        image_tongyi.setOnClickListener(this);
        linear_jujue = findViewById(R.id.linear_jujue);
        linear_location_true = findViewById(R.id.linear_location_true);
        linear_location_false = findViewById(R.id.linear_location_false);
        linear_location_false.setOnClickListener(this);
        linear_tameilai = findViewById(R.id.linear_tameilai);
        linear_tameilai.setOnClickListener(this);
        linear_laiderenbufu = findViewById(R.id.linear_laiderenbufu);
        linear_laiderenbufu.setOnClickListener(this);
        //进行地址的判断
        if (TextUtils.isEmpty(LocalManager.getInstance().getAdress())) {
            linear_location_true.setVisibility(View.GONE);
            linear_location_false.setVisibility(View.VISIBLE);
        } else {
            text_address.setText(LocalManager.getInstance().getAdress());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_dissmis://取消
                dismiss();
                break;
            case R.id.relative_sure://确定
                // The refuse confirm sends only after a reason row has been tapped. reason is
                // never cleared, so a later confirm reuses the last choice.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showLong("请选择拒绝理由");
                    return;
                }
                // When GPS is off, nothing is sent: the GPS settings open and the user must tap
                // again. The current user's id is passed as targetUserId and the sender's id as
                // sourceUserId; type is always "1", and status "2" marks a refusal.
                if (GPSUtils.checkGPSIsOpen(context)) {
                    checkSign(reason, SPUtils.getUserId(context), signApplyForPartyMessagebean.getSendUserId(), "1", signApplyForPartyMessagebean.getId(), "2");
                } else {
                    GPSUtils.openGPSSettings(context);
                }
                break;
            case R.id.linear_location_false://进入设置页面
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
                break;
            // The two reason rows act as a single choice: tapping one ticks its box, clears the
            // other box and sets reason to that row's text.
            case R.id.linear_tameilai:
                checkbox_tameilai.setChecked(true);
                checkbox_laiderenbufu.setChecked(false);
                reason = "他没来";
                break;
            case R.id.linear_laiderenbufu:
                checkbox_tameilai.setChecked(false);
                checkbox_laiderenbufu.setChecked(true);
                reason = "来的人不符";
                break;
            case R.id.image_tongyi:
                // Agreeing needs no reason, so it sends an empty reason with status "1", behind
                // the same GPS check as refusing.
                if (GPSUtils.checkGPSIsOpen(context)) {
                    checkSign("", SPUtils.getUserId(context), signApplyForPartyMessagebean.getSendUserId(), "1", signApplyForPartyMessagebean.getId(), "1");
                } else {
                    GPSUtils.openGPSSettings(context);
                }
                break;
            case R.id.image_jujue:
                // Refusing takes two steps: this tap only reveals the reason panel, and the
                // request is sent from relative_sure.
                linear_jujue.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // The attributes are set after super.show(). A MATCH_PARENT width with zero decor padding
        // lets the dialog span the full screen width.
        getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        // A touch outside does not close this dialog, so it closes only through cancel, a
        // successful reply or back.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setOnClickListener(SignMessageToastDialog.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 点击的监听
     */
    public interface OnClickListener {
        void onClick(View v);
    }


    //签到申请回复
    private void checkSign(final String reason, String targetUserId, String sourceUserId, String type, String partyId, final String status) {
        // address, latitude and longitude are read from LocalManager when the request is built, so
        // they can differ from the address shown at creation.
        Map<String, Object> map = new HashMap<>();
        map.put("reason", reason);
        map.put("address", LocalManager.getInstance().getAdress());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("targetUserId", targetUserId);
        map.put("sourceUserId", sourceUserId);
        map.put("type", type);
        map.put("partyId", partyId);
        map.put("status", status);
        HttpMethods.getInstance().checkSign(new Subscriber<CheckSignResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows the loading dialog only if it is not already up, for example when a second
                // tap starts a new request before the first one returns.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // After an error the dialog stays open, so the user can try again.
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(CheckSignResponse checkSignResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Only code 200 counts as success: the dialog closes and the outcome is cached.
                // Any other code shows the server's message and leaves the dialog open.
                if (checkSignResponse.getCode() == 200) {
                    if (isShowing())
                        dismiss();
                    //缓存处理结果
                    realm = Realm.getDefaultInstance();
                    if (status.equals("1")) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                SignApplyForPartyMessageBean signApplyForPartyMessageBean = new SignApplyForPartyMessageBean();
                                signApplyForPartyMessageBean.setTongyi(true);
                                signApplyForPartyMessageBean.setJueju(false);
                                signApplyForPartyMessageBean.setReason("");
                                signApplyForPartyMessageBean.setMessageId(messageId);
                                realm.copyToRealmOrUpdate(signApplyForPartyMessageBean);
                                Log.d("Log", "缓存成功");
                            }
                        });
                    } else if (status.equals("2")) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                SignApplyForPartyMessageBean signApplyForPartyMessageBean = new SignApplyForPartyMessageBean();
                                signApplyForPartyMessageBean.setTongyi(false);
                                signApplyForPartyMessageBean.setJueju(true);
                                signApplyForPartyMessageBean.setReason(reason);
                                signApplyForPartyMessageBean.setMessageId(messageId);
                                realm.copyToRealmOrUpdate(signApplyForPartyMessageBean);
                                Log.d("Log", "缓存成功");
                            }
                        });
                    }
                    realm.close();
                    ToastUtils.showShort(checkSignResponse.getMsg());
                } else {
                    ToastUtils.showShort(checkSignResponse.getMsg());
                }

            }
        }, map);
    }
}
