/*
 * Lists, page by page, the users returned by the who-have-I-seen request sent with type "2", and
 * opens a user's homepage when a row is tapped. Pull-to-refresh resets the page counter to 1, and
 * the adapter's load-more footer advances it; both then call whoHaveIsee. That request's
 * subscriber is the single place where the loading dialog, the refresh header, the load-more
 * footer and the list are updated. list_data follows the adapter's rows so that a click position
 * can be turned into a user id.
 */
package com.zenlerix.money.chaowan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.PersonalHomepageActivity;
import com.zenlerix.money.chaowan.adapter.LaiFangDeRenAdapter;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.ChaoWanWhoHaveIseeBean;
import com.zenlerix.money.chaowan.response.ChaoWanWhoHaveIseeResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.view.CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 来访的人的fragment
 */

public class LaiFangDeRenFragment extends LazyBaseFragment {

    /**
     * One dialog is shared by every request: the subscriber's onStart shows it, and onError or
     * onNext dismisses it.
     */
    private LoadingDailog loadingDailog;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;
    private LaiFangDeRenAdapter laiFangDeRenAdapter;
    /**
     * pageNo is the 1-based page the next request asks for, and both are sent as strings. Refresh
     * sets it to 1 and load-more adds one before calling whoHaveIsee, so onNext can read it to
     * choose between replacing and appending.
     */
    private int pageNo = 1,pageSize = 10;
    /**
     * Holds the same rows, in the same order, as the adapter shows. The item click handler reads
     * it by adapter position.
     */
    private List<ChaoWanWhoHaveIseeBean> list_data = new ArrayList<>();

    /**
     * 这里进行初始化view
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    protected View initViews(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_laifangderen, container, false);
        loadingDailog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        // Only pull-down refresh is kept on the layout, because paging is driven by the adapter's
        // load-more footer registered below.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        laiFangDeRenAdapter = new LaiFangDeRenAdapter(list_data);
        laiFangDeRenAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerview.setAdapter(laiFangDeRenAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Must be reset before the request is sent, so that onNext sees page 1 and
                // replaces the rows instead of appending them.
                pageNo = 1;
                whoHaveIsee();
            }
        });
        laiFangDeRenAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter moves before the call, so the request asks for the following page
                // and onNext takes the append branch.
                pageNo++;
                whoHaveIsee();
            }
        }, recyclerview);
        laiFangDeRenAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.relative_click) {
                    Intent intent = new Intent(getActivity(), PersonalHomepageActivity.class);
                    // The position is looked up in list_data rather than in the adapter, so this
                    // is correct only while list_data stays in step with the adapter's rows.
                    intent.putExtra("userId", list_data.get(position).getToUserId());
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * 这里只需要初始化data一次即可
     */
    @Override
    protected void initData() {
        // The first load runs with pageNo still at its starting value of 1, so it fills the list
        // from the top.
        whoHaveIsee();
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * Sends the current pageNo and pageSize for the logged-in user and merges the reply into the
     * list. Callers set pageNo first.
     */
    private void whoHaveIsee() {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("type", "2");
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        final int requestPageNo = pageNo;
        Subscriber subscriber = new Subscriber<ChaoWanWhoHaveIseeResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Puts the load-more footer into its failed state, so a failed page does not leave
                // the footer spinning.
                laiFangDeRenAdapter.loadMoreFail();
                if (pageNo > 1) {
                    pageNo--;
                }
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onNext(ChaoWanWhoHaveIseeResponse whoHaveIseeResponse) {
                // A later page that a refresh set pageNo back from while it loaded is dropped.
                if (requestPageNo > pageNo) {
                    return;
                }
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                // Runs before the code check, so the footer leaves its loading state even when the
                // server answers with an error code.
                laiFangDeRenAdapter.loadMoreComplete();
                if (whoHaveIseeResponse.getCode() == 200) {
                    // On page 1 both lists start over. Example: after a refresh, the ten rows
                    // already shown are replaced by the new first page.
                    if (requestPageNo == 1) {
                        list_data.clear();
                        laiFangDeRenAdapter.setNewData(whoHaveIseeResponse.getData().getList());
                    } else {
                        laiFangDeRenAdapter.addData(whoHaveIseeResponse.getData().getList());
                    }
                        // Runs for every page, so list_data grows by the same rows the adapter
                        // just received. After pages of 10, 10 and 5 it holds 25 rows.
                        list_data.addAll(whoHaveIseeResponse.getData().getList());
                    // Only an empty page ends paging. With 25 users, page 3 returns 5 rows and
                    // loading continues; page 4 returns 0 and the footer then shows its end state.
                    if (whoHaveIseeResponse.getData().getList().size() == 0) {
                        laiFangDeRenAdapter.loadMoreEnd();
                    }
                } else {
                    // With a non-200 code the list is left unchanged, a raised page goes back, and
                    // the server's message is shown.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    ToastUtils.showShort(whoHaveIseeResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().whoHaveIsee(subscriber, map);
    }

}
