/*
 * Shows a party sign-in request as a chat item in the Rong IM conversation list and lets the
 * receiving user approve or reject it. newView inflates the row and caches the child views in a
 * ViewHolder stored as the view's tag; the loading and refuse dialogs are built on the tapped
 * row's screen when they are needed. bindView parses
 * the message's extra JSON into a bean, then queries Realm by the message UId for a saved decision
 * to choose between the action buttons and a result label. Approve and reject both require GPS to
 * be on and go through checkSign, which posts the decision with the current location. On a 200
 * reply checkSign updates the row, saves the decision to the shared Realm instance, and posts the
 * UIMessage on Rong's event bus.
 */
package com.zenlerix.money.chaowan.im.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.GuanFangPartyDetailsActivity;
import com.zenlerix.money.chaowan.activity.PartyDetailsActivity;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.SignPartyRefuseDialog;
import com.zenlerix.money.chaowan.im.bean.SignApplyForPartyMessageBean;
import com.zenlerix.money.chaowan.im.message.SignApplyForPartyMessage;
import com.zenlerix.money.chaowan.response.CheckSignResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DistanceUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.GPSUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import io.realm.Realm;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 显示派对签到申请消息的Provider
 */
@ProviderTag(messageContent = SignApplyForPartyMessage.class)
public class SignApplyForPartyMessageItemProvider extends IContainerItemProvider.MessageProvider<SignApplyForPartyMessage> {
    /**
     * Child views looked up once in newView and kept as the row's tag, so bindView does not repeat
     * the findViewById calls on reuse.
     */
    private class ViewHolder {
        TextView text_message_title;
        TextView text_send_nickname;
        TextView text_party_address;
        TextView text_party_refuse_status;
        RelativeLayout relative_jujue;
        RelativeLayout relative_tongyi;
        RelativeLayout relative_look_details;
        LinearLayout linear_location_true;
        LinearLayout linear_location_false;
        LinearLayout linear_button;
        TextView text_jujue;
        TextView text_people_address;
        TextView text_result_status;
        LinearLayout linear_wenxin_tishi;
    }

