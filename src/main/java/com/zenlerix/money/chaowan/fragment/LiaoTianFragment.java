/*
 * Hosts the IM conversation list and routes taps on it: system entries open fixed-title
 * conversations, private chats open only after the server allows the chat, and group chats open
 * under the cached group name. A match button checks VIP status, then either opens the matching
 * screen or leads through a buy-VIP dialog and a pay dialog to a purchase request. All network
 * calls go through HttpMethods with an rx Subscriber and are keyed by the logged-in user id from
 * SPUtils. The listeners set on RongIM and RongMentionManager are static or global, so each
 * creation of this view replaces whatever handlers were set before, and destroying it clears them.
 */
package com.zenlerix.money.chaowan.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.ChaoWanSuPeiActivity;
import com.zenlerix.money.chaowan.activity.GroupAiTeMemberListActivity;
import com.zenlerix.money.chaowan.activity.PersonalHomepageActivity;
import com.zenlerix.money.chaowan.bean.UserInfoBean;
import com.zenlerix.money.chaowan.dialog.ChaoWanBuyVipDialog;
import com.zenlerix.money.chaowan.dialog.ChaoWanPayDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.PrivateChateToastDialog;
import com.zenlerix.money.chaowan.im.IMManager;
import com.zenlerix.money.chaowan.im.fragment.CustomConversationListFragment;
import com.zenlerix.money.chaowan.response.GetUserInfoByIdResponse;
import com.zenlerix.money.chaowan.response.IsChatResponse;
import com.zenlerix.money.chaowan.response.IsVipChaoWanResponse;
import com.zenlerix.money.chaowan.response.ParameterListBean;
import com.zenlerix.money.chaowan.response.ProductConsumeResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class LiaoTianFragment extends LazyBaseFragment implements View.OnClickListener {

    /**
     * The match button. Its click starts the isVip check.
     */
    private ImageView image_supei;
    /**
     * Created in initViews and handed out through getPrivateChateToastDialog to
     * PrivateChatToastClickListener.
     */
    private PrivateChateToastDialog privateChateToastDialog;
    /**
     * Kept in a field so that productConsume can close it after a successful purchase.
     */
    private ChaoWanBuyVipDialog chaoWanBuyVipDialog;
    /**
     * Used only by the isVip request: shown in onStart and dismissed in onError and onNext.
     */
    private LoadingDailog loadingDailog;

    /**
     * 这里进行初始化view
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    protected View initViews(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_liaotian, container, false);
        loadingDailog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        image_supei = view.findViewById(R.id.image_supei);
        image_supei.setOnClickListener(this);

        CustomConversationListFragment conversationListFragment = new CustomConversationListFragment();
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        conversationListFragment.setUri(uri);
        // The transaction goes through the activity's fragment manager, not this fragment's child
        // manager, so the list is placed into the view with id container.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, conversationListFragment);
        transaction.commit();
        privateChateToastDialog = new PrivateChateToastDialog(getActivity());

        // Typing a mention in a conversation opens the member picker for that conversation,
        // passing the target id as groupId.
        RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
            @Override
            public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
                Intent intent = new Intent(getActivity(), GroupAiTeMemberListActivity.class);
                intent.putExtra("groupId", targetId);
                getActivity().startActivity(intent);
                return true;
            }
        });

        // Handles taps in the conversation list. Every tap handler here returns true, so the SDK's
        // own click handling never runs for portrait taps or conversation taps.
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            /**
             * 当点击会话头像后执行。
             * @param context 上下文。
             * @param conversationType 会话类型。
             * @param targetId 被点击的用户 Id 或聊天室/群组 Id。
             */
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
                // Avatars of the three fixed system ids, and of any conversation whose type name
                // is "group", do nothing. Any other avatar opens that user's homepage.
                if (targetId.equals("P_999999") || targetId.equals("A_999999") || targetId.equals("S_999999") || conversationType.getName().equals("group")) {

                } else {
                    Log.d("Log", "消息id=" + targetId);
                    Intent intent = new Intent(getActivity(), PersonalHomepageActivity.class);
                    intent.putExtra("userId",targetId);
                    startActivity(intent);
                }

                // Returns true even when nothing was opened, so the tap is still consumed.
                return true;
            }

            /**
             * 当点击会话列表后执行。
             * @param context
             * @param view
             * @param conversation
             */
            @Override
            public boolean onConversationClick(Context context, View view, UIConversation conversation) {
                // The two fixed ids open as SYSTEM conversations with hard-coded titles: A_999999
                // as "系统消息" and P_999999 as "订单通知". The title is passed both as the name and in
                // the bundle.
                if (conversation.getConversationTargetId().equals("A_999999")) {
                    Conversation.ConversationType conversationType = Conversation.ConversationType.SYSTEM;
                    String conversationTargetId = conversation.getConversationTargetId();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "系统消息");
                    RongIM.getInstance().startConversation(getActivity(), conversationType, conversationTargetId, "系统消息", bundle);
                } else if (conversation.getConversationTargetId().equals("P_999999")) {
                    Conversation.ConversationType conversationType = Conversation.ConversationType.SYSTEM;
                    String conversationTargetId = conversation.getConversationTargetId();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "订单通知");
                    RongIM.getInstance().startConversation(getActivity(), conversationType, conversationTargetId, "订单通知", bundle);
                } else if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    isChat(conversation.getConversationTargetId());
                } else if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                    Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
                    String conversationTargetId = conversation.getConversationTargetId();
                    Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(conversationTargetId);
                    // If no group info is cached for the id, the tap does nothing. Any other
                    // conversation type also does nothing.
                    if (groupInfo != null) {
                        String name = groupInfo.getName();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", name);
                        bundle.putString("groupId", conversationTargetId);
                        RongIM.getInstance().startConversation(getActivity(), conversationType, conversationTargetId, name, bundle);
                    }
                }
                return true;
            }

            /**
             * 长按会话列表时执行。
             * @param context 应用上下文。
             * @param view 会话列表 View。
             * @param conversation 会话的实体信息。
             */
            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation conversation) {
                return false;
            }

            /**
             * 长按会话头像后执行。
             * @param context 上下文。
             * @param conversationType 会话类型。
             * @param targetId 被点击的用户 Id 或聊天室/群组 Id。
             */
            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
                return false;
            }
        });

        RongIM.getInstance();
        // Handles taps inside an open conversation. Only the avatar tap is taken over here.
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            /**
             * 点击用户头像后执行。
             *
             * @param context          应用上下文。
             * @param conversationType 会话类型。
             * @param user             被点击用户的用户信息。
             * @param targetId         会话 Id。
             * @return 如果用户自己处理了点击后的逻辑处理，则返回 true，否则返回 false，false 走融云默认处理方式。
             */
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
                if (conversationType == Conversation.ConversationType.PRIVATE) {
                    // The user's own avatar is skipped by comparing its id with the stored login
                    // id. In a private chat, targetId is the other party, so tapping the partner's
                    // avatar opens the partner's homepage.
                    if (!user.getUserId().equals(SPUtils.getUserId(getActivity()))) {
                        Intent intent = new Intent(getActivity(), PersonalHomepageActivity.class);
                        intent.putExtra("userId",targetId);
                        startActivity(intent);
                    }
                }
                // Returns true for group avatars too, so tapping a group member's avatar does
                // nothing.
                return true;
            }

            /**
             * 长按用户头像后执行。
             *
             * @param context          应用上下文。
             * @param conversationType 会话类型。
             * @param user             被长按用户的用户信息。
             * @param targetId         会话 Id。
             * @return 如果用户自己处理了长按后的逻辑处理，则返回 true，否则返回 false，false 走融云默认处理方式。
             */
            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
                return false;
            }

            /**
             * 长按消息时执行。
             * @param context   应用上下文。
             * @param view      触发点击的 View。
             * @param message   被长按的消息。
             * @return 如果用户自己处理了长按后的逻辑处理，则返回 true，否则返回 false，false 走融云默认处理方式。
             */
            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            /**
             * 当点击消息中的链接时执行。
             * @param context 上下文。
             */
            @Override
            public boolean onMessageLinkClick(Context context, String link, Message message) {
                return false;
            }
        });

        return view;
    }

    /**
     * Package-private, so PrivateChatToastClickListener can reach the dialog and dismiss it.
     */
    PrivateChateToastDialog getPrivateChateToastDialog() {
        return privateChateToastDialog;
    }

    @Override
    public void onDestroyView() {
        IMManager.getInstance().clearConversationListeners();
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // image_supei is the only view given this listener, through initViews.
        switch (view.getId()) {
            case R.id.image_supei:
                isVip();
                break;
        }
    }

    /**
     * 这里只需要初始化data一次即可
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * @param toUserUd 对方id
     */
    private void isChat(String toUserUd) {
        // Asks the server whether the logged-in user may chat with toUserUd. A network failure is
        // passed to ExceptionUtils.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("toUserId", toUserUd);
        Subscriber subscriber = new Subscriber<IsChatResponse>() {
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
            public void onNext(IsChatResponse chatResponse) {
                // Only code 200 leads on to getUserInfoById, which opens the chat. Any other code
                // shows the server's message instead.
                if (chatResponse.getCode() == 200) {
                    getUserInfoById(toUserUd);
                } else {
                    ToastUtils.showShort(chatResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().isChat(subscriber, map);
    }


    /**
     * Fetches the other user's profile, publishes it to the IM SDK, and then opens the private
     * conversation titled with their nickname. Failures go to ExceptionUtils.
     */
    private void getUserInfoById(String toUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("toUserId", toUserId);
        Subscriber subscriber = new Subscriber<GetUserInfoByIdResponse>() {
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
            public void onNext(GetUserInfoByIdResponse getUserInfoByIdResponse) {
                if (getUserInfoByIdResponse.getCode() == 200) {
                    // The provider replaces any earlier global provider. When asked for the fetched
                    // user's id it returns this profile, with age, sex and VIP status packed as
                    // JSON in extra; for any other id it returns null.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        /**
                         * 获取用户信息。
                         * @param s 用户 ID。
                         */
                        @Override
                        public UserInfo getUserInfo(String s) {
                            if (s == null || !s.equals(getUserInfoByIdResponse.getData().getUserId())) {
                                return null;
                            }
                            UserInfo userInfo = new UserInfo(getUserInfoByIdResponse.getData().getUserId(), getUserInfoByIdResponse.getData().getNickName(), Uri.parse(getUserInfoByIdResponse.getData().getHeadPic()));
                            UserInfoBean userInfoBean = new UserInfoBean();
                            userInfoBean.setAge(getUserInfoByIdResponse.getData().getAge());
                            Log.d("Log", "这个人的age=" + getUserInfoByIdResponse.getData().getAge());
                            Log.d("Log", "这个人的id=" + getUserInfoByIdResponse.getData().getUserId());
                            userInfoBean.setSex(getUserInfoByIdResponse.getData().getSex());
                            userInfoBean.setVip(getUserInfoByIdResponse.getData().getIsVip());
                            String json = new Gson().toJson(userInfoBean);
                            userInfo.setExtra(json);
                            return userInfo;
                        }
                    }, true);
                    // Builds the same UserInfo again so the SDK cache can be updated at once,
                    // without waiting for the provider to be asked.
                    UserInfo userInfo = new UserInfo(getUserInfoByIdResponse.getData().getUserId(), getUserInfoByIdResponse.getData().getNickName(), Uri.parse(getUserInfoByIdResponse.getData().getHeadPic()));
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setAge(getUserInfoByIdResponse.getData().getAge());
                    userInfoBean.setSex(getUserInfoByIdResponse.getData().getSex());
                    userInfoBean.setVip(getUserInfoByIdResponse.getData().getIsVip());
                    String json = new Gson().toJson(userInfoBean);
                    userInfo.setExtra(json);
                    // Refreshing the cache before startConversation lets the opened chat show the
                    // fetched nickname and avatar.
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                    String conversationTargetId = toUserId;
                    String name = getUserInfoByIdResponse.getData().getNickName();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", name);
                    // toUserId is used as the conversation target, and the nickname is both the
                    // name and the bundle title.
                    if (getActivity() != null) {
                        RongIM.getInstance().startConversation(getActivity(), conversationType, conversationTargetId,
                                name, bundle);
                    }

                } else {
                    ToastUtils.showShort(getUserInfoByIdResponse.getMsg());
                }

            }
        };
        HttpMethods.getInstance().getUserInfoById(subscriber, map);
    }

    /**
     * Decides what the match button does. It fetches the user's VIP flag and then either opens the
     * matching screen or starts the buy-VIP flow.
     */
    private void isVip() {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        Subscriber subscriber = new Subscriber<IsVipChaoWanResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures go to ExceptionUtils, and the dialog is closed so it does not stay on
                // screen.
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(IsVipChaoWanResponse isVipChaoWanResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (isVipChaoWanResponse.getCode() == 200) {
                    // Only the exact string "0" leads to the buy dialog. Any other value opens
                    // ChaoWanSuPeiActivity.
                    if (isVipChaoWanResponse.getData().getIsVip().equals("0")) {
                        // A new dialog is made on each tap and stored in the field, so
                        // productConsume closes the most recent one.
                        chaoWanBuyVipDialog = new ChaoWanBuyVipDialog(getActivity(), 6);
                        chaoWanBuyVipDialog.setOnClickListener(new ChaoWanBuyVipDialog.OnClickListener() {
                            @Override
                            public void onClick(View view, ParameterListBean parameterListBean) {
                                switch (view.getId()) {
                                    case R.id.relative_lijikaitong:
                                        // The selected plan's current price is shown in the pay
                                        // dialog. The same plan's id and price are later sent as
                                        // businessId and amount.
                                        ChaoWanPayDialog chaoWanPayDialog = new ChaoWanPayDialog(getActivity(), parameterListBean.getCurrentPrice());
                                        chaoWanPayDialog.setOnClickListener(new ChaoWanPayDialog.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Only the confirm button in the pay dialog sends
                                                // the purchase. Other clicks in that dialog are
                                                // ignored here.
                                                if (view.getId() == R.id.relative_quedingzhifu) {
                                                    productConsume(parameterListBean.getId(), parameterListBean.getCurrentPrice());
                                                }
                                            }
                                        });
                                        chaoWanPayDialog.show();
                                        break;
                                }
                            }
                        });
                        chaoWanBuyVipDialog.show();
                    } else {
                        startActivity(new Intent(getActivity(), ChaoWanSuPeiActivity.class));
                    }
                } else {
                    // A non-200 reply shows the server message and opens neither the buy dialog
                    // nor the matching screen.
                    ToastUtils.showShort(isVipChaoWanResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().isVipChaoWan(subscriber, map);
    }

    /**
     * Sends the purchase of the chosen plan for the logged-in user. All values are strings, with
     * type fixed at "1".
     */
    private void productConsume(String businessId, String amount) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("businessId", businessId);
        map.put("amount", amount);
        map.put("type", "1");
        Subscriber subscriber = new Subscriber<ProductConsumeResponse>() {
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
            public void onNext(ProductConsumeResponse productConsumeResponse) {
                // On success the buy dialog is closed. Only the dialog held in the field is closed
                // here; the pay dialog is not.
                if (productConsumeResponse.getCode() == 200) {
                    ToastUtils.showShort("购买成功");
                    if (chaoWanBuyVipDialog != null) {
                        chaoWanBuyVipDialog.dismiss();
                    }
                } else {
                    ToastUtils.showShort(productConsumeResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().productConsume(subscriber, map);
    }
}
