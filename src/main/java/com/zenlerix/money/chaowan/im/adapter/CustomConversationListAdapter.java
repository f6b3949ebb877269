/*
 * Customizes each row of the Rong IM conversation list. After the library binds a row, bindView
 * repaints its colors and then branches on the conversation type to set the avatar, title and pin
 * state. System rows with target id "A_999999" or "P_999999" get a fixed title and a local icon
 * and are pinned. Private rows are unpinned and show the cached portrait, and group rows show the
 * cached group name and portrait. On a cache miss, getUserInfoById or getGroupDetail asks the
 * server through HttpMethods, registers a Rong provider and refreshes the Rong cache, so that
 * later binds of the row find the data.
 */
package com.zenlerix.money.chaowan.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.application.BaseApplication;
import com.zenlerix.money.chaowan.bean.UserInfoBean;
import com.zenlerix.money.chaowan.im.IMManager;
import com.zenlerix.money.chaowan.response.GetGroupDetailResponse;
import com.zenlerix.money.chaowan.response.GetUserInfoByIdResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * Subclasses the Rong list adapter so the library still inflates and fills each row; only bindView
 * adds behavior.
 */
public class CustomConversationListAdapter extends ConversationListAdapter {
    /**
     * Context kept from the constructor; every Glide load here uses it, including the ones inside
     * the network callbacks, which have no per-call context.
     */
    private Context newcontext;

