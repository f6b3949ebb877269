/*
 * Shows four lists of related users and groups, one at a time, inside stacked SmartRefreshLayouts,
 * with a header per list that switches which layout is visible. Choosing a header or pulling to
 * refresh fires that list's request (myFriends, myFs, myGuanZhu or myQunZu) together with
 * friendsCount, which fills the four count labels. Each list lives in a field ArrayList that its
 * adapter also holds, so a successful response clears and refills that list in place and notifies
 * the adapter. Taps on list items either open PeopleDetailsActivity for a user or start a RongIM
 * conversation: private chats first fetch and cache the peer's profile through
 * getUserInfoByUserId, while group chats open directly.
 */
package com.zenlerix.money.chaowan.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.PeopleDetailsActivity;
import com.zenlerix.money.chaowan.adapter.MyFensRecyclerViewAdapter;
import com.zenlerix.money.chaowan.adapter.MyFriendRecyclerViewAdapter;
import com.zenlerix.money.chaowan.adapter.MyGuanZhuRecyclerViewAdapter;
import com.zenlerix.money.chaowan.adapter.MyQunZuRecyclerViewAdapter;
import com.zenlerix.money.chaowan.application.BaseApplication;
import com.zenlerix.money.chaowan.bean.MyFensBean;
import com.zenlerix.money.chaowan.bean.MyFriendBean;
import com.zenlerix.money.chaowan.bean.MyGuanZhuBean;
import com.zenlerix.money.chaowan.bean.UserInfoBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.FriendsCountResponse;
import com.zenlerix.money.chaowan.response.GetUserInfoByUserIdResponse;
import com.zenlerix.money.chaowan.response.MyFriendsResponse;
import com.zenlerix.money.chaowan.response.MyFsResponse;
import com.zenlerix.money.chaowan.response.MyGuanZhuResponse;
import com.zenlerix.money.chaowan.response.UserGroupChatListBean;
import com.zenlerix.money.chaowan.response.UserGroupChatListResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ButtonUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Each tab is made of four parallel parts: a header RelativeLayout, a SmartRefreshLayout, a
 * RecyclerView and an adapter over one list field. onClick keeps exactly one SmartRefreshLayout
 * visible, and the list requests refill their own data.
 */
public class MyFriendFragment extends Fragment implements View.OnClickListener {


