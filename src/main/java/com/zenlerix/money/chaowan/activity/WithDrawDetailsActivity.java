/*
 * Shows the signed-in user's withdrawal history as a paged list, opened with an optional "way"
 * intent extra that is sent as a filter on every request. onCreate wires the views and starts the
 * first page load. Pull-to-refresh and load-more both go through withdrawalDetailForMy, which
 * differ only in how they set pageNo beforehand. The subscriber's onNext then clears or extends
 * the shared list and redraws the adapter. Tapping a row's child view opens BillingDetailsActivity
 * with that row's bean.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.WithDrawDetailsAdapter;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.WithDrawDetailsBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.WithdrawalDetailForMyResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class WithDrawDetailsActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RelativeLayout relative_back;
    private RecyclerView recyclerview;
    /**
     * Backing list handed to the adapter by reference, so onNext changes it in place and then
     * calls notifyDataSetChanged instead of giving the adapter new data.
     */
    private List<WithDrawDetailsBean> list = new ArrayList<>();
    private WithDrawDetailsAdapter withDrawDetailsAdapter;

    /**
     * Refresh resets this to 1 and load-more adds 1 before each request, so the third page load
     * after opening sends current=3 with size=10.
     */
    private int pageNo = 1;//当前页
    private int pageSize = 10;//每页条数

    /**
     * Keeps its initial value unless the launching intent carries a "way" extra; reused unchanged
     * by every later refresh and load-more.
     */
    private String way = "";

    private LoadingDailog loadingDailog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_withdrawdetails);
        StatusBarUtils.setTranslucentStatus(this);

        // A single cancelable dialog reused for every request: the subscriber's onStart shows it,
        // and onNext or onError hides it.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        if (getIntent().hasExtra("way")) {
            way = getIntent().getStringExtra("way");
        }

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        withDrawDetailsAdapter = new WithDrawDetailsAdapter(list);
        recyclerview.setAdapter(withDrawDetailsAdapter);
        // The clicked position indexes the same list the adapter displays, so the bean passed on
        // is the row the user tapped.
        withDrawDetailsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(WithDrawDetailsActivity.this, BillingDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("WithDrawDetailsBean", (Serializable) list.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes onNext clear the list before adding, so a refresh
                // replaces the contents rather than appending a duplicate first page.
                pageNo = 1;
                withdrawalDetailForMy(way);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                withdrawalDetailForMy(way);
            }
        });

        // First load runs with pageNo at 1, so the list starts out empty and is filled by onNext.
        withdrawalDetailForMy(way);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
        }
    }

    /**
     * Builds the query from way, pageNo and pageSize at the moment of the call, so callers must
     * set pageNo first. The results arrive through the subscriber below.
     */
    private void withdrawalDetailForMy(String way) {
        Map<String, Object> map = new HashMap<>();
        map.put("way", way);
        map.put("current", String.valueOf(pageNo));
        map.put("size", String.valueOf(pageSize));
        Subscriber subscriber = new Subscriber<WithdrawalDetailForMyResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onStart() {
                super.onStart();
                // The isShowing check keeps a second request from trying to show the dialog again
                // while it is already visible.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (pageNo > 1) {
                    pageNo--;
                }
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // One subscriber serves both refresh and load-more, so both finish calls are made
                // to stop whichever indicator is running.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onNext(WithdrawalDetailForMyResponse withdrawalDetailForMyResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }

                // 200 means success and its rows are merged into the list. 600 posts an EventBean
                // with type 3 on RxBus and leaves the list as it is. Any other code shows the
                // server message as a toast.
                if (withdrawalDetailForMyResponse.getCode() == 200) {
                    // Page 1 means either the first load or a refresh, so old rows are dropped. A
                    // later page is appended after the rows already loaded.
                    if (pageNo == 1) {
                        list.clear();
                    }
                    list.addAll(withdrawalDetailForMyResponse.getData().getMyWithdrawalDetails());
                    withDrawDetailsAdapter.notifyDataSetChanged();
                } else if (withdrawalDetailForMyResponse.getCode() == 600) {
                    /**TOKEN失效**/
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(withdrawalDetailForMyResponse.getMsg());
                }
            }
        };
        // The request is handed off here. The dialog, refresh indicators and list change only
        // inside the subscriber callbacks.
        HttpMethods.getInstance().withdrawalDetailForMy(subscriber, map);
    }

}
