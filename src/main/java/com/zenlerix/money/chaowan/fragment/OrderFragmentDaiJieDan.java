/*
 * Lists the orders with orderStatus "1" for the user id stored in SPUtils, page by page, and lets
 * the user open, accept, reject or cancel an order or request a privacy phone number for the other
 * party. initData loads page 1; pull-to-refresh resets pageNo to 1 and the adapter's load-more
 * increments it, and both then call myOrder. The orders list is shared state: myOrder rebuilds it
 * from each response, and every click handler looks rows up in it by adapter position.
 * orderOperation and privacyNumberBinding send requests through HttpMethods, and a successful
 * orderOperation reloads page 1 so the list shows the change.
 */
package com.zenlerix.money.chaowan.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsDaiJieDanStatus1Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsDaiJieDanStatus2Activity;
import com.zenlerix.money.chaowan.adapter.OrderFragmentDaiJieDanAdapter;
import com.zenlerix.money.chaowan.dialog.CancleOrderDialog;
import com.zenlerix.money.chaowan.dialog.JuJueJieDanDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.NeedVipChatDialog;
import com.zenlerix.money.chaowan.dialog.NightNoticeDialog;
import com.zenlerix.money.chaowan.dialog.TongYiJieDanDialog;
import com.zenlerix.money.chaowan.dialog.YinSiDianHuaDialog;
import com.zenlerix.money.chaowan.response.MyOrderResponse;
import com.zenlerix.money.chaowan.response.OrderOperationResponse;
import com.zenlerix.money.chaowan.response.OrdersBean;
import com.zenlerix.money.chaowan.response.PrivacyNumberBindingResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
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

public class OrderFragmentDaiJieDan extends LazyBaseFragment {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;
    private LoadingDailog loadingDailog;
    private OrderFragmentDaiJieDanAdapter orderFragmentDaiJieDanAdapter;
    /**
     * Rows loaded so far, in the same order as the adapter's rows. myOrder clears and refills it
     * alongside the adapter calls so that a position reported by the adapter indexes the same
     * order here.
     */
    List<OrdersBean> orders = new ArrayList<>();
    /**
     * The 1-based page to request next. Refresh and a successful order operation reset it to 1,
     * and load-more increments it. Page 1 replaces the list and later pages append to it.
     */
    private int pageNo = 1;
    /**
     * Rows per page; like pageNo, it is sent as a string.
     */
    private int pageSize = 10;
    /**
     * Advanced each time a page 1 request starts, so replies to requests made before it can be
     * told apart.
     */
    private int loadGeneration;
    private NeedVipChatDialog needVipChatDialog;
    private CancleOrderDialog cancleOrderDialog;
    private YinSiDianHuaDialog yinSiDianHuaDialog;
    private TongYiJieDanDialog tongYiJieDanDialog;
    private NightNoticeDialog nightNoticeDialog;
    private JuJueJieDanDialog juJueJieDanDialog;

