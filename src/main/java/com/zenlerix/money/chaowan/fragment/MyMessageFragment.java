/*
 * Hosts the chat screen: it embeds the Rong IM conversation list in R.id.container, loads a banner
 * carousel from the server above it, and installs process-wide Rong IM listeners that route
 * portrait and conversation taps until its view is destroyed. Private chats pass through a server
 * check in saveChar. When that check allows the chat, getUserInfoByUserId caches the peer's
 * profile and opens the conversation. When no attempts remain, a dialog offers VIP or an invite
 * share. The share path runs myInviteCode, which stores the invite fields and loads a background
 * into the bitmap field on a worker thread; the share dialog then merges that image with a QR code
 * of the invite link and sends it to WeChat or Moments.
 */
package com.zenlerix.money.chaowan.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.BannerDetailsActivity;
import com.zenlerix.money.chaowan.activity.GroupAiTeMemberListActivity;
import com.zenlerix.money.chaowan.activity.PeopleDetailsActivity;
import com.zenlerix.money.chaowan.activity.VIPCenterActivity;
import com.zenlerix.money.chaowan.activity.WebViewActivity;
import com.zenlerix.money.chaowan.adapter.ImageAdapter;
import com.zenlerix.money.chaowan.bean.BannerBean;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.UserInfoBean;
import com.zenlerix.money.chaowan.dialog.PrivateChateToastDialog;
import com.zenlerix.money.chaowan.dialog.ShareDialog;
import com.zenlerix.money.chaowan.im.IMManager;
import com.zenlerix.money.chaowan.im.fragment.CustomConversationListFragment;
import com.zenlerix.money.chaowan.response.GetBannerResponse;
import com.zenlerix.money.chaowan.response.GetUserInfoByUserIdResponse;
import com.zenlerix.money.chaowan.response.MyyInviteCodeResponse;
import com.zenlerix.money.chaowan.response.SaveCharResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.QRCodeUtils;
import com.zenlerix.money.chaowan.utils.QrCodeGenerator;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Owns the dialogs, banner list and invite state used by the anonymous listeners below; all of it
 * is created or fetched starting from onCreateView.
 */
public class MyMessageFragment extends Fragment implements View.OnClickListener {

    private View view;

    /**
     * Created once per view; its click listener reads inviteCode, inviteUrl and bitmap at click
     * time, so it uses whatever myInviteCode last stored.
     */
    private ShareDialog shareDialog;
    /**
     * Shown by saveChar when the server reports no remaining chats; its click listener is attached
     * again each time it is shown.
     */
    private PrivateChateToastDialog privateChateToastDialog;

    /**
     * Shared by reference with bannerAdapter, so getBanner changes it in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old items.
     */
    private List<BannerBean> mBanners = new ArrayList<>();

    private Banner banner;
    private ImageAdapter bannerAdapter;


    /**
     * These start empty and are overwritten by each successful myInviteCode response. Before that,
     * the share link is only the query string with an empty code.
     */
    private String inviteCode = "";
    private String inviteUrl = "";
    private String inviteBg = "";

    /**
     * Scaled invite background, written once by the worker thread in myInviteCode and read on the
     * UI thread by the share handlers, which do nothing while it is null. It is never reset, so
     * later invite responses reuse the first background.
     */
    private Bitmap bitmap;
    /**
     * Target size passed to Glide's submit when decoding the invite background; imageCompressL
     * shrinks the result afterwards.
     */
    public static int IMG_DEFAULT_WIDTH = 750;
    public static int IMG_DEFAULT_HEIGHT = 1334;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against container without attaching it; the view is kept so the banner can be
        // looked up below.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_mymessage, container, false);

        CustomConversationListFragment listFragment = new CustomConversationListFragment();
        // The URI is built from this app's own package name, and each listed conversation type is
        // passed with the value false.
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//设置公共服务号非聚合显示
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//设置订阅号会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        listFragment.setUri(uri);
        // Uses the activity's fragment manager, so R.id.container is looked up in the activity's
        // views; commit runs asynchronously, after this view has been returned and attached.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, listFragment);
        fragmentTransaction.commit();


