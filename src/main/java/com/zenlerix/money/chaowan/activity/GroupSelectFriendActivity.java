/*
 * Lets the user pick friends to invite into an existing group chat and sends the invitation.
 * onCreate reads the group id from the intent, registers a receiver for the "CLICK_SELECT"
 * broadcast and loads the candidate friends into list_data, which the adapter shows. Each
 * broadcast rebuilds list_ids from the beans whose select flag is set and restyles the finish
 * button with the count. Tapping finish joins list_ids with commas and posts them with the group
 * id, and a 200 reply closes the screen. The receiver stays registered from onCreate until
 * onDestroy.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.GroupSelectFriendAdapter;
import com.zenlerix.money.chaowan.response.GroupInviteMyFriendBean;
import com.zenlerix.money.chaowan.response.GroupInviteMyFriendResponse;
import com.zenlerix.money.chaowan.response.UserInviteGroupChatResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * <p>
 * 创建群聊and邀请好友
 */
public class GroupSelectFriendActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private RecyclerView recyclerview;
    /**
     * Ids of the currently selected users, rebuilt from list_data on every "CLICK_SELECT"
     * broadcast and read by the finish click to build the invite string.
     */
    private List<String> list_ids = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter, so it is only changed in place
     * (clear/addAll) followed by notifyDataSetChanged.
     */
    private List<GroupInviteMyFriendBean> list_data = new ArrayList<>();
    private GroupSelectFriendAdapter groupSelectFriendAdapter;
    private RelativeLayout relative_wancheng;
    private TextView text_button_title;
    private IntentFilter intentFilter;
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Stays empty when the intent has no "groupId" extra, and then both requests send an empty
     * group id.
     */
    private String groupId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_groupselectfriend);
        StatusBarUtils.setTranslucentStatus(this);


        // Registered here and unregistered in onDestroy. Delivery runs on the main thread, so
        // onReceive cannot run before this method has assigned the button views below.
        intentFilter = new IntentFilter();
        intentFilter.addAction("CLICK_SELECT");
        myBroadcastReceiver = new MyBroadcastReceiver();
        registerReceiver(myBroadcastReceiver, intentFilter);


        if (getIntent().hasExtra("groupId")) {
            groupId = getIntent().getStringExtra("groupId");
        }

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_wancheng = findViewById(R.id.relative_wancheng);
        relative_wancheng.setOnClickListener(this);

        text_button_title = findViewById(R.id.text_button_title);

        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GroupSelectFriendActivity.this);
        recyclerview.setLayoutManager(linearLayoutManager);
        groupSelectFriendAdapter = new GroupSelectFriendAdapter(list_data);
        recyclerview.setAdapter(groupSelectFriendAdapter);

        // The result arrives asynchronously through the subscriber, which replaces list_data.
        groupInviteMyFriend(groupId);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;

            // Joins the ids with no trailing separator, e.g. ["12","34","56"] becomes "12,34,56";
            // an empty list gives "".
            case R.id.relative_wancheng:
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < list_ids.size(); i++) {
                    if (i == list_ids.size() - 1) {
                        stringBuilder.append(list_ids.get(i));
                    } else {
                        stringBuilder.append(list_ids.get(i));
                        stringBuilder.append(",");
                    }
                }
                userInviteGroupChat(stringBuilder.toString());
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(myBroadcastReceiver);
    }


    /**
     * 获取群邀请我的好友列表
     */
    private void groupInviteMyFriend(String groupId) {
        // Sends the logged-in user id and the group id. On code 200 the list is replaced,
        // otherwise the server message is toasted; onError does nothing, so a failed request
        // leaves the list unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getUserId(GroupSelectFriendActivity.this));
        params.put("groupId", groupId);
        Subscriber<GroupInviteMyFriendResponse> groupInviteMyFriendSubscriber = new Subscriber<GroupInviteMyFriendResponse>() {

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

                if (groupInviteMyFriendResponse.getCode() == 200) {
                    // Cleared first so a reload replaces the rows instead of appending to them.
                    list_data.clear();
                    list_data.addAll(groupInviteMyFriendResponse.getData().getList());
                    groupSelectFriendAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(groupInviteMyFriendResponse.getMsg());
                }


            }
        };

        HttpMethods.getInstance().groupInviteMyFriend(groupInviteMyFriendSubscriber, params);
    }


    /**
     * 邀请用户进入群聊
     */
    private void userInviteGroupChat(String ids) {
        // This request uses the key "loginUserId", while the list request uses "userId".
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", SPUtils.getUserId(GroupSelectFriendActivity.this));
        params.put("groupId", groupId);
        params.put("ids", ids);
        Subscriber<UserInviteGroupChatResponse> userInviteGroupChatSubscriber = new Subscriber<UserInviteGroupChatResponse>() {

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
            public void onNext(UserInviteGroupChatResponse userInviteGroupChatResponse) {


                // Both branches toast the server message, but only code 200 closes the screen; any
                // other code keeps it open so the user can tap finish again.
                if (userInviteGroupChatResponse.getCode() == 200) {
                    ToastUtils.showShort(userInviteGroupChatResponse.getMsg());
                    finish();

                } else {
                    ToastUtils.showShort(userInviteGroupChatResponse.getMsg());
                }


            }
        };

        HttpMethods.getInstance().userInviteGroupChat(userInviteGroupChatSubscriber, params);
    }


    /**
     * A non-static inner class, so it can read list_data and change the button views of the
     * enclosing activity.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The intent's extras are ignored; the selection is recounted entirely from each
            // bean's isSelect flag.
            if (intent.getAction().equals("CLICK_SELECT")) {
                list_ids.clear();

                for (int i = 0; i < list_data.size(); i++) {
                    if (list_data.get(i).isSelect()) {
                        list_ids.add(list_data.get(i).getUserId());
                    }
                }

                // With nothing selected the button turns grey, shows the plain label and is made
                // unclickable. Otherwise it is enabled and shows the count, e.g. three picks show
                // "完成(3)" in white.
                if (list_ids.size() == 0) {
                    relative_wancheng.setBackgroundResource(R.mipmap.group_selectfriend_button_hui);
                    text_button_title.setText("完成");
                    text_button_title.setTextColor(Color.parseColor("#FFB1B1B1"));
                    relative_wancheng.setClickable(false);
                } else {
                    relative_wancheng.setBackgroundResource(R.mipmap.group_selectfriend_button_yiwancheng);
                    text_button_title.setText("完成(" + list_ids.size() + ")");
                    text_button_title.setTextColor(Color.parseColor("#FFFFFFFF"));
                    relative_wancheng.setClickable(true);
                }


            }


        }
    }


}
