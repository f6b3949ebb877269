/*
 * The main screen that a logged-in user reaches: it hosts the app's tabs, and does what no tab
 * does: it marks the first use as over, keeps the location up to date (LocalManager, uploaded to
 * the backend), checks for a newer app version, shows the platform usage rules once, sends the
 * user back to LoginActivity when the token expires (RxBus EventBean code 3) or the account is
 * signed in elsewhere (LiveEventBus "OffLine"), and closes on a double back press. For the chat tab
 * it connects the IM with the chat token of the login, tells the IM who a user is
 * (getUserInfoById) and shows the unread count on the tab.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.UserInfoBean;
import com.zenlerix.money.chaowan.common.Common;
import com.zenlerix.money.chaowan.dialog.APPUpdateDialog;
import com.zenlerix.money.chaowan.dialog.PlatformUsageSpecificationDialog;
import com.zenlerix.money.chaowan.fragment.DakaFragment;
import com.zenlerix.money.chaowan.fragment.DingDanFragment;
import com.zenlerix.money.chaowan.fragment.LiaoTianFragment;
import com.zenlerix.money.chaowan.fragment.WanBanFragment;
import com.zenlerix.money.chaowan.fragment.WodeFragment;
import com.zenlerix.money.chaowan.im.IMManager;
import com.zenlerix.money.chaowan.response.GetAppVersionResponse;
import com.zenlerix.money.chaowan.response.GetUserInfoByIdResponse;
import com.zenlerix.money.chaowan.response.UpdUserLongitudeResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ActivityManagerUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 主页
 */
public class MainNewActivity extends BaseActivity {

