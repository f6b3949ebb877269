/*
 * Renders a Rong IM chat message about a late party participant, showing the party's title, times,
 * reward, topic and address, which it parses from the message's JSON extra. newView inflates the
 * card and caches its child views in a ViewHolder tag, and bindView fills them for each message
 * and wires three buttons. The leave button posts a leave-or-wait request, the wait button fetches
 * the sender's profile and opens a private chat with them, and the details button opens
 * PartyDetailsActivity. A successful leave is stored in Realm under the message's UId, and
 * bindView checks for that record so the card keeps its answered state after rebinding.
 */
package com.zenlerix.money.chaowan.im.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.zenlerix.money.chaowan.bean.PublisheLateMessageBean;
import com.zenlerix.money.chaowan.bean.UserInfoBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.im.message.PublisheLateMessage;
import com.zenlerix.money.chaowan.response.GetUserInfoByUserIdResponse;
import com.zenlerix.money.chaowan.response.PartyLeaveOrWaitResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DateTimeUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import io.realm.Realm;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 说明 :迟到聊天室适配器
 */
@ProviderTag(messageContent = PublisheLateMessage.class)
public class PublisheLateMessageItemProvider extends IContainerItemProvider.MessageProvider<PublisheLateMessage> {

    /**
     * Set in newView; partyLeaveOrWait reads the user id with it, so newView must have run before
     * any click.
     */
    private Context context;
    /**
     * Overwritten by each newView call; bindView uses the holder from the view's tag instead.
     */
    private ViewHolder viewHolder;
    /**
     * Opened once, when the provider is constructed, and used both for the answered-state lookup
     * in bindView and for the write after a successful leave.
     */
    private Realm realm = Realm.getDefaultInstance();

