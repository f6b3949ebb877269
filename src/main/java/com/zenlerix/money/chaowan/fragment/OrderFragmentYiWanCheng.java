/*
 * Shows the user's completed orders as a paged list with pull-to-refresh and a load-more footer,
 * fetched through HttpMethods.myOrder with order status "5". Refresh resets pageNo to 1 and
 * load-more increments it. myOrder then reads pageNo to decide whether the response replaces or
 * extends both the adapter and the orders mirror list. A tap on a card reads that mirror list by
 * position to choose one of four detail screens. A tap on the night-order area opens a notice
 * dialog.
 */
package com.zenlerix.money.chaowan.fragment;

import android.content.Intent;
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
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiWanChengStatus1Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiWanChengStatus2Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiWanChengStatus3Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiWanChengStatus4Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanPingJiaDuiFangActivity;
import com.zenlerix.money.chaowan.adapter.OrderFragmentYiWanChengAdapter;
import com.zenlerix.money.chaowan.dialog.NightNoticeDialog;
import com.zenlerix.money.chaowan.response.MyOrderResponse;
import com.zenlerix.money.chaowan.response.OrdersBean;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.view.CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class OrderFragmentYiWanCheng extends LazyBaseFragment {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;
    /**
     * Mirrors the adapter's rows in the same order; the click handler indexes it by adapter
     * position, so every page added to the adapter must also be appended here.
     */
    private List<OrdersBean> orders = new ArrayList<>();
    private OrderFragmentYiWanChengAdapter orderFragmentYiWanChengAdapter;
    /**
     * The 1-based page requested next: it is reset to 1 by pull-to-refresh and incremented before
     * each load-more, and myOrder reads it both to build the request and to choose between
     * replacing and appending.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Advanced each time a page 1 request starts, so replies to requests made before it can be
     * told apart.
     */
    private int loadGeneration;
    private NightNoticeDialog nightNoticeDialog;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_fragment_yiwancheng, container, false);
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        // Only the pull-down refresh comes from SmartRefreshLayout; paging at the bottom is driven
        // by the adapter's load-more listener set below.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderFragmentYiWanChengAdapter = new OrderFragmentYiWanChengAdapter(orders);
        recyclerview.setAdapter(orderFragmentYiWanChengAdapter);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each card gets 8dp below it and 15dp on both sides, converted to pixels for the
                // screen density.
                outRect.bottom = DensityUtil.dp2px(8);
                outRect.left = DensityUtil.dp2px(15);
                outRect.right = DensityUtil.dp2px(15);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With pageNo back at 1, onNext clears the list and replaces the adapter data
                // instead of appending.
                pageNo = 1;
                myOrder("5");
            }
        });
        orderFragmentYiWanChengAdapter.setLoadMoreView(new CustomLoadMoreView());
        orderFragmentYiWanChengAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances before the request, so the first load-more sends pageNo 2 and onNext
                // appends the result.
                pageNo++;
                myOrder("5");
            }
        }, recyclerview);
        orderFragmentYiWanChengAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.linear_yejiandingdan:
                        // A new dialog is built on every tap of the night-order area.
                        nightNoticeDialog = new NightNoticeDialog(getActivity());
                        nightNoticeDialog.show();
                        break;
                    case R.id.relative_click:
                        // Four detail screens are chosen from two fields. userType "1" with
                        // evaluateCount "0" opens Status2, and "1" with any other count opens
                        // Status4. Any other userType with "0" opens Status1, and otherwise
                        // Status3. Only the order number is passed along.
                        if (orders.get(position).getUserType().equals("1")) {
                            if (orders.get(position).getEvaluateCount().equals("0")) {
                                Intent intent = new Intent(OrderFragmentYiWanCheng.this.getActivity(), ChaoWanOrderDetailsYiWanChengStatus2Activity.class);
                                intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(OrderFragmentYiWanCheng.this.getActivity(), ChaoWanOrderDetailsYiWanChengStatus4Activity.class);
                                intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                startActivity(intent);
                            }
                        } else {
                            if (orders.get(position).getEvaluateCount().equals("0")) {
                                Intent intent = new Intent(OrderFragmentYiWanCheng.this.getActivity(), ChaoWanOrderDetailsYiWanChengStatus1Activity.class);
                                intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(OrderFragmentYiWanCheng.this.getActivity(), ChaoWanOrderDetailsYiWanChengStatus3Activity.class);
                                intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                startActivity(intent);
                            }
                        }
                        break;
                    case R.id.relative_pingjiaduifang:
                        Intent intent = new Intent(getActivity(), ChaoWanPingJiaDuiFangActivity.class);
                        intent.putExtra("orderNo", orders.get(position).getOrderNo());
                        startActivity(intent);
                        break;
                }
            }
        });
        return rootView;
    }

    @Override
    protected void initData() {
        myOrder("5");
    }

    /**
     * 我的订单-我的订单列表-已完成订单
     */
    private void myOrder(String orderStatus) {
        // Paging values are sent as strings; orderStatus is passed through unchanged, and every
        // caller here passes "5".
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("orderStatus", orderStatus);
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        if (pageNo == 1) {
            loadGeneration++;
        }
        final int requestPageNo = pageNo;
        final int requestGeneration = loadGeneration;
        Subscriber<MyOrderResponse> subscriber = new Subscriber<MyOrderResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                // A reply to a request made before the latest page 1 request changes nothing.
                if (requestGeneration != loadGeneration) {
                    return;
                }
                // Puts the footer into its failed state and ends any refresh spinner so the user
                // can pull or scroll to retry.
                orderFragmentYiWanChengAdapter.loadMoreFail();
                if (requestPageNo > 1) {
                    pageNo--;
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onNext(MyOrderResponse myOrderResponse) {
                // A reply to a request made before the latest page 1 request is dropped; that newer
                // request handles the list and the indicators.
                if (requestGeneration != loadGeneration) {
                    return;
                }
                // Both indicators are stopped before the code check, so they end even when the
                // server reports an error.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                orderFragmentYiWanChengAdapter.loadMoreComplete();
                if (myOrderResponse.getCode() == 200) {
                    // Page 1 empties the mirror list first so a refresh does not keep stale rows
                    // that no longer match the adapter.
                    if (requestPageNo == 1) {
                        orders.clear();
                        orderFragmentYiWanChengAdapter.setNewData(myOrderResponse.getData().getOrders());
                    } else {
                        orderFragmentYiWanChengAdapter.addData(myOrderResponse.getData().getOrders());
                    }
                    orders.addAll(myOrderResponse.getData().getOrders());
                    // An empty page marks the end of paging, so the footer stops requesting more.
                    if (myOrderResponse.getData().getOrders().size() == 0) {
                        orderFragmentYiWanChengAdapter.loadMoreEnd();
                    }
                    // When nothing at all has been loaded, the adapter shows the no-order
                    // placeholder layout.
                    if (orders.size() == 0) {
                        setEmpty(orderFragmentYiWanChengAdapter);
                    }
                } else {
                    // On a non-200 code the current list is left untouched and the server's
                    // message is shown; a later page steps pageNo back, as a failed one does.
                    ToastUtils.showShort(myOrderResponse.getMsg());
                    if (requestPageNo > 1) {
                        pageNo--;
                    }
                }
            }
        };
        HttpMethods.getInstance().myOrder(subscriber, map);
    }

    private void setEmpty(BaseQuickAdapter adapter) {
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_nodingdan_view, null));
    }


    @Override
    protected void setDefaultFragmentTitle(String title) {

    }
}
