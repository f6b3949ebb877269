/*
 * Lists pending settlement detail rows for the logged-in user, fetched page by page from
 * HttpMethods.staySettle. The optional type extra from the starting intent is sent with every
 * request. Pull to refresh and the adapter's load-more both go through staySettle, with pageNo
 * reset to 1 or raised by one. The subscriber replaces rows on page 1, appends them otherwise, and
 * shows the server message when the code is not 200.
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
import com.zenlerix.money.chaowan.adapter.DaiJieSuanMingXiAdapter;
import com.zenlerix.money.chaowan.response.StaySettleBean;
import com.zenlerix.money.chaowan.response.StaySettleResponse;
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

public class ChaoWanDaiJieSuanDetailsActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_back;
    private RecyclerView recyclerview;
    private DaiJieSuanMingXiAdapter daiJieSuanMingXiAdapter;
    private List<StaySettleBean> list_data = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Filter taken from the intent's type extra; it stays an empty string when the extra is absent
     * and is sent as it is.
     */
    private String type = "";
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_daijiesuanmingxi);
        StatusBarUtils.setTranslucentStatus(ChaoWanDaiJieSuanDetailsActivity.this);

        // hasExtra is checked first, so a missing extra leaves the empty default in place.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(ChaoWanDaiJieSuanDetailsActivity.this);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // SmartRefreshLayout handles only pull to refresh; paging at the bottom is driven by the
        // adapter's load-more.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(ChaoWanDaiJieSuanDetailsActivity.this));
        daiJieSuanMingXiAdapter = new DaiJieSuanMingXiAdapter(list_data);
        recyclerview.setAdapter(daiJieSuanMingXiAdapter);


        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes the response replace the list instead of appending to it.
                pageNo = 1;
                staySettle();
            }
        });


        daiJieSuanMingXiAdapter.setLoadMoreView(new CustomLoadMoreView());
        daiJieSuanMingXiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo is raised before the request, so staySettle sends the next page number.
                pageNo++;
                staySettle();
            }
        });

        staySettle();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 待结算明细
     */
    private void staySettle() {
        Map<String, Object> map = new HashMap<>();
        // Parameters are the stored user id from SPUtils, the type filter, pageNo, and a pageSize
        // of 10.
        map.put("loginUserId", SPUtils.getUserId(ChaoWanDaiJieSuanDetailsActivity.this));
        map.put("type", type);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        final int requestPageNo = pageNo;
        Subscriber subscriber = new Subscriber<StaySettleResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are passed to ExceptionUtils, and the load-more footer is set to failed
                // so the load can be tried again.
                ExceptionUtils.onError(e);
                smartRefreshLayout.finishRefresh();
                if (pageNo > 1) {
                    pageNo--;
                }
                daiJieSuanMingXiAdapter.loadMoreFail();
            }

            @Override
            public void onNext(StaySettleResponse staySettleResponse) {
                // A later page that a refresh set pageNo back from while it loaded is dropped.
                if (requestPageNo > pageNo) {
                    return;
                }
                smartRefreshLayout.finishRefresh();
                daiJieSuanMingXiAdapter.loadMoreComplete();
                if (staySettleResponse.getCode() == 200) {

                    // Page 1 clears the mirror list and sets the response as the adapter data;
                    // later pages are appended with addData.
                    if (requestPageNo == 1) {
                        list_data.clear();
                        daiJieSuanMingXiAdapter.setNewData(staySettleResponse.getData().getList());
                    } else {
                        daiJieSuanMingXiAdapter.addData(staySettleResponse.getData().getList());
                    }
                    list_data.addAll(staySettleResponse.getData().getList());
                    // An empty page ends load-more, so no further pages are requested.
                    if (staySettleResponse.getData().getList().size() == 0) {
                        daiJieSuanMingXiAdapter.loadMoreEnd();
                    }
                } else {
                    // Non-200 codes leave the rows unchanged and show the server's message.
                    ToastUtils.showShort(staySettleResponse.getMsg());
                }

            }
        };
        HttpMethods.getInstance().staySettle(subscriber, map);
    }

}
