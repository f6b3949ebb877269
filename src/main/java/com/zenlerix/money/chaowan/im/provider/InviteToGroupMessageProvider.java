/*
 * Renders chat cards for group-invitation messages and handles taps on them. bindView parses the
 * JSON extra into InviteToGroupExtraBean and shows the inviter's avatar, nickname, sex icon, VIP
 * badge and age, plus the group name. The background depends on message direction. A tap looks up
 * an InviteToGroupReamlBean keyed by the message UId. If one exists, it opens the group
 * conversation; otherwise it shows InviteToGroupDialog, unless the current user sent the
 * invitation. Accepting calls userJoinGroupChat, and a 200 reply stores the Realm record so that
 * later taps go straight to the group.
 */
package com.zenlerix.money.chaowan.im.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.InviteToGroupExtraBean;
import com.zenlerix.money.chaowan.bean.InviteToGroupReamlBean;
import com.zenlerix.money.chaowan.dialog.InviteToGroupDialog;
import com.zenlerix.money.chaowan.im.message.InviteToGroupMessage;
import com.zenlerix.money.chaowan.response.UserJoinGroupChatResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * showPortrait makes the conversation list draw sender avatars beside these cards.
 */
@ProviderTag(messageContent = InviteToGroupMessage.class, showPortrait = true)
public class InviteToGroupMessageProvider extends IContainerItemProvider.MessageProvider<InviteToGroupMessage> {
    /**
     * Reassigned on every newView call; bindView reads the holder from the view tag instead.
     */
    private ViewHolder viewHolder;
    private InviteToGroupDialog inviteToGroupDialog;
    /**
     * Set by the most recent newView call, and used by userJoinGroupChat for SPUtils lookups.
     */
    private Context context;
    /**
     * Opened once in the constructor and shared by the tap-time query and the join-time write.
     */
    private Realm realm;

