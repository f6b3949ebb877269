/*
 * Shows the current user's fans as a paged list in a RecyclerView. Pull-to-refresh resets pageNo
 * to 1, and the adapter's load-more increments it. Both then call myFollowOrFans, which requests
 * that page with type "2". Page 1 replaces the adapter data and later pages are appended. An empty
 * page tells the adapter that loading is finished. list_data keeps a copy of everything loaded.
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
import com.zenlerix.money.chaowan.adapter.FenSiAdapter;
import com.zenlerix.money.chaowan.response.MyFollowOrFansBean;
import com.zenlerix.money.chaowan.response.MyFollowOrFansResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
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

public class FenSiActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout relative_back;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;
    private FenSiAdapter fenSiAdapter;
    private List<MyFollowOrFansBean> list_data = new ArrayList<>();
    /**
     * One-based page index. It is changed before each request, and each reply compares it with the
     * page that reply asked for before choosing between replace and append.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_fensi);
        StatusBarUtils.setTranslucentStatus(FenSiActivity.this);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // The refresh layout handles only pull-to-refresh; paging comes from the adapter's
        // load-more listener.
        smartRefreshLayout.setEnableLoadMore(false);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        fenSiAdapter = new FenSiAdapter(list_data);
        fenSiAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerview.setAdapter(fenSiAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                myFollowOrFans();
            }
        });
        fenSiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                myFollowOrFans();
            }
        });
        //获取关注或粉丝列表
        myFollowOrFans();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relative_back:
                finish();
                break;
        }
    }

    /**
     * 获取粉丝列表
     */
    private void myFollowOrFans() {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("type", "2");
        // Page number and size are sent as strings.
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        final int requestPage = pageNo;
        Subscriber<MyFollowOrFansResponse> subscriber = new Subscriber<MyFollowOrFansResponse>() {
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
                if (requestPage > 1 && requestPage == pageNo) {
                    pageNo--;
                }
                // Marks the load-more as failed so the adapter can offer a retry. The refresh
                // spinner is stopped too, since the same request serves both gestures.
                fenSiAdapter.loadMoreFail();
                if (smartRefreshLayout!=null){
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onNext(MyFollowOrFansResponse response) {
                if (requestPage != pageNo) {
                    return;
                }
                if (smartRefreshLayout!=null){
                    smartRefreshLayout.finishRefresh();
                }
                fenSiAdapter.loadMoreComplete();
                if (response.getCode() == 200) {
                   // Page 1 clears list_data and resets the adapter with the new list; later pages
                   // are appended to the adapter. In both cases list_data then receives the same
                   // items.
                   if (pageNo==1){
                       list_data.clear();
                       fenSiAdapter.setNewData(response.getData().getList());
                   }else {
                       fenSiAdapter.addData(response.getData().getList());
                   }
                    list_data.addAll(response.getData().getList());
                    fenSiAdapter.notifyDataSetChanged();
                    // Only an empty page ends paging. A short final page of 3 items still allows
                    // one more request, which returns 0 items and calls loadMoreEnd.
                    if (response.getData().getList().size() == 0){
                        //未加载到数据
                        fenSiAdapter.loadMoreEnd();
                    }
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().myFollowOrFans(subscriber, map);
    }
}
