/*
 * Shows a paged list of users who viewed the current user, loaded from the server into a
 * RecyclerView inside a pull-to-refresh layout. From each row the user can open that person's
 * profile or start a private chat. onCreateView wires the views and listeners and sends the first
 * request. whoSeeMe fetches one page and either replaces or extends list1, which the adapter
 * renders. Tapping the message icon runs saveChar, whose answer decides between
 * getUserInfoByUserId, which opens a RongIM conversation, and a dialog leading to VIP or profile
 * screens.
 */
package com.zenlerix.money.chaowan.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.PeopleCenterActivity;
import com.zenlerix.money.chaowan.activity.PeopleDetailsActivity;
import com.zenlerix.money.chaowan.activity.VIPCenterActivity;
import com.zenlerix.money.chaowan.adapter.WhoHasSeeMeAdapter;
import com.zenlerix.money.chaowan.bean.UserInfoBean;
import com.zenlerix.money.chaowan.bean.WoHasSeeMeBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.PrivateChateToastDialog;
import com.zenlerix.money.chaowan.response.GetUserInfoByUserIdResponse;
import com.zenlerix.money.chaowan.response.SaveCharResponse;
import com.zenlerix.money.chaowan.response.WhoHaveIseeResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class WhoHasSeeMeFragment extends Fragment implements View.OnClickListener {
    private View view;
    private RecyclerView recrecyclerview1;
    /**
     * Handed to the adapter in onCreateView and then changed in place by whoSeeMe, which calls
     * notifyDataSetChanged after each change; positions from row click callbacks index straight
     * into it.
     */
    private List<WoHasSeeMeBean> list1 = new ArrayList<>();
    private WhoHasSeeMeAdapter whoHasSeeMeAdapter;
    private LoadingDailog loadingDailog;
    /**
     * One-based page number sent as "current". Refresh resets it to 1 and load more increments it,
     * and onNext reads it to choose between clearing and appending. For example, after two
     * load-more gestures it is 3.
     */
    private int page = 1;
    /**
     * Rows requested per page, sent as "size" with every request.
     */
    private int size = 10;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Created once in onCreateView and reused by saveChar whenever the server reports no chats
     * left.
     */
    private PrivateChateToastDialog privateChateToastDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // the container.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_layout_whohasseeme, null);
        // Cancelable, so the user can dismiss it while a request is still running; whoSeeMe shows
        // it in onStart and dismisses it in onNext or onError.
        loadingDailog = new LoadingDailog.Builder(getActivity()).setMessage("加载中...").setCancelable(true).create();
        privateChateToastDialog = new PrivateChateToastDialog(getActivity());
        smartRefreshLayout = (SmartRefreshLayout)view.findViewById(R.id.smartRefreshLayout);
        recrecyclerview1 = (RecyclerView) view.findViewById(R.id.recyclerview1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recrecyclerview1.setLayoutManager(linearLayoutManager);
        whoHasSeeMeAdapter = new WhoHasSeeMeAdapter(list1);
        recrecyclerview1.setAdapter(whoHasSeeMeAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the response handler clear list1 before adding
                // results, so a refresh replaces the list rather than duplicating it.
                page = 1;
                whoSeeMe(SPUtils.getUserId(getActivity()),String.valueOf(page),String.valueOf(size));
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request is sent, so the response handler sees a page
                // other than 1 and appends the new rows.
                page++;
                whoSeeMe(SPUtils.getUserId(getActivity()),String.valueOf(page),String.valueOf(size));
            }
        });
        // Only child views registered by the adapter reach this callback; position indexes list1
        // directly.
        whoHasSeeMeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId())
                {
                    case R.id.relative_click:
                        // Opens the profile screen, passing the row's userId as the "userId"
                        // extra.
                        Intent intent = new Intent(getActivity(),PeopleDetailsActivity.class);
                        intent.putExtra("userId",list1.get(position).getUserId());
                        startActivity(intent);

                        break;
                    case R.id.image_message:
                        // Sends no chat yet; saveChar first asks the server whether a chat with
                        // this user is allowed.
                        saveChar(list1.get(position).getUserId());

                        break;
                }

            }
        });
        // Initial load with page still at 1, so the first response fills an empty list.
        whoSeeMe(SPUtils.getUserId(getActivity()),String.valueOf(page),String.valueOf(size));
        return view;
    }

    /**
     * Builds the query from the page and size strings. The subscriber shows the loading dialog on
     * start, and on either success or error it dismisses the dialog and ends both the refresh and
     * the load-more animations.
     */
    private void whoSeeMe(String userId, String page, String size) {
        Map<String, Object> param = new HashMap<>();
        param.put("current", page);
        param.put("size", size);
        Subscriber subscriber = new Subscriber<WhoHaveIseeResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Showing only when not already visible keeps overlapping requests from stacking a
                // second show call.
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
                if (WhoHasSeeMeFragment.this.page > 1) {
                    WhoHasSeeMeFragment.this.page--;
                }
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (smartRefreshLayout!=null)
                {
                    // Both finish calls are made because the same handler serves pull-to-refresh,
                    // load more and the initial load.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onNext(WhoHaveIseeResponse whoHaveIseeResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (smartRefreshLayout!=null)
                {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                // 200 means success; any other code toasts the server message and leaves list1 as
                // it was.
                if (whoHaveIseeResponse.getCode() == 200) {
                    // Reads the fragment field, not the String parameter of the same name. On a
                    // refresh with page 1, the list is cleared and, say, 10 rows are added; on
                    // load more with page 2, 10 more are appended for 20.
                    if (WhoHasSeeMeFragment.this.page == 1) {
                        list1.clear();
                    }
                    list1.addAll(whoHaveIseeResponse.getData().getList());
                    whoHasSeeMeAdapter.notifyDataSetChanged();
                }else {
                    if (WhoHasSeeMeFragment.this.page > 1) {
                        WhoHasSeeMeFragment.this.page--;
                    }
                    ToastUtils.showShort(whoHaveIseeResponse.getMsg());
                }

            }
        };
        HttpMethods.getInstance().whoSeeMe(subscriber, param);

    }
    /**
     * Fetches another user's profile, registers it with RongIM and opens a private conversation
     * with that user. Errors are only passed to ExceptionUtils, so a failed fetch opens nothing.
     */
    private void getUserInfoByUserId(String otherUserId)
    {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", otherUserId);
        Subscriber subscriber = new Subscriber<GetUserInfoByUserIdResponse>() {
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
                    // The provider answers the requested id s with the user fetched here when s
                    // is that user's id, and with null for any other id.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String s) {
                            if (!getUserInfoByUserIdResponse.getData().getUserId().equals(s)) {
                                return null;
                            }
                            UserInfo userInfo = new UserInfo(getUserInfoByUserIdResponse.getData().getUserId(), getUserInfoByUserIdResponse.getData().getNickName(), Uri.parse(getUserInfoByUserIdResponse.getData().getHeadPic()));

                            UserInfoBean userInfoBean = new UserInfoBean();
                            userInfoBean.setAge(getUserInfoByUserIdResponse.getData().getAge());
                            Log.d("Log","这个人的age="+getUserInfoByUserIdResponse.getData().getAge());
                            Log.d("Log","这个人的id="+getUserInfoByUserIdResponse.getData().getUserId());
                            userInfoBean.setSex(getUserInfoByUserIdResponse.getData().getSex());
                            userInfoBean.setVip(getUserInfoByUserIdResponse.getData().getIsVip());
                            // Age, sex and VIP flag travel as a Gson JSON string in the UserInfo
                            // extra field, because UserInfo itself only carries id, name and
                            // avatar.
                            userInfo.setExtra(new Gson().toJson(userInfoBean));
                            return userInfo;
                        }
                    }, true);
                    // Builds the same UserInfo again and writes it straight into RongIM's cache,
                    // so name, avatar and extra are present before the conversation opens.
                    UserInfo userInfo = new UserInfo(getUserInfoByUserIdResponse.getData().getUserId(), getUserInfoByUserIdResponse.getData().getNickName(), Uri.parse(getUserInfoByUserIdResponse.getData().getHeadPic()));

                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setAge(getUserInfoByUserIdResponse.getData().getAge());
                    userInfoBean.setSex(getUserInfoByUserIdResponse.getData().getSex());
                    userInfoBean.setVip(getUserInfoByUserIdResponse.getData().getIsVip());
                    userInfo.setExtra(new Gson().toJson(userInfoBean));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
                    String targetId = getUserInfoByUserIdResponse.getData().getUserId();
                    String title = getUserInfoByUserIdResponse.getData().getNickName();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    // The nickname is passed as the title argument and also in the bundle under
                    // "title".
                    if (getActivity() != null) {
                        RongIM.getInstance().startConversation(getActivity(), type, targetId, title, bundle);
                    }

                } else {
                    ToastUtils.showShort(getUserInfoByUserIdResponse.getMsg());
                }

            }
        };
        HttpMethods.getInstance().getUserInfoByUserId(subscriber, param);
    }
    /**
     * Asks the server whether the current user may chat with replyUserId. isChar "2" opens the
     * chat. isChar "1" with remnantTimes "0" shows the limit dialog, and "1" with any other count
     * opens the chat. Any other isChar value also opens the chat. onError passes a failed
     * request to ExceptionUtils.
     */
    private void saveChar(String replyUserId)
    {
        Map<String, Object> param = new HashMap<>();
        param.put("replyUserId", replyUserId);
        Subscriber subscriber = new Subscriber<SaveCharResponse>() {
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
                    if (saveCharResponse.getData().getIsChar().equals("2"))
                    {
                        getUserInfoByUserId(replyUserId);
                        return;
                    }
                    if (saveCharResponse.getData().getIsChar().equals("1")) {
                        // Compared as a string, so "0" blocks the chat while for example "3" falls
                        // through to getUserInfoByUserId below.
                        if (saveCharResponse.getData().getRemnantTimes().equals("0"))
                        {
                            privateChateToastDialog.show();
                            // The listener is set after show and replaced on every blocked
                            // attempt, so only the latest one is active.
                            privateChateToastDialog.setOnClickListener(new PrivateChateToastDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId())
                                    {
                                        case R.id.image_openvip:
                                            // The VIP screen receives the stored nickname and
                                            // avatar URL of the current user.
                                            Intent intent1 = new Intent(getActivity(),VIPCenterActivity.class);
                                            intent1.putExtra("nickName",SPUtils.getNickName(getActivity()));
                                            intent1.putExtra("headUrl",SPUtils.getHeadUrl(getActivity()));
                                            startActivity(intent1);
                                            break;
                                        case R.id.image_share:
                                            startActivity(new Intent(getActivity(), PeopleCenterActivity.class));
                                            break;
                                    }
                                }
                            });
                            return;
                        }
                        getUserInfoByUserId(replyUserId);
                    } else {
                        // Reached for any isChar other than "1" or "2", which opens the chat just
                        // like "2".
                        getUserInfoByUserId(replyUserId);
                    }
                } else {
                    // Non-200 codes use the long toast here, while the list request uses the short
                    // one.
                    ToastUtils.showLong(saveCharResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().saveChar(subscriber, param);
    }

    @Override
    public void onClick(View view) {

    }
}