    private ViewHolder viewHolder;
    private Context context;
    private SignPartyRefuseDialog signPartyRefuseDialog;
    /**
     * Holds the most recent reason entered in the refuse dialog; it is assigned just before a
     * reject request is sent.
     */
    private String str_reason = "";
    /**
     * A single default Realm is taken when the provider is constructed. bindView reads decisions
     * from it and checkSign writes them, so a decision made once still shows after the row is
     * rebound.
     */
    private Realm realm = Realm.getDefaultInstance();

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sign_apply_party_message, null);
        this.context = context;
        viewHolder = new ViewHolder();
        viewHolder.text_message_title = (TextView) view.findViewById(R.id.text_message_title);
        viewHolder.text_send_nickname = (TextView) view.findViewById(R.id.text_send_nickname);
        viewHolder.text_party_address = (TextView) view.findViewById(R.id.text_party_address);
        viewHolder.relative_jujue = (RelativeLayout) view.findViewById(R.id.relative_jujue);
        viewHolder.relative_tongyi = (RelativeLayout) view.findViewById(R.id.relative_tongyi);
        viewHolder.relative_look_details = (RelativeLayout) view.findViewById(R.id.relative_look_details);
        viewHolder.linear_location_true = (LinearLayout) view.findViewById(R.id.linear_location_true);
        viewHolder.linear_location_false = (LinearLayout) view.findViewById(R.id.linear_location_false);
        viewHolder.text_people_address = (TextView) view.findViewById(R.id.text_people_address);
        viewHolder.text_result_status = (TextView) view.findViewById(R.id.text_result_status);
        viewHolder.linear_wenxin_tishi = (LinearLayout) view.findViewById(R.id.linear_wenxin_tishi);
        viewHolder.text_jujue = (TextView) view.findViewById(R.id.text_jujue);
        viewHolder.text_party_refuse_status = (TextView) view.findViewById(R.id.text_party_refuse_status);
        viewHolder.linear_button = (LinearLayout) view.findViewById(R.id.linear_button);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int i, SignApplyForPartyMessage signApplyForPartyMessage, final UIMessage uiMessage) {
        final SignApplyForPartyMessageItemProvider.ViewHolder viewHolder = (SignApplyForPartyMessageItemProvider.ViewHolder) view.getTag();
        final Context context = view.getContext();
        viewHolder.linear_button.setTag(uiMessage.getUId());
        // The extra JSON carries all party and sender fields. messageId is then overwritten with
        // the UI message's UId, which is the key both the Realm lookup and checkSign's writes use.
        final SignApplyForPartyMessageBean signApplyForPartyMessagebean = new Gson().fromJson(signApplyForPartyMessage.getExtra(), SignApplyForPartyMessageBean.class);
        signApplyForPartyMessagebean.setMessageId(uiMessage.getUId());
        Log.d("Log", "i=" + i + "签到审核消息id" + uiMessage.getUId() + "用户昵称=" + signApplyForPartyMessagebean.getSendNickName());
        //根据消息的id判断是同意还是拒绝
        SignApplyForPartyMessageBean applyForPartyMessagebean = realm.where(SignApplyForPartyMessageBean.class).equalTo("messageId", signApplyForPartyMessagebean.getMessageId()).findFirst();
        // A stored decision hides the buttons and shows the label instead. A rejection shows its
        // reason in parentheses; for example, the reason "full" gives "已拒绝 (full)".
        if (applyForPartyMessagebean != null && applyForPartyMessagebean.getMessageId().equals(uiMessage.getUId())) {
            viewHolder.linear_button.setVisibility(View.GONE);
            viewHolder.text_party_refuse_status.setVisibility(View.VISIBLE);
            if (applyForPartyMessagebean.isJueju()) {
                viewHolder.text_party_refuse_status.setText("已拒绝 (" + applyForPartyMessagebean.getReason() + ")");
                viewHolder.text_party_refuse_status.setTextColor(Color.parseColor("#FF2D2D"));
            } else if (applyForPartyMessagebean.isTongyi()) {
                viewHolder.text_party_refuse_status.setText("已同意");
                viewHolder.text_party_refuse_status.setTextColor(Color.parseColor("#1F98FF"));
            }
        } else {
            // With no saved decision the buttons are shown and the label is hidden, because reused
            // rows may still carry the state of an earlier message.
            viewHolder.linear_button.setVisibility(View.VISIBLE);
            viewHolder.text_party_refuse_status.setVisibility(View.GONE);
        }
        // Wraps the party title in literal double quotes before the fixed suffix, so the title
        // "Beach" is displayed as "Beach" in quotes followed by the suffix.
        viewHolder.text_message_title.setText("\"" + signApplyForPartyMessagebean.getPartyTitle() + "\"派对签到申请");
        viewHolder.text_send_nickname.setText(signApplyForPartyMessagebean.getSendNickName());
        viewHolder.text_party_address.setText(signApplyForPartyMessagebean.getPartyAddress());
        viewHolder.relative_tongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistanceUtils.getDistance(Double.valueOf(LocalManager.getInstance().getLongitude()), Double.valueOf(LocalManager.getInstance().getLatitude()), Double.valueOf(signApplyForPartyMessagebean.getLongitude()), Double.valueOf(signApplyForPartyMessagebean.getLatitude()));
                //判断GPS是否开启
                if (GPSUtils.checkGPSIsOpen(context)) {
                    // Sends an approval: an empty reason, the current user as targetUserId, the
                    // message sender as sourceUserId, type "1", the party id, and status "1",
                    // which checkSign treats as agreement.
                    checkSign(viewHolder, uiMessage, "", SPUtils.getUserId(context), signApplyForPartyMessagebean.getSendUserId(), "1", signApplyForPartyMessagebean.getId(), "1");
                } else {
                    GPSUtils.openGPSSettings(context);
                }

            }
        });
        viewHolder.relative_jujue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹框
                // Built on each reject tap, on the tapped card's screen; its confirm listener acts
                // on the message that was tapped.
                signPartyRefuseDialog = new SignPartyRefuseDialog(context);
                signPartyRefuseDialog.show();
                signPartyRefuseDialog.setOnClickListener(new SignPartyRefuseDialog.OnClickListener() {
                    @Override
                    public void onClick(View v, final String reason) {
                        if (GPSUtils.checkGPSIsOpen(context)) {
                            str_reason = reason;
                            // Same request as approval except that the typed reason and status "2"
                            // are passed, which checkSign treats as rejection.
                            checkSign(viewHolder, uiMessage, reason, SPUtils.getUserId(context), signApplyForPartyMessagebean.getSendUserId(), "1", signApplyForPartyMessagebean.getId(), "2");
                        } else {
                            GPSUtils.openGPSSettings(context);
                        }
                    }
                });
            }
        });
        viewHolder.relative_look_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Party type "1" opens the official party details screen and "0" the ordinary one,
                // both with the party id under "id". Any other value does nothing.
                if ("1".equals(signApplyForPartyMessagebean.getPartytype())) {
                    Intent intent = new Intent(new Intent(context, GuanFangPartyDetailsActivity.class));
                    intent.putExtra("id", signApplyForPartyMessagebean.getId());
                    context.startActivity(intent);
                } else if ("0".equals(signApplyForPartyMessagebean.getPartytype())) {
                    Intent intent = new Intent(new Intent(context, PartyDetailsActivity.class));
                    intent.putExtra("id", signApplyForPartyMessagebean.getId());
                    context.startActivity(intent);
                }
            }
        });
        // The buttons are enabled only when LocalManager has a non-empty address string. This
        // block runs after the listeners are attached because setOnClickListener makes a view
        // clickable again, and attaching them later would re-enable disabled buttons.
        if (!TextUtils.isEmpty(LocalManager.getInstance().getAddrStr())) {
            viewHolder.linear_location_true.setVisibility(View.VISIBLE);
            viewHolder.linear_location_false.setVisibility(View.GONE);
            viewHolder.text_people_address.setText(LocalManager.getInstance().getAdress());
            viewHolder.relative_tongyi.setClickable(true);
            viewHolder.relative_jujue.setClickable(true);
            viewHolder.relative_tongyi.setBackgroundResource(R.mipmap.message_sign_tongyi);
            viewHolder.relative_jujue.setBackgroundResource(R.drawable.shape_sign_party_button2_bg);
            viewHolder.text_jujue.setTextColor(Color.parseColor("#FF1F8B"));
        } else {
            // Without a location the location-off prompt replaces the address, and both buttons
            // get the same inactive background with white reject text.
            viewHolder.linear_location_true.setVisibility(View.GONE);
            viewHolder.linear_location_false.setVisibility(View.VISIBLE);
            viewHolder.relative_tongyi.setClickable(false);
            viewHolder.relative_jujue.setClickable(false);
            viewHolder.relative_tongyi.setBackgroundResource(R.drawable.shape_sign_party_button_bg);
            viewHolder.relative_jujue.setBackgroundResource(R.drawable.shape_sign_party_button_bg);
            viewHolder.text_jujue.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // The location-off prompt opens the system location source settings so the user can enable
        // location and then act on the request.
        viewHolder.linear_location_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到系统设置开启GPS
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Delegates to the base summary.
     */
    @Override
    public Spannable getContentSummary(Context context, SignApplyForPartyMessage signApplyForPartyMessage) {
        return super.getContentSummary(context, signApplyForPartyMessage);
    }

    /**
     * This overload supplies no summary text.
     */
    @Override
    public Spannable getContentSummary(SignApplyForPartyMessage data) {
        return null;
    }

    /**
     * Row taps do nothing; only the inner buttons and the details area respond.
     */
    @Override
    public void onItemClick(View view, int position, SignApplyForPartyMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, SignApplyForPartyMessage content, UIMessage message) {
        super.onItemLongClick(view, position, content, message);
    }

    /**
     * Builds the sign-check request from the caller's ids, type, party and status, and from
     * LocalManager's current address and coordinates at call time. partyId is parsed to a Long.
     * viewHolder and uiMessage are captured so the reply can update this row and key the Realm
     * record.
     */
    private void checkSign(final ViewHolder viewHolder, final UIMessage uiMessage, final String reason, String targetUserId, String sourceUserId, String type, String partyId, final String status) {
        Map<String, Object> map = new HashMap<>();
        map.put("reason", reason);
        map.put("address", LocalManager.getInstance().getAdress());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("targetUserId", targetUserId);
        map.put("sourceUserId", sourceUserId);
        map.put("type", type);
        map.put("partyId", Long.valueOf(partyId));
        map.put("status", status);
        // The loading dialog is shown when this request starts and is dismissed on either a reply
        // or an error; the user can cancel it. It is built on the tapped card's screen.
        final LoadingDailog loadingDailog = new LoadingDailog.Builder(viewHolder.linear_button.getContext())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        Subscriber<CheckSignResponse> subscriber = new Subscriber<CheckSignResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(final CheckSignResponse checkSignResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (checkSignResponse.getCode() == 200) {
                    // The card changes only while it still shows this message; a card recycled for
                    // another message keeps that message's state.
                    boolean sameRow = uiMessage.getUId().equals(viewHolder.linear_button.getTag());
                    if (sameRow) {
                        viewHolder.linear_button.setVisibility(View.GONE);
                        viewHolder.text_party_refuse_status.setVisibility(View.VISIBLE);
                    }
                    if (status.equals("1")) {
                        if (sameRow) {
                            viewHolder.text_party_refuse_status.setText("已同意");
                            viewHolder.text_party_refuse_status.setTextColor(Color.parseColor("#1F98FF"));
                        }
                        //存入数据库
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                SignApplyForPartyMessageBean applyForPartyMessagebean3 = new SignApplyForPartyMessageBean();
                                applyForPartyMessagebean3.setMessageId(uiMessage.getUId());
                                applyForPartyMessagebean3.setTongyi(true);
                                applyForPartyMessagebean3.setJueju(false);
                                applyForPartyMessagebean3.setReason("");
                                realm.copyToRealmOrUpdate(applyForPartyMessagebean3);
                                Log.d("Log", "Realm存储成功-同意");
                                // Posts the UIMessage on RongContext's event bus inside the
                                // transaction, once the record is written, so subscribers see the
                                // item after the decision is saved.
                                RongContext.getInstance().getEventBus().post(uiMessage);
                            }
                        });
                    } else if (status.equals("2")) {
                        if (sameRow) {
                            viewHolder.text_party_refuse_status.setText("已拒绝 (" + reason + ")");
                            viewHolder.text_party_refuse_status.setTextColor(Color.parseColor("#FF2D2D"));
                        }
                        //存入数据库
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                SignApplyForPartyMessageBean applyForPartyMessagebean2 = new SignApplyForPartyMessageBean();
                                applyForPartyMessagebean2.setTongyi(false);
                                applyForPartyMessagebean2.setJueju(true);
                                // The same reason shown in the label is saved, so bindView can
                                // rebuild "已拒绝 (reason)" later.
                                applyForPartyMessagebean2.setReason(reason);
                                applyForPartyMessagebean2.setMessageId(uiMessage.getUId());
                                realm.copyToRealmOrUpdate(applyForPartyMessagebean2);
                                Log.d("Log", "Realm存储成功-拒绝");
                                RongContext.getInstance().getEventBus().post(uiMessage);
                            }
                        });
                    }
                    // The server's message is toasted for both approve and reject once the
                    // decision is stored.
                    ToastUtils.showShort(checkSignResponse.getMsg());
                } else {
                    ToastUtils.showShort(checkSignResponse.getMsg());
                }
            }
        };
        // Subscribing through HttpMethods starts the request; the subscriber's onStart runs first,
        // which is what shows the loading dialog.
        HttpMethods.getInstance().checkSign(subscriber, map);
    }
}
