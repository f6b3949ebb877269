/*
 * Renders a chat card asking the current user to approve or refuse another user's sign-out from a
 * party, and sends that decision to the server. newView inflates the card. bindView parses the
 * message's JSON extra, restores any decision already saved in Realm for this message UId, and
 * wires the buttons; a refuse tap builds the refuse dialog on the card's screen. checkSign posts
 * the decision with a loading dialog built the same way and, on code 200, saves it in Realm and
 * updates the card. The Realm instance is a field shared by every card this provider binds.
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
import com.zenlerix.money.chaowan.activity.PartyDetailsActivity;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.UnSignPartyRefuseDialog;
import com.zenlerix.money.chaowan.im.bean.UnSignApplyForPartyMessageBean;
import com.zenlerix.money.chaowan.im.message.UnSignApplyForPartyMessage;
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
 * 审核签退的消息
 */
@ProviderTag(messageContent = UnSignApplyForPartyMessage.class)
public class UnSignApplyForPartyMessageItemProvider extends IContainerItemProvider.MessageProvider<UnSignApplyForPartyMessage> {
    private Context context;
    /**
     * Rebuilt on each refuse tap, on the tapped card's screen; its click listener is set then, so
     * the reason reaches the card that was tapped.
     */
    private UnSignPartyRefuseDialog unSignPartyRefuseDialog;
    private ViewHolder viewHolder;
    /**
     * Set by the refuse callback; checkSign builds its request and stored record from its own
     * reason argument.
     */
    private String str_reason = "";//拒绝的理由
    private Realm realm;

    public UnSignApplyForPartyMessageItemProvider() {
        // Opened once at construction and kept for the provider's life; bindView reads through it
        // and checkSign writes through it, so both must run on the thread that created it, since
        // Realm instances are confined to their thread.
        realm = Realm.getDefaultInstance();
    }


