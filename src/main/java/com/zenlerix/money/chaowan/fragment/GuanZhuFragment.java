/*
 * Shows dynamic posts in a vertical list, requested with dynamicType and type both "2", the stored
 * user id and the current coordinates. Requests start when the page is first shown (initData) and
 * from pull-to-refresh, which both reset pageNo to 1, and from the adapter's load-more callback.
 * Page 1 replaces the adapter's content and later pages append to it. An empty page ends
 * load-more.
 */
package com.zenlerix.money.chaowan.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.GuanZhuFragmentRecyclerAdapter;
import com.zenlerix.money.chaowan.response.DynamicBean;
import com.zenlerix.money.chaowan.response.MyOrNearbyDynamicResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class GuanZhuFragment extends LazyBaseFragment {
    private RecyclerView recyclerview;
    private SmartRefreshLayout smartRefreshLayout;
    private GuanZhuFragmentRecyclerAdapter guanZhuFragmentRecyclerAdapter;
    /**
     * This is the adapter's starting list. Each successful response clears and refills it on page
     * 1 and extends it on later pages.
     */
    private List<DynamicBean> list_data = new ArrayList<>();
    /**
     * The 1-based page number, sent together with pageSize. Refresh resets it to 1, and a failed
     * later page steps it back.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_guanzhu, container, false);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        guanZhuFragmentRecyclerAdapter = new GuanZhuFragmentRecyclerAdapter(list_data);
        recyclerview.setAdapter(guanZhuFragmentRecyclerAdapter);
        // Every item gets 15dp of space left and right and 8dp below, converted to pixels by
        // dp2px. The child at position 1 also gets 14dp above.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = DensityUtil.dp2px(15);
                outRect.right = DensityUtil.dp2px(15);
                outRect.bottom = DensityUtil.dp2px(8);
                if (parent.getChildPosition(view) == 1) {
                    outRect.top = DensityUtil.dp2px(14);
                }
            }
        });
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        // Only pull-to-refresh is kept on the layout. Further pages come from the adapter's
        // load-more listener.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                myOrNearbyDynamic();
            }
        });
        guanZhuFragmentRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo is raised before the request, so the first load-more after a refresh asks
                // for page 2.
                pageNo++;
                myOrNearbyDynamic();
            }
        }, recyclerview);
        return view;
    }

    @Override
    protected void initData() {
        pageNo = 1;
        myOrNearbyDynamic();
    }

    /*
     * 动态  关注，附近
     * */
    private void myOrNearbyDynamic() {
        // Builds the query. The two type fields are fixed, and loginUserId comes from SPUtils.
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicType", "2");
        map.put("type", "2");
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        final int requestPageNo = pageNo;
        Subscriber subscriber = new Subscriber<MyOrNearbyDynamicResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only the refresh indicator is closed, because the layout's load-more is
                // disabled. The adapter's footer is marked failed.
                ExceptionUtils.onError(e);
                if (requestPageNo > 1 && requestPageNo == pageNo) {
                    pageNo--;
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                guanZhuFragmentRecyclerAdapter.loadMoreFail();
            }

            @Override
            public void onNext(MyOrNearbyDynamicResponse response) {
                // A later page that a refresh set pageNo back from while it loaded is dropped.
                if (requestPageNo > pageNo) {
                    return;
                }
                guanZhuFragmentRecyclerAdapter.loadMoreComplete();
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                // Any code other than 200 only shows the server's msg.
                if (response.getCode() == 200) {
                    if (requestPageNo == 1) {
                        list_data.clear();
                        list_data.addAll(response.getData().getList());
                        guanZhuFragmentRecyclerAdapter.setNewData(response.getData().getList());
                    } else {
                        list_data.addAll(response.getData().getList());
                        guanZhuFragmentRecyclerAdapter.addData(response.getData().getList());
                    }
                    // An empty page ends paging. With 25 posts and pageSize 10, pages return 10,
                    // 10 and 5 rows, and page 4 returns none, which triggers loadMoreEnd.
                    if (response.getData().getList().size() == 0) {
                        guanZhuFragmentRecyclerAdapter.loadMoreEnd();
                    }
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().myOrNearbyDynamic(subscriber, map);
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }
}
