/*
 * Renders chat rows for party-invitation messages. Each row shows the party details parsed from
 * the message's JSON extra, marks parties whose end time has passed, and offers accept and refuse
 * buttons. Either button opens a confirmation dialog, and confirming sends the choice to the
 * server through opratorInvite. On a 200 reply the choice is stored in Realm under the message
 * UId, and the message is posted on RongContext's event bus. bindView reads that Realm record on
 * every bind, so a recycled row shows the stored answer rather than stale buttons. One Realm
 * instance, opened in the constructor, serves both the bind-time query and the reply-time writes.
 */
package com.zenlerix.money.chaowan.im.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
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
import com.zenlerix.money.chaowan.dialog.PartyApplyDialog;
import com.zenlerix.money.chaowan.dialog.PartyInviteRefuseDialog;
import com.zenlerix.money.chaowan.im.bean.InvitePartyMessageBean;
import com.zenlerix.money.chaowan.im.message.InvitePartyMessage;
import com.zenlerix.money.chaowan.response.OpratorInviteResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DateTimeUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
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
 * The annotation ties this provider to InvitePartyMessage content, so every message of that type
 * is drawn by newView and bindView below.
 */
@ProviderTag(messageContent = InvitePartyMessage.class)
public class InvitePartyMessageItemProvider extends IContainerItemProvider.MessageProvider<InvitePartyMessage> {
    /**
     * Reassigned on every newView call; bindView never reads it and takes the holder from the
     * view's tag instead.
     */
    private ViewHolder viewHolder;
    /**
     * Holds the context of the most recent newView call; bindView and its listeners use the view's
     * own context instead.
     */
    private Context context;
    private PartyApplyDialog partyApplyDialog;
    private PartyInviteRefuseDialog partyInviteRefuseDialog;
    /**
     * Obtained once per provider instance; bindView queries it and the transactions in
     * opratorInvite write to it.
     */
    private Realm realm;

