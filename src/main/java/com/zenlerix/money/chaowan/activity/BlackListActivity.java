/*
 * Shows the current user's blocked users in a pull-to-refresh list and lets each entry be removed.
 * blackList fetches the whole list for the user id stored in SPUtils and refills list, the list
 * passed to MyBlackListAdapter's constructor. Both refresh and load-more call it, so load-more
 * fetches the full list again rather than a next page. Tapping an item child sends removeBlock for
 * that entry's user id and drops the row from the adapter at once, without waiting for the
 * server's answer.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.MyBlackListAdapter;
import com.zenlerix.money.chaowan.bean.BlackListBean;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.BlackListResponse;
import com.zenlerix.money.chaowan.response.RemoveBlockResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private RecyclerView recyclerview;
    private SmartRefreshLayout smartRefreshLayout;
    private MyBlackListAdapter myBlackListAdapter;
    /**
     * Created once and refilled in place by blackList (clear then addAll), never reassigned,
     * because the adapter was built with this instance.
     */
    private List<BlackListBean> list = new ArrayList<>();
    private LoadingDailog loadingDailog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_blacklist);
        StatusBarUtils.setTranslucentStatus(BlackListActivity.this);
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        myBlackListAdapter = new MyBlackListAdapter(list);
        recyclerview.setAdapter(myBlackListAdapter);
        myBlackListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The user id is read before remove(position), because after the removal that
                // position would refer to the next entry.
                removeBlock(list.get(position).getUserId());
                myBlackListAdapter.remove(position);
                myBlackListAdapter.notifyDataSetChanged();
            }
        });

        // Refresh and load-more both run the same full fetch; neither sends a page or offset
        // parameter.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                blackList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                blackList();
            }
        });
        // Initial load when the screen opens; its onStart shows the loading dialog.
        blackList();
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
     * Inflates the shared empty layout with a null parent, puts the given text in its title and
     * installs it as the adapter's empty view.
     */
    private void setEmpty(BaseQuickAdapter adapter, String text) {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        TextView text_title = (TextView) emptyView.findViewById(R.id.text_title);
        text_title.setText(text);
        adapter.setEmptyView(emptyView);
    }

    private void blackList() {
        Map<String, Object> map = new HashMap<>();
        // The request carries only the logged-in user's id as stored by SPUtils.
        map.put("userId", SPUtils.getUserId(BlackListActivity.this));
        Subscriber subscriber = new Subscriber<BlackListResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Both finish calls run whichever gesture started the request, so neither the
                // refresh nor the load-more indicator is left spinning after a failure.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onNext(BlackListResponse blackListResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                if (blackListResponse.getCode() == 200) {
                    // Clearing before addAll replaces the contents rather than appending, so
                    // repeated refreshes never duplicate entries.
                    list.clear();
                    list.addAll(blackListResponse.getData().getMyBlackList());
                    // An empty result installs the empty view with its message; either result
                    // triggers a full redraw of the list.
                    if (list.size() == 0) {
                        setEmpty(myBlackListAdapter, "暂时还没有数据哦");
                        myBlackListAdapter.notifyDataSetChanged();
                    } else {
                        myBlackListAdapter.notifyDataSetChanged();
                    }
                } else if (blackListResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(blackListResponse.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }
        };
        HttpMethods.getInstance().blackList(subscriber, map);
    }

    /**
     * 移除黑名单  userId  被移除人的用户id
     */
    private void removeBlock(String userId) {
        // Sends only the removed person's user id. The result is reported by toast alone; the list
        // is not reloaded, because the row was already removed locally.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        Subscriber subscriber = new Subscriber<RemoveBlockResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(RemoveBlockResponse removeBlockResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (removeBlockResponse.getCode() == 200) {
                    ToastUtils.showShort("移出黑名单成功");
                } else if (removeBlockResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(removeBlockResponse.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }
        };
        HttpMethods.getInstance().removeBlock(subscriber, map);
    }

}
