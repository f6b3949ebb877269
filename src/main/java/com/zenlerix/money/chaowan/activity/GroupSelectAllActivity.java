/*
 * Lets the signed-in user pick people from three server-loaded lists (friend, fens and guanzhu)
 * and then either build a new group chat or invite the picks into an existing one, as chosen by
 * the from extra. Each list lives in a field shared by its adapter and the broadcast receiver. A
 * tap flips the bean's select flag and sends a CLICK_SELECT broadcast, and the receiver rebuilds
 * the id lists and the Done button from those flags. Three checkboxes act as tabs that show one
 * refresh layout at a time. The receiver is registered before the first fetch replies and is
 * unregistered in onDestroy.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.SelectFensAdapter;
import com.zenlerix.money.chaowan.adapter.SelectFriendAdapter;
import com.zenlerix.money.chaowan.adapter.SelectGuanZhuAdapter;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.MyFensBean;
import com.zenlerix.money.chaowan.bean.MyFriendBean;
import com.zenlerix.money.chaowan.bean.MyGuanZhuBean;
import com.zenlerix.money.chaowan.bean.UserInfoBean;
import com.zenlerix.money.chaowan.response.FriendsCountResponse;
import com.zenlerix.money.chaowan.response.GetUserInfoByUserIdResponse;
import com.zenlerix.money.chaowan.response.GroupBuildResponse;
import com.zenlerix.money.chaowan.response.MyFriendsResponse;
import com.zenlerix.money.chaowan.response.MyFsResponse;
import com.zenlerix.money.chaowan.response.MyGuanZhuResponse;
import com.zenlerix.money.chaowan.response.UserInviteGroupChatResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 群聊选择好友、粉丝、关注
 */