    public InvitePartyMessageItemProvider() {
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated with no parent; the holder below caches every child view that bindView touches.
        View view = LayoutInflater.from(context).inflate(R.layout.item_invite_party_message, null);
        this.context = context;
        viewHolder = new ViewHolder();
        viewHolder.relative_look_details = (RelativeLayout) view.findViewById(R.id.relative_look_details);
        viewHolder.relative_jieshou = (RelativeLayout) view.findViewById(R.id.relative_jieshou);
        viewHolder.relative_jujue = (RelativeLayout) view.findViewById(R.id.relative_jujue);
        viewHolder.text_party_title = (TextView) view.findViewById(R.id.text_party_title);
        viewHolder.text_start_time = (TextView) view.findViewById(R.id.text_start_time);
        viewHolder.text_end_time = (TextView) view.findViewById(R.id.text_end_time);
        viewHolder.text_reward_amount = (TextView) view.findViewById(R.id.text_reward_amount);
        viewHolder.text_paryt_topic = (TextView) view.findViewById(R.id.text_paryt_topic);
        viewHolder.text_party_address = (TextView) view.findViewById(R.id.text_party_address);
        viewHolder.linear_click = (LinearLayout) view.findViewById(R.id.linear_click);
        viewHolder.text_jujue = (TextView) view.findViewById(R.id.text_jujue);
        viewHolder.text_jieshou = (TextView) view.findViewById(R.id.text_jieshou);
        viewHolder.text_over = (TextView) view.findViewById(R.id.text_over);
        viewHolder.relative_list_bg1 = (RelativeLayout) view.findViewById(R.id.relative_list_bg1);
        viewHolder.relative_list_bg2 = (RelativeLayout) view.findViewById(R.id.relative_list_bg2);


        // bindView recovers this holder through getTag, so each recycled view carries its own
        // child references.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int i, InvitePartyMessage invitePartyMessage, UIMessage uiMessage) {
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        Context context = view.getContext();
        viewHolder.linear_click.setTag(uiMessage.getUId());

        // Everything shown below comes from this parse, and a null extra or malformed JSON would
        // fail here before anything is drawn.
        final InvitePartyMessageBean invitePartyMessageBean = new Gson().fromJson(invitePartyMessage.getExtra(), InvitePartyMessageBean.class);

        //设置item的唯一id
        invitePartyMessageBean.setMessageId(uiMessage.getUId());
        // 调试日志
        Log.d("Log", "消息id" + uiMessage.getUId());
        // The UId logged here is the key used both for the Realm lookup and for the record written
        // after a successful reply.
        Log.d("Log", "消息getObjectName=" + uiMessage.getObjectName());

        //判断活动是否过期
        if (System.currentTimeMillis() > Long.valueOf(invitePartyMessageBean.getPartyEndTime())) {
            // partyEndTime must be a decimal millisecond string for Long.valueOf. For example,
            // with an end of 1000 and a current time of 1001, the expired label and both shade
            // layers are shown.
            viewHolder.text_over.setVisibility(View.VISIBLE);
            viewHolder.relative_list_bg1.setVisibility(View.VISIBLE);
            viewHolder.relative_list_bg2.setVisibility(View.VISIBLE);
        } else {
            // Not expired, so the label and shades are hidden, although the Realm branch below may
            // turn the shades back on.
            viewHolder.text_over.setVisibility(View.GONE);
            viewHolder.relative_list_bg1.setVisibility(View.GONE);
            viewHolder.relative_list_bg2.setVisibility(View.GONE);
        }

        //注册点击操作事件以后，防止多次点击，和滑动会造成的数据混乱，
        //只能通过RealM，让布局有记忆功能，防止滑动加载库通过复用机制导致的错乱
        InvitePartyMessageBean invitePartyMessageBean1 = realm.where(InvitePartyMessageBean.class).equalTo("messageId", invitePartyMessageBean.getMessageId()).findFirst();
        // A stored record means this message was already answered. In that case the buttons are
        // hidden and the row is shaded even when the party is still running.
        if (invitePartyMessageBean1 != null && invitePartyMessageBean1.getMessageId().equals(uiMessage.getUId())) {
            viewHolder.linear_click.setVisibility(View.GONE);
            viewHolder.relative_list_bg1.setVisibility(View.VISIBLE);
            viewHolder.relative_list_bg2.setVisibility(View.VISIBLE);
            // "1" shows the accepted label and "0" the refused label; any other value leaves both
            // labels as the previous binding set them.
            if (invitePartyMessageBean1.getClick_status().equals("1")) {
                viewHolder.text_jieshou.setVisibility(View.VISIBLE);
                viewHolder.text_jujue.setVisibility(View.GONE);
            } else if (invitePartyMessageBean1.getClick_status().equals("0")) {
                viewHolder.text_jieshou.setVisibility(View.GONE);
                viewHolder.text_jujue.setVisibility(View.VISIBLE);
            }
        } else {
            // With no record, the shades follow the expiry state, and the buttons come back only
            // for a running party. This also clears any answer state left on a recycled view.
            int expiredVisibility = viewHolder.text_over.getVisibility();
            viewHolder.relative_list_bg1.setVisibility(expiredVisibility);
            viewHolder.relative_list_bg2.setVisibility(expiredVisibility);
            viewHolder.linear_click.setVisibility(expiredVisibility == View.VISIBLE ? View.GONE : View.VISIBLE);
            viewHolder.text_jujue.setVisibility(View.GONE);
            viewHolder.text_jieshou.setVisibility(View.GONE);
        }


        //活动标题
        viewHolder.text_party_title.setText(invitePartyMessageBean.getPartyTitle());
        //活动开始时间
        viewHolder.text_start_time.setText(DateTimeUtils.stampToDatetime(invitePartyMessageBean.getPartyBeginTime()));
        //活动结束时间
        viewHolder.text_end_time.setText(DateTimeUtils.stampToDatetime(invitePartyMessageBean.getPartyEndTime()));
        //赏金
        viewHolder.text_reward_amount.setText(invitePartyMessageBean.getRewardAmount());
        //活动主题
        viewHolder.text_paryt_topic.setText(invitePartyMessageBean.getPartyTopic());
        //活动地点
        viewHolder.text_party_address.setText(invitePartyMessageBean.getPartyAddress());
        //同意
        viewHolder.relative_jieshou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown first and its listener is attached afterward. Only a tap on
                // image_queding sends the acceptance, with the current user from SPUtils as source
                // and the inviter's sendUserId as target.
                partyApplyDialog = new PartyApplyDialog(context, "");
                partyApplyDialog.show();
                partyApplyDialog.setOnClickListener(new PartyApplyDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.image_queding) {
                            opratorInvite(viewHolder, uiMessage, invitePartyMessageBean.getId(), SPUtils.getUserId(context), invitePartyMessageBean.getSendUserId(), "1");
                        }
                    }
                });
            }
        });
        //拒绝
        viewHolder.relative_jujue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusal follows the same pattern; only relative_queding sends type "0".
                partyInviteRefuseDialog = new PartyInviteRefuseDialog(context);
                partyInviteRefuseDialog.show();
                partyInviteRefuseDialog.setOnClickListener(new PartyInviteRefuseDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.relative_queding) {
                            opratorInvite(viewHolder, uiMessage, invitePartyMessageBean.getId(), SPUtils.getUserId(context), invitePartyMessageBean.getSendUserId(), "0");
                        }
                    }
                });
            }
        });

        //跳转活动详情
        viewHolder.relative_look_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The party id travels under the "id" extra to PartyDetailsActivity.
                Intent intent = new Intent(new Intent(context, PartyDetailsActivity.class));
                intent.putExtra("id", invitePartyMessageBean.getId());
                context.startActivity(intent);
            }
        });


    }

    @Override
    public Spannable getContentSummary(Context context, InvitePartyMessage invitePartyMessage) {
        // Delegates the context-aware summary to the base provider.
        return super.getContentSummary(context, invitePartyMessage);
    }

    @Override
    public Spannable getContentSummary(InvitePartyMessage invitePartyMessage) {
        // The overload without a context returns no summary.
        return null;
    }

    @Override
    public void onItemClick(View view, int i, InvitePartyMessage invitePartyMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, InvitePartyMessage invitePartyMessage, UIMessage uiMessage) {
        super.onItemLongClick(view, i, invitePartyMessage, uiMessage);
    }

    /**
     * Caches the child views of one inflated row so that bindView avoids repeated lookups.
     */
    private class ViewHolder {
        RelativeLayout relative_look_details;
        TextView text_party_title;
        TextView text_start_time;
        TextView text_end_time;
        TextView text_reward_amount;
        TextView text_paryt_topic;
        TextView text_party_address;
        RelativeLayout relative_jieshou;
        RelativeLayout relative_jujue;
        //点击同意或者拒绝
        LinearLayout linear_click;
        /**
         * Label shown once the invitation has been refused.
         */
        TextView text_jujue;
        /**
         * Label shown once the invitation has been accepted.
         */
        TextView text_jieshou;
        //已过期提示
        TextView text_over;
        //过期背景阴影
        RelativeLayout relative_list_bg1;
        RelativeLayout relative_list_bg2;

    }


    /**
     * The reply is applied to the captured holder only while it still shows this message. The Realm record
     * written here lets the next bind correct any row that has since been recycled.
     */
    private void opratorInvite(final ViewHolder viewHolder, final UIMessage uiMessage, String id, String sourceUserId, String targetUserId, final String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("partyId", id);
        // The current address from LocalManager is sent with each accept or refuse request.
        map.put("address", LocalManager.getInstance().getAdress());
        map.put("sourceUserId", sourceUserId);
        map.put("targetUserId", targetUserId);
        map.put("type", type);
        // Cancelable loading dialog, built on the tapped card's screen, shown while this request
        // is in flight.
        final LoadingDailog loadingDailog = new LoadingDailog.Builder(viewHolder.linear_click.getContext())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        Subscriber subscriber = new Subscriber<OpratorInviteResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog is shown before the request starts, and the isShowing guard
                // prevents a second show.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures go to ExceptionUtils and change nothing on the row, so the buttons stay
                // available for another try.
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OpratorInviteResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Only code 200 counts as success; any other code just toasts the server message
                // and keeps the buttons.
                if (response.getCode() == 200) {//成功后的操作
                    boolean sameRow = uiMessage.getUId().equals(viewHolder.linear_click.getTag());
                    if (sameRow) viewHolder.linear_click.setVisibility(View.GONE);

                    if (type.equals("1")) {//同意了邀请
                        if (sameRow) {
                            viewHolder.text_jieshou.setVisibility(View.VISIBLE);
                            viewHolder.text_jujue.setVisibility(View.GONE);
                        }
                        //保存到RealM
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // A fresh bean carrying only messageId and click_status is
                                // upserted by copyToRealmOrUpdate using the class's primary key,
                                // so a repeat answer overwrites the earlier record.
                                InvitePartyMessageBean extraBean = new InvitePartyMessageBean();
                                extraBean.setMessageId(uiMessage.getUId());
                                extraBean.setClick_status("1");
                                realm.copyToRealmOrUpdate(extraBean);

                                // The message is posted on RongContext's event bus from inside the
                                // write transaction.
                                RongContext.getInstance().getEventBus().post(uiMessage);

                            }
                        });

                    } else if (type.equals("0")) { //拒绝了邀请
                        if (sameRow) {
                            viewHolder.text_jieshou.setVisibility(View.GONE);
                            viewHolder.text_jujue.setVisibility(View.VISIBLE);
                        }

                        //保存到RealM
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // Same upsert as the accept branch, storing "0" for a refusal.
                                InvitePartyMessageBean extraBean = new InvitePartyMessageBean();
                                extraBean.setMessageId(uiMessage.getUId());
                                extraBean.setClick_status("0");
                                realm.copyToRealmOrUpdate(extraBean);

                                RongContext.getInstance().getEventBus().post(uiMessage);
                            }
                        });

                    }

                    // Success also toasts the server message.
                    ToastUtils.showShort(response.getMsg());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }

            }
        };
        // Subscribing starts the request, and the callbacks above receive its result.
        HttpMethods.getInstance().opratorInvite(subscriber, map);
    }


}