    @Override
    public View newView(Context context, ViewGroup group) {
        // With a null parent, the layout's root layout params are not applied; Rong's list adds
        // the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_publishelatemeessage, null);
        this.context = context;

        // Looks up each child view once here, so bindView does not repeat the findViewById calls
        // when a recycled view is rebound.
        viewHolder = new ViewHolder();
        viewHolder.relative_look_details = (RelativeLayout) view.findViewById(R.id.relative_look_details);
        viewHolder.text_party_title = (TextView) view.findViewById(R.id.text_party_title);
        viewHolder.text_start_time = (TextView) view.findViewById(R.id.text_start_time);
        viewHolder.text_end_time = (TextView) view.findViewById(R.id.text_end_time);
        viewHolder.text_reward_amount = (TextView) view.findViewById(R.id.text_reward_amount);
        viewHolder.text_paryt_topic = (TextView) view.findViewById(R.id.text_paryt_topic);
        viewHolder.text_party_address = (TextView) view.findViewById(R.id.text_party_address);
        viewHolder.relative_likai = (RelativeLayout) view.findViewById(R.id.relative_likai);
        viewHolder.relative_jixudengdai = (RelativeLayout) view.findViewById(R.id.relative_jixudengdai);
        viewHolder.linear_click = (LinearLayout) view.findViewById(R.id.linear_click);
        viewHolder.text_yilikai = (TextView) view.findViewById(R.id.text_yilikai);
        // bindView reads the holder back from this tag.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int position, PublisheLateMessage publisheLateMessage, final UIMessage uiMessage) {
        // Uses the holder from the tag, not the field, so every recycled row updates its own
        // views.
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        final Context context = view.getContext();
        viewHolder.linear_click.setTag(uiMessage.getUId());
        // The message's extra holds the party data as JSON; the bean's field names must match its
        // keys, or those fields stay unset.
        final PublisheLateMessageBean publisheLateMessageBean = new Gson().fromJson(publisheLateMessage.getExtra(), PublisheLateMessageBean.class);
        // The Rong UId is the key for the Realm lookup below and for the record written after a
        // leave.
        publisheLateMessageBean.setMessageId(uiMessage.getUId());
        //查询数据库是否有该对象，有的话就设置显示，没有的话，就设置显示gone
        PublisheLateMessageBean bean = realm.where(PublisheLateMessageBean.class)
                .equalTo("messageId", publisheLateMessageBean.getMessageId())
                .findFirst();

        // Example: after a successful leave on message U1, Realm holds a bean with messageId U1,
        // so rebinding U1 hides the buttons and shows the left label. Any other message finds no
        // record and shows the buttons again. The else branch matters because recycled views may
        // still carry the last message's state.
        if (bean != null&&bean.getMessageId().equals(uiMessage.getUId())) {
            //查询到说明已经点过已离开或者已等待了
            viewHolder.linear_click.setVisibility(View.GONE);
            viewHolder.text_yilikai.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linear_click.setVisibility(View.VISIBLE);
            viewHolder.text_yilikai.setVisibility(View.GONE);
        }
        viewHolder.text_party_title.setText(publisheLateMessageBean.getPartyTitle());
        // The begin and end times arrive as timestamps and are formatted for display by
        // DateTimeUtils.
        viewHolder.text_start_time.setText(DateTimeUtils.stampToDatetime(publisheLateMessageBean.getPartyBeginTime()));
        viewHolder.text_end_time.setText(DateTimeUtils.stampToDatetime(publisheLateMessageBean.getPartyEndTime()));
        viewHolder.text_reward_amount.setText(publisheLateMessageBean.getRewardAmount());
        viewHolder.text_paryt_topic.setText(publisheLateMessageBean.getPartyTopic());
        viewHolder.text_party_address.setText(publisheLateMessageBean.getPartyAddress());
        // Sends otype "1", the only value whose success the response handler acts on.
        viewHolder.relative_likai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                partyLeaveOrWait(viewHolder, uiMessage,
                        publisheLateMessageBean.getSendUserId(),
                        publisheLateMessageBean.getId(),
                        "1");
            }
        });
        // Sends no leave-or-wait request; it loads the sender's profile and opens a private chat
        // with them.
        viewHolder.relative_jixudengdai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserInfoByUserId(context, publisheLateMessageBean.getSendUserId());
            }
        });
        // The party id from the extra is passed as the "id" extra that PartyDetailsActivity reads.
        viewHolder.relative_look_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(new Intent(context, PartyDetailsActivity.class));
                intent.putExtra("id", publisheLateMessageBean.getId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public Spannable getContentSummary(PublisheLateMessage publisheLateMessage) {
        // Returns no summary text for this overload.
        return null;
    }

    /**
     * Left empty: the card's own buttons handle every tap.
     */
    @Override
    public void onItemClick(View view, int i, PublisheLateMessage publisheLateMessage, UIMessage uiMessage) {

    }

    @Override
    public Spannable getContentSummary(Context context, PublisheLateMessage data) {
        return super.getContentSummary(context, data);
    }

    @Override
    public void onItemLongClick(View view, int position, PublisheLateMessage content, UIMessage message) {
        super.onItemLongClick(view, position, content, message);
    }

    /**
     * Posts the leave-or-wait request. The caller picks otype, while type and status are always
     * "1", and the current location from LocalManager is sent with the sender as target and the
     * logged-in user as source. Only a code of 200 with otype "1" changes the card and Realm. Any
     * other code shows the server's message in a toast.
     */
    private void partyLeaveOrWait(final ViewHolder holder, final UIMessage uiMessage, String targetUserId, String partyId,
                                  final String otype) {
        Map<String, Object> map = new HashMap<>();
        map.put("address", LocalManager.getInstance().getAdress());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("targetUserId", targetUserId);
        map.put("sourceUserId", SPUtils.getUserId(context));
        map.put("type", "1");
        map.put("partyId", partyId);
        map.put("status", "1");
        map.put("otype", otype);

        // Built on the tapped card's screen; cancelable, so the user can dismiss it while the
        // leave request is still pending.
        final LoadingDailog dialog = new LoadingDailog.Builder(holder.linear_click.getContext())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        // The raw Subscriber type matches what HttpMethods.partyLeaveOrWait takes; the generic
        // parameter only types onNext.
        Subscriber subscriber = new Subscriber<PartyLeaveOrWaitResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Checks isShowing so a dialog that is already up is not shown again.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                // On failure, the dialog is closed and the card keeps its buttons, so the user can
                // try again.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onNext(PartyLeaveOrWaitResponse partyLeaveOrWaitResponse) {
                // Closes the dialog before checking the code, so it goes away on success and on a
                // server error alike.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (partyLeaveOrWaitResponse.getCode() == 200) {
                    // Only otype "1" reaches this branch today, because the leave button is the
                    // only caller.
                    if (otype.equals("1")) {
                        //设置已离开、已等待的布局显示、隐藏
                        // Only while the card still shows this message; a card recycled for
                        // another message keeps that message's state.
                        if (uiMessage.getUId().equals(holder.linear_click.getTag())) {
                            holder.linear_click.setVisibility(View.GONE);
                            holder.text_yilikai.setVisibility(View.VISIBLE);
                        }
                        // Runs synchronously on this Realm, so the record exists before any later
                        // bindView queries it.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                //添加已离开或等待数据到数据库
                                PublisheLateMessageBean bean = new PublisheLateMessageBean();
                                bean.setMessageId(uiMessage.getUId());
                                bean.setIs_leave(true);
                                // Update semantics mean a second success for the same UId
                                // overwrites its record rather than adding a duplicate; this
                                // requires messageId to be the primary key.
                                realm.copyToRealmOrUpdate(bean);
                                //UI更新
                                RongContext.getInstance().getEventBus().post(uiMessage);
                            }
                        });

                    }
                } else {
                    ToastUtils.showShort(partyLeaveOrWaitResponse.getMsg());
                }
            }
        };
        // HttpMethods performs the request and delivers the result to the subscriber.
        HttpMethods.getInstance().partyLeaveOrWait(subscriber, map);
    }

    /**
     * Loads the user's profile, registers it with Rong and opens a private conversation titled
     * with their nickname. On a non-200 code it only shows the server's message.
     */
    private void getUserInfoByUserId(final Context context, final String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        Subscriber subscriber = new Subscriber<GetUserInfoByUserIdResponse>() {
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
            public void onNext(final GetUserInfoByUserIdResponse getUserInfoByUserIdResponse) {
                if (getUserInfoByUserIdResponse.getCode() == 200) {

                    // This provider is global to RongIM and replaces any provider set before.
                    // It builds the UserInfo from this one response only for this user's id.
                    // Passing true lets Rong cache what it returns.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

                        @Override
                        public UserInfo getUserInfo(String userId) {
                            if (!getUserInfoByUserIdResponse.getData().getUserId().equals(userId)) {
                                return null;
                            }

                            // Age, sex and VIP flag travel as JSON in the UserInfo extra, because
                            // UserInfo itself only carries an id, a name and an avatar URI.
                            UserInfo userInfo = new UserInfo(getUserInfoByUserIdResponse.getData().getUserId()
                                    , getUserInfoByUserIdResponse.getData().getNickName()
                                    , Uri.parse(getUserInfoByUserIdResponse.getData().getHeadPic()));
                            UserInfoBean userInfoBean = new UserInfoBean();
                            userInfoBean.setAge(getUserInfoByUserIdResponse.getData().getAge());
                            Log.d("Log", "这个人的age=" + getUserInfoByUserIdResponse.getData().getAge());
                            Log.d("Log", "这个人的id=" + getUserInfoByUserIdResponse.getData().getUserId());
                            userInfoBean.setSex(getUserInfoByUserIdResponse.getData().getSex());
                            userInfoBean.setVip(getUserInfoByUserIdResponse.getData().getIsVip());
                            userInfo.setExtra(new Gson().toJson(userInfoBean));
                            return userInfo;
                        }

                    }, true);

                    // Builds the same UserInfo again and puts it straight into Rong's cache, so
                    // the chat opened below shows the name and avatar without asking the provider.
                    UserInfo userInfo = new UserInfo(getUserInfoByUserIdResponse.getData().getUserId()
                            , getUserInfoByUserIdResponse.getData().getNickName()
                            , Uri.parse(getUserInfoByUserIdResponse.getData().getHeadPic()));
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setAge(getUserInfoByUserIdResponse.getData().getAge());
                    userInfoBean.setSex(getUserInfoByUserIdResponse.getData().getSex());
                    userInfoBean.setVip(getUserInfoByUserIdResponse.getData().getIsVip());
                    userInfo.setExtra(new Gson().toJson(userInfoBean));
                    // The cache must be filled before the conversation starts, or the new chat
                    // screen may first show the raw user id.
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                    String targetId = userId;
                    String title = getUserInfoByUserIdResponse.getData().getNickName();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    // Uses the tapped card's context. The title goes in both the title argument
                    // and the bundle.
                    RongIM.getInstance().startConversation(context, conversationType, targetId, title, bundle);
                } else {
                    // A non-200 code opens no conversation.
                    ToastUtils.showShort(getUserInfoByUserIdResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getUserInfoByUserId(subscriber, map);
    }

    /**
     * Holds the views found once in newView. linear_click holds the leave and wait buttons, and
     * text_yilikai is the label that replaces them after a successful leave.
     */
    private class ViewHolder {
        TextView text_party_title;
        TextView text_start_time;
        TextView text_end_time;
        TextView text_reward_amount;
        TextView text_paryt_topic;
        TextView text_party_address;
        TextView text_yilikai;
        RelativeLayout relative_likai;
        RelativeLayout relative_jixudengdai;
        RelativeLayout relative_look_details;
        LinearLayout linear_click;

    }
}