public class GroupSelectAllActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Back leaves without submitting. Done submits the selection, and the receiver greys it out or
     * enables it.
     */
    private RelativeLayout relative_back, relative_wancheng;
    /**
     * Label inside Done; the receiver writes the selected count into it.
     */
    private TextView text_button_title;
    /**
     * Used as mutually exclusive tabs rather than independent options; friendsCount replaces their
     * text with per-list totals.
     */
    private CheckBox checkbox_friend, checkbox_fensi, checkbox_guanzhu;
    /**
     * One per list; only the layout of the checked tab is visible, and every fetch callback ends
     * the refresh on all three.
     */
    private SmartRefreshLayout smartRefreshLayout_myfriend, smartRefreshLayout_myfens, smartRefreshLayout_myguanzhu;
    private RecyclerView recyclerview_myfriend, recyclerview_myfens, recyclerview_myguanzhu;
    /**
     * The same list objects are handed to the adapters, and the code refills them in place and
     * then calls notifyDataSetChanged. The select flag on each bean is the only record of what is
     * picked.
     */
    private List<MyFriendBean> list_myfriend = new ArrayList<>();
    private List<MyFensBean> list_myfens = new ArrayList<>();
    private List<MyGuanZhuBean> list_myguanzhu = new ArrayList<>();
    private SelectFriendAdapter selectFriendAdapter;
    private SelectFensAdapter selectFensAdapter;
    private SelectGuanZhuAdapter selectGuanZhuAdapter;
    /**
     * Rebuilt from the select flags on every CLICK_SELECT broadcast. list_ids_all holds every
     * picked id in friend, fens, guanzhu order, list_ids holds the friend and fens picks, and
     * list_ids_guanzhu holds the guanzhu picks. A user picked in two lists is added twice to
     * list_ids_all.
     */
    private List<String> list_ids_all = new ArrayList<>();
    private List<String> list_ids = new ArrayList<>();
    private List<String> list_ids_guanzhu = new ArrayList<>();//关注
    /**
     * Empty when the extra is absent. onClick then ignores Done, and the receiver leaves the
     * button untouched, as it does for any value other than 1, 2 or 3.
     */
    private String from = "";//2=创建群组  1、3=加人到群聊
    /**
     * Sent with every list and count request, as an empty string when no extra was passed; the
     * invite path requires it to be non-empty.
     */
    private String groupId = "";

    /**
     * Builds the tabs and lists, wires their listeners and starts the four fetches. The receiver
     * is registered first so that broadcasts sent by fetch replies and taps reach it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_groupselectall);
        StatusBarUtils.setTranslucentStatus(this);

        if (getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
        }
        if (getIntent().hasExtra("groupId")) {
            groupId = getIntent().getStringExtra("groupId");
        }

        // The filter matches only the CLICK_SELECT action, which this screen's own taps and fetch
        // replies send.
        intentFilter = new IntentFilter();
        intentFilter.addAction("CLICK_SELECT");
        //创建广播接收者对象
        myBroadcastReceiver = new MyBroadcastReceiver();
        //注册广播接收者
        registerReceiver(myBroadcastReceiver, intentFilter);

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_wancheng = findViewById(R.id.relative_wancheng);
        // Setting a click listener makes the view clickable, so Done is made unclickable here
        // until the first broadcast sets its state.
        relative_wancheng.setOnClickListener(this);
        relative_wancheng.setClickable(false);

        text_button_title = findViewById(R.id.text_button_title);

        checkbox_friend = findViewById(R.id.checkbox_friend);
        // The friend tab starts checked.
        checkbox_friend.setChecked(true);
        checkbox_fensi = findViewById(R.id.checkbox_fensi);
        checkbox_guanzhu = findViewById(R.id.checkbox_guanzhu);
        // A CheckBox toggles itself before its click listener runs, so each listener forces its
        // own box back to checked. Tapping the already-checked friend tab turns it off and then on
        // again, leaving it checked. These listeners use refresh-layout fields that are assigned
        // further down, which works because clicks arrive only after onCreate returns.
        checkbox_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox_friend.setChecked(true);
                checkbox_fensi.setChecked(false);
                checkbox_guanzhu.setChecked(false);
                smartRefreshLayout_myfriend.setVisibility(View.VISIBLE);
                smartRefreshLayout_myfens.setVisibility(View.GONE);
                smartRefreshLayout_myguanzhu.setVisibility(View.GONE);
            }
        });
        checkbox_fensi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox_fensi.setChecked(true);
                checkbox_friend.setChecked(false);
                checkbox_guanzhu.setChecked(false);
                smartRefreshLayout_myfriend.setVisibility(View.GONE);
                smartRefreshLayout_myfens.setVisibility(View.VISIBLE);
                smartRefreshLayout_myguanzhu.setVisibility(View.GONE);
            }
        });
        checkbox_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox_guanzhu.setChecked(true);
                checkbox_friend.setChecked(false);
                checkbox_fensi.setChecked(false);
                smartRefreshLayout_myfriend.setVisibility(View.GONE);
                smartRefreshLayout_myfens.setVisibility(View.GONE);
                smartRefreshLayout_myguanzhu.setVisibility(View.VISIBLE);
            }
        });

        smartRefreshLayout_myfriend = findViewById(R.id.smartRefreshLayout_myfriend);
        // Pull-to-refresh and load-more are switched off on all three layouts. The fetches send no
        // page parameter, so each reply fills a whole list.
        smartRefreshLayout_myfriend.setEnableLoadMore(false);
        smartRefreshLayout_myfriend.setEnableRefresh(false);
        smartRefreshLayout_myfens = findViewById(R.id.smartRefreshLayout_myfens);
        smartRefreshLayout_myfens.setEnableLoadMore(false);
        smartRefreshLayout_myfens.setEnableRefresh(false);
        smartRefreshLayout_myguanzhu = findViewById(R.id.smartRefreshLayout_myguanzhu);
        smartRefreshLayout_myguanzhu.setEnableLoadMore(false);
        smartRefreshLayout_myguanzhu.setEnableRefresh(false);

        recyclerview_myfriend = findViewById(R.id.recyclerview_myfriend);
        recyclerview_myfriend.setLayoutManager(new LinearLayoutManager(this));
        recyclerview_myfens = findViewById(R.id.recyclerview_myfens);
        recyclerview_myfens.setLayoutManager(new LinearLayoutManager(this));
        recyclerview_myguanzhu = findViewById(R.id.recyclerview_myguanzhu);
        recyclerview_myguanzhu.setLayoutManager(new LinearLayoutManager(this));

        // Each adapter is created with its list before any data arrives, so all three start empty.
        selectFriendAdapter = new SelectFriendAdapter(list_myfriend);
        recyclerview_myfriend.setAdapter(selectFriendAdapter);
        // Only taps on the row's relative_click child toggle selection. The flag is flipped on the
        // bean at that position, the whole list is redrawn, and a CLICK_SELECT broadcast makes the
        // receiver rebuild the id lists and the button.
        selectFriendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.relative_click:
                        if (list_myfriend.get(position).isSelect() == false) {
                            //选中
                            list_myfriend.get(position).setSelect(true);
                        } else {
                            //取消
                            list_myfriend.get(position).setSelect(false);
                        }
                        selectFriendAdapter.notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.setAction("CLICK_SELECT");
                        sendBroadcast(intent);
                        break;
                }
            }
        });
        // Same toggle-and-broadcast flow as the friend list, applied to list_myfens.
        selectFensAdapter = new SelectFensAdapter(list_myfens);
        recyclerview_myfens.setAdapter(selectFensAdapter);
        selectFensAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.relative_click:
                        if (list_myfens.get(position).isSelect() == false) {
                            //选中
                            list_myfens.get(position).setSelect(true);
                        } else {
                            //取消
                            list_myfens.get(position).setSelect(false);
                        }
                        selectFensAdapter.notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.setAction("CLICK_SELECT");
                        sendBroadcast(intent);
                        break;
                }
            }
        });
        // Same flow again for list_myguanzhu; its picks end up in list_ids_guanzhu rather than
        // list_ids.
        selectGuanZhuAdapter = new SelectGuanZhuAdapter(list_myguanzhu);
        recyclerview_myguanzhu.setAdapter(selectGuanZhuAdapter);
        selectGuanZhuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.relative_click:
                        if (list_myguanzhu.get(position).isSelect() == false) {
                            //选中
                            list_myguanzhu.get(position).setSelect(true);
                        } else {
                            //取消
                            list_myguanzhu.get(position).setSelect(false);
                        }
                        selectGuanZhuAdapter.notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.setAction("CLICK_SELECT");
                        sendBroadcast(intent);
                        break;
                }
            }
        });

        // A refresh of a tab reloads that tab's list together with the tab totals.
        smartRefreshLayout_myfriend.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                myFriends();
                friendsCount();
            }
        });
        smartRefreshLayout_myfens.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                myFs();
                friendsCount();
            }
        });
        smartRefreshLayout_myguanzhu.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                myGuanZhu();
                friendsCount();
            }
        });

        // The four requests run independently and can reply in any order. Each list reply
        // broadcasts CLICK_SELECT, so the Done button is recomputed as each list arrives.
        myFriends();
        myFs();
        myGuanZhu();
        friendsCount();
    }

    @Override
    public void onClick(View v) {
        // relative_back leaves without submitting. relative_wancheng turns the id lists into
        // comma-joined strings and sends them to the endpoint chosen by from.
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_wancheng:
                // Only from is checked here. Whether Done can be tapped at all is set by the
                // receiver's setClickable calls.
                if (TextUtils.isEmpty(from)) {
                    return;
                }
                StringBuilder stringBuffer = new StringBuilder();
                StringBuilder stringBuffer1 = new StringBuilder();
                // Joins list_ids with commas and no trailing separator: ["7", "9", "12"] gives
                // "7,9,12", and an empty list gives an empty string.
                for (int i = 0; i < list_ids.size(); i++) {
                    if (i == list_ids.size() - 1) {
                        stringBuffer.append(list_ids.get(i));
                    } else {
                        stringBuffer.append(list_ids.get(i));
                        stringBuffer.append(",");
                    }
                }
                // Same join for the guanzhu picks, which travel separately as inviteIds.
                for (int j = 0; j < list_ids_guanzhu.size(); j++) {
                    if (j == list_ids_guanzhu.size() - 1) {
                        stringBuffer1.append(list_ids_guanzhu.get(j));
                    } else {
                        stringBuffer1.append(list_ids_guanzhu.get(j));
                        stringBuffer1.append(",");
                    }
                }

                // Group creation passes an empty name and icon and the fixed type 3, which
                // groupBuild also sends as businessId.
                if (from.equals("2")) {//创建群组
                    groupBuild("", "", stringBuffer.toString(), "3", stringBuffer1.toString());
                } else if (from.equals("1") || from.equals("3")) {//加人到群聊
                    // Adding to a chat needs a target group; with no groupId the tap does nothing.
                    if (TextUtils.isEmpty(groupId)) {
                        return;
                    }
                    userInviteGroupChat(stringBuffer.toString(), groupId, stringBuffer1.toString());
                }
                break;
        }
    }

    /**
     * 接收选择变化广播
     */
    private IntentFilter intentFilter;
    /**
     * Created and registered in onCreate, unregistered in onDestroy. The two calls must stay
     * paired, because unregisterReceiver throws for a receiver that is not registered.
     */
    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * An inner class, so it reads the bean lists and views directly. It rebuilds the selection
     * from scratch on each broadcast, so it does not matter which list changed or how many
     * broadcasts arrive.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CLICK_SELECT")) {
                // Clearing first keeps the rebuild idempotent; without it every broadcast would
                // append the same ids again and inflate the count shown on Done.
                list_ids_all.clear();
                list_ids.clear();
                list_ids_guanzhu.clear();
                for (int i = 0; i < list_myfriend.size(); i++) {
                    if (list_myfriend.get(i).isSelect() == true) {
                        list_ids.add(list_myfriend.get(i).getUserId());
                        list_ids_all.add(list_myfriend.get(i).getUserId());
                    }
                }

                // Fens picks go into list_ids together with friend picks, and both are sent as
                // ids.
                for (int i = 0; i < list_myfens.size(); i++) {
                    if (list_myfens.get(i).isSelect() == true) {
                        list_ids.add(list_myfens.get(i).getUserId());
                        list_ids_all.add(list_myfens.get(i).getUserId());
                    }
                }

                // Guanzhu picks are kept apart in list_ids_guanzhu and later sent as inviteIds.
                for (int i = 0; i < list_myguanzhu.size(); i++) {
                    if (list_myguanzhu.get(i).isSelect() == true) {
                        list_ids_guanzhu.add(list_myguanzhu.get(i).getUserId());
                        list_ids_all.add(list_myguanzhu.get(i).getUserId());
                    }
                }
                // When creating a group, Done is enabled only if at least one friend or fens pick
                // exists. The label counts list_ids_all when both kinds are picked, otherwise the
                // one non-empty list. Example: friends A and B plus guanzhu D give list_ids size
                // 2, list_ids_guanzhu size 1, and label 完成(3), enabled.
                if (from.equals("2")) {//创建群组
                    if (list_ids_all.size() == 0) {
                        //完成 灰色不可点击
                        relative_wancheng.setBackgroundResource(R.mipmap.group_selectfriend_button_hui);
                        text_button_title.setText("完成");
                        text_button_title.setTextColor(Color.parseColor("#FFB1B1B1"));
                        relative_wancheng.setClickable(false);
                    } else if (list_ids.size() == 0 && list_ids_guanzhu.size() > 0) {
                        //完成 灰色不可点击
                        relative_wancheng.setBackgroundResource(R.mipmap.group_selectfriend_button_hui);
                        // With only guanzhu picks the label still shows their count, such as
                        // 完成(2), but in this mode the button stays grey and unclickable.
                        text_button_title.setText("完成(" + list_ids_guanzhu.size() + ")");
                        text_button_title.setTextColor(Color.parseColor("#FFB1B1B1"));
                        relative_wancheng.setClickable(false);
                    } else if (list_ids.size() > 0 && list_ids_guanzhu.size() > 0) {
                        //完成 红色可点击
                        relative_wancheng.setBackgroundResource(R.mipmap.group_selectfriend_button_yiwancheng);
                        text_button_title.setText("完成(" + list_ids_all.size() + ")");
                        text_button_title.setTextColor(Color.parseColor("#FFFFFFFF"));
                        relative_wancheng.setClickable(true);
                    } else if (list_ids.size() > 0 && list_ids_guanzhu.size() == 0) {
                        //完成 红色可点击
                        relative_wancheng.setBackgroundResource(R.mipmap.group_selectfriend_button_yiwancheng);
                        text_button_title.setText("完成(" + list_ids.size() + ")");
                        text_button_title.setTextColor(Color.parseColor("#FFFFFFFF"));
                        relative_wancheng.setClickable(true);
                    }
                } else if (from.equals("1") || from.equals("3")) {//加人到群聊
                    // When adding to an existing chat, any non-empty selection enables Done. The
                    // four branches cover every case, since list_ids_all is empty exactly when
                    // both other lists are empty.
                    if (list_ids_all.size() == 0) {
                        //完成 灰色不可点击
                        relative_wancheng.setBackgroundResource(R.mipmap.group_selectfriend_button_hui);
                        text_button_title.setText("完成");
                        text_button_title.setTextColor(Color.parseColor("#FFB1B1B1"));
                        relative_wancheng.setClickable(false);
                    } else if (list_ids.size() == 0 && list_ids_guanzhu.size() > 0) {
                        //完成 红色可点击
                        relative_wancheng.setBackgroundResource(R.mipmap.group_selectfriend_button_yiwancheng);
                        // Unlike the create branch, guanzhu picks alone make Done red and
                        // clickable here.
                        text_button_title.setText("完成(" + list_ids_guanzhu.size() + ")");
                        text_button_title.setTextColor(Color.parseColor("#FFFFFFFF"));
                        relative_wancheng.setClickable(true);
                    } else if (list_ids.size() > 0 && list_ids_guanzhu.size() > 0) {
                        //完成 可点击
                        relative_wancheng.setBackgroundResource(R.mipmap.group_selectfriend_button_yiwancheng);
                        text_button_title.setText("完成(" + list_ids_all.size() + ")");
                        text_button_title.setTextColor(Color.parseColor("#FFFFFFFF"));
                        relative_wancheng.setClickable(true);
                    } else if (list_ids.size() > 0 && list_ids_guanzhu.size() == 0) {
                        //完成 红色可点击
                        relative_wancheng.setBackgroundResource(R.mipmap.group_selectfriend_button_yiwancheng);
                        text_button_title.setText("完成(" + list_ids.size() + ")");
                        text_button_title.setTextColor(Color.parseColor("#FFFFFFFF"));
                        relative_wancheng.setClickable(true);
                    }
                }
            }
        }
    }

    /**
     * Paired with the registerReceiver call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcastReceiver);
    }

    /**
     * 我的好友
     */
    private void myFriends() {
        // Fetches the friend list for the stored user id and sends groupId with it.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getUserId(this));
        params.put("groupId", groupId);
        Subscriber<MyFriendsResponse> subscriber = new Subscriber<MyFriendsResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Every callback ends the refresh on all three layouts, because a refresh may be
                // waiting on any of the four requests. The null checks guard the layout fields.
                if (smartRefreshLayout_myfens != null) {
                    smartRefreshLayout_myfens.finishRefresh();
                }
                if (smartRefreshLayout_myfriend != null) {
                    smartRefreshLayout_myfriend.finishRefresh();
                }
                if (smartRefreshLayout_myguanzhu != null) {
                    smartRefreshLayout_myguanzhu.finishRefresh();
                }
            }

            @Override
            public void onNext(MyFriendsResponse myFriendsResponse) {
                if (smartRefreshLayout_myfens != null) {
                    smartRefreshLayout_myfens.finishRefresh();
                }
                if (smartRefreshLayout_myfriend != null) {
                    smartRefreshLayout_myfriend.finishRefresh();
                }
                if (smartRefreshLayout_myguanzhu != null) {
                    smartRefreshLayout_myguanzhu.finishRefresh();
                }
                // Only code 200 replaces the list. Any other code shows the server message and
                // leaves the old list and its picks unchanged. On success the list is emptied and
                // refilled with the reply's beans, so earlier picks give way to whatever select
                // flags the new beans carry. The broadcast then brings the id lists and the button
                // in line.
                if (myFriendsResponse.getCode() == 200) {
                    list_myfriend.clear();
                    list_myfriend.addAll(myFriendsResponse.getData().getList());
                    selectFriendAdapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.setAction("CLICK_SELECT");
                    sendBroadcast(intent);
                } else {
                    ToastUtils.showShort(myFriendsResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().myFriends(subscriber, params);
    }

    /**
     * 我的粉丝
     */
    private void myFs() {
        // Same request and reply handling as myFriends, applied to list_myfens.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getUserId(this));
        params.put("groupId", groupId);
        Subscriber<MyFsResponse> subscriber = new Subscriber<MyFsResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (smartRefreshLayout_myfens != null) {
                    smartRefreshLayout_myfens.finishRefresh();
                }
                if (smartRefreshLayout_myfriend != null) {
                    smartRefreshLayout_myfriend.finishRefresh();
                }
                if (smartRefreshLayout_myguanzhu != null) {
                    smartRefreshLayout_myguanzhu.finishRefresh();
                }
            }

            @Override
            public void onNext(MyFsResponse myFensResponse) {
                if (smartRefreshLayout_myfens != null) {
                    smartRefreshLayout_myfens.finishRefresh();
                }
                if (smartRefreshLayout_myfriend != null) {
                    smartRefreshLayout_myfriend.finishRefresh();
                }
                if (smartRefreshLayout_myguanzhu != null) {
                    smartRefreshLayout_myguanzhu.finishRefresh();
                }
                // Replacing list_myfens and broadcasting keeps list_ids in step with the new fens
                // beans.
                if (myFensResponse.getCode() == 200) {
                    list_myfens.clear();
                    list_myfens.addAll(myFensResponse.getData().getList());
                    selectFensAdapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.setAction("CLICK_SELECT");
                    sendBroadcast(intent);
                } else {
                    ToastUtils.showShort(myFensResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().myFs(subscriber, params);
    }

    /**
     * 我的关注
     */
    private void myGuanZhu() {
        // Same pattern again, applied to list_myguanzhu and therefore to list_ids_guanzhu.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getUserId(this));
        params.put("groupId", groupId);
        Subscriber<MyGuanZhuResponse> subscriber = new Subscriber<MyGuanZhuResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (smartRefreshLayout_myfens != null) {
                    smartRefreshLayout_myfens.finishRefresh();
                }
                if (smartRefreshLayout_myfriend != null) {
                    smartRefreshLayout_myfriend.finishRefresh();
                }
                if (smartRefreshLayout_myguanzhu != null) {
                    smartRefreshLayout_myguanzhu.finishRefresh();
                }
            }

            @Override
            public void onNext(MyGuanZhuResponse myGuanZhuResponse) {
                if (smartRefreshLayout_myfens != null) {
                    smartRefreshLayout_myfens.finishRefresh();
                }
                if (smartRefreshLayout_myfriend != null) {
                    smartRefreshLayout_myfriend.finishRefresh();
                }
                if (smartRefreshLayout_myguanzhu != null) {
                    smartRefreshLayout_myguanzhu.finishRefresh();
                }
                if (myGuanZhuResponse.getCode() == 200) {
                    list_myguanzhu.clear();
                    list_myguanzhu.addAll(myGuanZhuResponse.getData().getList());
                    selectGuanZhuAdapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.setAction("CLICK_SELECT");
                    sendBroadcast(intent);
                } else {
                    ToastUtils.showShort(myGuanZhuResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().myGuanZhu(subscriber, params);
    }

    /**
     * 好友信息汇总统计
     */
    private void friendsCount() {
        // Loads the three totals shown on the tab labels; it changes no list or selection.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getUserId(this));
        params.put("groupId", groupId);
        Subscriber<FriendsCountResponse> subscriber = new Subscriber<FriendsCountResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (smartRefreshLayout_myfens != null) {
                    smartRefreshLayout_myfens.finishRefresh();
                }
                if (smartRefreshLayout_myfriend != null) {
                    smartRefreshLayout_myfriend.finishRefresh();
                }
                if (smartRefreshLayout_myguanzhu != null) {
                    smartRefreshLayout_myguanzhu.finishRefresh();
                }
            }

            @Override
            public void onNext(FriendsCountResponse friendsCountResponse) {
                if (smartRefreshLayout_myfens != null) {
                    smartRefreshLayout_myfens.finishRefresh();
                }
                if (smartRefreshLayout_myfriend != null) {
                    smartRefreshLayout_myfriend.finishRefresh();
                }
                if (smartRefreshLayout_myguanzhu != null) {
                    smartRefreshLayout_myguanzhu.finishRefresh();
                }
                // On a non-200 code the labels keep their current text and only the message is
                // shown.
                if (friendsCountResponse.getCode() == 200) {
                    // Totals are appended straight to the tab names, so a friend count of 12 gives
                    // 好友12.
                    checkbox_friend.setText("好友" + friendsCountResponse.getData().getFriendCount());
                    checkbox_fensi.setText("粉丝" + friendsCountResponse.getData().getFsCount());
                    checkbox_guanzhu.setText("关注" + friendsCountResponse.getData().getGzCount());
                } else {
                    ToastUtils.showShort(friendsCountResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().friendsCount(subscriber, params);
    }

    /**
     * 获取用户基本资料
     */
    private void getUserInfoByUserId(String useID) {
        //创建一个请求参数容器
        Map<String, Object> params = new HashMap<>();
        // Fetches one user's profile and hands it to RongIM in two ways: it installs a provider
        // built from this reply, and it pushes the same UserInfo into the cache at once. Code 600
        // posts an EventBean with code 3 on RxBus; any other failure code shows the server
        // message.
        params.put("userId", useID);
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
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetUserInfoByUserIdResponse getUserInfoByUserIdResponse) {
                if (getUserInfoByUserIdResponse.getCode() == 200) {
                    // The provider closes over this reply and answers only for this reply's user
                    // id, with its nickname and head picture.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String s) {
                            if (!TextUtils.equals(s, getUserInfoByUserIdResponse.getData().getUserId())) {
                                return null;
                            }
                            UserInfo userInfo = new UserInfo(getUserInfoByUserIdResponse.getData().getUserId(),
                                    getUserInfoByUserIdResponse.getData().getNickName(),
                                    Uri.parse(getUserInfoByUserIdResponse.getData().getHeadPic()));
                            UserInfoBean userInfoBean = new UserInfoBean();
                            userInfoBean.setAge(getUserInfoByUserIdResponse.getData().getAge());
                            Log.d("Log", "这个人的age=" + getUserInfoByUserIdResponse.getData().getAge());
                            Log.d("Log", "这个人的id=" + getUserInfoByUserIdResponse.getData().getUserId());
                            userInfoBean.setSex(getUserInfoByUserIdResponse.getData().getSex());
                            userInfoBean.setVip(getUserInfoByUserIdResponse.getData().getIsVip());
                            // Age, sex and VIP flag are serialized by Gson into a JSON string
                            // stored in the UserInfo extra field.
                            userInfo.setExtra(new Gson().toJson(userInfoBean));
                            return userInfo;
                        }
                    }, true);
                    //指定具体的更新对象
                    UserInfo userInfo = new UserInfo(getUserInfoByUserIdResponse.getData().getUserId(),
                            getUserInfoByUserIdResponse.getData().getNickName(),
                            Uri.parse(getUserInfoByUserIdResponse.getData().getHeadPic()));
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setAge(getUserInfoByUserIdResponse.getData().getAge());
                    userInfoBean.setSex(getUserInfoByUserIdResponse.getData().getSex());
                    userInfoBean.setVip(getUserInfoByUserIdResponse.getData().getIsVip());
                    userInfo.setExtra(new Gson().toJson(userInfoBean));
                    // Refreshing the cache directly updates this user now, without waiting for the
                    // provider to be asked.
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                } else if (getUserInfoByUserIdResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(getUserInfoByUserIdResponse.getMsg());
                }
            }
        };
        //传入订阅者
        HttpMethods.getInstance().getUserInfoByUserId(subscriber, params);
    }

    /**
     * 创建群聊
     */
    private void groupBuild(String groupName, String icon, String ids, String type, String inviteIds) {
        // Builds the request map. groupName and filePath come straight from the arguments, which
        // are empty strings on the path from onClick.
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", SPUtils.getUserId(this));
        params.put("groupName", groupName);
        params.put("filePath", icon);
        params.put("ids", ids);
        params.put("inviteIds", inviteIds);
        params.put("type", type);
        // businessId carries the same value as type.
        params.put("businessId", type);
        Subscriber<GroupBuildResponse> subscriber = new Subscriber<GroupBuildResponse>() {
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
            public void onNext(GroupBuildResponse groupBuildResponse) {
                // On 200 the new group's id, name and icon are given to RongIM both through a
                // provider and directly in its cache, and then the screen closes. Other codes show
                // the message and keep the selection so the user can try again.
                if (groupBuildResponse.getCode() == 200) {
                    ToastUtils.showShort(groupBuildResponse.getMsg());
                    //更新群组信息
                    RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
                        @Override
                        public Group getGroupInfo(String s) {
                            if (!TextUtils.equals(s, groupBuildResponse.getData().getGroupInfo().getId())) {
                                return null;
                            }
                            return new Group(groupBuildResponse.getData().getGroupInfo().getId(), groupBuildResponse.getData().getGroupInfo().getName(),
                                    Uri.parse(groupBuildResponse.getData().getGroupInfo().getIcon()));
                        }
                    }, true);
                    //刷新指定的群组信息
                    Group group = new Group(groupBuildResponse.getData().getGroupInfo().getId(), groupBuildResponse.getData().getGroupInfo().getName(),
                            Uri.parse(groupBuildResponse.getData().getGroupInfo().getIcon()));
                    RongIM.getInstance().refreshGroupInfoCache(group);
                    finish();
                } else {
                    ToastUtils.showShort(groupBuildResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().groupBuild(subscriber, params);
    }


    /**
     * 用户邀请加入群聊
     */
    private void userInviteGroupChat(String ids, String chatGroupId, String inviteIds) {
        //创建一个请求参数容器
        Map<String, Object> params = new HashMap<>();
        // Sends the same two comma-joined strings as group creation, with the target groupId in
        // place of name, icon and type.
        params.put("loginUserId", SPUtils.getUserId(this));
        params.put("groupId", chatGroupId);
        params.put("inviteIds", inviteIds);
        params.put("ids", ids);
        Subscriber<UserInviteGroupChatResponse> subscriber = new Subscriber<UserInviteGroupChatResponse>() {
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
            public void onNext(UserInviteGroupChatResponse userInviteGroupChatResponse) {
                // Both outcomes show the server message. Only 200 closes the screen, so a failed
                // invite leaves the picks in place for a retry.
                if (userInviteGroupChatResponse.getCode() == 200) {
                    ToastUtils.showShort(userInviteGroupChatResponse.getMsg());
                    finish();
                } else {
                    ToastUtils.showShort(userInviteGroupChatResponse.getMsg());
                }
            }
        };
        //把上面subscriber传入
        HttpMethods.getInstance().userInviteGroupChat(subscriber, params);
    }

}
