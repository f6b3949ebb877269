/*
 * Shows users as a two-column staggered grid, fetched page by page with the current coordinates,
 * the stored user sex and four filter flags. A header above the grid holds a checkbox that
 * switches isDistance and reloads from page 1, and a button that opens SpeedMatchOnlineActivity.
 * The adapter's load-more callback advances page before each call to mainUserList. Page 1 replaces
 * the grid and later pages append to it. An RxBus subscription lets other screens force a reload
 * or a scroll to the top, and onDestroyView releases it.
 */
package com.zenlerix.money.chaowan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.SpeedMatchOnlineActivity;
import com.zenlerix.money.chaowan.adapter.MainUserAdapter;
import com.zenlerix.money.chaowan.application.BaseApplication;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.MainUserListBean;
import com.zenlerix.money.chaowan.response.MainUserListResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class FuJinDeRenFragment extends Fragment implements View.OnClickListener {
    private RecyclerView recyclerview;
    private SmartRefreshLayout smartRefreshLayout;
    private MainUserAdapter mainUserAdapter;
    private RelativeLayout relative_juli;
    private CheckBox checkbox_juli;
    private View view;
    private View head_view;
    /**
     * Handed to the adapter's constructor as its first data. Responses reach the grid through
     * setNewData and addData, not through this list.
     */
    private List<MainUserListBean> list_water = new ArrayList<>();
    /**
     * The filters go to the server as "0" or "1" strings. Only isDistance changes here, through
     * the header checkbox.
     */
    private String isDistance = "0";
    private String isAuth = "0";
    private String isVip = "0";
    private String isOnline = "1";  //是否查在线
    /**
     * This is the 1-based page sent as "current". It is reset to 1 whenever the whole list must be
     * rebuilt, so that onNext replaces the grid instead of appending to it.
     */
    private int page = 1;
    private int size = 15;
    /**
     * Kept so that onDestroyView can end the RxBus subscription made in onCreateView.
     */
    private Subscription subscription;
    private RelativeLayout relative_supei_button;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_fujinderen, container, false);
        recyclerview = view.findViewById(R.id.recyclerview);
        head_view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_fujinderen_headview, container, false);
        checkbox_juli = head_view.findViewById(R.id.checkbox_juli);
        relative_juli = head_view.findViewById(R.id.relative_juli);
        checkbox_juli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches reset page to 1, so toggling the filter rebuilds the grid from the
                // first page under the new sort.
                if (isChecked) {
                    page = 1;
                    isDistance = "1";
                    mainUserList();
                } else {
                    page = 1;
                    isDistance = "0";
                    mainUserList();
                }
            }
        });
        relative_supei_button = head_view.findViewById(R.id.relative_supei_button);
        relative_supei_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SpeedMatchOnlineActivity.class));
            }
        });
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        // SmartRefreshLayout's own pull-to-refresh and load-more are switched off. Paging comes
        // only from the adapter's load-more listener below.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        mainUserAdapter = new MainUserAdapter(list_water);
        // The header is added as an adapter header so it scrolls with the grid.
        mainUserAdapter.addHeaderView(head_view);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerview.setAdapter(mainUserAdapter);
        mainUserAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request. After page 1 has loaded, reaching the end
                // sends current=2.
                page++;
                mainUserList();
            }
        }, recyclerview);
        mainUserList();
        // Every EventBean posted on the bus arrives here, but only the two code and message pairs
        // below act.
        subscription = RxBus.getDefault().toObservable(EventBean.class)
                .subscribe(new Action1<EventBean>() {
                    @Override
                    public void call(EventBean eventBean) {
                        // A reload needs both the code and the message to match. page goes back to
                        // 1 so the reply replaces the grid.
                        if (eventBean.getCode() == 23456 && eventBean.getMessage().equals("附近的人")) {
                            page = 1;
                            mainUserList();
                            Log.d("Log", "接口来了");
                        } else if (eventBean.getCode() == 258 && eventBean.getMessage().equals("附近的人置顶")) {
                            recyclerview.scrollToPosition(0);
                        }
                    }
                });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, events posted after the view is gone would still reach recyclerview and
        // the adapter.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /*
     * 附近的人
     * */
    private void mainUserList() {
        // The coordinates are read from LocalManager on every call, so each page uses the latest
        // known location.
        Map<String, Object> map = new HashMap<>();
        map.put("sex", SPUtils.getUserSex(BaseApplication.getContext()));
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        map.put("isOnline", isOnline);
        map.put("isDistance", isDistance);
        map.put("isVip", isVip);
        map.put("isAuth", isAuth);
        map.put("current", page);
        map.put("size", size);
        final int requestPage = page;
        Subscriber subscriber = new Subscriber<MainUserListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Closes both SmartRefreshLayout indicators, steps a later page back so a retry
                // asks for it again, and marks the load-more as failed, so the adapter's footer
                // leaves its loading state.
                ExceptionUtils.onError(e);
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                if (requestPage > 1 && requestPage == page) {
                    page--;
                }
                mainUserAdapter.loadMoreFail();
            }

            @Override
            public void onNext(MainUserListResponse response) {
                // A later page that page was set back from while it loaded is dropped.
                if (requestPage > page) {
                    return;
                }
                // Ending the load-more first lets the adapter ask for the next page again once
                // this one is shown.
                mainUserAdapter.loadMoreComplete();
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                // 200 means success, 600 sends a token-expired event on RxBus, and any other code
                // shows the server's msg as a toast.
                if (response.getCode() == 200) {
                    if (requestPage == 1) {
                        mainUserAdapter.setNewData(response.getData().getList());
                    } else {
                        mainUserAdapter.addData(response.getData().getList());
                    }
                    // A "ShareDialog" broadcast goes out after every successful page, including
                    // appended pages.
                    Intent intent = new Intent();
                    intent.setAction("ShareDialog");
                    if (getActivity() != null) {
                        getActivity().sendBroadcast(intent);
                    }
                    // Only an empty page stops paging. With 20 users and size 15, page 1 returns
                    // 15 rows and page 2 returns 5, so page 3 comes back empty and calls
                    // loadMoreEnd.
                    if (response.getData().getList().size() == 0) {
                        mainUserAdapter.loadMoreEnd();
                    }
                } else if (response.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().mainUserList(subscriber, map);
    }

    @Override
    public void onClick(View v) {
    }
}