    public CustomConversationListAdapter(Context context) {
        super(context);
        newcontext = context;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {

        // Row inflation is left to the library, so the ids that bindView looks up come from the
        // library's row layout; bindView uses them without null checks.
        View result = super.newView(context, position, group);

        return result;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {

        // The super call must come first: it fills title, time and unread count, and the changes
        // below then overwrite colors and titles. In the other order the library would overwrite
        // them.
        super.bindView(v, position, data);

        RelativeLayout rc_item_conversation = (RelativeLayout) v.findViewById(R.id.rc_item_conversation);
        rc_item_conversation.setBackgroundColor(Color.parseColor("#2F2F49"));

        ImageView unread_message_icon = (ImageView) v.findViewById(R.id.rc_unread_message_icon);
        unread_message_icon.setImageResource(R.drawable.shape_unread_message_bg);
        TextView unread_message = (TextView) v.findViewById(R.id.rc_unread_message);
        unread_message.setTextColor(Color.parseColor("#F0F0F9"));

        String targetId = data.getConversationTargetId();
        v.setTag(R.id.rc_item_conversation, targetId);
        // Only SYSTEM, PRIVATE and GROUP are handled; any other type keeps what super.bindView
        // set. A SYSTEM id other than the two below shows rc_left, hides the avatar and keeps the
        // library's title.
        if (data.getConversationType() == Conversation.ConversationType.SYSTEM) {
            v.findViewById(R.id.rc_left).setVisibility(View.VISIBLE);
            ((CircleImageView) v.findViewById(R.id.image_user_icon)).setVisibility(View.GONE);
            //系统消息分为了两种
            if (targetId.equals("A_999999")) {
                ((TextView) v.findViewById(R.id.rc_conversation_title)).setText("系统消息");
                ((TextView) v.findViewById(R.id.rc_conversation_title)).setTextColor(Color.parseColor("#FFE6E6E6"));
                Glide.with(newcontext).load(R.mipmap.account_message_icon).into((ImageView) v.findViewById(R.id.rc_left));
                // Pinning is requested again every time this row is bound, for example on each
                // scroll rebind, not only once.
                IMManager.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, targetId, true);
            } else if (targetId.equals("P_999999")) {
                ((TextView) v.findViewById(R.id.rc_conversation_title)).setText("订单通知");
                ((TextView) v.findViewById(R.id.rc_conversation_title)).setTextColor(Color.parseColor("#FFE6E6E6"));
                Glide.with(newcontext).load(R.mipmap.party_message_icon).into((ImageView) v.findViewById(R.id.rc_left));
                IMManager.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, targetId, true);
            }
        } else if (data.getConversationType() == Conversation.ConversationType.PRIVATE) {
            // 私聊：隐藏左侧图标，显示用户头像，取消置顶
            v.findViewById(R.id.rc_left).setVisibility(View.GONE);
            ((CircleImageView) v.findViewById(R.id.image_user_icon)).setVisibility(View.VISIBLE);
            // Private chats are unpinned on every bind, so a private conversation pinned elsewhere
            // loses its pin as soon as its row is bound.
            IMManager.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, targetId, false);
            // A null result means Rong has no cached user yet. getUserInfoById is not given the
            // view, so this row's portrait appears only on a later bind, after the cache is
            // filled.
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
            if (userInfo != null) {
                Glide.with(newcontext).load(userInfo.getPortraitUri()).into((CircleImageView) v.findViewById(R.id.image_user_icon));
            } else {
                getUserInfoById(targetId);
            }
        } else if (data.getConversationType() == Conversation.ConversationType.GROUP) {
            //群聊
            v.findViewById(R.id.rc_left).setVisibility(View.GONE);
            ((CircleImageView) v.findViewById(R.id.image_user_icon)).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.rc_conversation_title)).setTextColor(Color.parseColor("#FFE6E6E6"));
            // On a cache miss the row view is passed to getGroupDetail, so the response can fill
            // the title and icon in place without waiting for a rebind.
            Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(targetId);
            if (groupInfo != null) {
                Glide.with(newcontext).load(groupInfo.getPortraitUri()).into((CircleImageView) v.findViewById(R.id.image_user_icon));
                ((TextView) v.findViewById(R.id.rc_conversation_title)).setText(groupInfo.getName());
            } else {
                getGroupDetail(targetId, v);
            }
        }
    }

    /**
     * 从服务器获取群信息详情
     *
     * @param targetId
     */
    private void getGroupDetail(String targetId, View mView) {
        // The request carries the logged-in user's id from SPUtils together with the group id
        // taken from the conversation target.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(BaseApplication.getContext()));
        map.put("groupId", targetId);
        Subscriber<GetGroupDetailResponse> subscriber = new Subscriber<GetGroupDetailResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(final GetGroupDetailResponse getGroupDetailResponse) {
                // A code of 200 means success; any other code shows the server's msg as a toast,
                // and the row keeps what the library set.
                if (getGroupDetailResponse.getCode() == 200) {
                    //设置标题
                    if (targetId.equals(mView.getTag(R.id.rc_item_conversation))) {
                        ((TextView) mView.findViewById(R.id.rc_conversation_title)).setText(getGroupDetailResponse.getData().getGroupInfo().getName());
                        Glide.with(newcontext).load(getGroupDetailResponse.getData().getGroupInfo().getIcon()).into((CircleImageView) mView.findViewById(R.id.image_user_icon));
                    }
                    // The registered provider returns this response's group only for its own id.
                    // The second argument, true, asks Rong to cache what the provider
                    // returns.
                    RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
                        @Override
                        public Group getGroupInfo(String s) {
                            if (!s.equals(getGroupDetailResponse.getData().getGroupInfo().getId())) {
                                return null;
                            }
                            return new Group(getGroupDetailResponse.getData().getGroupInfo().getId(), getGroupDetailResponse.getData().getGroupInfo().getName(), Uri.parse(getGroupDetailResponse.getData().getGroupInfo().getIcon()));
                        }
                    }, true);
                    // Pushing the same Group into the cache makes the next getGroupInfo call in
                    // bindView hit, so the request is not repeated for this group.
                    Group group = new Group(getGroupDetailResponse.getData().getGroupInfo().getId(), getGroupDetailResponse.getData().getGroupInfo().getName(), Uri.parse(getGroupDetailResponse.getData().getGroupInfo().getIcon()));
                    RongIM.getInstance().refreshGroupInfoCache(group);
                } else {
                    ToastUtils.showShort(getGroupDetailResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getGroupDetail(subscriber, map);
    }

    private void getUserInfoById(String mUserId) {
        Map<String, Object> map = new HashMap<>();
        // Here the target user's id is sent under the key loginUserId, whereas getGroupDetail
        // sends the logged-in user's id under that key.
        map.put("loginUserId", mUserId);
        Subscriber<GetUserInfoByIdResponse> subscriber = new Subscriber<GetUserInfoByIdResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures are passed to ExceptionUtils; getGroupDetail, by contrast, does nothing
                // on error.
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(final GetUserInfoByIdResponse getUserInfoByIdResponse) {
                if (getUserInfoByIdResponse.getCode() == 200) {
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String s) {
                            // Builds the UserInfo from this single response when s is its user
                            // id. Age, sex and the VIP flag travel in the extra field as
                            // JSON of a UserInfoBean.
                            if (!s.equals(getUserInfoByIdResponse.getData().getUserId())) {
                                return null;
                            }
                            UserInfo userInfo = new UserInfo(getUserInfoByIdResponse.getData().getUserId(), getUserInfoByIdResponse.getData().getNickName(), Uri.parse(getUserInfoByIdResponse.getData().getHeadPic()));
                            UserInfoBean userInfoBean = new UserInfoBean();
                            userInfoBean.setAge(getUserInfoByIdResponse.getData().getAge());
                            Log.d("Log","这个人的age=" + getUserInfoByIdResponse.getData().getAge());
                            Log.d("Log","这个人的id=" + getUserInfoByIdResponse.getData().getUserId());
                            userInfoBean.setSex(getUserInfoByIdResponse.getData().getSex());
                            userInfoBean.setVip(getUserInfoByIdResponse.getData().getIsVip());
                            userInfo.setExtra(new Gson().toJson(userInfoBean));
                            return userInfo;
                        }
                    }, true);
                    // The same UserInfo is built again and pushed into the cache, so the next
                    // getUserInfo call in bindView returns non-null and the portrait gets loaded.
                    UserInfo userInfo = new UserInfo(getUserInfoByIdResponse.getData().getUserId(),getUserInfoByIdResponse.getData().getNickName(),Uri.parse(getUserInfoByIdResponse.getData().getHeadPic()));
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setAge(getUserInfoByIdResponse.getData().getAge());
                    userInfoBean.setSex(getUserInfoByIdResponse.getData().getSex());
                    userInfoBean.setVip(getUserInfoByIdResponse.getData().getIsVip());
                    userInfo.setExtra(new Gson().toJson(userInfoBean));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                } else {
                    ToastUtils.showShort(getUserInfoByIdResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getUserInfoById(subscriber, map);
    }
}