    /**
     * Root view inflated in onCreateView and returned to the fragment manager; all findViewById
     * lookups below go through it.
     */
    private View view;
    /**
     * Count labels filled only by friendsCount, one per tab, in the order haoyou, fens, guanzhu,
     * qunzu.
     */
    private TextView text_haoyou_num, text_fens_num, text_guanzhu_num,text_qunzu_num;
    /**
     * These three boxes only ever check each other off. Nothing else in the fragment reads their
     * state.
     */
    private CheckBox checkbox_friend, checkbox_fensi, checkbox_guanzhu;
    /**
     * Tab headers. A header shows shape_haoyou_check2 while its tab is selected and
     * shape_haoyou_check1 otherwise.
     */
    private RelativeLayout relative_haoyou, relative_fens, relative_guanzhu,relative_qunzu;
    private RecyclerView recyclerview_myfriend, recyclerview_myfens, recyclerview_myguanzhu,recyclerview_myqunzu;
    /**
     * Each adapter is built over the matching list field below and keeps that same list instance
     * for its whole life.
     */
    private MyFriendRecyclerViewAdapter myFriendRecyclerViewAdapter;
    private MyFensRecyclerViewAdapter myFensRecyclerViewAdapter;
    private MyGuanZhuRecyclerViewAdapter myGuanZhuRecyclerViewAdapter;
    private MyQunZuRecyclerViewAdapter myQunZuRecyclerViewAdapter;
    /**
     * These lists are handed to the adapters by reference, so the response handlers must clear and
     * addAll into them rather than assign a new list; a new instance would leave the adapter
     * drawing the old one.
     */
    private List<MyFriendBean> list_myfriend = new ArrayList<>();
    private List<MyFensBean> list_myfens = new ArrayList<>();
    private List<MyGuanZhuBean> list_myguanzhu = new ArrayList<>();
    private List<UserGroupChatListBean> userGroupChatList = new ArrayList<>();
    /**
     * Pull-to-refresh wrappers, one per tab. Every list callback calls finishRefresh on all four
     * (friendsCount on three), because no callback records which layout started the refresh.
     */
    private SmartRefreshLayout smartRefreshLayout_myfriend, smartRefreshLayout_myfens, smartRefreshLayout_myguanzhu,smartRefreshLayout_myqunzu;
    private LoadingDailog loadingDailog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent container is passed for layout params only, with attach set to false, because
        // the fragment manager attaches the returned view itself.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_myfriend, container, false);
        // Cancelable loading dialog with a fixed message, created once per view creation.
        loadingDailog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        text_haoyou_num = (TextView) view.findViewById(R.id.text_haoyou_num);
        text_fens_num = (TextView) view.findViewById(R.id.text_fens_num);
        text_guanzhu_num = (TextView) view.findViewById(R.id.text_guanzhu_num);
        text_qunzu_num = (TextView) view.findViewById(R.id.text_qunzu_num);
        relative_haoyou = (RelativeLayout) view.findViewById(R.id.relative_haoyou);
        relative_haoyou.setOnClickListener(this);
        relative_fens = (RelativeLayout) view.findViewById(R.id.relative_fens);
        relative_fens.setOnClickListener(this);
        relative_guanzhu = (RelativeLayout) view.findViewById(R.id.relative_guanzhu);
        relative_guanzhu.setOnClickListener(this);
        relative_qunzu = (RelativeLayout) view.findViewById(R.id.relative_qunzu);
        relative_qunzu.setOnClickListener(this);
        // Start state marks the haoyou header as selected, matching the first data load at the end
        // of this method, which fetches only myFriends.
        relative_haoyou.setBackgroundResource(R.drawable.shape_haoyou_check2);
        relative_fens.setBackgroundResource(R.drawable.shape_haoyou_check1);
        relative_guanzhu.setBackgroundResource(R.drawable.shape_haoyou_check1);
        relative_qunzu.setBackgroundResource(R.drawable.shape_haoyou_check1);

