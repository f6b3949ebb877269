/*
 * Shows the logged-in user's prop usage records in a pull-to-refresh list. onCreate binds the
 * RecyclerView to list_data through DaoJuShiYongJiLuAdapter, then propUsageRecord fetches the
 * records once at start and again on every pull-down. The activity and the adapter share the same
 * list_data instance, so the request callback refills that list in place and then notifies the
 * adapter. Load-more is disabled, so each response must carry the whole record set.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.DaoJuShiYongJiLuAdapter;
import com.zenlerix.money.chaowan.response.PropUsageRecordBean;
import com.zenlerix.money.chaowan.response.PropUsageRecordResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ChaoWanDaoJuShiYongJiLuActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;
    /**
     * The adapter keeps a reference to this exact list, so it is only cleared and refilled, never
     * reassigned; a new list here would leave the adapter showing the old one.
     */
    private List<PropUsageRecordBean> list_data = new ArrayList<>();
    private DaoJuShiYongJiLuAdapter daoJuShiYongJiLuAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_daojushiyongjilu);
        StatusBarUtils.setTranslucentStatus(this);

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the first request, so an empty list is shown until data
        // arrives.
        daoJuShiYongJiLuAdapter = new DaoJuShiYongJiLuAdapter(list_data);
        recyclerview.setAdapter(daoJuShiYongJiLuAdapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                propUsageRecord();
            }
        });
        // Initial load; the refresh listener above repeats the same request on every pull-down.
        propUsageRecord();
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
     * Sends only loginUserId; the response replaces the whole list.
     */
    private void propUsageRecord() {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        Subscriber subscriber = new Subscriber<PropUsageRecordResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                // Refresh is finished on error as well as success, so the pull-down spinner never
                // stays stuck after a failed request.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onNext(PropUsageRecordResponse propUsageRecordResponse) {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                // Only code 200 replaces the rows; any other code leaves the previously shown
                // records in place and toasts the server message.
                if (propUsageRecordResponse.getCode() == 200) {
                    // Clearing before addAll means repeated refreshes replace the rows instead of
                    // appending duplicates.
                    list_data.clear();
                    list_data.addAll(propUsageRecordResponse.getData().getList());
                    daoJuShiYongJiLuAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(propUsageRecordResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().propUsageRecord(subscriber, map);
    }

}
