/*
 * Lets the user pick friends from a list and create a new group with them. onCreate registers a
 * receiver for the "CLICK_SELECT" broadcast, binds list_data to GroupSelectFriendAdapter, and
 * requests the friend list, which fills list_data in place. Each "CLICK_SELECT" broadcast rebuilds
 * list_ids from the select flags in list_data and switches the done button between disabled and
 * enabled. The done click joins list_ids into a comma string and posts it through groupBuild. On
 * success, groupBuild registers the new group with RongIM and closes the screen.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.GroupSelectFriendAdapter;
import com.zenlerix.money.chaowan.response.GroupBuildResponse;
import com.zenlerix.money.chaowan.response.GroupInviteMyFriendBean;
import com.zenlerix.money.chaowan.response.GroupInviteMyFriendResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class GroupBuildQunActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back, relative_wancheng;
    private TextView text_button_title;
    private RecyclerView recyclerview;

    private GroupSelectFriendAdapter groupSelectFriendAdapter;

    //选中的id集合
    private List<String> list_ids = new ArrayList<>();

    /**
     * The adapter is built on this same list object, so responses must clear and refill it in
     * place and then notify the adapter; assigning a new list would leave the adapter showing
     * stale rows.
     */
    private List<GroupInviteMyFriendBean> list_data = new ArrayList<>();

    /**
     * Never reassigned in this class, so the friend-list request always sends an empty groupId.
     */
    private String groupId = "";

    private MyBroadcastReceiver myBroadcastReceiver;
    private IntentFilter intentFilter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_groupbuildqun);
        StatusBarUtils.setTranslucentStatus(this);

        // Registered here and unregistered in onDestroy, so selection updates are received only
        // while the activity exists.
        intentFilter = new IntentFilter();
        intentFilter.addAction("CLICK_SELECT");
        myBroadcastReceiver = new MyBroadcastReceiver();
        registerReceiver(myBroadcastReceiver, intentFilter);

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        relative_wancheng = (RelativeLayout) findViewById(R.id.relative_wancheng);
        relative_wancheng.setOnClickListener(this);
        // setOnClickListener makes the view clickable; nothing is selected yet
        relative_wancheng.setClickable(false);

        text_button_title = (TextView) findViewById(R.id.text_button_title);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayout);
        groupSelectFriendAdapter = new GroupSelectFriendAdapter(list_data);
        recyclerview.setAdapter(groupSelectFriendAdapter);

        // Runs after the adapter is attached, so the notifyDataSetChanged in the response handler
        // reaches a bound RecyclerView.
        groupInviteMyFriend(groupId);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_wancheng:
                // Joins the ids with commas and no trailing comma: ["a","b","c"] gives "a,b,c", a
                // single id gives just that id, and an empty list gives "".
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < list_ids.size(); i++) {
                    if (i == list_ids.size() - 1) {
                        stringBuilder.append(list_ids.get(i));
                    } else {
                        stringBuilder.append(list_ids.get(i)).append(",");
                    }
                }
                // Group name and file path are sent empty and type is "3"; the button is made
                // clickable only when at least one id is selected.
                groupBuild("","",stringBuilder.toString(),"3");
                break;
        }
    }

    /**
     * Rather than toggling single ids, the receiver recomputes the whole selection from list_data
     * each time. list_ids therefore follows list order and cannot hold duplicates.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CLICK_SELECT")) {
                list_ids.clear();
                for (int i = 0; i < list_data.size(); i++) {
                    if (list_data.get(i).isSelect()) {
                        list_ids.add(list_data.get(i).getUserId());
                    }
                }
                // With nothing selected, the button shows the plain label and is made unclickable,
                // so an empty ids string cannot be submitted from this state.
                if (list_ids.size() == 0) {
                    relative_wancheng.setBackgroundResource(R.mipmap.group_selectfriend_button_hui);
                    text_button_title.setText("完成");
                    text_button_title.setTextColor(Color.parseColor("#FFB1B1B1"));
                    relative_wancheng.setClickable(false);
                } else {
                    relative_wancheng.setBackgroundResource(R.mipmap.group_selectfriend_button_yiwancheng);
                    // The label carries the count, for example two selected friends give "完成(2)".
                    text_button_title.setText("完成(" + list_ids.size() + ")");
                    text_button_title.setTextColor(Color.parseColor("#FFFFFFFF"));
                    relative_wancheng.setClickable(true);
                }
            }
        }
    }

    //我的好友列表
    private void groupInviteMyFriend(String groupId) {
        // userId comes from SPUtils and groupId is the empty field value passed in by onCreate.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", SPUtils.getUserId(this));
        paramsMap.put("groupId", groupId);
        Subscriber<GroupInviteMyFriendResponse> onSubscriber = new Subscriber<GroupInviteMyFriendResponse>() {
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
            public void onNext(GroupInviteMyFriendResponse groupInviteMyFriendResponse) {
                // Only code 200 replaces the list. Any other code shows the server message and
                // keeps the current rows. onError is empty, so a failed request leaves the list
                // unchanged with no message.
                if (groupInviteMyFriendResponse.getCode() == 200) {
                    list_data.clear();
                    list_data.addAll(groupInviteMyFriendResponse.getData().getList());
                    groupSelectFriendAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(groupInviteMyFriendResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().groupInviteMyFriend(onSubscriber, paramsMap);
    }

    //创建群组
    private void groupBuild(String groupName,String filePath,String ids,String type) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("loginUserId", SPUtils.getUserId(this));
        paramsMap.put("groupName", groupName);
        paramsMap.put("filePath", filePath);
        paramsMap.put("ids", ids);
        paramsMap.put("type", type);
        // businessId is sent the same value as type.
        paramsMap.put("businessId", type);
        Subscriber<GroupBuildResponse> onSubscriber = new Subscriber<GroupBuildResponse>() {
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
            public void onNext(GroupBuildResponse groupBuildResponse) {
                if (groupBuildResponse.getCode() == 200) {
                    ToastUtils.showShort(groupBuildResponse.getMsg());

                    // The provider answers with the group just created for its id, and null for
                    // any other id.
                    RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
                        @Override
                        public Group getGroupInfo(String s) {
                            if (!groupBuildResponse.getData().getGroupInfo().getId().equals(s)) {
                                return null;
                            }
                            return new Group(groupBuildResponse.getData().getGroupInfo().getId(), groupBuildResponse.getData().getGroupInfo().getName(), Uri.parse(groupBuildResponse.getData().getGroupInfo().getIcon()));
                        }
                    },true);
                    // Refreshing the cache pushes the new id, name and icon to RongIM immediately,
                    // instead of waiting for a provider lookup.
                    Group group = new Group(groupBuildResponse.getData().getGroupInfo().getId(), groupBuildResponse.getData().getGroupInfo().getName(), Uri.parse(groupBuildResponse.getData().getGroupInfo().getIcon()));
                    RongIM.getInstance().refreshGroupInfoCache(group);

                    // The screen closes only on success; on an error code it stays open with the
                    // selection intact so the user can retry.
                    finish();
                } else {
                    ToastUtils.showShort(groupBuildResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().groupBuild(onSubscriber, paramsMap);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(myBroadcastReceiver);
    }
}
