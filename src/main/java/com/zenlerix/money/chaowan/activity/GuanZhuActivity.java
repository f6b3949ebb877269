/*
 * Shows the logged-in user's follow list with pull-to-refresh and paged loading. pageNo is the
 * shared cursor: refresh resets it to 1, the adapter's load-more callback increments it, and both
 * then call myFollowOrFans. That method requests type "1" with the current page and size. A page-1
 * reply replaces the adapter data, later pages are appended, and an empty page ends load-more.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.GuanZhuAdapter;
import com.zenlerix.money.chaowan.response.MyFollowOrFansBean;
import com.zenlerix.money.chaowan.response.MyFollowOrFansResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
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
 * 关注
 */
public class GuanZhuActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;
    private GuanZhuAdapter guanZhuAdapter;

    /**
     * Kept alongside the adapter's own data: cleared on page 1 and extended with every successful
     * page.
     */
    private List<MyFollowOrFansBean> list_data = new ArrayList<>();
    /**
     * Page index starting at 1, shared by refresh and load-more; each page asks for pageSize
     * items.
     */
    private int pageNo = 1;
    private int pageSize = 10;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_guanzhu);
        StatusBarUtils.setTranslucentStatus(this);

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // Only pull-to-refresh comes from this layout; paging is driven by the adapter's load-more
        // listener below.
        smartRefreshLayout.setEnableLoadMore(false);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);

        guanZhuAdapter = new GuanZhuAdapter(list_data);
        guanZhuAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerview.setAdapter(guanZhuAdapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                myFollowOrFans();
            }
        });


        guanZhuAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request is sent, so the request asks for the next page,
                // e.g. after the first page it asks for page 2.
                pageNo++;
                myFollowOrFans();
            }
        });


        myFollowOrFans();

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.relative_back) {
            finish();
        }

    }


    /**
     * 查询我的关注
     */
    private void myFollowOrFans() {
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", SPUtils.getUserId(GuanZhuActivity.this));
        params.put("type", "1");
        // Paging values are sent as strings.
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        final int requestPageNo = pageNo;
        Subscriber<MyFollowOrFansResponse> myFollowOrFansSubscriber = new Subscriber<MyFollowOrFansResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Both indicators are reset on error, so neither the refresh spinner nor the
                // load-more footer stays in progress.
                if (pageNo > 1) {
                    pageNo--;
                }
                guanZhuAdapter.loadMoreFail();

                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onNext(MyFollowOrFansResponse myFollowOrFansResponse) {
                // A later page that a refresh set pageNo back from while it loaded is dropped.
                if (requestPageNo > pageNo) {
                    return;
                }

                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }

                guanZhuAdapter.loadMoreComplete();

                if (myFollowOrFansResponse.getCode() == 200) {

                    // Page 1 replaces the adapter contents through setNewData; any later page is
                    // appended with addData.
                    if (requestPageNo == 1) {
                        list_data.clear();
                        guanZhuAdapter.setNewData(myFollowOrFansResponse.getData().getList());
                    } else {
                        guanZhuAdapter.addData(myFollowOrFansResponse.getData().getList());
                    }

                    list_data.addAll(myFollowOrFansResponse.getData().getList());

                    // Only an empty page ends load-more. With 23 items, pages 1–3 return 10, 10
                    // and 3 items, and the empty page 4 calls loadMoreEnd.
                    if (myFollowOrFansResponse.getData().getList().size() == 0) {
                        guanZhuAdapter.loadMoreEnd();
                    }
                } else {
                    // Non-200 replies show a toast; a later page steps pageNo back so it can be retried.
                    ToastUtils.showShort(myFollowOrFansResponse.getMsg());
                    if (pageNo > 1) {
                        pageNo--;
                        guanZhuAdapter.loadMoreFail();
                    }

                }
            }
        };

        HttpMethods.getInstance().myFollowOrFans(myFollowOrFansSubscriber, params);
    }


}
