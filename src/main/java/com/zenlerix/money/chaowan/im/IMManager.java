/*
 * Wraps setup and common calls of the RongIM chat SDK in one lazily created, process-wide
 * instance. init must run first. It works in a fixed order: push config, SDK init, a send hook
 * that stamps the current user's profile onto outgoing messages, a swap of the default input-bar
 * plugins, registration of custom message types and their views, voice mode, and finally a
 * connection listener. The remaining public methods only forward to the SDK after that, and their
 * error callbacks do nothing.
 */
package com.zenlerix.money.chaowan.im;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.bean.UserInfoBean;
import com.zenlerix.money.chaowan.im.message.DongTaiNotificationMessage;
import com.zenlerix.money.chaowan.im.message.GroupInfoMessage;
import com.zenlerix.money.chaowan.im.message.InvitePartyMessage;
import com.zenlerix.money.chaowan.im.message.InviteToGroupMessage;
import com.zenlerix.money.chaowan.im.message.PartyInvitePayMessage;
import com.zenlerix.money.chaowan.im.message.PartyWillSignInMsgMessage;
import com.zenlerix.money.chaowan.im.message.PartyWillSignOutMsgMessage;
import com.zenlerix.money.chaowan.im.message.PublisheLateMessage;
import com.zenlerix.money.chaowan.im.message.RedPacketMessage;
import com.zenlerix.money.chaowan.im.message.SignApplyForPartyMessage;
import com.zenlerix.money.chaowan.im.message.SpeedMatchMessage;
import com.zenlerix.money.chaowan.im.message.UnSignApplyForPartyMessage;
import com.zenlerix.money.chaowan.im.message.WhoSeeMeMessage;
import com.zenlerix.money.chaowan.im.provider.CustomGroupConversationProvider;
import com.zenlerix.money.chaowan.im.provider.CustomPrivateConversationProvider;
import com.zenlerix.money.chaowan.im.provider.CustomSystemConversationProvider;
import com.zenlerix.money.chaowan.im.provider.InvitePartyMessageItemProvider;
import com.zenlerix.money.chaowan.im.provider.InviteToGroupMessageProvider;
import com.zenlerix.money.chaowan.im.provider.PublisheLateMessageItemProvider;
import com.zenlerix.money.chaowan.im.provider.RedPacketMessageProvider;
import com.zenlerix.money.chaowan.im.provider.SignApplyForPartyMessageItemProvider;
import com.zenlerix.money.chaowan.im.provider.SpeedMatchProvider;
import com.zenlerix.money.chaowan.im.provider.UnSignApplyForPartyMessageItemProvider;
import com.zenlerix.money.chaowan.utils.SPUtils;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;
import io.rong.sight.SightExtensionModule;

import java.util.List;

/**
 * 融云IM管理类Manager
 */
public class IMManager {
    /**
     * volatile makes the double-checked locking in getInstance safe, so another thread never
     * receives a partly constructed object.
     */
    private static volatile IMManager instance = null;
    /**
     * Set to the application context in init and null before that. The anonymous listeners below
     * read init's context parameter rather than this field.
     */
    private Context context;

