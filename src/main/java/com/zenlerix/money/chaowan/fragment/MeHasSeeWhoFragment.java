/*
 * Shows a paged list of users fetched from the iSeeWho endpoint, with pull-to-refresh and
 * load-more both driving the shared page counter. Every fetch goes through iSeeWho, whose onNext
 * clears list2 when page is 1 and otherwise appends to it. list2 is the same list the adapter
 * displays, so the network callback and MeHasSeeWhoAdapter share it. Tapping a row opens
 * PeopleDetailsActivity. Tapping its message icon runs saveChar, which asks the server whether a
 * chat may start and then either shows PrivateChateToastDialog or calls getUserInfoByUserId, which
 * fills RongIM's user cache and opens a private conversation.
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
import com.zenlerix.money.chaowan.adapter.MeHasSeeWhoAdapter;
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

public class MeHasSeeWhoFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view, inflated once in onCreateView and returned as the fragment's content.
     */
    private View view;
    private RecyclerView recyclerview2;

    private MeHasSeeWhoAdapter meHasSeeWhoAdapter;
    /**
     * Handed to the adapter by reference; iSeeWho changes it in place and then notifies, so it
     * must stay the same list object for the adapter to see new rows.
     */
    private List<WoHasSeeMeBean> list2 = new ArrayList<>();
    private LoadingDailog loadingDailog;
    /**
     * 1-based page index sent as "current". Refresh resets it to 1 and load-more raises it before
     * requesting, so after two load-mores the request asks for page 3.
     */
    private int page = 1;
    /**
     * Rows per page, sent as "size".
     */
    private int size = 10;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Built once and reused each time saveChar finds no remaining chances; its click listener is
     * replaced on every show.
     */
    private PrivateChateToastDialog privateChateToastDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout_ attributes are not resolved
        // against the container.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_layout_mehasseewho, null);
        // Cancelable, so the user can dismiss it with back while a request runs.
        loadingDailog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        privateChateToastDialog=new PrivateChateToastDialog(getActivity());
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerview2 = view.findViewById(R.id.recyclerview2);
        recyclerview2.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reads list2 directly, which is why later updates only need a notify.
        meHasSeeWhoAdapter = new MeHasSeeWhoAdapter(list2);
        recyclerview2.setAdapter(meHasSeeWhoAdapter);


        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before the call so onNext sees page 1 and replaces the list instead of
                // appending.
                page = 1;
                iSeeWho(SPUtils.getUserId(getActivity()), String.valueOf(page), String.valueOf(size));
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so the next page is fetched and onNext appends its
                // rows.
                page++;
                iSeeWho(SPUtils.getUserId(getActivity()), String.valueOf(page), String.valueOf(size));
            }
        });

        meHasSeeWhoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the tapped child's id: the row container opens the profile, and
                // the message icon starts the chat permission check.
                switch (view.getId()) {
                    case R.id.relative_click:
                        Intent intent = new Intent(getActivity(), PeopleDetailsActivity.class);
                        // The target user id travels to PeopleDetailsActivity under the "userId"
                        // extra.
                        intent.putExtra("userId", list2.get(position).getUserId());
                        startActivity(intent);
                        break;
                    case R.id.image_message:
                        //点击私信
                        saveChar( list2.get(position).getUserId());
                        break;
                }
            }
        });

        // First load of page 1, made after the adapter and listeners are wired so the result has
        // somewhere to go.
        iSeeWho(SPUtils.getUserId(getActivity()), String.valueOf(page), String.valueOf(size));

        return view;
    }

    @Override
    public void onClick(View v) {
        // No view registers this fragment as its click listener here, so the switch has no cases.
        switch (v.getId()) {

        }

    }

    //谁看过我
    private void iSeeWho(String loginUserId, String pageNo, String pageSize) {
        // Only the page values go into the request map, as strings under "current" and "size".
        Map<String, Object> map = new HashMap<>();
        map.put("current", pageNo);
        map.put("size", pageSize);

        Subscriber subscriber = new Subscriber<WhoHaveIseeResponse>() {
            @Override
            public void onStart() {
                super.onStart();

                // Guarded so that a request started while the dialog is already up does not call
                // show again.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (page > 1) {
                    page--;
                }
                // On failure the dialog and both SmartRefreshLayout indicators are closed;
                // otherwise the spinner would stay on screen.
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onNext(WhoHaveIseeResponse whoHaveIseeResponse) {

                // The indicators close before the response code is checked, so they also close
                // when the server reports an error.
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }


                // Only code 200 changes the list; any other code shows the server message and
                // leaves list2 as it was.
                if (whoHaveIseeResponse.getCode() == 200) {
                    // Page 1 replaces the contents: a refresh after three pages drops 30 rows and
                    // shows the first 10 again.
                    if (page == 1) {
                        list2.clear();
                    }

                    list2.addAll(whoHaveIseeResponse.getData().getList());
                    // A full notify covers both cases, clear-then-add and plain append.
                    meHasSeeWhoAdapter.notifyDataSetChanged();
                } else {
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.showShort(whoHaveIseeResponse.getMsg());
                }

            }
        };
        HttpMethods.getInstance().iSeeWho(subscriber, map);
    }

    //获取用户信息
    private void getUserInfoByUserId(String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);

        // No loading dialog for this request; failures are only passed to ExceptionUtils.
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
                    // The provider builds its UserInfo from this response for this user's id only
                    // (null for any other), and the true argument asks RongIM to cache what it
                    // returns.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String s) {
                            if (!getUserInfoByUserIdResponse.getData().getUserId().equals(s)) {
                                return null;
                            }
                            // The extra field carries age, sex and VIP flag as UserInfoBean JSON,
                            // because UserInfo itself holds only id, name and portrait.
                            UserInfo userInfo = new UserInfo(getUserInfoByUserIdResponse.getData().getUserId(), getUserInfoByUserIdResponse.getData().getNickName(), Uri.parse(getUserInfoByUserIdResponse.getData().getHeadPic()));
                            UserInfoBean userInfoBean = new UserInfoBean();
                            userInfoBean.setAge(getUserInfoByUserIdResponse.getData().getAge());
                            Log.d("Log","这个人的age="+getUserInfoByUserIdResponse.getData().getAge());
                            Log.d("Log","这个人的id="+getUserInfoByUserIdResponse.getData().getUserId());

                            userInfoBean.setSex(getUserInfoByUserIdResponse.getData().getSex());
                            userInfoBean.setVip(getUserInfoByUserIdResponse.getData().getIsVip());
                            Gson gson = new Gson();
                            String info = gson.toJson(userInfoBean);
                            userInfo.setExtra(info);
                            return userInfo;
                        }
                    }, true);
                    // The same UserInfo is pushed with refreshUserInfoCache, so the conversation
                    // screen has the name, portrait and extra without first asking the provider.
                    UserInfo userInfo = new UserInfo(getUserInfoByUserIdResponse.getData().getUserId(), getUserInfoByUserIdResponse.getData().getNickName(), Uri.parse(getUserInfoByUserIdResponse.getData().getHeadPic()));
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setAge(getUserInfoByUserIdResponse.getData().getAge());
                    userInfoBean.setSex(getUserInfoByUserIdResponse.getData().getSex());
                    userInfoBean.setVip(getUserInfoByUserIdResponse.getData().getIsVip());

                    Gson gson = new Gson();
                    String info = gson.toJson(userInfoBean);
                    userInfo.setExtra(info);

                    RongIM.getInstance().refreshUserInfoCache(userInfo);


                    // Opens a one-to-one conversation whose target is the fetched user id; the
                    // nickname is used as the title and is also put in the bundle under "title".
                    Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
                    String targetId = getUserInfoByUserIdResponse.getData().getUserId();
                    String title = getUserInfoByUserIdResponse.getData().getNickName();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    //可以根据需要设置title名，也可以使用会话中用户名
                    if (getActivity() != null) {
                        RongIM.getInstance().startConversation(getActivity(), type, targetId, title, bundle);
                    }
                } else {
                    ToastUtils.showShort(getUserInfoByUserIdResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getUserInfoByUserId(subscriber, map);

    }
    //私信

    private void saveChar( String userId) {
        // The user whose message icon was tapped is sent as "replyUserId".
        Map<String, Object> map = new HashMap<>();
        map.put("replyUserId", userId);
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
                // Branches on the server's isChar and remnantTimes strings: isChar "2" goes to
                // chat; isChar "1" with remnantTimes "0" shows the dialog; isChar "1" with
                // remnantTimes "3", or any other isChar, also goes to chat.
                if (saveCharResponse.getCode() == 200) {
                    if (saveCharResponse.getData().getIsChar().equals("2")) {
                        getUserInfoByUserId(userId);
                    } else if (saveCharResponse.getData().getIsChar().equals("1") && saveCharResponse.getData().getRemnantTimes().equals("0")) {

                        // Shown first and then given a listener; the listener replaces any earlier
                        // one, so only the latest applies.
                        privateChateToastDialog.show();
                        privateChateToastDialog.setOnClickListener(new PrivateChateToastDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    case R.id.image_openvip:
                                        // VIPCenterActivity receives the current user's nickname
                                        // and avatar URL, read from SPUtils.
                                        Intent intent = new Intent(getActivity(), VIPCenterActivity.class);
                                        intent.putExtra("nickName", SPUtils.getNickName(getActivity()));
                                        intent.putExtra("headUrl", SPUtils.getHeadUrl(getActivity()));
                                        startActivity(intent);
                                        break;
                                    case R.id.image_share:
                                        // The share button opens PeopleCenterActivity with no
                                        // extras.
                                        startActivity(new Intent(getActivity(), PeopleCenterActivity.class));
                                        break;
                                }
                            }
                        });

                    } else {
                        //可以读取，则直接进聊天
                        getUserInfoByUserId(userId);
                    }
                } else {
                    // Non-200 codes surface the server message as a long toast.
                    ToastUtils.showLong(saveCharResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().saveChar(subscriber, map);
    }
}
