/*
 * Lets the user choose group members and submit them through the userExitGroupChat request.
 * onCreate registers a receiver for "CLICK", binds userGroupDetail to GroupOutFriendAdapter, and
 * loads the members with groupDetail using the intent's groupID. Each "CLICK" broadcast rebuilds
 * list_ids from the select flags and switches the done button between disabled and enabled. The
 * done click sends the comma-joined ids with type "0" and closes the screen on success.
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
import com.zenlerix.money.chaowan.adapter.GroupOutFriendAdapter;
import com.zenlerix.money.chaowan.response.GroupDetailResponse;
import com.zenlerix.money.chaowan.response.UserExitGroupChatResponse;
import com.zenlerix.money.chaowan.response.UserGroupDetailBean;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class GroupOutFriendActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back, relative_wancheng;
    private TextView text_button_title;
    private RecyclerView recyclerview;

    /**
     * Shared with the adapter, so it is cleared and refilled in place before each
     * notifyDataSetChanged.
     */
    private List<UserGroupDetailBean> userGroupDetail = new ArrayList<>();

    private GroupOutFriendAdapter groupOutFriendAdapter;

    /**
     * A single request for page 1 of up to 3000 members; no further pages are ever fetched.
     */
    private int pageNo = 1, pageSize = 3000;

    private String groupID = "";

    private MyBroadcastReceiver myBroadcastReceiver;
    private IntentFilter intentFilter;

    /**
     * Holds the userType from the last detail response; "0" makes the current user's own row get
     * removed from the list.
     */
    private String userType = "";

    /**
     * Rebuilt from scratch on every "CLICK" broadcast, in list order.
     */
    private List<String> list_ids = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_groupselectfriend);
        StatusBarUtils.setTranslucentStatus(this);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        intentFilter = new IntentFilter();
        intentFilter.addAction("CLICK");
        myBroadcastReceiver = new MyBroadcastReceiver();
        registerReceiver(myBroadcastReceiver, intentFilter);

        // Without the extra, groupID stays "" and both requests send an empty groupId.
        if (getIntent().hasExtra("groupID")) {
            groupID = getIntent().getStringExtra("groupID");
        }

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_wancheng = (RelativeLayout) findViewById(R.id.relative_wancheng);
        relative_wancheng.setOnClickListener(this);
        relative_wancheng.setClickable(false);
        text_button_title = (TextView) findViewById(R.id.text_button_title);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayout);

        groupOutFriendAdapter = new GroupOutFriendAdapter(userGroupDetail);
        recyclerview.setAdapter(groupOutFriendAdapter);

        // Runs after the adapter is set, so the response can refresh a bound list.
        groupDetail(groupID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_wancheng:
                // Same joining as elsewhere: ["7","9"] becomes "7,9" and an empty selection
                // becomes "".
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < list_ids.size(); i++) {
                    if (i == list_ids.size() - 1) {
                        stringBuilder.append(list_ids.get(i));
                    } else {
                        stringBuilder.append(list_ids.get(i)).append(",");
                    }
                }
                // Type "0" is sent with the selected ids; the button is clickable only after at
                // least one member is selected.
                userExitGroupChat(groupID, stringBuilder.toString(), "0");
                break;
        }
    }

    /**
     * Recomputes list_ids from every row's select flag instead of applying one change. The count
     * and button state therefore always match the rows as they are now.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CLICK")) {
                list_ids.clear();
                for (int i = 0; i < userGroupDetail.size(); i++) {
                    if (userGroupDetail.get(i).isSelect()) {
                        list_ids.add(userGroupDetail.get(i).getUserId());
                    }
                }
                // Zero selected members disables the button and restores the plain label;
                // otherwise the label shows the count, for example "完成(3)".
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcastReceiver);
    }

    //群组详情
    private void groupDetail(String groupId) {
        // loginUserId comes from SPUtils, and the fixed pageNo and pageSize fields go with it.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("loginUserId", SPUtils.getUserId(this));
        paramsMap.put("groupId", groupId);
        paramsMap.put("pageNo", pageNo);
        paramsMap.put("pageSize", pageSize);
        Subscriber<GroupDetailResponse> onSubscriber = new Subscriber<GroupDetailResponse>() {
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
            public void onNext(GroupDetailResponse groupDetailResponse) {
                // Code 200 replaces the member list. Any other code only shows the message, and
                // a failed request leaves the list as it was.
                if (groupDetailResponse.getCode() == 200) {
                    userGroupDetail.clear();
                    userGroupDetail.addAll(groupDetailResponse.getData().getUserGroupDetail());
                    userType = groupDetailResponse.getData().getUserType();
                    //userType为"0"时，从列表中移除当前登录用户自己
                    if (userType.equals("0")) {
                        // Compares each row's userId with the stored login id and removes only the
                        // first match. The break stops the loop right after the removal, so the
                        // index shift never causes a row to be skipped.
                        for (int i = 0; i < userGroupDetail.size(); i++) {
                            if (userGroupDetail.get(i).getUserId().equals(SPUtils.getUserId(GroupOutFriendActivity.this))) {
                                userGroupDetail.remove(i);
                                break;
                            }
                        }
                    }
                    // Notifies after the possible removal, so the adapter never draws the removed
                    // row.
                    groupOutFriendAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(groupDetailResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().groupDetail(onSubscriber, paramsMap);
    }

    //群聊-用户退出群聊
    private void userExitGroupChat(String groupId, String ids, String type) {
        // groupId is the intent value and ids is the comma-joined selection built in onClick.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("loginUserId", SPUtils.getUserId(this));
        paramsMap.put("groupId", groupId);
        paramsMap.put("ids", ids);
        paramsMap.put("type", type);
        Subscriber<UserExitGroupChatResponse> onSubscriber = new Subscriber<UserExitGroupChatResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("操作失败，请重试");
            }

            @Override
            public void onNext(UserExitGroupChatResponse userExitGroupChatResponse) {
                // Closes only on code 200; on any other code the message is shown and the
                // selection stays so the user can try again.
                if (userExitGroupChatResponse.getCode() == 200) {
                    ToastUtils.showShort(userExitGroupChatResponse.getMsg());
                    finish();
                } else {
                    ToastUtils.showShort(userExitGroupChatResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().userExitGroupChat(onSubscriber, paramsMap);
    }
}
