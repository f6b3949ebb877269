/*
 * The party-era main screen that registration and the party-era logins lead to: it hosts that
 * generation's tabs (附近的人, 附近动态, 附近派对, 消息, 好友), "我的" opens PeopleCenterActivity,
 * and the title bar leads to search, the popularity ranking and who viewed me. It locates the
 * device (LocalManager, updUserLongitude) and then offers a nearby new party (getPushParty),
 * connects to the IM for the 消息 tab's chats, reacts to the party sign-in / sign-out notices and
 * the invitation-to-pay notice (paid by WeChat / Alipay), counts moment notices on 附近动态's badge,
 * and shows the pull-new dialogs (pullNew / receiveBonus). Tapping the shown tab again scrolls it
 * to the top and reloads it (RxBus). As MainNewActivity, it sends the user back to LoginActivity
 * when the token expires (RxBus EventBean code 3) or the account is signed in elsewhere
 * (LiveEventBus "OffLine").
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.NearbyPartyBean;
import com.zenlerix.money.chaowan.common.Common;
import com.zenlerix.money.chaowan.dialog.PuTongPartyInviteDialog;
import com.google.gson.Gson;
import com.zenlerix.money.chaowan.dialog.PartySignDialog;
import com.zenlerix.money.chaowan.dialog.PartyInviteNotPayDialog;
import com.zenlerix.money.chaowan.bean.PartyInvitePayMessageBean;
import com.zenlerix.money.chaowan.bean.PayResult;
import com.zenlerix.money.chaowan.im.message.PartyInvitePayMessage;
import com.zenlerix.money.chaowan.response.PartyOrderCreateResponse;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import org.json.JSONException;
import org.json.JSONObject;
import java.math.BigDecimal;
import com.zenlerix.money.chaowan.dialog.PartyUnSignDialog;
import com.zenlerix.money.chaowan.dialog.SignMessageToastDialog;
import com.zenlerix.money.chaowan.dialog.UnSignMessageToastDialog;
import com.zenlerix.money.chaowan.fragment.FuJinDeRenFragment;
import com.zenlerix.money.chaowan.fragment.FuJinPaiDuiFragment;
import com.zenlerix.money.chaowan.response.GetPushPartyResponse;
import com.zenlerix.money.chaowan.im.bean.PartyWillSignInMsgMessageBean;
import com.zenlerix.money.chaowan.im.bean.PartyWillSignOutMsgMessageBean;
import com.zenlerix.money.chaowan.im.message.DongTaiNotificationMessage;
import com.zenlerix.money.chaowan.im.message.ExtraMessage;
import com.zenlerix.money.chaowan.im.message.PartyWillSignInMsgMessage;
import com.zenlerix.money.chaowan.im.message.PartyWillSignOutMsgMessage;
import com.zenlerix.money.chaowan.im.message.SignApplyForPartyMessage;
import com.zenlerix.money.chaowan.im.message.UnSignApplyForPartyMessage;
import com.zenlerix.money.chaowan.response.PartyApplySignResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.ActivityManagerUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import ch.ielse.view.imagewatcher.ImageWatcher;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import rx.Subscriber;
import android.text.TextUtils;
import com.zenlerix.money.chaowan.dialog.LaXinDialog;
import com.zenlerix.money.chaowan.dialog.LaXinLingQuDialog;
import com.zenlerix.money.chaowan.response.PullNewBean;
import com.zenlerix.money.chaowan.response.PullNewResponse;
import com.zenlerix.money.chaowan.response.ReceiveBonusResponse;
import com.zenlerix.money.chaowan.fragment.FuJinDongTaiFragment;
import com.zenlerix.money.chaowan.fragment.MyFriendFragment;
import com.zenlerix.money.chaowan.fragment.MyMessageFragment;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 派对主页
 */
public class MainUIActivity extends BaseActivity {

