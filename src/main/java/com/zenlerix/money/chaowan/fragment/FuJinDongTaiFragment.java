/*
 * Shows a paged feed of nearby posts below a header that holds a message badge and a publish
 * button, and handles taps on each post. onCreateView wires the RecyclerView, header and adapter,
 * loads page 1 through myOrNearbyNews, and subscribes to RxBus events that reload the feed, bump
 * the badge or scroll to the top. Paging state lives in pageNo: load-more increments it and the
 * reload event resets it to 1. list_data mirrors the adapter's rows so that click positions can be
 * looked up. Likes go through dynamicLike, which patches the tapped row in place. Private chat
 * goes through saveChar, which either shows a limit dialog or calls getUserInfoByUserId to
 * register the peer with RongIM and open a conversation.
 */
package com.zenlerix.money.chaowan.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.zenlerix.money.chaowan.activity.DonTaiXiaoXiActivity;
import com.zenlerix.money.chaowan.activity.DongTaiDetailsActivity;
import com.zenlerix.money.chaowan.activity.DongTaiFaBuActivity;
import com.zenlerix.money.chaowan.activity.MainUIActivity;
import com.zenlerix.money.chaowan.activity.PeopleCenterActivity;
import com.zenlerix.money.chaowan.activity.PeopleDetailsActivity;
import com.zenlerix.money.chaowan.activity.VIPCenterActivity;
import com.zenlerix.money.chaowan.adapter.FriendCircleRecyclerViewAdapter;
import com.zenlerix.money.chaowan.application.BaseApplication;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.Moment;
import com.zenlerix.money.chaowan.bean.UserInfoBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.PrivateChateToastDialog;
import com.zenlerix.money.chaowan.response.DynamicLikeResponse;
import com.zenlerix.money.chaowan.response.GetUserInfoByUserIdResponse;
import com.zenlerix.money.chaowan.response.MyOrNearbyNewsResponse;
import com.zenlerix.money.chaowan.response.MyOrNearbyNewsResponseDataBean;
import com.zenlerix.money.chaowan.response.SaveCharResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ButtonUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 附近动态
 */
public class FuJinDongTaiFragment extends Fragment implements View.OnClickListener {

