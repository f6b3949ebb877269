/*
 * Shows an incoming sign-in request, parsed from a JSON message extra, and lets the current user
 * agree to it or refuse it with a reason. onCreate parses extra into the bean, binds the sender's
 * avatar and nickname and the stored address, and wires the clicks. onClick requires GPS to be on
 * for both choices, and for refusal it also requires that a reason has been picked. checkSign
 * posts the decision with the location from LocalManager. On a 200 reply it closes the dialog and
 * records the outcome under messageId in the default Realm. The reason field is shared state: the
 * option rows set it and the confirm button reads it.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.im.bean.UnSignApplyForPartyMessageBean;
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

public class UnSignMessageToastDialog extends Dialog implements View.OnClickListener {
    private Context                        context;
    private SignMessageToastDialog.OnClickListener listener;
    private CircleImageView                  circleImageView;

    private RelativeLayout relative_dissmis, relative_sure;
    private TextView       text_nickname, text_address;//昵称
    private ImageView      image_jujue, image_tongyi;
    private LinearLayout linear_jujue, linear_location_true, linear_location_false, linear_tameilai, linear_laiderenbufu;
    private String  extra;//UnSignApplyForPartyMessageBean序列化的数据
    private CheckBox checkbox_tameilai, checkbox_laiderenbufu;
    /**
     * Starts empty, so confirm is rejected until one of the two option rows has been tapped; each
     * row tap overwrites it.
     */
    private String reason    = "";
    /**
     * Passed in by the caller and used only as the id written into the Realm record after a
     * successful reply.
     */
    private String messageId = "";
    private UnSignApplyForPartyMessageBean unSignApplyForPartyMessageBean;

    private LoadingDailog loadingDailog;
    /**
     * Opened on checkSign's success path; both transactions there use this instance, and it is
     * closed after them.
     */
    private Realm         realm;

    public UnSignMessageToastDialog(@NonNull Context context, String extra, String messageId) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.extra = extra;
        this.messageId = messageId;
        // Created once and reused for every request; onStart shows it and onError/onNext hide it.
        loadingDailog = new LoadingDailog.Builder(context)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_unsigntoast);

        // Parsing happens in onCreate, so the bean stays null until the dialog is first shown, and
        // onClick and checkSign depend on it. If extra is null, Gson returns null and the getters
        // below throw.
        unSignApplyForPartyMessageBean = new Gson().fromJson(extra, UnSignApplyForPartyMessageBean.class);
        circleImageView = findViewById(R.id.circleImageView);
        if (context != null) {
            Glide.with(context).load(unSignApplyForPartyMessageBean.getSendUserIcon()).into(circleImageView);
        }
        text_nickname = findViewById(R.id.text_nickname);
        text_nickname.setText(unSignApplyForPartyMessageBean.getSendNickName());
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

        // With no stored address, the address row is swapped for the failure row, which opens
        // location settings when tapped. Otherwise the address text is filled and the layout's
        // default visibility is kept.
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
            case R.id.relative_dissmis:
                dismiss();
                break;
            case R.id.relative_sure:
                // An empty reason means neither option row has been tapped yet, so nothing is
                // sent.
                if(TextUtils.isEmpty(reason)){
                    ToastUtils.showLong("请选择拒绝理由");
                    return;
                }
                // Without GPS, only the settings helper is opened and no request is made, so the
                // user must tap again after returning.
                if (GPSUtils.checkGPSIsOpen(context)) {
                    // The current user goes in as targetUserId and the request sender as
                    // sourceUserId; status "2" marks a refusal.
                    checkSign(reason, SPUtils.getUserId(context), unSignApplyForPartyMessageBean.getSendUserId(),
                            "2", unSignApplyForPartyMessageBean.getId(), "2");
                } else {
                    GPSUtils.openGPSSettings(context);
                }
                break;
            case R.id.image_jujue://拒绝
                // Tapping refuse only reveals the reason panel; the request is sent later from
                // relative_sure.
                linear_jujue.setVisibility(View.VISIBLE);
                break;
            case R.id.image_tongyi://同意
                if (GPSUtils.checkGPSIsOpen(context)) {
                    // Agreeing sends an empty reason with status "1".
                    checkSign("", SPUtils.getUserId(context), unSignApplyForPartyMessageBean.getSendUserId(),
                            "2", unSignApplyForPartyMessageBean.getId(), "1");

                } else {
                    GPSUtils.openGPSSettings(context);
                }
                break;
            case R.id.linear_location_false://定位失败
                Intent mIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(mIntent);
                break;

            case R.id.linear_tameilai://ta没来
                // The two rows act as a single-choice pair: each row checks its own box, clears
                // the other and sets reason, so reason changes only through these row clicks.
                checkbox_tameilai.setChecked(true);
                checkbox_laiderenbufu.setChecked(false);
                reason = "TA他态度差";
                break;

            case R.id.linear_laiderenbufu://来的人不符
                checkbox_tameilai.setChecked(false);
                checkbox_laiderenbufu.setChecked(true);
                reason = "TA中途离场太久";
                break;
        }
    }

    @Override
    public void show() {
        // The window attributes are set after super.show() so the dialog's window exists by then.
        // Zeroing the decor padding together with MATCH_PARENT makes the dialog span the full
        // screen width.
        super.show();
        getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        //获取dialog布局
        View view = getWindow().getDecorView();
        Rect padding = new Rect(0, 0, 0, 0);
        //重新给布局设置padding
        view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        getWindow().setAttributes(lp);
        //是否能触碰外面消失
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置按钮的点击监听事件
     */
    public void setOnClickListener(SignMessageToastDialog.OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View view);
    }


    /**
     * 签到
     */
    private void checkSign(final String reason, String targetUserId, String sourceUserId, String type, String partyId, final String status) {
        // Keys and value types here form the request body handed to HttpMethods.checkSign; partyId
        // is the only value converted, to a Long.
        Map<String, Object> map = new HashMap<>();
        map.put("reason", reason);
        map.put("address", LocalManager.getInstance().getAdress());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("targetUserId", targetUserId);
        map.put("sourceUserId", sourceUserId);
        map.put("type", type);
        // Long.valueOf throws NumberFormatException for a null or non-numeric id, and it does so
        // before any request is made.
        map.put("partyId", Long.valueOf(partyId));
        map.put("status", status);


        Subscriber subscriber = new Subscriber<CheckSignResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows the loader only if it is not already visible, so a second tap during a
                // request does not stack another loader.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(CheckSignResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Only code 200 counts as success. Any other code leaves the dialog open and just
                // toasts the server message.
                if (response.getCode() == 200) {
                    // Checked first because the user may have closed the dialog while the request
                    // was running.
                    if (isShowing()) {
                        dismiss();
                    }

                    // Status "1" stores the agreed flags with an empty reason, and "2" stores the
                    // refused flags with the reason passed to checkSign. In each transaction, a
                    // new bean shadows the field and carries only messageId and these values into
                    // copyToRealmOrUpdate.
                    realm = Realm.getDefaultInstance();
                    if (status.equals("1")) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                UnSignApplyForPartyMessageBean unSignApplyForPartyMessageBean = new UnSignApplyForPartyMessageBean();
                                unSignApplyForPartyMessageBean.setTongyi(true);
                                unSignApplyForPartyMessageBean.setJueju(false);
                                unSignApplyForPartyMessageBean.setReason("");
                                unSignApplyForPartyMessageBean.setMessageId(messageId);
                                realm.copyToRealmOrUpdate(unSignApplyForPartyMessageBean);
                            }
                        });
                    } else if (status.equals("2")) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                UnSignApplyForPartyMessageBean unSignApplyForPartyMessageBean = new UnSignApplyForPartyMessageBean();
                                unSignApplyForPartyMessageBean.setTongyi(false);
                                unSignApplyForPartyMessageBean.setJueju(true);
                                unSignApplyForPartyMessageBean.setReason(reason);
                                unSignApplyForPartyMessageBean.setMessageId(messageId);
                                realm.copyToRealmOrUpdate(unSignApplyForPartyMessageBean);
                            }
                        });
                    }
                    realm.close();

                    ToastUtils.showShort(response.getMsg());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        // Starts the request; the subscriber above handles the loader, the dismissal and the Realm
        // write.
        HttpMethods.getInstance().checkSign(subscriber, map);
    }
}