    /** 附近动态的大图查看 */
    public static ImageWatcher imageWatcher;
    /**
     * The five labels match newTab's indexes 0 to 4. 我的 is not in the array because it opens an
     * activity, not a tab.
     */
    private TextView[] tabTexts;
    /**
     * -1 means no tab has been shown yet. showTab sets this field, firstTab uses it to show tab 0
     * only once, and showTab compares against it to detect a second tap on the current tab.
     */
    private int current = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ui);
        // Each new instance overwrites the shared static field; onDestroy clears it only while it
        // still holds this activity's view.
        imageWatcher = findViewById(R.id.imageWatcher);
        tabTexts = new TextView[]{findViewById(R.id.text_tab_fujinderen), findViewById(R.id.text_tab_fujindongtai),
                findViewById(R.id.text_tab_fujinpaidui), findViewById(R.id.text_tab_message), findViewById(R.id.text_tab_friend)};
        for (int i = 0; i < tabTexts.length; i++) {
            final int index = i;
            tabTexts[i].setOnClickListener(v -> showTab(index));
        }
        // This opens a separate activity, so current and the tab colours stay as they were.
        findViewById(R.id.text_tab_wode).setOnClickListener(v -> startActivity(new Intent(this, PeopleCenterActivity.class)));
        findViewById(R.id.text_search).setOnClickListener(v -> startActivity(new Intent(this, SearchActivity.class)));
        findViewById(R.id.text_ranklist).setOnClickListener(v -> startActivity(new Intent(this, RankListActivity.class)));
        findViewById(R.id.text_whoseeme).setOnClickListener(v -> startActivity(new Intent(this, WhoHasSeeMeActivity.class)));
        // 聊天：连接融云（消息标签的会话列表）
        RongIM.connect(SPUtils.getRongYunToken(this), null);
        // 定位（附近派对按它的位置排序），之后按定位刷新附近的人，看附近新发布的派对
        // 定位有了回答（成功与否）再显示附近的人，第一页只要一次
        Runnable firstTab = () -> {
            // Both location listeners below can run this Runnable. The check on current makes sure
            // tab 0 is created only by the first of them.
            if (current == -1) {
                showTab(0);
            }
        };
        // This callback runs only after a GPS or network fix has been stored and uploaded. That is
        // why getPushParty, which sends LocalManager's coordinates, is started here.
        MainNewActivity.locate(this, () -> {
            RxBus.getDefault().post(new EventBean(23456, "附近的人"));
            firstTab.run();
            getPushParty();
        }).registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                firstTab.run();
            }
        });
        // TOKEN失效：清除登录信息，回到登录页
        rxBusList.add(RxBus.getDefault().toObservable(EventBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventBean -> {
                    // As on the other main screen, only code 3 ends the session; 23456, 458 and
                    // the other codes are left to their listeners.
                    if (eventBean.getCode() == 3) {
                        offLine("登录已失效，请重新登录");
                    }
                }));
        // 账号在其他手机登录
        LiveEventBus.get("OffLine").observe(this, message -> offLine(String.valueOf(message)));
        // The pull-new request is made on every creation of this screen, so its dialogs can appear
        // each time.
        pullNew();
        // 派对的签到、签退提醒和审核；动态消息计入附近动态的角标
        RongIM.setOnReceiveMessageListener((message, left) -> {
            if (message.getContent() instanceof DongTaiNotificationMessage) {
                if (getSupportFragmentManager().findFragmentByTag("tab1") == null) {
                    // 附近动态还没打开过：先记入它的角标计数，打开时 onResume 读出
                    SPUtils.saveDynamicNum2(this, SPUtils.getDynamicNum2(this) + 1);
                } else {
                    // Once tab 1 exists, it is told through the bus instead of the stored counter.
                    RxBus.getDefault().post(new EventBean(458, "动态消息"));
                }
            }
            // Every incoming message also goes through onPartyMessage, which filters by content
            // type itself.
            onPartyMessage(message);
            return true;
        });
    }

    /**
     * 派对消息：派对开始/结束提醒我签到、签退；发布者收到报名者的签到、签退申请，及受邀者接受邀请后的待支付
     */
    private void onPartyMessage(Message message) {
        // No dialog is built for an activity that is closing. Contents that are not ExtraMessage
        // are skipped because they carry no extra to parse.
        if (isFinishing() || isDestroyed() || !(message.getContent() instanceof ExtraMessage)) {
            return;
        }
        // The extra is a JSON string; each branch below parses it with Gson into the bean for that
        // message type.
        String extra = ((ExtraMessage) message.getContent()).getExtra();
        if (message.getContent() instanceof PartyWillSignInMsgMessage) {
            PartyWillSignInMsgMessageBean bean = new Gson().fromJson(extra, PartyWillSignInMsgMessageBean.class);
            PartySignDialog partySignDialog = new PartySignDialog(this);
            partySignDialog.setData(bean);
            // Sign-in sends type "1" and sign-out sends type "2" to the same request.
            partySignDialog.setOnClickListener(v -> partyApplySign("1", bean.getPartyId()));
            partySignDialog.show();
        } else if (message.getContent() instanceof PartyWillSignOutMsgMessage) {
            PartyWillSignOutMsgMessageBean bean = new Gson().fromJson(extra, PartyWillSignOutMsgMessageBean.class);
            PartyUnSignDialog partyUnSignDialog = new PartyUnSignDialog(this);
            partyUnSignDialog.setData(bean);
            partyUnSignDialog.setOnClickListener(v -> partyApplySign("2", bean.getPartyId()));
            partyUnSignDialog.show();
        } else if (message.getContent() instanceof SignApplyForPartyMessage) {
            // Sign-in and sign-out applications are passed on as the raw extra and the message
            // UId; the toast dialogs parse them themselves.
            new SignMessageToastDialog(this, extra, message.getUId()).show();
        } else if (message.getContent() instanceof UnSignApplyForPartyMessage) {
            new UnSignMessageToastDialog(this, extra, message.getUId()).show();
        } else if (message.getContent() instanceof PartyInvitePayMessage) {
            PartyInvitePayMessageBean bean = new Gson().fromJson(extra, PartyInvitePayMessageBean.class);
            PartyInviteNotPayDialog partyInviteNotPayDialog = new PartyInviteNotPayDialog(this, bean.getRecruitDefaultAmount(), bean.getRewardAmount(),
                    bean.getAnonymousAmount(), bean.getPublishAmount(), bean.getTotalAmount(), bean.getTousername(), bean.getTouserid());
            // The pay type chosen in the dialog becomes a string, and partyOrderCreate compares it
            // with "1" to choose WeChat.
            partyInviteNotPayDialog.setOnClickListener((v, type) -> partyOrderCreate(String.valueOf(type), bean));
            partyInviteNotPayDialog.show();
        }
    }

    //派对待支付：生成订单，微信(1)或支付宝(2)支付
    private void partyOrderCreate(String payType, PartyInvitePayMessageBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", SPUtils.getUserId(this));
        params.put("toUserId", bean.getTouserid());
        params.put("payType", payType);
        params.put("total", new BigDecimal(bean.getTotalAmount()));
        params.put("partyid", Integer.valueOf(bean.getPartyid()));
        HttpMethods.getInstance().partyOrderCreate(new Subscriber<PartyOrderCreateResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(PartyOrderCreateResponse response) {
                // refUrl is read differently by pay type: as a JSON object of WeChat pay fields,
                // or passed whole to the Alipay task.
                if (response.getCode() == 200) {
                    String refUrl = response.getData().getRefUrl();
                    // Any pay type other than "1" is sent to Alipay.
                    if ("1".equals(payType)) {
                        weChatPay(refUrl);
                    } else {
                        aliPay(refUrl);
                    }
                } else if (response.getCode() == 600) {
                    // 600 means the token has expired; it is forwarded as EventBean code 3, which
                    // makes this screen call offLine.
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        }, params);
    }

    private void weChatPay(String refUrl) {
        try {
            // A missing field throws JSONException. The exception is only printed, so the payment
            // just does not start and the user sees no message.
            JSONObject json = new JSONObject(refUrl);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            req.extData = "recharge";
            WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID").sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //支付宝：payV2 会阻塞，放在子线程
    private void aliPay(String refUrl) {
        new Thread(() -> {
            // The result status "9000" is the only one shown as success; every other status shows
            // 支付失败.
            PayResult payResult = new PayResult(new PayTask(this).payV2(refUrl, true));
            runOnUiThread(() -> ToastUtils.showShort(TextUtils.equals(payResult.getResultStatus(), "9000") ? "支付成功" : "支付失败"));
        }).start();
    }

    //活动签到签退
    private void partyApplySign(String type, String partyId) {
        Map<String, Object> params = new HashMap<>();
        // The coordinates and address come from the last fix that locate stored in LocalManager,
        // not from a fresh reading taken at tap time.
        params.put("address", LocalManager.getInstance().getAdress());
        params.put("latitude", LocalManager.getInstance().getLatitude());
        params.put("longitude", LocalManager.getInstance().getLongitude());
        params.put("type", type);
        params.put("partyId", Long.valueOf(partyId));
        params.put("userId", SPUtils.getUserId(this));
        HttpMethods.getInstance().partyApplySign(new Subscriber<PartyApplySignResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(PartyApplySignResponse response) {
                // Every code other than 600, including success, shows the server's msg text as a
                // toast.
                if (response.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        }, params);
    }

    /**
     * 底部标签：第一次点到时创建，之后只切换显示；再点当前标签则置顶并刷新
     */
    private void showTab(int index) {
        // A second tap on the shown tab posts a scroll-to-top code followed by a reload code, and
        // only for tabs 0 to 2. A second tap on tab 3 or 4 does nothing.
        if (index == current) {
            if (index == 0) {
                RxBus.getDefault().post(new EventBean(258, "附近的人置顶"));
                RxBus.getDefault().post(new EventBean(23456, "附近的人"));
            } else if (index == 1) {
                RxBus.getDefault().post(new EventBean(147, "附近动态置顶"));
                RxBus.getDefault().post(new EventBean(12345, "附近动态"));
            } else if (index == 2) {
                RxBus.getDefault().post(new EventBean(369, "附近派对置顶置顶"));
                RxBus.getDefault().post(new EventBean(34567, "附近派对"));
            }
            return;
        }
        // current is updated before the transaction, so a tap during the commit already counts as
        // a second tap.
        current = index;
        FragmentManager manager = getSupportFragmentManager();
        Fragment tab = manager.findFragmentByTag("tab" + index);
        FragmentTransaction transaction = manager.beginTransaction();
        if (tab == null) {
            tab = newTab(index);
            transaction.add(R.id.frame_main, tab, "tab" + index);
        }
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != tab && fragment.getTag() != null && fragment.getTag().startsWith("tab")) {
                transaction.hide(fragment);
            }
        }
        // commitNow makes the new fragment findable by its tag at once. The next showTab, and the
        // "tab1" lookup in the message listener, rely on that.
        transaction.show(tab).commitNow();
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i].setTextColor(Color.parseColor(i == index ? "#FFFF1084" : "#FF999999"));
        }
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new FuJinDongTaiFragment();
            case 2:
                return new FuJinPaiDuiFragment();
            case 3:
                return new MyMessageFragment();
            case 4:
                return new MyFriendFragment();
            default:
                return new FuJinDeRenFragment();
        }
    }

    /**
     * 附近新发布的派对: 弹出邀请卡, 去看看进入派对详情
     */
    private void getPushParty() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", SPUtils.getUserId(this));
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        HttpMethods.getInstance().getPushParty(new Subscriber<GetPushPartyResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetPushPartyResponse response) {
                // Only the first party in the list is offered; an empty list shows nothing.
                if (response.getCode() == 200 && response.getData().getList().size() > 0) {
                    NearbyPartyBean party = response.getData().getList().get(0);
                    PuTongPartyInviteDialog dialog = new PuTongPartyInviteDialog(MainUIActivity.this, party);
                    // The party's id and distance go to PartyDetailsActivity as the extras "id"
                    // and "distance".
                    dialog.setOnClickListener(v -> startActivity(new Intent(MainUIActivity.this, PartyDetailsActivity.class)
                            .putExtra("id", party.getId()).putExtra("distance", party.getDistance())));
                    dialog.show();
                } else if (response.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                }
            }
        }, map);
    }

    /**
     * 拉新活动：有待领取的奖励时弹出领取框，否则弹出分享有奖的活动框
     */
    private void pullNew() {
        HttpMethods.getInstance().pullNew(new Subscriber<PullNewResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(PullNewResponse response) {
                // A missing data object is treated like a missing bean, so the checks below need
                // no further null checks.
                PullNewBean bean = response.getData() == null ? null : response.getData().getPullNewBean();
                if (response.getCode() != 200 || bean == null || isFinishing()) {
                    return;
                }
                // A non-empty amount means a reward is waiting and shows the claim dialog.
                // Otherwise the sharing dialog shows the activity details.
                if (!TextUtils.isEmpty(bean.getAmount())) {
                    LaXinLingQuDialog dialog = new LaXinLingQuDialog(MainUIActivity.this, bean.getReceiveImg(), bean.getAmount());
                    dialog.setOnClickListener(v -> receiveBonus());
                    dialog.show();
                } else {
                    LaXinDialog dialog = new LaXinDialog(MainUIActivity.this, bean.getBeginTime(), bean.getEndTime(), bean.getCity(),
                            bean.getShareAmount(), bean.getInvitedAmount(), bean.getBgUrl(), bean.getContent());
                    dialog.setOnClickListener(v -> {
                        ShareParams shareParams = new ShareParams();
                        // Only the content text is shared, as plain text to WeChat. A successful
                        // share or a cancel gives no feedback.
                        shareParams.setShareType(Platform.SHARE_TEXT);
                        shareParams.setText(bean.getContent());
                        JShareInterface.share(Wechat.Name, shareParams, new PlatActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            }

                            @Override
                            public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                ToastUtils.showShort("分享失败");
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                            }
                        });
                    });
                    dialog.show();
                }
            }
        }, new HashMap<>());
    }

    /**
     * 领取拉新奖励
     */
    private void receiveBonus() {
        HttpMethods.getInstance().receiveBonus(new Subscriber<ReceiveBonusResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(ReceiveBonusResponse response) {
                // A code other than 200 shows the server's msg instead of a success text.
                ToastUtils.showShort(response.getCode() == 200 ? "领取成功" : response.getMsg());
            }
        }, new HashMap<>());
    }

    /**
     * 清除登录信息并回到登录页
     */
    private void offLine(String message) {
        ToastUtils.showShort(message);
        // This is the same key-by-key clearing as in MainNewActivity; a new stored login value
        // must be cleared in both places.
        SPUtils.saveRegisterStatus(this, false);
        SPUtils.clearToken(this);
        Common.TOKEN = "";
        SPUtils.clearRongYunToken(this);
        SPUtils.clearUserId(this);
        SPUtils.clearUserSex(this);
        SPUtils.clearVIPStatus(this);
        SPUtils.clearHeadUrl(this);
        SPUtils.clearAge(this);
        SPUtils.clearRealAuth(this);
        startActivity(new Intent(this, LoginActivity.class));
        // LoginActivity is started first so that it survives the kill of every other activity.
        ActivityManagerUtils.getInstance().killAllActivityExcept(LoginActivity.class);
    }

    @Override
    protected void onDestroy() {
        // 只清除本页设下的：新开的主页（如通知以 CLEAR_TOP 打开）在旧页销毁前已设了自己的
        if (imageWatcher != null && imageWatcher.getContext() == this) {
            imageWatcher = null;
            // The message listener is cleared only on the same condition, because a newer main
            // screen will already have set both its own watcher and its own listener.
            RongIM.setOnReceiveMessageListener(null);
        }
        super.onDestroy();
    }
}