    public InviteToGroupMessageProvider() {
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated with no parent; the holder caches the views that bindView fills.
        View view = LayoutInflater.from(context).inflate(R.layout.item_invitetogroup_message, null);
        this.context = context;
        viewHolder = new ViewHolder();
        viewHolder.relative_bg = (RelativeLayout) view.findViewById(R.id.relative_bg);
        viewHolder.image_user_icon = (CircleImageView) view.findViewById(R.id.image_user_icon);
        viewHolder.text_nickname = (TextView) view.findViewById(R.id.text_nickname);
        viewHolder.image_sex_flag = (ImageView) view.findViewById(R.id.image_sex_flag);
        viewHolder.text_age = (TextView) view.findViewById(R.id.text_age);
        viewHolder.image_vip = (ImageView) view.findViewById(R.id.image_vip);
        viewHolder.text_groupname = (TextView) view.findViewById(R.id.text_groupname);

        // The tag lets bindView retrieve this holder from a recycled view.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int i, InviteToGroupMessage inviteToGroupMessage, final UIMessage uiMessage) {
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        Context context = view.getContext();

        // All displayed fields come from this parse of the message extra.
        final InviteToGroupExtraBean inviteToGroupExtraBean = new Gson().fromJson(inviteToGroupMessage.getExtra(), InviteToGroupExtraBean.class);
        //控制背景 颜色
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            // Sent messages use the right-hand background and received ones the left; any other
            // direction keeps whatever background the recycled view already had.
            viewHolder.relative_bg.setBackgroundResource(R.mipmap.invitetogroup_bg_right);
        } else if (uiMessage.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            viewHolder.relative_bg.setBackgroundResource(R.mipmap.invitetogroup_bg_left);
        }
        //头像
        Glide.with(context).load(inviteToGroupExtraBean.getUserIcon()).into(viewHolder.image_user_icon);
        //昵称
        viewHolder.text_nickname.setText(inviteToGroupExtraBean.getNickName());
        //性别
        if ("M".equals(inviteToGroupExtraBean.getSex())) {
            // The VIP badge is checked only for "M". Any other value always hides it, and a value
            // other than "M" or "F" also clears the sex icon.
            viewHolder.image_sex_flag.setBackgroundResource(R.mipmap.man_flag);
            //vip
            if ("1".equals(inviteToGroupExtraBean.getVip())) {
                viewHolder.image_vip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.image_vip.setVisibility(View.GONE);
            }
        } else if ("F".equals(inviteToGroupExtraBean.getSex())) {
            viewHolder.image_sex_flag.setBackgroundResource(R.mipmap.woman_flag);
            viewHolder.image_vip.setVisibility(View.GONE);
        } else {
            viewHolder.image_sex_flag.setBackgroundResource(0);
            viewHolder.image_vip.setVisibility(View.GONE);
        }
        //年龄
        viewHolder.text_age.setText(inviteToGroupExtraBean.getAge());
        //群名称
        viewHolder.text_groupname.setText(inviteToGroupExtraBean.getGroupName());


    }

    @Override
    public Spannable getContentSummary(Context context, InviteToGroupMessage inviteToGroupMessage) {
        return super.getContentSummary(context, inviteToGroupMessage);
    }

    @Override
    public Spannable getContentSummary(InviteToGroupMessage inviteToGroupMessage) {
        return null;
    }

    @Override
    public void onItemClick(final View view, int i, final InviteToGroupMessage inviteToGroupMessage, final UIMessage uiMessage) {
        final Context context = view.getContext();
        //注册点击操作事件以后，防止多次点击，和滑动会造成的数据混乱，
        //只能通过RealM，让布局有记忆功能，防止滑动加载库通过复用机制导致的错乱
        final InviteToGroupExtraBean inviteToGroupExtraBean = new Gson().fromJson(inviteToGroupMessage.getExtra(), InviteToGroupExtraBean.class);

        // The lookup is keyed on the message UId, the same key userJoinGroupChat writes after a
        // successful join.
        InviteToGroupReamlBean inviteToGroupReamlBean = realm.where(InviteToGroupReamlBean.class).equalTo("messageId", uiMessage.getUId()).findFirst();
        // Only the record's existence matters here; its click flag is never read.
        if (inviteToGroupReamlBean != null && inviteToGroupReamlBean.getMessageId().equals(uiMessage.getUId())) {
            //若是已经加群了，则需要跳转聊天列表，
            Conversation.ConversationType groupChatType = Conversation.ConversationType.GROUP;
            // 群id
            final String groupId = inviteToGroupExtraBean.getGroupId();
            // An empty group id ends the tap with no action.
            if (!TextUtils.isEmpty(groupId)) {
                //获取群信息
                Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(groupId);
                // Group info comes from RongUserInfoManager, and a null result means no
                // conversation is opened.
                if (groupInfo != null) {
                    String groupName = groupInfo.getName();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", groupName);
                    bundle.putString("groupId", groupId);
                    // The group name is passed both as the conversation title and in the bundle,
                    // together with the groupId.
                    RongIM.getInstance().startConversation(context, groupChatType, groupId, groupName, bundle);
                }
            }
        } else {//若是没有加群则需要请求接口，然后加入群

            //自己不能加入自己发的消息
            if (SPUtils.getUserId(context).equals(inviteToGroupExtraBean.getSendUserId())) {

            } else {
                // Reached only when the current user did not send the invitation; a sender tapping
                // their own card gets no response.
                inviteToGroupDialog = new InviteToGroupDialog(context, inviteToGroupExtraBean.getGroupId());
                if (inviteToGroupDialog != null) {
                    inviteToGroupDialog.setOnClickListener(new InviteToGroupDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the relative_jieshou button triggers the join; the listener is
                            // set before the dialog is shown.
                            if (v.getId() == R.id.relative_jieshou) {
                                userJoinGroupChat(SPUtils.getUserId(context), inviteToGroupExtraBean.getGroupId(), uiMessage);
                            }
                        }
                    });
                    inviteToGroupDialog.show();

                }
            }
        }


    }

    @Override
    public void onItemLongClick(View view, int i, InviteToGroupMessage inviteToGroupMessage, UIMessage uiMessage) {
        super.onItemLongClick(view, i, inviteToGroupMessage, uiMessage);
    }

    /**
     * Child views of one card, filled by bindView.
     */
    private class ViewHolder {
        RelativeLayout relative_bg;
        CircleImageView image_user_icon;
        TextView text_nickname;
        ImageView image_sex_flag;
        TextView text_age;
        TextView text_groupname;
        ImageView image_vip;
    }

    /**
     * 加入群聊
     */
    private void userJoinGroupChat(String loginUserId, final String groupId, final UIMessage message) {
        // loginUserId is read from SPUtils, while "ids" takes the parameter. The only caller
        // passes the same current user id, so both fields match.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(context));
        map.put("groupId", groupId);
        map.put("ids", loginUserId);

        Subscriber subscriber = new Subscriber<UserJoinGroupChatResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            // Errors show a toast but store no record, so the next tap shows the dialog
            // again.
            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(UserJoinGroupChatResponse response) {
                // Only code 200 stores the record; any other code just shows the server message.
                if (response.getCode() == 200) {
                    ToastUtils.showShort(response.getMsg());
                    //保存到RealM
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Upserted by copyToRealmOrUpdate, so repeated joins for one message
                            // leave a single record.
                            InviteToGroupReamlBean extraBean = new InviteToGroupReamlBean();
                            extraBean.setMessageId(message.getUId());
                            extraBean.setClick(true);
                            realm.copyToRealmOrUpdate(extraBean);
                        }
                    });
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        // Subscribing starts the join request.
        HttpMethods.getInstance().userJoinGroupChat(subscriber, map);
    }
}