    @Override
    protected View initViews(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.layout_fragment_daijiedan, viewGroup, false);
        // Used only by orderOperation, to cover the screen while that request runs.
        loadingDailog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        // The refresh layout handles only pull-to-refresh. Paging comes from the adapter's
        // load-more listener, so the layout's own load-more is switched off and only one trigger
        // exists.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderFragmentDaiJieDanAdapter = new OrderFragmentDaiJieDanAdapter(orders);
        recyclerview.setAdapter(orderFragmentDaiJieDanAdapter);
        // Gives every row 8dp of space below it and 15dp on each side, converted to pixels for the
        // screen density.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtil.dp2px(8);
                outRect.left = DensityUtil.dp2px(15);
                outRect.right = DensityUtil.dp2px(15);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh must restart at page 1 so that onNext replaces the list instead of
                // appending to it.
                pageNo = 1;
                myOrder("1");
            }
        });
        orderFragmentDaiJieDanAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Fires when the list is scrolled to its end. Once an empty page arrives, loadMoreEnd in
        // myOrder stops further requests.
        orderFragmentDaiJieDanAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request so that myOrder sends the next page; onNext then
                // appends, because pageNo is no longer 1.
                pageNo++;
                myOrder("1");
            }
        }, recyclerview);
        // Routes each button inside a row by its view id. position indexes orders, which holds the
        // same rows as the adapter.
        orderFragmentDaiJieDanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.linear_yejiandingdan:
                        // Only shows a notice; no request is sent.
                        nightNoticeDialog = new NightNoticeDialog(getActivity());
                        nightNoticeDialog.show();
                        break;
                    case R.id.relative_click:
                        // A userType of "1" opens the Status2 details screen and any other value
                        // opens Status1. Both screens receive the order number under the key
                        // "orderNo".
                        if (orders.get(position).getUserType().equals("1")) {
                            Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsDaiJieDanStatus2Activity.class);
                            intent.putExtra("orderNo", orders.get(position).getOrderNo());
                            startActivity(intent);
                        } else {
                            Intent intent1 = new Intent(getActivity(), ChaoWanOrderDetailsDaiJieDanStatus1Activity.class);
                            intent1.putExtra("orderNo", orders.get(position).getOrderNo());
                            startActivity(intent1);
                        }
                        break;
                    case R.id.relative_jiedanfang_jujuejiedan:
                        // Rejection (type "1") is sent only after the dialog's relative_sure
                        // button is pressed.
                        juJueJieDanDialog = new JuJueJieDanDialog(getActivity());
                        juJueJieDanDialog.setOnClickListener(new JuJueJieDanDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view.getId() == R.id.relative_sure) {
                                    orderOperation("1", orders.get(position).getOrderNo());
                                }
                            }
                        });
                        juJueJieDanDialog.show();
                        break;
                    case R.id.relative_jiedanfang_tongyijiedan:
                        // A night order (isNight "1") must be confirmed in a dialog before it is
                        // accepted with type "3". Any other order is accepted at once, with no
                        // dialog.
                        if (orders.get(position).getIsNight().equals("1")) {
                            tongYiJieDanDialog = new TongYiJieDanDialog(getActivity());
                            tongYiJieDanDialog.setOnClickListener(new TongYiJieDanDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (view.getId() == R.id.relative_sure) {
                                        orderOperation("3", orders.get(position).getOrderNo());
                                    }
                                }
                            });
                            tongYiJieDanDialog.show();
                        } else {
                            orderOperation("3", orders.get(position).getOrderNo());
                        }
                        break;
                    case R.id.relative_jiedanfang_yinsidianhua:
                        // Asks for confirmation before binding a privacy number to the row's
                        // userId. Confirming calls privacyNumberBinding, which opens the dialer on
                        // success.
                        yinSiDianHuaDialog = new YinSiDianHuaDialog(getActivity());
                        yinSiDianHuaDialog.setOnClickListener(new YinSiDianHuaDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view.getId() == R.id.relative_sure) {
                                    privacyNumberBinding(orders.get(position).getUserId());
                                }
                            }
                        });
                        yinSiDianHuaDialog.show();
                        break;
                    case R.id.relative_xiadanfang_lianxiduifang:
                        // Shows the dialog only; its listener takes no action on any click.
                        needVipChatDialog = new NeedVipChatDialog(getActivity());
                        needVipChatDialog.setOnClickListener(new NeedVipChatDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        needVipChatDialog.show();
                        break;
                    case R.id.relative_xiadanfang_quxiaodingdan:
                        // Cancelling (type "2") also waits for relative_sure.
                        cancleOrderDialog = new CancleOrderDialog(getActivity());
                        cancleOrderDialog.setOnClickListener(new CancleOrderDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view.getId() == R.id.relative_sure) {
                                    orderOperation("2", orders.get(position).getOrderNo());
                                }
                            }
                        });
                        cancleOrderDialog.show();
                        break;
                    case R.id.relative_xiadanfang_yinsidianhua:
                        // Uses the same privacy-number flow as relative_jiedanfang_yinsidianhua,
                        // here for the other button.
                        yinSiDianHuaDialog = new YinSiDianHuaDialog(getActivity());
                        yinSiDianHuaDialog.setOnClickListener(new YinSiDianHuaDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view.getId() == R.id.relative_sure) {
                                    privacyNumberBinding(orders.get(position).getUserId());
                                }
                            }
                        });
                        yinSiDianHuaDialog.show();
                        break;
                }
            }
        });
        return view;
    }

    @Override
    protected void initData() {
        // The initial load asks for page 1, because pageNo starts at 1.
        myOrder("1");
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * Fetches one page of orders with the given status. How the result is handled depends on the
     * value of pageNo the request is sent with, so callers set pageNo before calling.
     */
    private void myOrder(String orderstatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", SPUtils.getUserId(getActivity()));
        params.put("orderStatus", orderstatus);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        if (pageNo == 1) {
            loadGeneration++;
        }
        final int requestPageNo = pageNo;
        final int requestGeneration = loadGeneration;
        Subscriber subscriber = new Subscriber<MyOrderResponse>() {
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
                // A reply to a request made before the latest page 1 request changes nothing.
                if (requestGeneration != loadGeneration) {
                    return;
                }
                // Marks the load-more as failed so the footer lets the user try again. pageNo
                // steps back so that the retry requests the same page.
                if (requestPageNo > 1) {
                    pageNo--;
                }
                orderFragmentDaiJieDanAdapter.loadMoreFail();
                // Guards against the callback running when initViews has not assigned the layout.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onNext(MyOrderResponse myOrderResponse) {
                // A reply to a request made before the latest page 1 request is dropped; that newer
                // request handles the list and the indicators.
                if (requestGeneration != loadGeneration) {
                    return;
                }
                // Stops the refresh and load-more indicators before the code is checked, so they
                // also stop for non-200 responses.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                orderFragmentDaiJieDanAdapter.loadMoreComplete();
                if (myOrderResponse.getCode() == 200) {
                    // Page 1 replaces both the adapter data and orders, and later pages append to
                    // both, which keeps positions aligned. Example: after two pages of 10 rows
                    // each, position 12 is the third row of page 2 in both.
                    if (requestPageNo == 1) {
                        orders.clear();
                        orderFragmentDaiJieDanAdapter.setNewData(myOrderResponse.getData().getOrders());
                    } else {
                        orderFragmentDaiJieDanAdapter.addData(myOrderResponse.getData().getOrders());
                    }
                    orders.addAll(myOrderResponse.getData().getOrders());
                    // An empty page means there is no more data, so loadMoreEnd stops the adapter
                    // from requesting further pages.
                    if (myOrderResponse.getData().getOrders().size() == 0) {
                        orderFragmentDaiJieDanAdapter.loadMoreEnd();
                    }
                    // Shows the empty layout only when nothing has been loaded at all, for example
                    // when page 1 returns no rows.
                    if (orders.size() == 0) {
                        setEmpty(orderFragmentDaiJieDanAdapter);
                    }
                } else {
                    // For a non-200 code the list is left unchanged and only the server message is
                    // shown; a later page steps pageNo back, as a failed one does.
                    ToastUtils.showShort(myOrderResponse.getMsg());
                    if (requestPageNo > 1) {
                        pageNo--;
                    }
                }
            }
        };
        HttpMethods.getInstance().myOrder(subscriber, params);
    }

    private void setEmpty(BaseQuickAdapter orderFragmentDaiJieDanAdapter) {
        // Inflated without a parent; the adapter supplies the container when it shows this view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_nodingdan_view, null);
        orderFragmentDaiJieDanAdapter.setEmptyView(view);
    }

    /**
     * loginUserId     登录人id
     * orderNo         订单号
     * longitude       经度
     * latitude        纬度
     * type    操作类型（1-拒绝接单    2-取消订单    3-同意接单）
     */
    final void orderOperation(String type, String orderNo) {
        // Each action also carries the longitude and latitude that LocalManager holds at the
        // moment of the call.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("loginUserId", SPUtils.getUserId(getActivity()));
        params.put("orderNo", orderNo);
        params.put("longitude", LocalManager.getInstance().getLongitude());
        params.put("latitude", LocalManager.getInstance().getLatitude());
        Subscriber subscriber = new Subscriber<OrderOperationResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog covers the screen while the request runs. The isShowing check
                // stops it from being shown twice when requests overlap.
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
                // The dialog is dismissed on both the error path and the response path, because
                // onCompleted does nothing.
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OrderOperationResponse orderOperationResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // The server message is shown either way. On success the list restarts from page
                // 1, so the order that was acted on shows its new status.
                if (orderOperationResponse.getCode() == 200) {
                    ToastUtils.showShort(orderOperationResponse.getMsg());
                    pageNo = 1;
                    myOrder("1");
                } else {
                    ToastUtils.showShort(orderOperationResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().orderOperation(subscriber, params);
    }

    /**
     * 隐私电话
     *
     * @param touserid
     */
    final void privacyNumberBinding(String touserid) {
        // Asks the server for a phone number that links the stored user id to touserid.
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", SPUtils.getUserId(getActivity()));
        params.put("toUserId", touserid);
        Subscriber subscriber = new Subscriber<PrivacyNumberBindingResponse>() {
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
            }

            @Override
            public void onNext(PrivacyNumberBindingResponse privacyNumberBindingResponse) {
                // On code 200 the returned number is opened in the dialer with ACTION_DIAL. This
                // fills in the number and leaves placing the call to the user, so no call
                // permission is needed.
                if (privacyNumberBindingResponse.getCode() == 200) {
                    String num = privacyNumberBindingResponse.getData().getPhone();
                    Intent intent2 = new Intent(Intent.ACTION_DIAL);
                    intent2.setData(Uri.parse("tel:" + num));
                    startActivity(intent2);
                } else {
                    ToastUtils.showShort(privacyNumberBindingResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().privacyNumberBinding(subscriber, params);
    }
}