        banner = view.findViewById(R.id.banner);
        bannerAdapter = new ImageAdapter(mBanners, getActivity());
        //轮播图适配器
        banner.addBannerLifecycleObserver(getActivity())//添加生命周期观察者
                .setAdapter(bannerAdapter)
                .setOrientation(0)
                .setIndicator(new CircleIndicator(getActivity()));
        //轮播图点击事件
        bannerAdapter.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Routes on requestType: "url" opens the link in WebViewActivity and "img" opens
                // BannerDetailsActivity with the image address. Entries with an empty requestUrl,
                // or any other type, do nothing. position indexes mBanners directly, which holds
                // because the adapter was built on that same list.
                if (mBanners.get(position).getRequestType().equals("url")) {
                    if (!TextUtils.isEmpty(mBanners.get(position).getRequestUrl())) {
                        Intent intent_web = new Intent(getActivity(), WebViewActivity.class);
                        intent_web.putExtra("url", mBanners.get(position).getRequestUrl());
                        intent_web.putExtra("title", mBanners.get(position).getBannerExplain());
                        startActivity(intent_web);
                    }

                } else if (mBanners.get(position).getRequestType().equals("img")) {
                    if (!TextUtils.isEmpty(mBanners.get(position).getRequestUrl())) {
                        Intent intent_img = new Intent(getActivity(), BannerDetailsActivity.class);
                        intent_img.putExtra("img", mBanners.get(position).getRequestUrl());
                        intent_img.putExtra("title", mBanners.get(position).getBannerExplain());
                        startActivity(intent_img);
                    }
                }
            }
        });

        privateChateToastDialog = new PrivateChateToastDialog(getActivity());

        // Both share targets build the same invite link, turn it into a 160×160 QR bitmap and
        // merge it onto the cached background. If the background is not loaded yet, or QR
        // generation returns null, the tap does nothing.
        shareDialog = new ShareDialog(getActivity());
        shareDialog.setOnClickListener(new ShareDialog.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.linearLayout_weixinhaoyou:
                        // Example: with inviteCode ABC and user id 42, the link is inviteUrl
                        // followed by ?inviteCode=ABC&inviteUserId=42.
                        String url1 = inviteUrl + "?inviteCode=" + inviteCode + "&inviteUserId=" + SPUtils.getUserId(getActivity());
                        Log.d("Log", "链接=" + url1);
                        Bitmap qrBitmap1 = QrCodeGenerator.generateBitmap(url1, 160, 160, false);

                        if (bitmap != null && qrBitmap1 != null) {
                            Bitmap newbitmap1 = mergeBitmap(bitmap, qrBitmap1);

                            ShareParams shareParams1 = new ShareParams();
                            shareParams1.setShareType(2);
                            // The merged bitmap is handed to JShare as image data; for friend
                            // shares, the result callbacks below are left empty.
                            shareParams1.setImageData(newbitmap1);
                            // 启动分享
                            JShareInterface.share(Wechat.Name, shareParams1, new PlatActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                                }

                                @Override
                                public void onError(Platform platform, int i, int i1, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(Platform platform, int i) {

                                }
                            });

                        }
                        break;
                    // Same flow as the friend share but aimed at WechatMoments; only this path
                    // shows a toast when the share completes.
                    case R.id.linearLayout_pengyouquan:
                        String url = inviteUrl + "?inviteCode=" + inviteCode + "&inviteUserId=" + SPUtils.getUserId(getActivity());
                        Log.d("Log", "链接=" + url);
                        Bitmap qrBitmap = QrCodeGenerator.generateBitmap(url, 160, 160, false);

                        if (bitmap != null && qrBitmap != null) {
                            Bitmap newbitmap = mergeBitmap(bitmap, qrBitmap);

                            ShareParams shareParams = new ShareParams();
                            shareParams.setShareType(2);
                            shareParams.setImageData(newbitmap);
                            // 启动分享
                            JShareInterface.share(WechatMoments.Name, shareParams, new PlatActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    ToastUtils.showShort("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, int i, int i1, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(Platform platform, int i) {

                                }
                            });

                        }

                        break;
                }
            }
        });

        //群聊@
        RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
            @Override
            public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
                Intent intent = new Intent(getActivity(), GroupAiTeMemberListActivity.class);
                intent.putExtra("groupId", targetId);
                getActivity().startActivity(intent);
                return true;
            }
        });

        //监听会话列表的头像，单击事件
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            // Opens the profile for ordinary targets and skips the three reserved ids and group
            // conversations. Returning true in every case stops Rong IM's default portrait
            // handling.
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
                //targetId是当前这个人的聊天id
                if (!targetId.equals("P_999999") && !targetId.equals("A_999999") && !targetId.equals("S_999999") && !conversationType.getName().equals("group")) {
                    Log.d("Log", "消息id=" + targetId);
                    Intent intent = new Intent(getActivity(), PeopleDetailsActivity.class);
                    intent.putExtra("userId", targetId);
                    startActivity(intent);
                }

                return true;
            }

            // Returning false leaves long presses to Rong IM's default behaviour.
            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }

            // Reserved ids open SYSTEM conversations with a fixed title in the bundle. Private
            // chats go through the server check in saveChar instead of opening directly. Groups
            // open only when Rong IM already has their Group info cached; otherwise the tap is
            // consumed. Any other type falls through with no action, and true is always returned,
            // so the default opener never runs.
            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                if (uiConversation.getConversationTargetId().equals("A_999999")) {
                    Conversation.ConversationType cType = Conversation.ConversationType.SYSTEM;
                    //每一个targetId都是唯一的辨识符，所以使用getConversationTargetId获得
                    String targetId = uiConversation.getConversationTargetId();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "账单消息");
                    RongIM.getInstance().startConversation(getActivity(), cType, targetId, "账单消息", bundle);
                } else if (uiConversation.getConversationTargetId().equals("P_999999")) {
                    Conversation.ConversationType cType = Conversation.ConversationType.SYSTEM;
                    String targetId = uiConversation.getConversationTargetId();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "派对消息");
                    RongIM.getInstance().startConversation(getActivity(), cType, targetId, "派对消息", bundle);
                } else if (uiConversation.getConversationTargetId().equals("S_999999")) {
                    Conversation.ConversationType cType = Conversation.ConversationType.SYSTEM;
                    String targetId = uiConversation.getConversationTargetId();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "官方消息");
                    RongIM.getInstance().startConversation(getActivity(), cType, targetId, "官方消息", bundle);
                } else {
                    //私聊（用来判断是否是私聊）
                    if (uiConversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                        // The conversation is not opened here; saveChar decides asynchronously
                        // whether it opens.
                        saveChar(uiConversation.getConversationTargetId(), uiConversation);
                    } else if (uiConversation.getConversationType() == Conversation.ConversationType.GROUP) {
                        Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
                        //targetId是群组的id，则打开群组
                        String targetId = uiConversation.getConversationTargetId();
                        // Read from Rong IM's local cache; null means the group's name is not
                        // known yet.
                        Group group = RongUserInfoManager.getInstance().getGroupInfo(targetId);
                        if (group != null) {
                            String name = group.getName();
                            Bundle bundle = new Bundle();
                            bundle.putString("title", name);
                            bundle.putString("groupId", targetId);
                            RongIM.getInstance().startConversation(getActivity(), conversationType, targetId, name, bundle);
                        }
                    }
                }
                return true;
            }
        });

        //用来实现用户信息页面的跳转
        RongIM.getInstance();
        // Also process-wide. In a private chat, a portrait tap opens the clicked user's profile
        // unless it is the signed-in user, compared against the id in SPUtils. Portrait taps in
        // any other conversation type are consumed without action.
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                if (conversationType == Conversation.ConversationType.PRIVATE) {
                    if (!userInfo.getUserId().equals(SPUtils.getUserId(getActivity()))) {
                        Intent intent = new Intent(getActivity(), PeopleDetailsActivity.class);
                        // The profile id comes from the listener's string argument, while the self
                        // check above uses userInfo.
                        intent.putExtra("userId", s);
                        startActivity(intent);
                    }
                }
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                return false;
            }

            // Returning false for message events keeps Rong IM's default click, link and
            // long-press handling.
            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });


        getBanner();

        return view;
    }


    @Override
    public void onDestroyView() {
        IMManager.getInstance().clearConversationListeners();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 聊天记录保存
     *
     * @param userId
     */
    private void saveChar(String userId, UIConversation uiConversation) {
        // replyUserId is the peer whose chat was tapped; the reply's isChar and remnantTimes
        // decide what happens next.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("replyUserId", userId);


        Subscriber<SaveCharResponse> subscriber = new Subscriber<SaveCharResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            // Network errors are passed to ExceptionUtils.
            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(SaveCharResponse saveCharResponse) {
                if (saveCharResponse.getCode() == 200) {

                    // isChar "2" leads to getUserInfoByUserId, which opens the conversation.
                    // isChar "1" with remnantTimes "0" shows the limit dialog. Any other
                    // combination, such as "1" with attempts left, also opens the conversation.
                    if (saveCharResponse.getData().getIsChar().equals("2")) {
                        getUserInfoByUserId(userId);
                    } else if (saveCharResponse.getData().getIsChar().equals("1") &&
                            saveCharResponse.getData().getRemnantTimes().equals("0")) {
                        //进入这个说明不是VIP，并且次数已经用完了
                        privateChateToastDialog.show();
                        // The share option starts myInviteCode, which fetches the invite data and
                        // then shows the share dialog.
                        privateChateToastDialog.setOnClickListener(new PrivateChateToastDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {

                                    case R.id.image_openvip:
                                        privateChateToastDialog.dismiss();
                                        //开通会员
                                        Intent intent1 = new Intent(getActivity(), VIPCenterActivity.class);
                                        intent1.putExtra("nickName", SPUtils.getNickName(getActivity()));
                                        intent1.putExtra("headUrl", SPUtils.getHeadUrl(getActivity()));
                                        startActivity(intent1);
                                        break;
                                    case R.id.image_share:
                                        privateChateToastDialog.dismiss();
                                        //拉起分享界面
                                        myInviteCode();
                                        break;
                                }
                            }
                        });
                    } else {
                        getUserInfoByUserId(userId);
                    }
                } else if (saveCharResponse.getCode() == 600) {
                    //TOKEN失效
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    // Any other code shows the server's message as a long toast.
                    ToastUtils.showLong(saveCharResponse.getMsg());
                }
            }
        };

        HttpMethods.getInstance().saveChar(subscriber, hashMap);
    }

    /*
     * 根据用户ID获取用户信息
     *
     * @param userId
     */
    private void getUserInfoByUserId(String userId) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        Subscriber<GetUserInfoByUserIdResponse> subscriber = new Subscriber<GetUserInfoByUserIdResponse>() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // As in saveChar and myInviteCode, errors here are passed to ExceptionUtils.
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetUserInfoByUserIdResponse getGroupUserInfoByIdResponse) {
                if (getGroupUserInfoByIdResponse.getCode() == 200) {

                    // Registers a provider built from this single response; the true flag asks
                    // Rong IM to cache what it returns. The extra field carries age, sex and vip
                    // as Gson JSON of a UserInfoBean.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String userId) {
                            if (!userId.equals(getGroupUserInfoByIdResponse.getData().getUserId())) {
                                return null;
                            }
                            UserInfo userInfo = new UserInfo(getGroupUserInfoByIdResponse.getData().getUserId(),
                                    getGroupUserInfoByIdResponse.getData().getNickName(), Uri.parse(getGroupUserInfoByIdResponse.getData().getHeadPic()));
                            UserInfoBean userInfoBean = new UserInfoBean();
                            userInfoBean.setAge(getGroupUserInfoByIdResponse.getData().getAge());
                            Log.d("Log", "这个人的age=" + getGroupUserInfoByIdResponse.getData().getAge());
                            Log.d("Log", "这个人的id=" + getGroupUserInfoByIdResponse.getData().getUserId());
                            userInfoBean.setSex(getGroupUserInfoByIdResponse.getData().getSex());
                            userInfoBean.setVip(getGroupUserInfoByIdResponse.getData().getIsVip());

                            userInfo.setExtra(new Gson().toJson(userInfoBean));

                            return userInfo;
                        }
                    }, true);

                    // Builds the same UserInfo at once and pushes it into Rong IM's cache, so the
                    // name, avatar and extra JSON are there when the conversation opens below.
                    UserInfo userInfo = new UserInfo(getGroupUserInfoByIdResponse.getData().getUserId(), getGroupUserInfoByIdResponse.getData().getNickName(), Uri.parse(getGroupUserInfoByIdResponse.getData().getHeadPic()));
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setAge(getGroupUserInfoByIdResponse.getData().getAge());
                    userInfoBean.setSex(getGroupUserInfoByIdResponse.getData().getSex());
                    userInfoBean.setVip(getGroupUserInfoByIdResponse.getData().getIsVip());

                    userInfo.setExtra(new Gson().toJson(userInfoBean));

                    RongIM.getInstance().refreshUserInfoCache(userInfo);

                    //打开对应聊天
                    Conversation.ConversationType cType = Conversation.ConversationType.PRIVATE;
                    // The conversation id is the userId passed in, not the id from the response.
                    String targetId = userId;
                    String nickName = getGroupUserInfoByIdResponse.getData().getNickName();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", nickName);
                    if (getActivity() != null) {
                        RongIM.getInstance().startConversation(getActivity(), cType, targetId, nickName, bundle);
                    }

                } else if (getGroupUserInfoByIdResponse.getCode() == 600) {
                    //TOKEN失效
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(getGroupUserInfoByIdResponse.getMsg());
                }

            }
        };

        HttpMethods.getInstance().getUserInfoByUserId(subscriber, hashMap);
    }

    /**
     * 获取banner
     */
    private void getBanner() {
        // businessType "message" selects the banners for this screen.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("businessType", "message");
        Subscriber<GetBannerResponse> subscriber = new Subscriber<GetBannerResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            // Failures leave the current banner list in place.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GetBannerResponse getBannerResponse) {
                if (getBannerResponse.getCode() == 200) {
                    mBanners.clear();
                    // An empty banners list from the server empties the carousel.
                    mBanners.addAll(getBannerResponse.getData().getBanners());
                    bannerAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(getBannerResponse.getMsg());
                }
            }
        };

        HttpMethods.getInstance().getBanner(subscriber, hashMap);
    }


    /**
     * Builds a 65×65 QR bitmap for url through QRCodeUtils; the context argument is not used.
     */
    private Bitmap createQrCode(Context context, String url) {
        int qrWidth = 65;
        int qrHeight = 65;
        Bitmap qrBitmap = QRCodeUtils.createQRCodeBitmap(url, qrWidth, qrHeight);


        return qrBitmap;
    }

    /**
     * 邀请码
     */
    private void myInviteCode() {
        Map<String, Object> hashMap = new HashMap<>();
        // Requests the signed-in user's invite code, link and background image address.
        hashMap.put("userId", SPUtils.getUserId(getActivity()));
        Subscriber<MyyInviteCodeResponse> subscriber = new Subscriber<MyyInviteCodeResponse>() {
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
            public void onNext(MyyInviteCodeResponse myyInviteCodeResponse) {
                if (myyInviteCodeResponse.getCode() == 200) {

                    inviteCode = myyInviteCodeResponse.getData().getInviteCode();
                    inviteUrl = myyInviteCodeResponse.getData().getInviteUrl();
                    inviteBg = myyInviteCodeResponse.getData().getInviteBg();
                    // The background is loaded only once per fragment instance; later responses
                    // update the link fields but reuse the cached bitmap.
                    if (bitmap == null) {
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    // Glide's submit().get() blocks until decoding finishes, which
                                    // is why this runs on a plain Thread; it decodes at 750×1334.
                                    Bitmap bitmap1 = Glide.with(getActivity()).asBitmap().load(inviteBg).submit(IMG_DEFAULT_WIDTH, IMG_DEFAULT_HEIGHT).get();
                                    // The image goes through a JPEG file so it can be decoded
                                    // again as RGB_565, which uses two bytes per pixel instead of
                                    // four, before it is scaled.
                                    String imagePath = saveImageToGallery(bitmap1);
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                                    bitmap = imageCompressL(BitmapFactory.decodeFile(imagePath, options));

                                    // The temporary file is deleted once decoded. Any exception in
                                    // this block is only printed and leaves bitmap null, so
                                    // sharing stays inactive.
                                    File file = new File(imagePath);

                                    if (file.exists()) {
                                        file.delete();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }

                    // The dialog appears right away, while the worker thread may still be loading;
                    // the share handlers ignore taps until bitmap is set.
                    shareDialog.show();


                } else if (myyInviteCodeResponse.getCode() == 600) {
                    //TOKEN失效
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(myyInviteCodeResponse.getMsg());
                }
            }
        };

        HttpMethods.getInstance().myInviteCode(subscriber, hashMap);
    }

    /**
     * 保存文件到指定路径
     *
     * @param bmp
     * @return
     */
    public String saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        String mSdRootPath = Environment.getExternalStorageDirectory().getPath();
        // Writes into a fixed directory at the external storage root; mkdir creates only that
        // single level.
        File appDir = new File(mSdRootPath, "miyu");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Millisecond timestamp names keep repeated saves from overwriting each other.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Saved at JPEG quality 60. An IOException is only printed, and the path is returned
            // whether or not the write succeeded.
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return appDir.getPath() + "/" + fileName;
    }

    private Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        // The result has the background's size in ARGB_8888, and the background is drawn unscaled
        // at the origin.
        Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(firstBitmap, new Matrix(), null);
        // The QR code is centred horizontally, and its top edge is at height/2 − qrHeight/2 + 225.
        // Example: a 592×1052 background with a 160×160 code gives x = 296 − 80 = 216 and y = 526
        // − (80 − 225) = 671, which places the code below the centre.
        canvas.drawBitmap(secondBitmap, firstBitmap.getWidth() / 2 - secondBitmap.getWidth() / 2, firstBitmap.getHeight() / 2 - (secondBitmap.getHeight() / 2 - 225), null);

        return bitmap;
    }

    private Bitmap imageCompressL(Bitmap bitmap) {
        // The square root of maxSize, about 591.6, is the side limit: the image is scaled when
        // either side is above it.
        double maxSize = 350000.00;

        double sqrt = Math.sqrt(maxSize);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (width > sqrt || height > sqrt) {
            Matrix matrix = new Matrix();
            // The larger of the two ratios is used, so the shorter side ends near 592 and the
            // longer side may stay above the limit. Example: 750×1334 gives ratios 0.789 and
            // 0.443; 0.789 wins, yielding about 592×1052.
            float scale = (float) Math.max(sqrt / width, sqrt / height);
            matrix.postScale(scale, scale);
            // The filter flag smooths the scaled pixels, and the result is a new bitmap.
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } else {

            // When both sides fit, the same Bitmap instance is returned unchanged.
            return bitmap;
        }
    }

}