    private IMManager() {

    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from creating two instances.
     */
    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Push config is set before initRongIM, so the vendor channels are configured when the SDK
        // starts.
        initPush();
        initRongIM(context);
        // Turns on attaching sender user info to messages, and the onSend hook below supplies that
        // info for each send.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        // 消息发送监听器设置
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            // Runs for every outgoing message. It builds a UserInfo from the id, nickname and
            // avatar URL stored in SPUtils, then stores age, sex and VIP status as JSON in its
            // extra. It sets that info on the content when the content matches one of the listed
            // types. The message is returned in every case, so other content types go out
            // unchanged.
            @Override
            public Message onSend(Message message) {
                //构建自己的用户信息
                UserInfo userInfo = new UserInfo(SPUtils.getUserId(context), SPUtils
                        .getNickName(context), Uri.parse(SPUtils.getHeadUrl(context)));
                // The bean is rebuilt from SPUtils on every send, so a profile change shows up on
                // the next message without re-running init.
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setAge(SPUtils.getAge(context));
                userInfoBean.setSex(SPUtils.getUserSex(context));
                userInfoBean.setVip(SPUtils.getVIPStatus(context));
                Gson gson = new Gson();
                String userInfoStr = gson.toJson(userInfoBean);
                Log.d("Log", "制造的json数据=" + userInfoStr);
                userInfo.setExtra(userInfoStr);
                // The instanceof checks run top to bottom, and the first matching branch wins.
                if (message.getContent() instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) message.getContent();
                    textMessage.setUserInfo(userInfo);
                    return message;
                } else if (message.getContent() instanceof MediaMessageContent) {
                    MediaMessageContent mediaMessageContent = (MediaMessageContent) message.getContent();
                    mediaMessageContent.setUserInfo(userInfo);
                    return message;
                } else if (message.getContent() instanceof LocationMessage) {
                    LocationMessage locationMessage = (LocationMessage) message.getContent();
                    locationMessage.setUserInfo(userInfo);
                    return message;
                } else if (message.getContent() instanceof ImageMessage) {
                    ImageMessage imageMessage = (ImageMessage) message.getContent();
                    imageMessage.setUserInfo(userInfo);
                    return message;
                } else if (message.getContent() instanceof HQVoiceMessage) {
                    HQVoiceMessage voiceMessage = (HQVoiceMessage) message.getContent();
                    voiceMessage.setUserInfo(userInfo);
                    return message;
                } else if (message.getContent() instanceof SightMessage) {
                    SightMessage sightMessage = (SightMessage) message.getContent();
                    sightMessage.setUserInfo(userInfo);
                    return message;
                } else if (message.getContent() instanceof SpeedMatchMessage) {
                    SpeedMatchMessage speedMessage = (SpeedMatchMessage) message.getContent();
                    speedMessage.setUserInfo(userInfo);
                    return message;
                }
                // Content matching none of the types above, including the custom message classes
                // other than SpeedMatchMessage, is sent without the attached user info.
                return message;
            }
            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                return true;
            }
        });

        // The plugin swap, the type registration, the voice mode and the connection listener all
        // come after RongIM.init in initRongIM above.
        initExtensionModules(context);
        initMessageAndTemplate();
        // Voice recording is set to high quality, which corresponds to the HQVoiceMessage branch
        // in onSend.
        RongIM.getInstance().setVoiceMessageType(RongIM.VoiceMessageType.HighQuality);
        initConnectStateChangeListener();
    }

    private void initRongIM(Context context) {
        RongIM.init(context, "YOUR_RONG_APP_KEY", true);
    }

    //初始化厂商推送
    private void initPush() {
        // Enables four vendor push channels. Two of them take an id/key or key/secret pair, and
        // the other two take only a flag.
        RongPushClient.setPushConfig(new PushConfig.Builder()
                .enableHWPush(true)
                .enableMiPush("YOUR_MI_APP_ID", "YOUR_MI_APP_KEY")    //小米推送appId和AppKey
                .enableVivoPush(true)
                .enableOppoPush("YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")    //Oppo推送appKey和AppSecret
                .build());
    }

    //初始化消息和模板内容
    private void initMessageAndTemplate() {
        // Every custom content class is registered so that incoming messages of that type can be
        // decoded. Those followed by registerMessageTemplate also get a provider that draws them
        // in the chat view. The first six are registered without a template here.
        RongIM.registerMessageType(WhoSeeMeMessage.class);//访客消息
        RongIM.registerMessageType(GroupInfoMessage.class);//自定义群类型
        RongIM.registerMessageType(DongTaiNotificationMessage.class);//动态通知
        RongIM.registerMessageType(PartyWillSignInMsgMessage.class);// 即将开始派对
        RongIM.registerMessageType(PartyWillSignOutMsgMessage.class);// 即将结束派对
        RongIM.registerMessageType(PartyInvitePayMessage.class);// 派对待支付
        RongIM.registerMessageType(InvitePartyMessage.class);// 邀约信息
        RongIM.getInstance().registerMessageTemplate(new InvitePartyMessageItemProvider());
        RongIM.registerMessageType(SignApplyForPartyMessage.class);// 邀请函申请消息
        RongIM.getInstance().registerMessageTemplate(new SignApplyForPartyMessageItemProvider());
        RongIM.registerMessageType(UnSignApplyForPartyMessage.class);// 邀请函失效消息
        RongIM.getInstance().registerMessageTemplate(new UnSignApplyForPartyMessageItemProvider());
        RongIM.registerMessageType(PublisheLateMessage.class);// 晚到迟到消息
        RongIM.getInstance().registerMessageTemplate(new PublisheLateMessageItemProvider());
        RongIM.registerMessageType(SpeedMatchMessage.class);// 速配消息
        RongIM.getInstance().registerMessageTemplate(new SpeedMatchProvider());
        RongIM.registerMessageType(InviteToGroupMessage.class);// 邀请入群消息
        RongIM.getInstance().registerMessageTemplate(new InviteToGroupMessageProvider());
        RongIM.registerMessageType(RedPacketMessage.class);// 群红包消息
        RongIM.getInstance().registerMessageTemplate(new RedPacketMessageProvider());
        // These templates decide how private, group and system conversations appear in the
        // conversation list.
        RongIM.getInstance().registerConversationTemplate(new CustomPrivateConversationProvider());// 单聊会话
        RongIM.getInstance().registerConversationTemplate(new CustomGroupConversationProvider());// 群会话
        RongIM.getInstance().registerConversationTemplate(new CustomSystemConversationProvider());// 系统会话
    }

    /**
     * 用自定义插件替换RongIM自带的插件
     */
    private void initExtensionModules(Context context) {
        // Scans the registered modules and keeps the first DefaultExtensionModule it finds.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            // Replacement happens only when a default module was found. With a null list or no
            // default module, nothing is removed and neither MyExtensionModule nor the sight
            // module is added.
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                // MyExtensionModule subclasses DefaultExtensionModule and overrides only
                // getPluginModules, so it keeps the default behaviour apart from the plugin list.
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
                // 小视频
                RongExtensionManager.getInstance().registerExtensionModule(new SightExtensionModule());
            }
        }
    }

    /**
     * 退出融云账号
     */
    public void logout() {
        RongIM.getInstance().logout();
    }

    // 连接状态
    private void initConnectStateChangeListener() {
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
                // When the same account signs in on another device, posts a text on the "OffLine"
                // LiveEventBus channel for its subscribers. TOKEN_INCORRECT and all other statuses
                // post nothing.
                if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
                    LiveEventBus.get("OffLine").post("该账号已在其他手机登录");
                } else if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT)) {
                }
            }
        });
    }

    /**
     * 设置未读消息监听
     *
     * @param  unReadMessageObserver 未读消息监听
     */
    public void addUnReadMessageCountChangedObserver (IUnReadMessageObserver unReadMessageObserver, Conversation.ConversationType[] conversationTypes) {
        // Forwards directly to the SDK, so the observer is told about unread counts only for the
        // conversation types passed in.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadMessageObserver, conversationTypes);
    }

    /**
     * 清除消息红点
     */
    public void clearMessageUnreadStatus(Conversation.ConversationType[] conversationTypes) {
        // Lists the conversations of the given types. For each one, it clears the local unread
        // count, sends a read receipt if the conversation is private or encrypted, and syncs read
        // status up to the conversation's sent time. A null or empty list, or an error, does
        // nothing.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null && conversations.size() > 0) {
                    for (Conversation conversation : conversations) {
                        RongIM.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId(), null);
                        //清除完成会话的未读消息后，发送消息已读回执，对端刷新消息状态为已读。
                        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE || conversation.getConversationType() == Conversation.ConversationType.ENCRYPTED) {
                            // The receipt uses the conversation's last sent time as the read
                            // point. All three callbacks are empty, so a failed receipt goes
                            // unnoticed.
                            RongIMClient.getInstance().sendReadReceiptMessage(conversation.getConversationType(), conversation.getTargetId(), conversation.getSentTime(), new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {
                                }
                                @Override
                                public void onSuccess(Message message) {
                                }
                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode e) {
                                }
                            });
                        }
                        RongIMClient.getInstance().syncConversationReadStatus(conversation.getConversationType(), conversation.getTargetId(), conversation.getSentTime(), null);
                    }
                }
            }
            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, conversationTypes);
    }

    /**
     * 清除会话列表、会话界面和@的监听：设置它们的界面销毁时调用，不再留住已销毁的界面
     */
    public void clearConversationListeners() {
        RongMentionManager.getInstance().setMentionedInputListener(null);
        RongIM.setConversationListBehaviorListener(null);
        RongIM.setConversationClickListener(null);
    }

    //设置会话是否置顶
    public void setConversationToTop(final Conversation.ConversationType type, String targetId, boolean isTop) {
        // Pins or unpins the conversation. Both the success value and any error are ignored, so
        // callers get no result.
        RongIM.getInstance().setConversationToTop(type, targetId, isTop, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

}