        checkbox_friend = (CheckBox) view.findViewById(R.id.checkbox_friend);
        // The existing comment marks this box as the default, so it starts checked and the other
        // two start unchecked.
        checkbox_friend.setChecked(true);//默认好友选中
        checkbox_fensi = (CheckBox) view.findViewById(R.id.checkbox_fensi);
        checkbox_guanzhu = (CheckBox) view.findViewById(R.id.checkbox_guanzhu);
        // A CheckBox toggles itself on click, so without forcing true here a second tap on the
        // checked box would leave none checked. Each of these three listeners sets its own box and
        // clears the other two, so the boxes act like radio buttons.
        checkbox_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox_friend.setChecked(true);
                checkbox_fensi.setChecked(false);
                checkbox_guanzhu.setChecked(false);
            }
        });
        checkbox_fensi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox_fensi.setChecked(true);
                checkbox_friend.setChecked(false);
                checkbox_guanzhu.setChecked(false);
            }
        });
        checkbox_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox_guanzhu.setChecked(true);
                checkbox_friend.setChecked(false);
                checkbox_fensi.setChecked(false);
            }
        });

        smartRefreshLayout_myfriend = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout_myfriend);
        // Load-more is turned off on all four layouts because each request returns a whole list
        // that replaces the old one; there is no paging state to load further pages into.
        smartRefreshLayout_myfriend.setEnableLoadMore(false);//是否启用上拉加载功能
        smartRefreshLayout_myfens = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout_myfens);
        smartRefreshLayout_myfens.setEnableLoadMore(false);//是否启用上拉加载功能
        smartRefreshLayout_myguanzhu = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout_myguanzhu);
        smartRefreshLayout_myguanzhu.setEnableLoadMore(false);//是否启用上拉加载功能

        smartRefreshLayout_myqunzu = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout_myqunzu);
        smartRefreshLayout_myqunzu.setEnableLoadMore(false);//是否启用上拉加载功能

        recyclerview_myfriend = (RecyclerView) view.findViewById(R.id.recyclerview_myfriend);
        // Each RecyclerView needs its own LinearLayoutManager, since a layout manager cannot be
        // shared between views.
        recyclerview_myfriend.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview_myfens = (RecyclerView) view.findViewById(R.id.recyclerview_myfens);
        recyclerview_myfens.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview_myguanzhu = (RecyclerView) view.findViewById(R.id.recyclerview_myguanzhu);
        recyclerview_myguanzhu.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview_myqunzu = (RecyclerView) view.findViewById(R.id.recyclerview_myqunzu);
        recyclerview_myqunzu.setLayoutManager(new LinearLayoutManager(getActivity()));


        //刷新
        smartRefreshLayout_myfriend.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads both this tab's list and all counts. The spinner stops as soon
                // as either callback returns, so it can end before the other request finishes.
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

        smartRefreshLayout_myqunzu.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // friendsCount's callbacks never call finishRefresh on the qunzu layout, so this
                // tab's spinner is stopped only by myQunZu's own callbacks.
                myQunZu();
                friendsCount();
            }
        });

        //好友
        myFriendRecyclerViewAdapter = new MyFriendRecyclerViewAdapter(list_myfriend);
        // The adapter keeps list_myfriend by reference, so every later change made by myFriends
        // shows up after notifyDataSetChanged.
        recyclerview_myfriend.setAdapter(myFriendRecyclerViewAdapter);
        myFriendRecyclerViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list_myfriend directly, which holds because the adapter draws
                // from that same list. The message icon starts a private chat by way of
                // getUserInfoByUserId, and the avatar opens the detail screen.
                switch (view.getId()) {
                    case R.id.image_message:
                        // No chat opens right away: the conversation starts only inside
                        // getUserInfoByUserId's callback, after a 200 response.
                        getUserInfoByUserId(list_myfriend.get(position).getUserId());
                        break;
                    case R.id.image_user_icon:
                        //跳转到好友详情
                        Intent intent = new Intent(getActivity(), PeopleDetailsActivity.class);
                        // PeopleDetailsActivity receives the chosen user's id under the "userId"
                        // extra key; the fens and guanzhu adapters below use the same key.
                        intent.putExtra("userId", list_myfriend.get(position).getUserId());
                        startActivity(intent);
                        break;
                }
            }
        });
        //粉丝
        myFensRecyclerViewAdapter = new MyFensRecyclerViewAdapter(list_myfens);
        recyclerview_myfens.setAdapter(myFensRecyclerViewAdapter);
        myFensRecyclerViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the avatar is handled on this list. Taps on any other child view fall
                    // through the switch and do nothing.
                    case R.id.image_user_icon:
                        //跳转到详情
                        Intent intent = new Intent(getActivity(), PeopleDetailsActivity.class);
                        intent.putExtra("userId", list_myfens.get(position).getUserId());
                        startActivity(intent);
                        break;
                }
            }
        });
        //关注
        myGuanZhuRecyclerViewAdapter = new MyGuanZhuRecyclerViewAdapter(list_myguanzhu);
        recyclerview_myguanzhu.setAdapter(myGuanZhuRecyclerViewAdapter);
        myGuanZhuRecyclerViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.image_user_icon:
                        //跳转到详情
                        Intent intent = new Intent(getActivity(), PeopleDetailsActivity.class);
                        intent.putExtra("userId", list_myguanzhu.get(position).getUserId());
                        startActivity(intent);
                        break;
                }
            }
        });

        // Group list adapter over userGroupChatList. Unlike the user lists, it opens chats and has
        // no detail screen.
        myQunZuRecyclerViewAdapter = new MyQunZuRecyclerViewAdapter(userGroupChatList);
        recyclerview_myqunzu.setAdapter(myQunZuRecyclerViewAdapter);
        myQunZuRecyclerViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.image_message:
                        //开始群聊
                        //跳转到聊天页面
                        Conversation.ConversationType type = Conversation.ConversationType.GROUP;
                        // A group with an empty or null id is skipped quietly, with no
                        // conversation and no toast.
                        String groupId = userGroupChatList.get(position).getGroupId();
                        if (!TextUtils.isEmpty(groupId)) {
                            String groupName = userGroupChatList.get(position).getGroupName();
                            Bundle bundle = new Bundle();
                            // The bundle carries the group name as "title" and the id as
                            // "groupId"; the same name is also passed to startConversation as the
                            // conversation title.
                            bundle.putString("title", groupName);
                            bundle.putString("groupId", groupId);
                            // The group id is used as the RongIM target id of a GROUP
                            // conversation, so no profile fetch is needed first, unlike private
                            // chats.
                            RongIM.getInstance().startConversation(getActivity(), type, groupId, groupName, bundle);
                        }
                        break;
                }
            }
        });
        // The first load matches the default selected header: the myFriends list plus all counts.
        // The other lists stay empty until their header is tapped.
        myFriends();
        friendsCount();
        return view;
    }


    /**
     * All four branches follow the same steps: guard against a fast repeat tap, repaint the four
     * header backgrounds, show only the chosen refresh layout, then reload that tab's list and the
     * counts.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_haoyou:
                // When ButtonUtils.isFastDoubleClick() returns true, the tap is dropped before any
                // background, visibility or request change, so a quick repeat sends no duplicate
                // requests.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                relative_haoyou.setBackgroundResource(R.drawable.shape_haoyou_check2);
                relative_fens.setBackgroundResource(R.drawable.shape_haoyou_check1);
                relative_guanzhu.setBackgroundResource(R.drawable.shape_haoyou_check1);
                relative_qunzu.setBackgroundResource(R.drawable.shape_haoyou_check1);
                // Exactly one of the four layouts is VISIBLE and the rest are GONE, so the stacked
                // layouts never overlap on screen.
                smartRefreshLayout_myfriend.setVisibility(View.VISIBLE);
                smartRefreshLayout_myfens.setVisibility(View.GONE);
                smartRefreshLayout_myguanzhu.setVisibility(View.GONE);
                smartRefreshLayout_myqunzu.setVisibility(View.GONE);
                // Every header tap fetches again even if the list is already loaded; there is no
                // cache, and older entries stay on screen until the new response replaces them.
                myFriends();
                friendsCount();
                break;
            case R.id.relative_fens:
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                relative_haoyou.setBackgroundResource(R.drawable.shape_haoyou_check1);
                relative_fens.setBackgroundResource(R.drawable.shape_haoyou_check2);
                relative_guanzhu.setBackgroundResource(R.drawable.shape_haoyou_check1);
                relative_qunzu.setBackgroundResource(R.drawable.shape_haoyou_check1);
                smartRefreshLayout_myfriend.setVisibility(View.GONE);
                smartRefreshLayout_myfens.setVisibility(View.VISIBLE);
                smartRefreshLayout_myguanzhu.setVisibility(View.GONE);
                smartRefreshLayout_myqunzu.setVisibility(View.GONE);
                myFs();
                friendsCount();
                break;
            case R.id.relative_guanzhu:
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                relative_haoyou.setBackgroundResource(R.drawable.shape_haoyou_check1);
                relative_fens.setBackgroundResource(R.drawable.shape_haoyou_check1);
                relative_guanzhu.setBackgroundResource(R.drawable.shape_haoyou_check2);
                relative_qunzu.setBackgroundResource(R.drawable.shape_haoyou_check1);
                smartRefreshLayout_myfriend.setVisibility(View.GONE);
                smartRefreshLayout_myfens.setVisibility(View.GONE);
                smartRefreshLayout_myguanzhu.setVisibility(View.VISIBLE);
                smartRefreshLayout_myqunzu.setVisibility(View.GONE);
                myGuanZhu();
                friendsCount();
                break;
            case R.id.relative_qunzu:
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                relative_haoyou.setBackgroundResource(R.drawable.shape_haoyou_check1);
                relative_fens.setBackgroundResource(R.drawable.shape_haoyou_check1);
                relative_guanzhu.setBackgroundResource(R.drawable.shape_haoyou_check1);
                relative_qunzu.setBackgroundResource(R.drawable.shape_haoyou_check2);
                smartRefreshLayout_myfriend.setVisibility(View.GONE);
                smartRefreshLayout_myfens.setVisibility(View.GONE);
                smartRefreshLayout_myguanzhu.setVisibility(View.GONE);
                smartRefreshLayout_myqunzu.setVisibility(View.VISIBLE);
                myQunZu();
                friendsCount();
                break;
        }
    }

    /**
     * 获取好友列表
     */
    private void myFriends() {
        // The only request parameter is the current user's id, read from SPUtils using the
        // activity as context.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SPUtils.getUserId(getActivity()));
        Subscriber<MyFriendsResponse> subscriber = new Subscriber<MyFriendsResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                // Failures stop every spinner so that no pull-to-refresh stays stuck. The list
                // keeps its earlier contents and no message is shown to the user.
                if (smartRefreshLayout_myfens != null) {
                    smartRefreshLayout_myfens.finishRefresh();
                }
                if (smartRefreshLayout_myfriend != null) {
                    smartRefreshLayout_myfriend.finishRefresh();
                }
                if (smartRefreshLayout_myguanzhu != null) {
                    smartRefreshLayout_myguanzhu.finishRefresh();
                }
                if (smartRefreshLayout_myqunzu != null) {
                    smartRefreshLayout_myqunzu.finishRefresh();
                }
            }

            @Override
            public void onCompleted() {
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
                if (smartRefreshLayout_myqunzu != null) {
                    smartRefreshLayout_myqunzu.finishRefresh();
                }
                // Only code 200 counts as success. The list is cleared and refilled from
                // data.list, so the new response fully replaces the old entries. Any other code
                // shows the server's message and keeps the earlier entries.
                if (myFriendsResponse.getCode() == 200) {
                    list_myfriend.clear();
                    list_myfriend.addAll(myFriendsResponse.getData().getList());
                    myFriendRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(myFriendsResponse.getMsg());
                }
            }
        };
        // HttpMethods delivers the response to the subscriber. onError covers network or parsing
        // failures, and onNext covers every answer the server sends, including non-200 codes.
        HttpMethods.getInstance().myFriends(subscriber, map);
    }

    /**
     * 获取我的粉丝
     */
    private void myFs() {
        Map<String, Object> map = new HashMap<>();
        // Same request shape as myFriends, a single userId taken from SPUtils, but the response
        // type is MyFsResponse.
        map.put("userId", SPUtils.getUserId(getActivity()));
        Subscriber<MyFsResponse> subscriber = new Subscriber<MyFsResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                // Same cleanup as in myFriends: all four spinners stop, and list_myfens keeps its
                // earlier contents.
                if (smartRefreshLayout_myfens != null) {
                    smartRefreshLayout_myfens.finishRefresh();
                }
                if (smartRefreshLayout_myfriend != null) {
                    smartRefreshLayout_myfriend.finishRefresh();
                }
                if (smartRefreshLayout_myguanzhu != null) {
                    smartRefreshLayout_myguanzhu.finishRefresh();
                }
                if (smartRefreshLayout_myqunzu != null) {
                    smartRefreshLayout_myqunzu.finishRefresh();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(MyFsResponse myFsResponse) {
                if (smartRefreshLayout_myfens != null) {
                    smartRefreshLayout_myfens.finishRefresh();
                }
                if (smartRefreshLayout_myfriend != null) {
                    smartRefreshLayout_myfriend.finishRefresh();
                }
                if (smartRefreshLayout_myguanzhu != null) {
                    smartRefreshLayout_myguanzhu.finishRefresh();
                }
                if (smartRefreshLayout_myqunzu != null) {
                    smartRefreshLayout_myqunzu.finishRefresh();
                }

                // On code 200, list_myfens is replaced in place and myFensRecyclerViewAdapter is
                // notified; on any other code only a toast shows.
                if (myFsResponse.getCode() == 200) {
                    list_myfens.clear();
                    list_myfens.addAll(myFsResponse.getData().getList());
                    myFensRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(myFsResponse.getMsg());
                }
            }
        };
        // The response is routed to list_myfens and its adapter only; the other lists are left as
        // they are.
        HttpMethods.getInstance().myFs(subscriber, map);
    }

    /**
     * 获取关注列表
     */
    private void myGuanZhu() {
        Map<String, Object> map = new HashMap<>();
        // Parameters match myFriends; only the endpoint and the target list differ.
        map.put("userId", SPUtils.getUserId(getActivity()));
        Subscriber<MyGuanZhuResponse> subscriber = new Subscriber<MyGuanZhuResponse>() {

            @Override
            public void onStart() {
                super.onStart();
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
                if (smartRefreshLayout_myqunzu != null) {
                    smartRefreshLayout_myqunzu.finishRefresh();
                }
            }

            @Override
            public void onCompleted() {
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
                if (smartRefreshLayout_myqunzu != null) {
                    smartRefreshLayout_myqunzu.finishRefresh();
                }

                // On code 200, list_myguanzhu is cleared and refilled, so its adapter's positions
                // line up with the new entries before the avatar handler reads them.
                if (myGuanZhuResponse.getCode() == 200) {
                    list_myguanzhu.clear();
                    list_myguanzhu.addAll(myGuanZhuResponse.getData().getList());
                    myGuanZhuRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(myGuanZhuResponse.getMsg());
                }
            }
        };
        // Requests the guanzhu list; its result drives the avatar taps that index list_myguanzhu.
        HttpMethods.getInstance().myGuanZhu(subscriber, map);
    }

    /**
     * 查询群列表
     */
    private void myQunZu() {
        Map<String, Object> map = new HashMap<>();
        // This request names the user "loginUserId" instead of "userId" and takes its context from
        // BaseApplication rather than the activity.
        map.put("loginUserId", SPUtils.getUserId(BaseApplication.getContext()));
        // A fixed type value sent as the string "1" alongside the user id.
        map.put("type", "1");
        Subscriber<UserGroupChatListResponse> subscriber = new Subscriber<UserGroupChatListResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {

                // On failure all four spinners stop here, including the qunzu one, which
                // friendsCount never stops.
                if (smartRefreshLayout_myfens != null) {
                    smartRefreshLayout_myfens.finishRefresh();
                }
                if (smartRefreshLayout_myfriend != null) {
                    smartRefreshLayout_myfriend.finishRefresh();
                }
                if (smartRefreshLayout_myguanzhu != null) {
                    smartRefreshLayout_myguanzhu.finishRefresh();
                }
                if (smartRefreshLayout_myqunzu != null) {
                    smartRefreshLayout_myqunzu.finishRefresh();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(UserGroupChatListResponse myGuanZhuResponse) {
                if (smartRefreshLayout_myfens != null) {
                    smartRefreshLayout_myfens.finishRefresh();
                }
                if (smartRefreshLayout_myfriend != null) {
                    smartRefreshLayout_myfriend.finishRefresh();
                }
                if (smartRefreshLayout_myguanzhu != null) {
                    smartRefreshLayout_myguanzhu.finishRefresh();
                }
                if (smartRefreshLayout_myqunzu != null) {
                    smartRefreshLayout_myqunzu.finishRefresh();
                }

                // The response parameter keeps the name myGuanZhuResponse, but it holds
                // UserGroupChatListResponse data. Groups come from data.userGroupChatList rather
                // than data.list.
                if (myGuanZhuResponse.getCode() == 200) {
                    userGroupChatList.clear();
                    // Replacing the entries in place keeps the group adapter's positions in step
                    // with the groupId and groupName lookups in its click handler.
                    userGroupChatList.addAll(myGuanZhuResponse.getData().getUserGroupChatList());
                    myQunZuRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(myGuanZhuResponse.getMsg());
                }
            }
        };
        // Uses the userGroupChatList endpoint, not one named after this tab.
        HttpMethods.getInstance().userGroupChatList(subscriber, map);
    }

    /**
     * 统计好友 粉丝 关注数
     */
    private void friendsCount() {
        Map<String, Object> map = new HashMap<>();
        // One request returns all four counts, which is why every tab switch and refresh calls it
        // no matter which list changed.
        map.put("userId", SPUtils.getUserId(getActivity()));
        Subscriber<FriendsCountResponse> subscriber = new Subscriber<FriendsCountResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                // Only the haoyou, fens and guanzhu spinners are stopped, in both callbacks.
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
            public void onCompleted() {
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
                // On code 200 all four labels are set together. People counts get the suffix "人"
                // and the group count gets "个", so a value of 12 shows as "12人" or "12个". On any
                // other code the labels keep their old text and a toast shows.
                if (friendsCountResponse.getCode() == 200) {
                    text_haoyou_num.setText(friendsCountResponse.getData().getFriendCount() + "人");
                    text_fens_num.setText(friendsCountResponse.getData().getFsCount() + "人");
                    text_guanzhu_num.setText(friendsCountResponse.getData().getGzCount() + "人");
                    text_qunzu_num.setText(friendsCountResponse.getData().getGroupCount() + "个");
                } else {
                    ToastUtils.showShort(friendsCountResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().friendsCount(subscriber, map);
    }


    /**
     * 通过接口获取对方信息
     */
    private void getUserInfoByUserId(String userId) {
        // Unlike the list requests, the id sent here is the peer's, taken from the tapped
        // list_myfriend item, not the logged-in user's.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        Subscriber<GetUserInfoByUserIdResponse> subscriber = new Subscriber<GetUserInfoByUserIdResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to ExceptionUtils instead of the spinners, since this call is not
                // started by a refresh.
                ExceptionUtils.onError(e);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(GetUserInfoByUserIdResponse getUserInfoByUserIdResponse) {
                // A chat opens only on code 200; otherwise the server's message is shown and
                // nothing else happens.
                if (getUserInfoByUserIdResponse.getCode() == 200) {


                    //设置对方自己的信息
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String s) {
                            if (!TextUtils.equals(s, getUserInfoByUserIdResponse.getData().getUserId())) {
                                return null;
                            }
                            // UserInfo gets the peer's id, nickname and head-picture Uri. Age, sex
                            // and vip go into a UserInfoBean that is stored as JSON in the extra
                            // field, where readers of this UserInfo can parse them back.
                            UserInfo userInfo = new UserInfo(getUserInfoByUserIdResponse.getData().getUserId(), getUserInfoByUserIdResponse.getData().getNickName(), Uri.parse(getUserInfoByUserIdResponse.getData().getHeadPic()));
                            UserInfoBean userInfoBean = new UserInfoBean();
                            userInfoBean.setAge(getUserInfoByUserIdResponse.getData().getAge());

                            Log.d("Log", "这个人的age=" + getUserInfoByUserIdResponse.getData().getAge());
                            Log.d("Log", "这个人的id=" + getUserInfoByUserIdResponse.getData().getUserId());

                            userInfoBean.setSex(getUserInfoByUserIdResponse.getData().getSex());

                            userInfoBean.setVip(getUserInfoByUserIdResponse.getData().getIsVip());
                            userInfo.setExtra(new Gson().toJson(userInfoBean));
                            return userInfo;
                        }

                    }, true);

                    // Builds the same UserInfo a second time and pushes it straight into RongIM's
                    // cache, so the conversation screen opened below can show the name and avatar
                    // without waiting for the provider to be asked.
                    UserInfo userInfo = new UserInfo(getUserInfoByUserIdResponse.getData().getUserId(), getUserInfoByUserIdResponse.getData().getNickName(), Uri.parse(getUserInfoByUserIdResponse.getData().getHeadPic()));
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setAge(getUserInfoByUserIdResponse.getData().getAge());

                    userInfoBean.setSex(getUserInfoByUserIdResponse.getData().getSex());

                    userInfoBean.setVip(getUserInfoByUserIdResponse.getData().getIsVip());

                    userInfo.setExtra(new Gson().toJson(userInfoBean));
                    // This must run before startConversation, so the cache already holds the
                    // peer's profile when the chat screen first draws.
                    RongIM.getInstance().refreshUserInfoCache(userInfo);


                    //开始聊天
                    //跳转到聊天页面
                    Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
                    // The peer's user id is the RongIM target of a PRIVATE conversation, and the
                    // nickname doubles as the title, passed both in the bundle and as an argument.
                    String targetId = getUserInfoByUserIdResponse.getData().getUserId();
                    String title = getUserInfoByUserIdResponse.getData().getNickName();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    // getActivity() is read when the response arrives, not when the icon was
                    // tapped.
                    if (getActivity() != null) {
                        RongIM.getInstance().startConversation(getActivity(), type, targetId, title, bundle);
                    }

                } else {
                    ToastUtils.showShort(getUserInfoByUserIdResponse.getMsg());
                }
            }
        };
        // The chat opens only after this round trip, so a slow response delays the chat screen
        // with no loading indicator.
        HttpMethods.getInstance().getUserInfoByUserId(subscriber, map);
    }


}