    //消息的内嵌布局
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated with a null parent, so the root's layout params are not resolved against
        // viewGroup.
        View view = LayoutInflater.from(context).inflate(R.layout.item_unsign_apply_party_message, null);
        this.context = context;
        viewHolder = new ViewHolder();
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
        // The holder travels in the view's tag so bindView can find the child views again when the
        // list reuses this view.
        view.setTag(viewHolder);
        return view;
    }

    //消息的内嵌布局中的内容
    @Override
    public void bindView(View v, int position, UnSignApplyForPartyMessage content, UIMessage message) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        final Context context = v.getContext();
        viewHolder.linear_button.setTag(message.getUId());
        // The message extra must be JSON matching the bean; the bean then takes the message UId,
        // the same key that checkSign saves under and that the Realm query below matches on.
        final UnSignApplyForPartyMessageBean unSignApplyForPartyMessageBean = new Gson().fromJson(content.getExtra(), UnSignApplyForPartyMessageBean.class);
        unSignApplyForPartyMessageBean.setMessageId(message.getUId());

        Log.d("Log", "i=" + position + "审核签退的消息id" + message.getUId() + "用户昵称=" + unSignApplyForPartyMessageBean.getSendNickName());
        // A saved record hides the buttons and shows the result instead; for example, a refusal
        // saved with reason "太远" shows "已拒绝 (太远)", and an approval shows "已同意".
        UnSignApplyForPartyMessageBean bean = realm.where(UnSignApplyForPartyMessageBean.class)
                .equalTo("messageId", unSignApplyForPartyMessageBean.getMessageId())
                .findFirst();
        if (bean != null) {
            if (bean.getMessageId().equals(message.getUId())) {
                viewHolder.linear_button.setVisibility(View.GONE);
                viewHolder.text_party_refuse_status.setVisibility(View.VISIBLE);
                if (bean.isJueju()) {
                    viewHolder.text_party_refuse_status.setText("已拒绝 (" + bean.getReason() + ")");
                    viewHolder.text_party_refuse_status.setTextColor(Color.parseColor("#FF2D2D"));
                } else if (bean.isTongyi()) {
                    viewHolder.text_party_refuse_status.setText("已同意");
                    viewHolder.text_party_refuse_status.setTextColor(Color.parseColor("#7F7F7F"));
                }
            } else {
                viewHolder.linear_button.setVisibility(View.VISIBLE);
                viewHolder.text_party_refuse_status.setVisibility(View.GONE);
            }
        } else {
            // With no saved record the buttons must be shown again and the status hidden, because
            // a reused view may still carry the previous card's state.
            viewHolder.linear_button.setVisibility(View.VISIBLE);
            viewHolder.text_party_refuse_status.setVisibility(View.GONE);
        }

        // For example, the party title 周末聚会 gives the title "周末聚会"派对签退申请.
        viewHolder.text_message_title.setText("\"" + unSignApplyForPartyMessageBean.getPartyTitle() + "\"派对签退申请");
        viewHolder.text_send_nickname.setText(unSignApplyForPartyMessageBean.getSendNickName());
        viewHolder.text_party_address.setText(unSignApplyForPartyMessageBean.getPartyAddress());

        //同意
        viewHolder.relative_tongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double.valueOf throws NumberFormatException when the device or party coordinate
                // string is not numeric, so the tap fails before any request is made.
                DistanceUtils.getDistance(Double.valueOf(LocalManager.getInstance().getLongitude()),
                        Double.valueOf(LocalManager.getInstance().getLatitude()),
                        Double.valueOf(unSignApplyForPartyMessageBean.getLongitude()),
                        Double.valueOf(unSignApplyForPartyMessageBean.getLatitude()));
                //判断gps是否打开
                if (GPSUtils.checkGPSIsOpen(context)) {
                    checkSign(viewHolder, message, "", SPUtils.getUserId(context), unSignApplyForPartyMessageBean.getSendUserId(), "2", unSignApplyForPartyMessageBean.getId(), "1");
                } else {
                    GPSUtils.openGPSSettings(context);
                }
            }
        });
        viewHolder.relative_jujue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached after show and replaced on each tap; a confirmed reason
                // sends status "2" only if GPS is on, otherwise GPS settings open and the reason
                // is not sent.
                unSignPartyRefuseDialog = new UnSignPartyRefuseDialog(context);
                unSignPartyRefuseDialog.show();
                unSignPartyRefuseDialog.setOnClickListener(new UnSignPartyRefuseDialog.OnClickListener() {
                    @Override
                    public void onClick(View view, String str_reason) {
                        if (GPSUtils.checkGPSIsOpen(context)) {
                            UnSignApplyForPartyMessageItemProvider.this.str_reason = str_reason;
                            checkSign(viewHolder, message, str_reason, SPUtils.getUserId(context), unSignApplyForPartyMessageBean.getSendUserId(), "2", unSignApplyForPartyMessageBean.getId(), "2");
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
                Intent intent = new Intent(new Intent(context, PartyDetailsActivity.class));
                // Opens the party detail screen using the party id carried in the message extra.
                intent.putExtra("id", unSignApplyForPartyMessageBean.getId());
                context.startActivity(intent);
            }
        });
        //判断地址是否获取成功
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
            viewHolder.linear_location_true.setVisibility(View.GONE);
            viewHolder.linear_location_false.setVisibility(View.VISIBLE);
            // Both buttons get the same disabled background and the refuse label's colour changes
            // to match; the enabled branch above restores the separate styles.
            viewHolder.relative_tongyi.setClickable(false);
            viewHolder.relative_jujue.setClickable(false);
            viewHolder.relative_tongyi.setBackgroundResource(R.drawable.shape_sign_party_button_bg);
            viewHolder.relative_jujue.setBackgroundResource(R.drawable.shape_sign_party_button_bg);
            viewHolder.text_jujue.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // The location-failed row opens the system location settings, so the user can enable
        // location before the card is rebound.
        viewHolder.linear_location_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        });


    }

    /**
     * Returns no summary text for this message type from this overload.
     */
    @Override
    public Spannable getContentSummary(UnSignApplyForPartyMessage content) {
        // 该消息为通知消息中需要显示的内嵌布局中显示的文本；
        return null;
    }

    @Override
    public void onItemClick(View view, int i, UnSignApplyForPartyMessage content, UIMessage message) {

    }

    @Override
    public Spannable getContentSummary(Context context, UnSignApplyForPartyMessage data) {
        // Delegates to the base provider's default summary.
        return super.getContentSummary(context, data);
    }

    @Override
    public void onItemLongClick(View view, int position, UnSignApplyForPartyMessage content, UIMessage message) {
        super.onItemLongClick(view, position, content, message);
    }

    /**
     * 审核签退
     */
    private void checkSign(final ViewHolder viewHolder, final UIMessage message, final String reason, String userId, String sendUserId,
                           String type, String id, final String status) {
        // The request sends the reason (empty for approval) and the device's current address and
        // coordinates. targetUserId is the signed-in user and sourceUserId is the applicant. A
        // non-numeric party id makes Long.valueOf throw before any request is made.
        Map<String, Object> map = new HashMap<>();
        map.put("reason", reason);
        map.put("address", LocalManager.getInstance().getAdress());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("targetUserId", userId);
        map.put("sourceUserId", sendUserId);
        map.put("type", type);
        map.put("partyId", Long.valueOf(id));
        map.put("status", status);
        // Built for this request on the tapped card's screen.
        final LoadingDailog loadingDailog = new LoadingDailog.Builder(viewHolder.linear_button.getContext())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        // The subscriber closes over viewHolder, message, reason and status, so the card that was
        // tapped is the one updated when the response arrives.
        Subscriber subscriber = new Subscriber<CheckSignResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                // On failure the dialog is only dismissed; the card keeps its buttons so
                // the user can retry.
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Shows the loading dialog when the subscription starts, before the request runs.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onNext(CheckSignResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Only code 200 changes the card and saves the decision; any other code just shows
                // the server's message and leaves the buttons in place.
                if (response.getCode() == 200) {
                    // The card changes only while it still shows this message; a card recycled for
                    // another message keeps that message's state.
                    boolean sameRow = message.getUId().equals(viewHolder.linear_button.getTag());
                    if (sameRow) {
                        viewHolder.linear_button.setVisibility(View.GONE);
                        viewHolder.text_party_refuse_status.setVisibility(View.VISIBLE);
                    }
                    if (status.equals("1")) {
                        if (sameRow) {
                            viewHolder.text_party_refuse_status.setText("已同意");
                            viewHolder.text_party_refuse_status.setTextColor(Color.parseColor("#7F7F7F"));
                        }
                        // The stored record holds only the two flags, the reason and the message
                        // UId, which is exactly what bindView reads back when the card is bound
                        // again.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                UnSignApplyForPartyMessageBean bean1 = new UnSignApplyForPartyMessageBean();
                                bean1.setTongyi(true);
                                bean1.setJueju(false);
                                bean1.setReason("");
                                bean1.setMessageId(message.getUId());
                                realm.copyToRealmOrUpdate(bean1);
                                Log.d("Log", "数据存储成功");
                                // The message is posted on the IM event bus inside the
                                // transaction, after the record is copied in.
                                RongContext.getInstance().getEventBus().post(message);
                            }
                        });

                    } else if (status.equals("2")) {
                        // Shows the reason passed into checkSign, so the text matches the stored
                        // record and what bindView restores later.
                        if (sameRow) {
                            viewHolder.text_party_refuse_status.setText("已拒绝 (" + reason + ")");
                            viewHolder.text_party_refuse_status.setTextColor(Color.parseColor("#FF2D2D"));
                        }
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                UnSignApplyForPartyMessageBean bean = new UnSignApplyForPartyMessageBean();
                                bean.setTongyi(false);
                                bean.setJueju(true);
                                bean.setReason(reason);
                                bean.setMessageId(message.getUId());
                                realm.copyToRealmOrUpdate(bean);
                                Log.d("Log", "数据存储成功");
                                RongContext.getInstance().getEventBus().post(message);
                            }
                        });
                    }
                    // The toast shows the server's message for a successful decision as well.
                    ToastUtils.showShort(response.getMsg());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        // The request is started through the shared HttpMethods instance; onStart, onNext and
        // onError above drive the loading dialog and the card.
        HttpMethods.getInstance().checkSign(subscriber, map);
    }

    //内部类
    private class ViewHolder {
        TextView text_message_title;//标题
        TextView text_send_nickname;//发出者昵称
        TextView text_party_address;//派对位置
        RelativeLayout relative_jujue;//拒绝
        RelativeLayout relative_tongyi;//同意
        RelativeLayout relative_look_details;//查看详情
        LinearLayout linear_location_true;//定位成功
        LinearLayout linear_location_false;//定位失败
        TextView text_people_address;//我的地址
        TextView text_result_status;

        LinearLayout linear_wenxin_tishi;
        /**
         * Holds both decision buttons; it is hidden together whenever text_party_refuse_status
         * shows a result.
         */
        LinearLayout linear_button;
        TextView text_party_refuse_status;
        TextView text_jujue;
    }
}