    private View view;
    private RecyclerView recyclerview;
    private SmartRefreshLayout smartRefreshLayout;
    private View head_view;
    private FrameLayout framelayout_target;
    /**
     * Badge drawn over framelayout_target in the header. It starts from SPUtils.getDynamicNum, but
     * onResume and the RxBus counter event overwrite it with the stored getDynamicNum2 value.
     */
    private QBadgeView qBadgeView;
    /**
     * Holds the RxBus subscription made at the end of onCreateView, which receives the reload,
     * badge and scroll-to-top events.
     */
    private Subscription subscription;
    private List<Moment> moments = new ArrayList<>();
    private FriendCircleRecyclerViewAdapter friendCircleRecyclerViewAdapter;
    private LoadingDailog loadingDailog;
    /**
     * One-based page index sent with each feed request. It is incremented before a load-more
     * request, stepped back when that request fails and set back to 1 before a full reload, and
     * myOrNearbyNews reads it to decide whether to replace or append rows.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private RelativeLayout relative_xiaoxi;
    private RelativeLayout relative_fadongtai;
    /**
     * Parallel copy of the rows shown by the adapter, indexed the same way as the click position.
     * myOrNearbyNews clears it on page 1 and appends every page, so lookups by position stay in
     * step with what is displayed.
     */
    private List<MyOrNearbyNewsResponseDataBean> list_data = new ArrayList<>();
    /**
     * In-memory copy of the persisted dynamic-message counter. It is re-read from SPUtils in
     * onCreateView and onResume, and incremented and saved back when a counter event arrives.
     */
    private int dynamic_num2 = 0;
    private PrivateChateToastDialog privateChateToastDialog;
    private boolean daolila = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list layout and the header are inflated separately because the header is later
        // handed to the adapter as a header view rather than added to the layout directly.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_fujindongtai, container, false);
        head_view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_fujindongtai_headview, container, false);
        // Cancelable loading dialog, shown only while a like request is in flight (see
        // dynamicLike).
        loadingDailog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        recyclerview = view.findViewById(R.id.recyclerview);
        framelayout_target = head_view.findViewById(R.id.framelayout_target);
        //私聊弹窗
        privateChateToastDialog = new PrivateChateToastDialog(getActivity());
        //动态消息
        dynamic_num2 = SPUtils.getDynamicNum2(getActivity());
        //消息角标
        qBadgeView = new QBadgeView(getActivity());
        // Binding to the FrameLayout inside head_view makes the badge scroll with the header row.
        qBadgeView.bindTarget(framelayout_target);
        qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        qBadgeView.setBadgeBackgroundColor(Color.parseColor("#f7ad1f"));
        qBadgeView.setBadgeTextColor(Color.parseColor("#FF000000"));
        qBadgeView.setBadgeTextSize(10, true);
        qBadgeView.setBadgeNumber(SPUtils.getDynamicNum(getActivity()));

        relative_xiaoxi = head_view.findViewById(R.id.relative_xiaoxi);
        relative_xiaoxi.setOnClickListener(this);

        relative_fadongtai = head_view.findViewById(R.id.relative_fadongtai);
        relative_fadongtai.setOnClickListener(this);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        // Both SmartRefreshLayout gestures are turned off, so paging is driven only by the
        // adapter's own load-more listener below. finishLoadMore is still called defensively on
        // every response.
        smartRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        smartRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        //创建列表的管理器
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds 5dp of left and right inset and 6dp of bottom spacing around every item, including
        // the header, converted to pixels with DensityUtil.dp2px.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = DensityUtil.dp2px(5);
                outRect.right = DensityUtil.dp2px(5);
                outRect.bottom = DensityUtil.dp2px(6);
            }
        });
        // Adapter
        friendCircleRecyclerViewAdapter = new FriendCircleRecyclerViewAdapter(list_data, MainUIActivity.imageWatcher);
        // 上拉加载
        friendCircleRecyclerViewAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before the request, so the response handler in
                // myOrNearbyNews sees pageNo greater than 1 and appends instead of replacing.
                pageNo++;
                myOrNearbyNews();
            }
        }, recyclerview);
        // 点击事件
        friendCircleRecyclerViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the data index of the tapped row, with the header not counted, which
                // is why list_data can be indexed directly here. Item types 1, 2 and 3 are handled
                // identically, and any other type ignores child clicks.
                int itemType = list_data.get(position).getItemType();
                switch (itemType) {
                    case 1:
                        switch (view.getId()) {
                            // Tapping the body of a post opens its detail screen keyed by
                            // dynamicId, which is the same target as the comment button below.
                            case R.id.relative_click:
                                Intent intent1 = new Intent(getActivity(), DongTaiDetailsActivity.class);
                                intent1.putExtra("dynamicId", list_data.get(position).getDynamicId());
                                startActivity(intent1);
                                break;
                            case R.id.image_user_icon:
                                // Tapping your own avatar does nothing. Any other user's avatar
                                // opens that user's profile by targetId.
                                if (SPUtils.getUserId(getActivity()).equals(list_data.get(position).getTargetId())) {
                                } else {
                                    //头像
                                    Intent intent = new Intent(getActivity(), PeopleDetailsActivity.class);
                                    intent.putExtra("userId", list_data.get(position).getTargetId());
                                    startActivity(intent);
                                }
                                break;
                            case R.id.linear_dianzan:
                                // The like count is stored as a string and parsed here. A
                                // non-numeric value throws NumberFormatException before any
                                // request is sent.
                                dynamicLike(Integer.valueOf(list_data.get(position).getLikeCount()), adapter, list_data.get(position).getDynamicId(), position);
                                break;
                            case R.id.linear_fapinglun:
                                //评论
                                Intent intent2 = new Intent(getActivity(), DongTaiDetailsActivity.class);
                                intent2.putExtra("dynamicId", list_data.get(position).getDynamicId());
                                startActivity(intent2);
                                break;
                            case R.id.linear_siliao:
                                //私聊
                                if (ButtonUtils.isFastDoubleClick()) {
                                    return;
                                }
                                // Chatting with yourself is skipped. Otherwise saveChar checks the
                                // remaining chat allowance before any conversation is opened.
                                if (SPUtils.getUserId(getActivity()).equals(list_data.get(position).getTargetId())) {
                                } else {
                                    saveChar(list_data.get(position).getTargetId());
                                }
                                break;
                        }
                        break;
                    case 2:
                        switch (view.getId()) {
                            case R.id.relative_click:
                                Intent intent1 = new Intent(getActivity(), DongTaiDetailsActivity.class);
                                intent1.putExtra("dynamicId", list_data.get(position).getDynamicId());
                                startActivity(intent1);
                                break;
                            case R.id.image_user_icon:
                                if (SPUtils.getUserId(getActivity()).equals(list_data.get(position).getTargetId())) {
                                } else {
                                    //头像
                                    Intent intent = new Intent(getActivity(), PeopleDetailsActivity.class);
                                    intent.putExtra("userId", list_data.get(position).getTargetId());
                                    startActivity(intent);
                                }
                                break;
                            case R.id.linear_dianzan:
                                dynamicLike(Integer.valueOf(list_data.get(position).getLikeCount()), adapter, list_data.get(position).getDynamicId(), position);
                                break;
                            case R.id.linear_fapinglun:
                                //评论
                                Intent intent2 = new Intent(getActivity(), DongTaiDetailsActivity.class);
                                intent2.putExtra("dynamicId", list_data.get(position).getDynamicId());
                                startActivity(intent2);
                                break;
                            case R.id.linear_siliao:
                                //私聊
                                if (ButtonUtils.isFastDoubleClick()) {
                                    return;
                                }
                                if (SPUtils.getUserId(getActivity()).equals(list_data.get(position).getTargetId())) {
                                } else {
                                    saveChar(list_data.get(position).getTargetId());
                                }
                                break;
                        }
                        break;
                    case 3:
                        switch (view.getId()) {
                            case R.id.relative_click:
                                Intent intent1 = new Intent(getActivity(), DongTaiDetailsActivity.class);
                                intent1.putExtra("dynamicId", list_data.get(position).getDynamicId());
                                startActivity(intent1);
                                break;
                            case R.id.image_user_icon:
                                if (SPUtils.getUserId(getActivity()).equals(list_data.get(position).getTargetId())) {
                                } else {
                                    //头像
                                    Intent intent = new Intent(getActivity(), PeopleDetailsActivity.class);
                                    intent.putExtra("userId", list_data.get(position).getTargetId());
                                    startActivity(intent);
                                }
                                break;
                            case R.id.linear_dianzan:
                                dynamicLike(Integer.valueOf(list_data.get(position).getLikeCount()), adapter, list_data.get(position).getDynamicId(), position);
                                break;
                            case R.id.linear_fapinglun:
                                //评论
                                Intent intent2 = new Intent(getActivity(), DongTaiDetailsActivity.class);
                                intent2.putExtra("dynamicId", list_data.get(position).getDynamicId());
                                startActivity(intent2);
                                break;
                            case R.id.linear_siliao:
                                //私聊
                                if (ButtonUtils.isFastDoubleClick()) {
                                    return;
                                }
                                if (SPUtils.getUserId(getActivity()).equals(list_data.get(position).getTargetId())) {
                                } else {
                                    saveChar(list_data.get(position).getTargetId());
                                }
                                break;
                        }
                        break;
                }
            }
        });
        // The header must be added before the adapter is attached and the first page is requested.
        // From then on, adapter positions are one higher than data positions.
        friendCircleRecyclerViewAdapter.addHeaderView(head_view);
        recyclerview.setAdapter(friendCircleRecyclerViewAdapter);
        myOrNearbyNews();
        // Only three events are acted on, and each needs both its code and its message to match:
        // 12345 with "附近动态" reloads from page 1, 458 with "动态消息" increments the badge counter, and
        // 147 with "附近动态置顶" scrolls to the top. Every other event is ignored.
        subscription = RxBus.getDefault().toObservable(EventBean.class)//事件类型，然后接收回传过来的值
                .subscribe(new Action1<EventBean>() {
                    @Override
                    public void call(EventBean bean) {
                        if (bean.getCode() == 12345 && bean.getMessage().equals("附近动态")) {
                            pageNo = 1;
                            myOrNearbyNews();
                        } else if (bean.getMessage().equals("动态消息") && bean.getCode() == 458) {
                            // The counter update runs only while the fragment is attached to a
                            // MainUIActivity. It is posted to the UI thread so the badge view is
                            // touched there.
                            if (getActivity() != null) {
                                if (getActivity() instanceof MainUIActivity) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The count is incremented, persisted, and then read
                                            // back from SPUtils. This keeps the badge showing the
                                            // stored value, for example 3 becomes 4 both on screen
                                            // and in storage.
                                            dynamic_num2++;
                                            SPUtils.saveDynamicNum2(getActivity(), dynamic_num2);
                                            qBadgeView.setBadgeNumber(SPUtils.getDynamicNum2(getActivity()));
                                        }
                                    });
                                }
                            }
                        } else if (bean.getMessage().equals("附近动态置顶") && bean.getCode() == 147) {
                            recyclerview.scrollToPosition(0);
                        }
                    }
                });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge and the in-memory counter from storage on every resume. This picks
        // up changes made elsewhere, such as the counters cleared by tapping the message entry.
        qBadgeView.setBadgeNumber(SPUtils.getDynamicNum2(getActivity()));
        dynamic_num2 = SPUtils.getDynamicNum2(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_xiaoxi:
                // Both stored counters are cleared before the message list opens, so the badge
                // reads the cleared value on the next onResume.
                SPUtils.clearDynamicNum(getActivity());
                SPUtils.clearDynamicNum2(getActivity());
                startActivity(new Intent(getActivity(), DonTaiXiaoXiActivity.class));
                break;
            case R.id.relative_fadongtai:
                startActivity(new Intent(getActivity(), DongTaiFaBuActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 我和附近动态
     */
    private void myOrNearbyNews() {
        // Builds the feed query: the logged-in user id from application context, the current
        // pageNo, a page size of 10, and dynamicType "2".
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(BaseApplication.getContext()));
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("dynamicType", "2");
        final int requestPageNo = pageNo;
        Subscriber<MyOrNearbyNewsResponse> subscriber = new Subscriber<MyOrNearbyNewsResponse>() {
            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (smartRefreshLayout != null) {
                    // On failure, the adapter's load-more footer is put into its failed state,
                    // which lets the user retry. pageNo is stepped back so the retry asks for the
                    // same page.
                    smartRefreshLayout.finishLoadMore();
                }
                if (requestPageNo > 1 && requestPageNo == pageNo) {
                    pageNo--;
                }
                friendCircleRecyclerViewAdapter.loadMoreFail();
            }

            @Override
            public void onNext(MyOrNearbyNewsResponse myOrNearbyNewsResponse) {
                // A later page that a reload set pageNo back from while it loaded is dropped.
                if (requestPageNo > pageNo) {
                    return;
                }
                // The footer is completed before the response code is checked, so a non-200
                // response still stops the loading indicator but adds no rows.
                friendCircleRecyclerViewAdapter.loadMoreComplete();
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishLoadMore();
                }
                if (myOrNearbyNewsResponse.getCode() == 200) {
                    // Page 1 replaces the adapter's data and later pages append to it. list_data
                    // is cleared only on page 1 and is then extended with the same list in both
                    // cases, so it mirrors the adapter.
                    if (requestPageNo == 1) {
                        list_data.clear();
                        friendCircleRecyclerViewAdapter.setNewData(myOrNearbyNewsResponse.getData().getList());
                    } else {
                        friendCircleRecyclerViewAdapter.addData(myOrNearbyNewsResponse.getData().getList());
                    }
                    list_data.addAll(myOrNearbyNewsResponse.getData().getList());
                    //发送广播
                    Intent intent = new Intent();
                    intent.setAction("ShareDialog");
                    // A broadcast with action "ShareDialog" goes out after every successful page,
                    // including empty ones, while the fragment is attached.
                    if (getActivity() != null) {
                        getActivity().sendBroadcast(intent);
                    }
                    //判断条目是否加载完毕
                    if (myOrNearbyNewsResponse.getData().getList().size() == 0) {
                        friendCircleRecyclerViewAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }
        };
        HttpMethods.getInstance().myOrNearbyNews(subscriber, map);
    }

    /**
     * emptyView
     */
    private void setEmpty(BaseQuickAdapter adapter, String title) {
        // Inflates the empty-state layout, sets its title text, and installs it as the given
        // adapter's empty view, which the adapter shows when it has no data rows.
        View empty_view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_fujinpaidui_view, null);
        TextView text_title = empty_view.findViewById(R.id.text_title);
        text_title.setText(title);
        adapter.setEmptyView(empty_view);
    }

    /**
     * 私聊
     */
    private void saveChar(final String userId) {
        // Asks the server whether the current user may start a chat with userId. The only field
        // sent is replyUserId.
        Map<String, Object> map = new HashMap<>();
        map.put("replyUserId", userId);
        Subscriber<SaveCharResponse> subscriber = new Subscriber<SaveCharResponse>() {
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
            public void onNext(SaveCharResponse saveCharResponse) {
                if (saveCharResponse.getCode() == 200) {
                    // isChar "2" opens the chat directly. isChar "1" with remnantTimes "0" shows
                    // the limit dialog. Any other combination, such as "1" with remaining uses,
                    // also opens the chat.
                    if (saveCharResponse.getData().getIsChar().equals("2")) {
                        getUserInfoByUserId(userId);
                    } else if (saveCharResponse.getData().getIsChar().equals("1") && saveCharResponse.getData().getRemnantTimes().equals("0")) {
                        //剩余次数为0，显示弹窗（开通vip或分享）
                        privateChateToastDialog.show();
                        // The click listener is attached each time the dialog is shown. Its
                        // open-VIP button starts VIPCenterActivity with the stored nickname and
                        // avatar URL, and its share button starts PeopleCenterActivity.
                        privateChateToastDialog.setOnClickListener(new PrivateChateToastDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    case R.id.image_openvip:
                                        Intent intent = new Intent(getActivity(), VIPCenterActivity.class);
                                        intent.putExtra("nickName", SPUtils.getNickName(getActivity()));
                                        intent.putExtra("headUrl", SPUtils.getHeadUrl(getActivity()));
                                        startActivity(intent);
                                        break;
                                    case R.id.image_share:
                                        startActivity(new Intent(getActivity(), PeopleCenterActivity.class));
                                        break;
                                }
                            }
                        });
                    } else {
                        getUserInfoByUserId(userId);
                    }
                } else if (saveCharResponse.getCode() == 600) {
                    // Response code 600 is forwarded as EventBean(3, "TOKEN失效") on RxBus for
                    // another subscriber to handle. Other non-200 codes show the server message as
                    // a long toast.
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showLong(saveCharResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().saveChar(subscriber, map);
    }


    /**
     * 设置用户信息
     */
    private void getUserInfoByUserId(final String userId) {
        // Fetches the chat partner's profile and then opens a private RongIM conversation with
        // them. It is called only after saveChar has allowed the chat.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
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
            public void onNext(final GetUserInfoByUserIdResponse getUserInfoByUserIdResponse) {
                if (getUserInfoByUserIdResponse.getCode() == 200) {
                    //设置用户信息
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String s) {
                            if (!getUserInfoByUserIdResponse.getData().getUserId().equals(s)) {
                                return null;
                            }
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
                    // The same UserInfo is also pushed into RongIM's cache immediately, so the
                    // conversation opened below shows the peer's name, avatar and extra data
                    // without waiting for the provider.
                    UserInfo userInfo = new UserInfo(getUserInfoByUserIdResponse.getData().getUserId(), getUserInfoByUserIdResponse.getData().getNickName(), Uri.parse(getUserInfoByUserIdResponse.getData().getHeadPic()));
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setAge(getUserInfoByUserIdResponse.getData().getAge());
                    userInfoBean.setSex(getUserInfoByUserIdResponse.getData().getSex());
                    userInfoBean.setVip(getUserInfoByUserIdResponse.getData().getIsVip());
                    userInfo.setExtra(new Gson().toJson(userInfoBean));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    //跳转到聊天窗口
                    Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                    String userId_ = userId;
                    String title = getUserInfoByUserIdResponse.getData().getNickName();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    // Opens a PRIVATE conversation keyed by the requested userId, with the peer's
                    // nickname as the title, both as an argument and in the bundle under "title",
                    // while the fragment is attached.
                    if (getActivity() != null) {
                        RongIM.getInstance().startConversation(getActivity(), conversationType, userId_, title, bundle);
                    }
                } else if (getUserInfoByUserIdResponse.getCode() == 600) {
                    // Response code 600 posts the same EventBean(3, "TOKEN失效") as saveChar does.
                    // Other failures show a short toast, where saveChar uses a long one.
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(getUserInfoByUserIdResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getUserInfoByUserId(subscriber, map);
    }

    /**
     * 点赞
     */
    private void dynamicLike(int likeCount, BaseQuickAdapter adapter, String dynamicId, int position) {
        // Sends a like for dynamicId on behalf of the logged-in user. likeCount and position are
        // captured so the row can be updated locally on success without refetching.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(BaseApplication.getContext()));
        map.put("dynamicId", dynamicId);
        Subscriber<DynamicLikeResponse> subscriber = new Subscriber<DynamicLikeResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog is shown only if it is not already visible, so overlapping
                // like requests do not stack dialogs. Error and success both dismiss it.
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(DynamicLikeResponse dynamicLikeResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (dynamicLikeResponse.getCode() == 200) {
                    ToastUtils.showLong(dynamicLikeResponse.getMsg());
                    // On success, the row is patched in place: isLike is set to "0" and the count
                    // is incremented from the value parsed at click time, for example a parsed 7
                    // is stored as "8".
                    list_data.get(position).setIsLike("0");
                    list_data.get(position).setLikeCount(String.valueOf(likeCount + 1));
                    // 列表带有头部，条目位置需加一
                    adapter.notifyItemChanged(position + 1);
                } else {
                    ToastUtils.showLong(dynamicLikeResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().dynamicLike(subscriber, map);
    }
}
