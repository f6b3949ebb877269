/*
 * Runs a timed speed-match flow in a dialog: showing it starts two spinning rings, and five
 * seconds later it asks the server for a match near the current location. A successful reply
 * stores the matched user's details in fields and swaps in their avatar and match percentage. It
 * then stops the rings and slides the two avatars together before revealing the result panel.
 * Tapping the details panel dismisses the dialog and chains saveChar, which checks the chat
 * allowance, into getUserInfoByUserId, which registers the user with RongIM, sends a
 * SpeedMatchMessage built from the stored match fields and opens the private conversation.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.SpeedMatchExtraBean;
import com.zenlerix.money.chaowan.bean.UserInfoBean;
import com.zenlerix.money.chaowan.im.message.SpeedMatchMessage;
import com.zenlerix.money.chaowan.response.GetUserInfoByUserIdResponse;
import com.zenlerix.money.chaowan.response.SaveCharResponse;
import com.zenlerix.money.chaowan.response.StartMatchResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessagePushConfig;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

import rx.Subscriber;

/**
 * Built with the candidate's picture URL, which onCreate needs for the blurred placeholder; show()
 * touches the views found in onCreate, which Dialog runs before the first show.
 */
public class SpeedMatchDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private SpeedMatchDialog.OnClickListener listener;
    private FrameLayout frame_layout_result;
    private RelativeLayout relative_lookpeople_details;
    private RelativeLayout relative_cancle;
    private TextView text_match_sex;
    private TextView text_speedmatch_success;
    private TextView text_match_percent;
    /**
     * timer1 carries the delayed startMatch task from show(); both timers are created in onCreate,
     * timer1 again in each show(), and are cancelled by hide(), by onStop and by the cancel button,
     * after which a java.util.Timer accepts no further schedule calls.
     */
    private Timer timer1;
    private Timer timer2;
    private CircleImageView image_user_icon1;
    private CircleImageView image_user_icon2;
    /**
     * Empty until a successful startMatch reply fills it; while it is empty the details button
     * only dismisses, and afterwards saveChar and getUserInfoByUserId use it as the matched user's
     * id.
     */
    private String userId = "";
    /**
     * Picture URL from the constructor; it is shown blurred in the second avatar while matching
     * and is replaced by the matched user's filePath on success.
     */
    private String headPic = "";
    private ImageView image_big;
    private ImageView image_small;
    /**
     * interest, distance, filePath and mate are copied from the match reply and later serialised
     * into the SpeedMatchExtraBean attached to the chat message; mate also becomes the percentage
     * text.
     */
    private String interest = "";
    private String distance = "";
    private String filePath = "";
    private String mate = "";
    public SpeedMatchDialog(Context context, String headPic) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.headPic = headPic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_speedmatch);
        text_match_sex = (TextView) findViewById(R.id.text_match_sex);
        // The stored sex picks the status line: "M" and "F" each get their own text, and any other
        // value, including none, leaves the layout's text.
        if ("M".equals(SPUtils.getUserSex(context))) {
            text_match_sex.setText("正在为你匹配心动的女生");
        } else if("F".equals(SPUtils.getUserSex(context))){
            text_match_sex.setText("正在为你匹配心动的男生");
        }
        text_match_percent = (TextView) findViewById(R.id.text_match_percent);
        frame_layout_result = (FrameLayout) findViewById(R.id.frame_layout_result);
        frame_layout_result.setVisibility(View.GONE);
        text_speedmatch_success = (TextView) findViewById(R.id.text_speedmatch_success);
        text_speedmatch_success.setVisibility(View.GONE);
        relative_lookpeople_details = (RelativeLayout) findViewById(R.id.relative_lookpeople_details);
        relative_lookpeople_details.setOnClickListener(this);
        relative_lookpeople_details.setVisibility(View.GONE);
        relative_cancle = (RelativeLayout) findViewById(R.id.relative_cancle);
        relative_cancle.setOnClickListener(this);
        image_user_icon1 = (CircleImageView) findViewById(R.id.image_user_icon1);
        // The first avatar is always the logged-in user's own head picture from SPUtils.
        Glide.with(context).load(SPUtils.getHeadUrl(context)).into(image_user_icon1);
        image_user_icon2 = (CircleImageView) findViewById(R.id.image_user_icon2);
        // Border colours swap with the user's sex, so each avatar's border follows its owner; with
        // an unknown sex the layout's borders stay.
        if ("M".equals(SPUtils.getUserSex(context))) {
            image_user_icon1.setBorderColor(Color.parseColor("#FF85C2F9"));
            image_user_icon2.setBorderColor(Color.parseColor("#FFFB919D"));
        } else if("F".equals(SPUtils.getUserSex(context))){
            image_user_icon1.setBorderColor(Color.parseColor("#FFFB919D"));
            image_user_icon2.setBorderColor(Color.parseColor("#FF85C2F9"));
        }
        image_big = (ImageView) findViewById(R.id.image_big);
        image_small = (ImageView) findViewById(R.id.image_small);
        // A blur radius of 20 hides the candidate's face until a match is found; the unblurred
        // picture loaded in startMatch replaces it.
        MultiTransformation multi = new MultiTransformation(new BlurTransformation(20));
        Glide.with(context)
                .load(headPic)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(image_user_icon2);
        // Created here so they already exist when a click or hide() cancels them; show() replaces
        // timer1 with a fresh one.
        timer1 = new Timer();
        timer2 = new Timer();

    }

    @Override
    protected void onStop() {
        super.onStop();
        timer1.cancel();
        timer2.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_lookpeople_details:
                // The dialog is dismissed before the empty check, so tapping details before a
                // match only closes it.
                dismiss();
                if (TextUtils.isEmpty(userId)){
                    return;
                }
                saveChar();
                break;
            case R.id.relative_cancle:
                // Without a listener the cancel tap leaves the dialog open; the timers are
                // cancelled either way, so a match task that has not yet started never fires.
                if (listener != null) {
                    listener.onClick(v);
                    dismiss();
                }
                timer1.cancel();
                timer2.cancel();
                break;

        }
    }

    @Override
    public void hide() {
        // Besides hiding the window, stops both ring animations and cancels the timers, so the
        // delayed match does not start while the dialog is out of sight.
        super.hide();
        image_big.clearAnimation();
        image_small.clearAnimation();
        timer1.cancel();
        timer2.cancel();
    }

    @Override
    public void show() {
        super.show();

        // Centres the window at full width and content height with no decor padding; it is set
        // after super.show() so it applies to the window now on screen.
        getWindow().setGravity(Gravity.CENTER);
        context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp1 = getWindow().getAttributes();
        lp1.gravity = Gravity.CENTER;
        lp1.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp1.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp1);
        // Only the cancel button closes the matching dialog; outside touches are ignored.
        setCanceledOnTouchOutside(false);

        // The result views are hidden on every show, so the dialog always opens in the matching
        // state.
        frame_layout_result.setVisibility(View.GONE);
        relative_lookpeople_details.setVisibility(View.GONE);
        text_speedmatch_success.setVisibility(View.GONE);

        // Both rings use a LinearInterpolator so each turn runs at constant speed.
        final Animation a = AnimationUtils.loadAnimation(context, R.anim.rotate_big_circle);
        a.setInterpolator(new LinearInterpolator());//设置插值器
        if (a != null) {
            image_big.startAnimation(a);
        } else {
            image_big.setAnimation(a);
            image_big.startAnimation(a);
        }

        final Animation a2 = AnimationUtils.loadAnimation(context, R.anim.rotate_small_circle);
        a2.setInterpolator(new LinearInterpolator());//设置插值器
        if (a2 != null) {
            image_small.startAnimation(a2);
        } else {
            image_small.setAnimation(a2);
            image_small.startAnimation(a2);
        }

        // The task runs on the Timer's own background thread 5000 ms after show(), so startMatch
        // is called off the main thread.
        TimerTask task1 = new TimerTask() {
            @Override
            public void run() {

                startMatch();
            }
        };
        timer1.cancel();
        timer1 = new Timer();
        timer1.schedule(task1, 5000);

    }

    public interface OnClickListener {
        void onClick(View v);
    }

    public void setOnClickListener(SpeedMatchDialog.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sends the logged-in user id and the current coordinates from LocalManager; the reply drives
     * all of the result UI.
     */
    private void startMatch() {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("loginUserId", SPUtils.getUserId(context));
        requestBody.put("longitude", LocalManager.getInstance().getLongitude());
        requestBody.put("latitude", LocalManager.getInstance().getLatitude());
        Subscriber<StartMatchResponse> subscriber = new Subscriber<StartMatchResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(StartMatchResponse response) {
                // Only code 200 counts as success; any other code shows the server message as a
                // short toast and leaves the rings spinning.
                if (response.getCode() == 200) {
                    // Code observing the "SpeedMatch" LiveEventBus key is told of the success
                    // here.
                    LiveEventBus.get("SpeedMatch").post("速配成功");
                    interest = response.getData().getUser().getInterest();
                    distance = response.getData().getUser().getDistance();
                    filePath = response.getData().getUser().getFilePath();
                    mate = response.getData().getUser().getMate();
                    userId = response.getData().getUser().getUserId();
                    Glide.with(context).load(response.getData().getUser().getFilePath()).into(image_user_icon2);
                    // The percentage is the mate string with "%" appended; for example, mate "86"
                    // shows "86%".
                    text_match_percent.setText(response.getData().getUser().getMate() + "%");
                    image_big.setVisibility(View.GONE);
                    image_small.setVisibility(View.GONE);
                    image_big.clearAnimation();
                    image_big.setVisibility(View.GONE);
                    image_small.clearAnimation();
                    image_small.setVisibility(View.GONE);
                    // The avatars start moving 1000 ms after the rings are hidden.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AnimationSet animSet1 = new AnimationSet(true);
                            // icon1 moves right by 0.2 of its own width and icon2 moves left by
                            // the same amount, each growing from 1.0 to 1.2 around its centre over
                            // 1000 ms, so the pair ends closer together and larger.
                            TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                                    Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                            ScaleAnimation scaleAnim1 = new ScaleAnimation(1, 1.2f, 1, 1.2f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            trans.setDuration(1000);
                            scaleAnim1.setDuration(1000);
                            // fillAfter keeps the moved and enlarged state once the animation ends
                            // instead of snapping back.
                            animSet1.setFillAfter(true);
                            animSet1.addAnimation(trans);
                            animSet1.addAnimation(scaleAnim1);
                            // Only the first set has a listener; both sets start together and last
                            // 1000 ms, so its end reveals the result panel, details button and
                            // success text as both avatars settle.
                            animSet1.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    frame_layout_result.setVisibility(View.VISIBLE);
                                    relative_lookpeople_details.setVisibility(View.VISIBLE);
                                    text_speedmatch_success.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                            AnimationSet animSet2 = new AnimationSet(true);
                            TranslateAnimation trans2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                                    Animation.RELATIVE_TO_SELF, -0.2f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                            ScaleAnimation scaleAnim2 = new ScaleAnimation(1, 1.2f, 1, 1.2f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            trans2.setDuration(1000);
                            scaleAnim2.setDuration(1000);
                            animSet2.setFillAfter(true);
                            animSet2.addAnimation(trans2);
                            animSet2.addAnimation(scaleAnim2);
                            image_user_icon1.startAnimation(animSet1);
                            image_user_icon2.startAnimation(animSet2);
                        }
                    }, 1000);

                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
        // HttpMethods delivers the startMatch reply to the subscriber above.
        HttpMethods.getInstance().startMatch(subscriber, requestBody);
    }


    /**
     * Checks whether the user may still chat with the matched user before opening the
     * conversation; only replyUserId is sent.
     */
    private void saveChar() {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("replyUserId", userId);
        Subscriber<SaveCharResponse> subscriber = new Subscriber<SaveCharResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(SaveCharResponse response) {
                if (response.getCode() == 200) {
                    // isChar "2" opens the chat at once; isChar "1" with remnantTimes "0" shows
                    // the VIP toast instead; any other pair, such as isChar "1" with remnantTimes
                    // "3", also opens it.
                    if (response.getData().getIsChar().equals("2")) {
                        getUserInfoByUserId(userId);
                    } else if (response.getData().getIsChar().equals("1")
                            && response.getData().getRemnantTimes().equals("0")) {
                        ToastUtils.showShort("您当前没有聊天次数了请升级VIP解锁");
                    } else {
                        getUserInfoByUserId(userId);
                    }
                } else if (response.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showLong(response.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
        HttpMethods.getInstance().saveChar(subscriber, requestBody);
    }

    /**
     * The parameter shadows the userId field; it is only called with that field here, so both hold
     * the same id.
     */
    private void getUserInfoByUserId(String userId) {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("userId", userId);
        Subscriber<GetUserInfoByUserIdResponse> subscriber = new Subscriber<GetUserInfoByUserIdResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetUserInfoByUserIdResponse getUserInfoByUserIdResponse) {
                if (getUserInfoByUserIdResponse.getCode() == 200) {
                    // For the fetched user's id, the provider answers with this user, adding age,
                    // sex and VIP flag as JSON in the extra; other ids get null; true lets RongIM
                    // cache the answer.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String userId) {
                            if (!getUserInfoByUserIdResponse.getData().getUserId().equals(userId)) {
                                return null;
                            }
                            UserInfo userinfo = new UserInfo(getUserInfoByUserIdResponse.getData().getUserId(),
                                    getUserInfoByUserIdResponse.getData().getNickName(), Uri.parse(getUserInfoByUserIdResponse.getData().getHeadPic()));
                            UserInfoBean bean = new UserInfoBean();
                            bean.setAge(getUserInfoByUserIdResponse.getData().getAge());
                            Log.d("Log","这个人的age="+getUserInfoByUserIdResponse.getData().getAge());
                            Log.d("Log","这个人的id="+getUserInfoByUserIdResponse.getData().getUserId());
                            bean.setSex(getUserInfoByUserIdResponse.getData().getSex());
                            bean.setVip(getUserInfoByUserIdResponse.getData().getIsVip());
                            Gson gson = new Gson();
                            String json = gson.toJson(bean);
                            userinfo.setExtra(json);
                            return userinfo;
                        }
                    }, true);

                    // The same UserInfo is built again and put straight into RongIM's cache, so
                    // the conversation can show the name and picture without waiting for the
                    // provider.
                    UserInfo userinfo = new UserInfo(getUserInfoByUserIdResponse.getData().getUserId(),
                            getUserInfoByUserIdResponse.getData().getNickName(), Uri.parse(getUserInfoByUserIdResponse.getData().getHeadPic()));
                    UserInfoBean bean = new UserInfoBean();
                    bean.setAge(getUserInfoByUserIdResponse.getData().getAge());
                    bean.setSex(getUserInfoByUserIdResponse.getData().getSex());
                    bean.setVip(getUserInfoByUserIdResponse.getData().getIsVip());
                    Gson gson = new Gson();
                    String json = gson.toJson(bean);
                    userinfo.setExtra(json);
                    RongIM.getInstance().refreshUserInfoCache(userinfo);
                    Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
                    String targetId = getUserInfoByUserIdResponse.getData().getUserId();
                    String title = getUserInfoByUserIdResponse.getData().getNickName();

                    // The extra JSON carries both sides of the match: the stored reply fields for
                    // the matched user, and the logged-in user's id and head picture from SPUtils.
                    SpeedMatchExtraBean bean2 = new SpeedMatchExtraBean();
                    bean2.setDistance(distance);
                    bean2.setInterest(interest);
                    bean2.setMate(mate);
                    bean2.setToUserID(userId);
                    bean2.setToUserPic(filePath);
                    bean2.setUserPic(SPUtils.getHeadUrl(context));
                    bean2.setUserID(SPUtils.getUserId(context));
                    Gson gson2 = new Gson();
                    String json2 = gson2.toJson(bean2);

                    SpeedMatchMessage speedMatchMessage = SpeedMatchMessage.obtain();
                    speedMatchMessage.setUserInfo(userinfo);
                    speedMatchMessage.setContent("TA跟你的匹配度很高哦，快去看看吧");
                    speedMatchMessage.setExtra(json2);
                    // The message targets a private conversation with the matched user; its push
                    // title and content come from MessagePushConfig, which does not force detail
                    // content in the notification.
                    Message message = Message.obtain(targetId, type, speedMatchMessage);
                    MessagePushConfig config = new MessagePushConfig.Builder()
                            .setPushTitle("有人跟你的匹配度很高哦，快去看看吧") // 推送标题
                            .setPushContent("自定义消息") // 推送内容
                            .setPushData("自定义消息") // 推送附加信息
                            .setForceShowDetailContent(false) // 不强制在通知栏显示具体的内容
                            .build();
                    message.setMessagePushConfig(config);
                    // The send callbacks take no action, and the conversation below opens without
                    // waiting for them.
                    RongIM.getInstance().sendMessage(message, "自定义消息", "自定义消息", new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    // The nickname is passed both as the conversation title and in the bundle
                    // under "title".
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    RongIM.getInstance().startConversation(context, type, targetId, title, bundle);

                } else if (getUserInfoByUserIdResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(getUserInfoByUserIdResponse.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
        HttpMethods.getInstance().getUserInfoByUserId(subscriber, requestBody);
    }
}
