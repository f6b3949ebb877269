/*
 * Shows the logged-in user's blacklist as a paged list of 10 users per page. Pull-to-refresh
 * resets pageNo to 1, and the adapter's load-more footer moves to the next page; both call
 * myBlacklist. myBlacklist replaces the data on page 1 and appends on later pages. list_data
 * mirrors the adapter's rows so that a tap on a row's remove button can find that row's user id. A
 * successful removal reloads the list from page 1.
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
import com.zenlerix.money.chaowan.adapter.BlackListAdapter;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.BlockOrunBlockResponse;
import com.zenlerix.money.chaowan.response.MyBlacklistBean;
import com.zenlerix.money.chaowan.response.MyBlacklistResponse;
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

/**
 * 我的黑名单
 */
public class ChaoWanBlackListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerview;
    private LoadingDailog loadingDailog;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Holds the same rows as the adapter in the same order. setNewData swaps the adapter to the
     * response list, so list_data is kept in step by hand with clear and addAll.
     */
    private List<MyBlacklistBean> list_data = new ArrayList<>();

    private BlackListAdapter blackListAdapter;
    /**
     * Page numbers start at 1. The value is incremented before a load-more request and reset to 1
     * on refresh and after a removal.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private RelativeLayout relative_back;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowanblacklist);
        StatusBarUtils.setTranslucentStatus(this);
        loadingDailog = new LoadingDailog.Builder(this).setMessage("加载中...").setCancelable(true).create();
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // Paging is handled by the adapter's load-more listener, so SmartRefreshLayout is used
        // only for pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        blackListAdapter = new BlackListAdapter(list_data);
        recyclerview.setAdapter(blackListAdapter);
        //设置自定义footview
        blackListAdapter.setLoadMoreView(new CustomLoadMoreView());
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                myBlacklist();
            }
        });
        blackListAdapter.setLoadMoreView(new CustomLoadMoreView());
        blackListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                myBlacklist();

            }
        }, recyclerview);

        blackListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.relative_remove:
                        // The position indexes list_data, so this depends on list_data matching
                        // the adapter's order.
                        blockOrunBlock(list_data.get(position).getUserId());
                        break;
                }
            }
        });
        // The first load runs with pageNo still at 1, so it takes the replace branch in onNext.
        myBlacklist();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
        }

    }

    /**
     * 我的黑名单
     */
    private void myBlacklist() {
        Map<String, Object> pram = new HashMap<String, Object>();
        pram.put("loginUserId", SPUtils.getUserId(this));
        pram.put("pageNo", String.valueOf(pageNo));
        pram.put("pageSize", String.valueOf(pageSize));
        final int requestPageNo = pageNo;

        Subscriber subscriber = new Subscriber<MyBlacklistResponse>() {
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
                ExceptionUtils.onError(e);
                if (pageNo > 1) {
                    pageNo--;
                }
                // Putting the footer into its failed state lets the user tap it to retry loading.
                blackListAdapter.loadMoreFail();

                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(MyBlacklistResponse myBlacklistResponse) {
                // A later page that a refresh or an unblock set pageNo back from while it loaded
                // is dropped.
                if (requestPageNo > pageNo) {
                    return;
                }
                // Called before the code check, so the footer is released even when the server
                // returns an error code.
                blackListAdapter.loadMoreComplete();

                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }

                if (myBlacklistResponse.getCode() == 200) {
                    if (requestPageNo == 1) {
                        list_data.clear();
                        blackListAdapter.setNewData(myBlacklistResponse.getData().getList());
                    } else {
                        blackListAdapter.addData(myBlacklistResponse.getData().getList());
                    }
                    list_data.addAll(myBlacklistResponse.getData().getList());
                    // Paging ends only on an empty page. With 13 users, pages 1 and 2 return 10
                    // and 3 rows, and only the request for page 3, which returns 0, calls
                    // loadMoreEnd.
                    if (myBlacklistResponse.getData().getList().size() == 0) {
                        blackListAdapter.loadMoreEnd();
                    }
                } else {
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    ToastUtils.showShort(myBlacklistResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().myBlacklist(subscriber, pram);
    }

    /**
     * 将成员移出黑名单（type=2），成功后刷新列表
     *
     * @param lahei_userId 要移出的用户id
     */
    private void blockOrunBlock(String lahei_userId) {
        Map<String, Object> pram = new HashMap<String, Object>();
        pram.put("loginUserId", SPUtils.getUserId(this));
        pram.put("userId", lahei_userId);
        pram.put("type", "2");

        Subscriber subscriber = new Subscriber<BlockOrunBlockResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            // A failed removal reports the error and the list stays as it was.
            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(BlockOrunBlockResponse blockOrunBlockResponse) {
                if (blockOrunBlockResponse.getCode() == 200) {
                    // Resetting to page 1 makes the reload take the replace branch, so the removed
                    // user disappears from both lists.
                    pageNo = 1;
                    myBlacklist();
                } else {
                    ToastUtils.showShort(blockOrunBlockResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().blockOrunBlock(subscriber, pram);
    }

}