    /**
     * Kept so onDestroy can stop the client; initLocation sets it during onCreate.
     */
    private LocationClient mLocationClient;
    /**
     * Time of the back press that last showed the exit toast. Starting at 0 makes the first press
     * always count as more than 2000 ms after the last one.
     */
    private long exitTime = 0;
    /**
     * Tab labels in index order 0 to 4. That order matches both the cases in newTab and the
     * fragment tags "tab0" to "tab4".
     */
    private TextView[] tabTexts;
    /** 聊天标签上的未读数 */
    private final IUnReadMessageObserver unReadMessageObserver = count -> {
        // Counts above 99 are capped: for example, 7 shows "7" and 150 shows "99+". A count of 0
        // hides the badge.
        TextView badge = findViewById(R.id.text_unread_liaotian);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        StatusBarUtils.setTranslucentStatus(this);
        // 进入首页后不再是首次使用
        SPUtils.setIsFirstUse(this, false);
        // This array is filled before any showTab call, because showTab recolours every entry.
        tabTexts = new TextView[]{findViewById(R.id.text_tab_wanban), findViewById(R.id.text_tab_daka),
                findViewById(R.id.text_tab_dingdan), findViewById(R.id.text_tab_liaotian), findViewById(R.id.text_tab_wode)};
        for (int i = 0; i < tabTexts.length; i++) {
            // The index is copied into a final local so each listener captures its own tab number
            // instead of the loop variable.
            final int index = i;
            tabTexts[i].setOnClickListener(v -> showTab(index));
        }
        // Only tab 0 is created eagerly; every other tab fragment is built the first time its
        // label is tapped.
        showTab(0);
        // TOKEN失效：清除登录信息，回到登录页
        rxBusList.add(RxBus.getDefault().toObservable(EventBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventBean -> {
                    // Only code 3 is acted on; other EventBean codes on this shared bus pass
                    // through. Code 3 is posted, for example, by updUserLongitude when the server
                    // answers 600.
                    if (eventBean.getCode() == 3) {
                        offLine("登录已失效，请重新登录");
                    }
                }));
        // 账号在其他手机登录
        LiveEventBus.get("OffLine").observe(this, message -> offLine(String.valueOf(message)));
        // These three calls only start asynchronous work and return at once; none of them waits
        // for another.
        initLocation();
        connectIM();
        getAppVersion();
        // The flag is saved only when the user accepts. Pressing text_exit finishes the activity
        // without saving it, so the dialog appears again on the next launch.
        if (!SPUtils.getPlatformUsageSpecificationDialog(this)) {
            PlatformUsageSpecificationDialog dialog = new PlatformUsageSpecificationDialog(this);
            dialog.setOnClickListener(v -> {
                if (v.getId() == R.id.text_exit) {
                    finish();
                } else {
                    SPUtils.setPlatformUsageSpecificationDialog(this, true);
                }
                // The dialog is dismissed after either choice, including when finish has just been
                // called.
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * 底部标签：第一次点到时创建，之后只切换显示
     */
    private void showTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        // Looking the tab up by tag means fragments that the FragmentManager restores after
        // recreation are reused instead of being added a second time.
        Fragment tab = manager.findFragmentByTag("tab" + index);
        FragmentTransaction transaction = manager.beginTransaction();
        if (tab == null) {
            tab = newTab(index);
            transaction.add(R.id.frame_main, tab, "tab" + index);
        }
        // Only fragments whose tag starts with "tab" are hidden; fragments with another tag or no
        // tag are left as they are.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != tab && fragment.getTag() != null && fragment.getTag().startsWith("tab")) {
                transaction.hide(fragment);
            }
        }
        // commitNow applies the change at once, so a quick second tap finds the new fragment by
        // its tag and does not create a duplicate.
        transaction.show(tab).commitNow();
        for (int i = 0; i < tabTexts.length; i++) {
            // The chosen tab's label turns pink and the other four turn grey.
            tabTexts[i].setTextColor(Color.parseColor(i == index ? "#FFFF1084" : "#FF999999"));
        }
    }

    private Fragment newTab(int index) {
        // Any index outside 1 to 4, including 0, gets the WanBanFragment.
        switch (index) {
            case 1:
                return new DakaFragment();
            case 2:
                return new DingDanFragment();
            case 3:
                return new LiaoTianFragment();
            case 4:
                return new WodeFragment();
            default:
                return new WanBanFragment();
        }
    }

    /**
     * 清除登录信息并回到登录页
     */
    private void offLine(String message) {
        ToastUtils.showShort(message);
        // The stored login data is cleared one key at a time. A new stored value added elsewhere
        // would need its own clear call here.
        SPUtils.saveRegisterStatus(this, false);
        SPUtils.clearToken(this);
        // The in-memory token is blanked separately from the stored one, so requests made before
        // the restart no longer carry it.
        Common.TOKEN = "";
        SPUtils.clearRongYunToken(this);
        SPUtils.clearUserId(this);
        SPUtils.clearUserSex(this);
        SPUtils.clearVIPStatus(this);
        SPUtils.clearHeadUrl(this);
        SPUtils.clearAge(this);
        SPUtils.clearRealAuth(this);
        // LoginActivity is started before the others are killed, and it is the one activity
        // exempted from the kill, so back cannot return to a logged-out screen.
        startActivity(new Intent(this, LoginActivity.class));
        ActivityManagerUtils.getInstance().killAllActivityExcept(LoginActivity.class);
    }

    /**
     * 定位：结果存入 LocalManager 并上传
     */
    private void initLocation() {
        // There is no callback here, so a fix is only stored and uploaded.
        mLocationClient = locate(this, null);
    }

    /**
     * 定位一次（两代主页共用）：结果存入 LocalManager 并上传，之后执行 onLocated
     */
    static LocationClient locate(Context context, Runnable onLocated) {
        // Every call makes its own client and returns it. The caller owns it: MainNewActivity
        // stops it in onDestroy, and MainUIActivity adds a second listener to it.
        LocationClient client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only GPS and network fixes are accepted. Any other result type returns early
                // without stopping the client, so it keeps trying until it gets a usable fix.
                if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                        && location.getLocType() != BDLocation.TypeNetWorkLocation)) {
                    return;
                }
                LocalManager.getInstance().setLocation(location);
                // Stopping after the first accepted fix makes this a single locate rather than
                // continuous tracking.
                client.stop();
                // The upload reads its coordinates back from LocalManager, so setLocation must run
                // before it.
                updUserLongitude(context);
                if (onLocated != null) {
                    onLocated.run();
                }
            }
        });
        client.start();
        return client;
    }

    /**
     * 上传定位（两代主页共用）
     */
    static void updUserLongitude(Context context) {
        Map<String, Object> map = new HashMap<>();
        // The values all come from the LocalManager location that was set just before this call.
        map.put("loginUserId", SPUtils.getUserId(context));
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        map.put("city", LocalManager.getInstance().getCity());
        HttpMethods.getInstance().updUserLongitude(new Subscriber<UpdUserLongitudeResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(UpdUserLongitudeResponse response) {
                // A 600 reply is turned into EventBean code 3, which the main screen's
                // subscription handles by calling offLine. Every other code is ignored.
                if (response.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                }
            }
        }, map);
    }

    /**
     * 聊天：用户信息由服务器提供，连接融云，监听未读数
     */
    private void connectIM() {
        // The provider returns null at once and fetches the user in the background. The IM gets
        // the answer later through refreshUserInfoCache, and the true flag asks it to cache that
        // answer.
        RongIM.setUserInfoProvider(userId -> {
            getUserInfoById(userId);
            return null;
        }, true);
        // The observer is registered before connecting, so counts from the start of the connection
        // reach the badge. Only private, group and system conversations are counted.
        IMManager.getInstance().addUnReadMessageCountChangedObserver(unReadMessageObserver, new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM});
        // The token is the stored chat token that offLine clears. Both outcomes are only logged,
        // so a failed connection leaves chat offline without telling the user.
        RongIM.connect(SPUtils.getRongYunToken(this), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Log.d("Log", "融云连接成功 userId=" + userId);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                Log.d("Log", "融云连接失败 " + errorCode);
            }
        });
    }

    /**
     * 取用户信息交给融云（头像、昵称，年龄/性别/VIP 放在 extra 里）
     */
    private void getUserInfoById(String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("toUserId", userId);
        HttpMethods.getInstance().getUserInfoById(new Subscriber<GetUserInfoByIdResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(GetUserInfoByIdResponse response) {
                if (response.getCode() == 200) {
                    // An empty or missing head picture still goes through Uri.parse and becomes
                    // the avatar Uri.
                    UserInfo userInfo = new UserInfo(response.getData().getUserId(), response.getData().getNickName(), Uri.parse(response.getData().getHeadPic()));
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setAge(response.getData().getAge());
                    userInfoBean.setSex(response.getData().getSex());
                    userInfoBean.setVip(response.getData().getIsVip());
                    // Age, sex and VIP status travel as UserInfoBean JSON in the extra, so
                    // anything reading the extra must parse it back with the same bean.
                    userInfo.setExtra(new Gson().toJson(userInfoBean));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }
        }, map);
    }

    /**
     * 检查新版本：后台版本号大于当前版本时提示更新
     */
    private void getAppVersion() {
        Map<String, Object> map = new HashMap<>();
        map.put("clientType", "1");
        HttpMethods.getInstance().getAppVersion(new Subscriber<GetAppVersionResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetAppVersionResponse response) {
                // The isFinishing check stops a dialog from being shown on an activity that is
                // already closing.
                if (response.getCode() == 200 && response.getData() != null && !isFinishing()) {
                    long current;
                    try {
                        // If the installed version cannot be read, current becomes 0, so any
                        // positive server version looks newer and triggers the dialog.
                        current = getPackageManager().getPackageInfo(getPackageName(), 0).getLongVersionCode();
                    } catch (Exception e) {
                        current = 0;
                    }
                    // For example, installed version 11 with server version 12 shows the dialog,
                    // while server version 11 shows nothing.
                    if (response.getData().getVersionCode() > current) {
                        APPUpdateDialog dialog = new APPUpdateDialog(MainNewActivity.this,
                                response.getData().getVersionName(), response.getData().getContent());
                        // The click hands the download URL to whatever app handles ACTION_VIEW for
                        // it.
                        dialog.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.getData().getUrl()))));
                        dialog.show();
                    }
                }
            }
        }, map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is stopped here as well, in case no accepted fix arrived to stop it earlier.
        mLocationClient.stop();
        // This is the same observer instance that connectIM registered.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadMessageObserver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a press at 10000 ms shows the toast. A press at 11500 ms is 1500 ms
            // later and finishes the activity, while a press at 12500 ms would show the toast
            // again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The back key is consumed in both branches, so the default back handling never runs
            // for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
