/*
 * Lists the notification messages about the user's dynamic posts, page by page. Both the refresh
 * and the load-more gestures are handled by SmartRefreshLayout and only change pageNo before
 * calling dynamicMsg. The subscriber then replaces or appends rows and shows an empty view when no
 * messages exist. list_data mirrors the adapter's rows, so a tapped row's position can be looked
 * up there to open the matching post's detail screen.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.DongTaiXiaoXiAdapter;
import com.zenlerix.money.chaowan.bean.DongTaiXiaoXiListBean;
import com.zenlerix.money.chaowan.response.DynamicMsgResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class DonTaiXiaoXiActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;
    private DongTaiXiaoXiAdapter dongTaiXiaoXiAdapter;
    /**
     * Holds the same items in the same order as the adapter; the click handler reads rows from
     * here by adapter position.
     */
    private List<DongTaiXiaoXiListBean> list_data = new ArrayList<>();

    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_dongtaixiaoxi);
        ImmersionBar.with(this).keyboardEnable(true).init();

        relative_back = (RelativeLayout) this.findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        smartRefreshLayout = (SmartRefreshLayout) this.findViewById(R.id.smartRefreshLayout);
        recyclerview = (RecyclerView) this.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        dongTaiXiaoXiAdapter = new DongTaiXiaoXiAdapter(list_data);
        recyclerview.setAdapter(dongTaiXiaoXiAdapter);
        dongTaiXiaoXiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick (BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.relative_click:
                        Intent intent = new Intent(DonTaiXiaoXiActivity.this, DongTaiDetailsActivity.class);
                        // The adapter position is used as an index into list_data, which is
                        // correct only while list_data and the adapter hold the same rows in the
                        // same order.
                        intent.putExtra("dynamicId", list_data.get(position).getDynamicId());
                        startActivity(intent);
                        break;
                }
            }
        });

        // Refresh and load-more share one request method, and the pageNo set here is what tells
        // onNext which one ran.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore (@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                dynamicMsg();
            }

            @Override
            public void onRefresh (@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                dynamicMsg();
            }
        });

        dynamicMsg();
    }

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
        }
    }


    /**
     * Sends pageNo, pageSize and the logged-in user id, and applies the result in the subscriber.
     * Every branch ends both the refresh and the load-more indicators, because the callback cannot
     * tell which gesture started the call.
     */
    private void dynamicMsg() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("loginUserId", SPUtils.getUserId(this));
        Subscriber<DynamicMsgResponse> subscriber = new Subscriber<DynamicMsgResponse>() {
            @Override
            public void onCompleted () {

            }

            @Override
            public void onStart () {
                super.onStart();
            }

            @Override
            public void onError (Throwable e) {
                ExceptionUtils.onError(e);
                if (pageNo > 1) {
                    pageNo--;
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onNext (DynamicMsgResponse dynamicMsgResponse) {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                if (dynamicMsgResponse.getCode() == 200) {
                    // On page 1, list_data is cleared and the adapter is given the new page as its
                    // full data set.
                    if (pageNo == 1) {
                        list_data.clear();
                        dongTaiXiaoXiAdapter.setNewData(dynamicMsgResponse.getData().getMyDynamicMsgList());
                    } else {
                        dongTaiXiaoXiAdapter.addData(dynamicMsgResponse.getData().getMyDynamicMsgList());
                    }
                    // Appended after the adapter update in both branches, so list_data ends with
                    // the same rows as the adapter.
                    list_data.addAll(dynamicMsgResponse.getData().getMyDynamicMsgList());
                    // The size is checked after the append, so the empty view appears only when no
                    // messages have arrived at all. For example, page 1 with 0 items shows it,
                    // while page 2 with 0 items after a page of 10 does not.
                    if (list_data.size() == 0) {
                        setEmpty(dongTaiXiaoXiAdapter, "");
                    }
                } else {
                    ToastUtils.showShort(dynamicMsgResponse.getMsg());
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }
            }

        };

        HttpMethods.getInstance().dynamicMsg(subscriber, map);
    }

    /**
     * Inflates the empty layout with no parent and hands it to the adapter, which shows it in
     * place of rows while the adapter has no data.
     */
    private void setEmpty(BaseQuickAdapter baseQuickAdapter, String emptyString) {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_dongtaixiaoxi_view, null);
        baseQuickAdapter.setEmptyView(emptyView);
    }
}
