/*
 * Shows a paged list of the user's orders fetched with order status "3" and lets the user act on
 * each row. myOrder loads one page at a time, and the shared pageNo field decides whether a result
 * replaces the list (page 1) or is appended to it. Pull-to-refresh, the adapter's load-more
 * callback and every successful orderOperation all change pageNo before they call myOrder. Row
 * buttons either open another screen, keyed by the row's orderNo, or confirm through a dialog and
 * post an operation code. After a successful operation, the list reloads from page 1.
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
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiKaiShiStatus1Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiKaiShiStatus2Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanShenQingTuiKuanActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanTouSuOrderActivity;
import com.zenlerix.money.chaowan.adapter.OrderFragmentYiKaiShiAdapter;
import com.zenlerix.money.chaowan.dialog.CancleOrderDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.NightNoticeDialog;
import com.zenlerix.money.chaowan.dialog.QueRenWanChengDialog;
import com.zenlerix.money.chaowan.dialog.ShenQingTuiKuanDialog;
import com.zenlerix.money.chaowan.dialog.ShenQingWanChengDialog;
import com.zenlerix.money.chaowan.response.MyOrderResponse;
import com.zenlerix.money.chaowan.response.OrderOperationResponse;
import com.zenlerix.money.chaowan.response.OrdersBean;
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

/**
 * Reads orders by adapter position, so the orders list must stay in the same row order as the
 * adapter's data for clicks to reach the right order.
 */
public class OrderFragmentYiKaiShi extends LazyBaseFragment {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;
    private OrderFragmentYiKaiShiAdapter orderFragmentYiKaiShiAdapter;
    /**
     * Mirrors the adapter's rows: it is cleared on a page-1 result and always grows by the same
     * list that goes into the adapter, so orders.get(position) matches the clicked row.
     */
    private List<OrdersBean> orders = new ArrayList<>();
    /**
     * A 1-based page index. It is reset to 1 by refresh and after an operation succeeds, and
     * raised by one before each load-more request.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Advanced each time a page 1 request starts, so replies to requests made before it can be
     * told apart.
     */
    private int loadGeneration;
    /**
     * Created once per view and shared by all operation requests, so only one loading dialog is
     * ever on screen.
     */
    private LoadingDailog loadingDailog;

    /**
     * These dialog fields are replaced with a new instance on each button click; they hold only
     * the most recent dialog.
     */
    private ShenQingTuiKuanDialog shenQingTuiKuanDialog;
    private ShenQingWanChengDialog shenQingWanChengDialog;
    private QueRenWanChengDialog queRenWanChengDialog;

    private NightNoticeDialog nightNoticeDialog;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_fragment_yikaishi, container, false);

        loadingDailog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        smartRefreshLayout = contentView.findViewById(R.id.smartRefreshLayout);
        // The refresh layout handles pull-down only, because paging at the bottom is done by the
        // adapter's load-more listener.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerview = contentView.findViewById(R.id.recyclerview);

        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is first given the same list object as the orders field.
        orderFragmentYiKaiShiAdapter = new OrderFragmentYiKaiShiAdapter(orders);
        recyclerview.setAdapter(orderFragmentYiKaiShiAdapter);

        // Gives every row 8dp of space below it and 15dp on each side, converted to pixels.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtil.dp2px(8);
                outRect.left = DensityUtil.dp2px(15);
                outRect.right = DensityUtil.dp2px(15);
            }
        });

        // A refresh goes back to page 1, so the result replaces the list instead of being
        // appended.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                myOrder("3");
            }
        });

        orderFragmentYiKaiShiAdapter.setLoadMoreView(new CustomLoadMoreView());
        orderFragmentYiKaiShiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request is sent, so the response handler
                // sees pageNo greater than 1 and appends the rows.
                pageNo++;
                myOrder("3");
            }
        }, recyclerview);

        orderFragmentYiKaiShiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.relative_click:
                        // A userType of "1" opens the Status2 detail screen; any other value opens
                        // Status1. Both receive the same "orderNo" extra.
                        if (orders.get(position).getUserType().equals("1")) {
                            Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsYiKaiShiStatus2Activity.class);
                            intent.putExtra("orderNo", orders.get(position).getOrderNo());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsYiKaiShiStatus1Activity.class);
                            intent.putExtra("orderNo", orders.get(position).getOrderNo());
                            startActivity(intent);
                        }
                        break;
                    case R.id.relative_jiedan_quxiaodingdan://取消订单
                        orderOperation("2",orders.get(position).getOrderNo());
                        break;
                    case R.id.relative_xiadan_tousudingdan://投诉订单
                        // The complaint screen takes its row data under these keys, including
                        // "orderNO" with a capital O. Both start_time and end_time are filled from
                        // getTimeShow.
                        Intent intent1 = new Intent(getActivity(), ChaoWanTouSuOrderActivity.class);
                        intent1.putExtra("orderNO",orders.get(position).getOrderNo());
                        intent1.putExtra("nickName",orders.get(position).getNickName());
                        intent1.putExtra("skillType",orders.get(position).getSkillType());
                        intent1.putExtra("subSkill",orders.get(position).getSubsetSkill());
                        intent1.putExtra("serverTime",orders.get(position).getServerTime());
                        intent1.putExtra("serverMoney",orders.get(position).getAmount());
                        intent1.putExtra("start_time",orders.get(position).getTimeShow());
                        intent1.putExtra("end_time",orders.get(position).getTimeShow());
                        intent1.putExtra("headPic",orders.get(position).getHeadPic());
                        intent1.putExtra("toUserId",orders.get(position).getUserId());
                        startActivity(intent1);
                        break;
                    case R.id.relative_xiadan_shenqingtuikuan://申请退款
                        // Nothing is sent until the dialog reports a click. Only the relative_sure
                        // button then opens the refund screen, with the same extras as the
                        // complaint screen.
                        shenQingTuiKuanDialog = new ShenQingTuiKuanDialog(getActivity());
                        shenQingTuiKuanDialog.setOnClickListener(new CancleOrderDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // position is captured from the click, so the order is looked up
                                // again when the dialog button is pressed.
                                if (view.getId() == R.id.relative_sure) {
                                    Intent intent = new Intent(getActivity(), ChaoWanShenQingTuiKuanActivity.class);
                                    intent.putExtra("orderNO",orders.get(position).getOrderNo());
                                    intent.putExtra("nickName",orders.get(position).getNickName());
                                    intent.putExtra("skillType",orders.get(position).getSkillType());
                                    intent.putExtra("subSkill",orders.get(position).getSubsetSkill());
                                    intent.putExtra("serverTime",orders.get(position).getServerTime());
                                    intent.putExtra("serverMoney",orders.get(position).getAmount());
                                    intent.putExtra("start_time",orders.get(position).getTimeShow());
                                    intent.putExtra("end_time",orders.get(position).getTimeShow());
                                    intent.putExtra("headPic",orders.get(position).getHeadPic());
                                    startActivity(intent);
                                }
                            }
                        });
                        shenQingTuiKuanDialog.show();
                        break;
                    case R.id.relative_xiadan_querenwancheng://确认完成
                        // Confirming sends operation type "9" for this row's orderNo. Any other
                        // dialog button does nothing.
                        queRenWanChengDialog = new QueRenWanChengDialog(getActivity());
                        queRenWanChengDialog.setOnClickListener(new QueRenWanChengDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view.getId() == R.id.relative_sure) {
                                    orderOperation("9",orders.get(position).getOrderNo());
                                }
                            }
                        });
                        queRenWanChengDialog.show();
                        break;
                    case R.id.relative_jiedan_shenqingwancheng://申请完成
                        // Confirming sends operation type "13". Like the other operations, a
                        // success reloads the list from page 1.
                        shenQingWanChengDialog = new ShenQingWanChengDialog(getActivity());
                        shenQingWanChengDialog.setOnClickListener(new ShenQingWanChengDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view.getId() == R.id.relative_sure) {
                                    orderOperation("13",orders.get(position).getOrderNo());
                                }
                            }
                        });
                        shenQingWanChengDialog.show();
                        break;
                    // Only shows a notice dialog; no request is made and no order data is read.
                    case R.id.linear_yejiandingdan:
                        nightNoticeDialog = new NightNoticeDialog(getActivity());
                        nightNoticeDialog.show();
                        break;
                }
            }
        });
        return contentView;
    }

    @Override
    protected void initData() {
        // The first load uses whatever pageNo currently holds, which starts at 1.
        myOrder("3");
    }

    /**
     * Sends one page request. The handler uses the pageNo it was sent with to choose between
     * replacing and appending, so callers must set pageNo before calling.
     */
    private void myOrder(String orderStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("orderStatus", orderStatus);
        // Both paging values are sent as strings. For example, the third load-more after a refresh
        // sends pageNo "4" and pageSize "10".
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        if (pageNo == 1) {
            loadGeneration++;
        }
        final int requestPageNo = pageNo;
        final int requestGeneration = loadGeneration;


        Subscriber subscriber = new Subscriber<MyOrderResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            // On failure, the adapter's load-more is marked failed and the refresh spinner is
            // stopped, so neither indicator stays stuck. The list is left unchanged.
            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                // A reply to a request made before the latest page 1 request changes nothing.
                if (requestGeneration != loadGeneration) {
                    return;
                }
                // A failed later page steps pageNo back, so the retry asks for it again.
                if (requestPageNo > 1) {
                    pageNo--;
                }
                orderFragmentYiKaiShiAdapter.loadMoreFail();
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onNext(MyOrderResponse returnEntity) {
                // A reply to a request made before the latest page 1 request is dropped; that newer
                // request handles the list and the indicators.
                if (requestGeneration != loadGeneration) {
                    return;
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                orderFragmentYiKaiShiAdapter.loadMoreComplete();
                if (returnEntity.getCode() == 200) {
                    // For a page-1 result, orders is emptied and the adapter is given the response
                    // list. For later pages, the response rows are added after the existing ones.
                    if (requestPageNo == 1) {
                        orders.clear();
                        orderFragmentYiKaiShiAdapter.setNewData(returnEntity.getData().getOrders());
                    } else {
                        orderFragmentYiKaiShiAdapter.addData(returnEntity.getData().getOrders());
                    }
                    orders.addAll(returnEntity.getData().getOrders());
                    // An empty page ends paging. For example, with 20 rows shown, page 3 returning
                    // 0 orders calls loadMoreEnd and leaves 20 rows.
                    if (returnEntity.getData().getOrders().size() == 0) {
                        orderFragmentYiKaiShiAdapter.loadMoreEnd();
                    }

                    // The empty view is set only when no orders are held at all, for example when
                    // page 1 returns nothing.
                    if (orders.size() == 0) {
                        setEmpty(orderFragmentYiKaiShiAdapter);
                    }
                } else {
                    ToastUtils.showShort(returnEntity.getMsg());
                    if (requestPageNo > 1) {
                        pageNo--;
                    }
                }

            }
        };
        HttpMethods.getInstance().myOrder(subscriber, map);
    }

    /**
     * The parameter shadows the adapter field. The empty layout is inflated without a parent view.
     */
    private void setEmpty(BaseQuickAdapter orderFragmentYiKaiShiAdapter) {
        orderFragmentYiKaiShiAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_nodingdan_view, null));
    }

    /**
     * Left empty because this fragment sets no title.
     */
    @Override
    protected void setDefaultFragmentTitle(String title) {

    }



    /**
     * Posts one action on an order. The type string tells the server which action it is, and the
     * device's current longitude and latitude are sent with it.
     */
    private void orderOperation(String orderType, String orderNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", orderType);
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("orderNo", orderNo);
        // The location values come from LocalManager as they stand at call time.
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());


        Subscriber subscriber = new Subscriber<OrderOperationResponse>() {
            @Override
            public void onCompleted() {

            }

            // The loading dialog is shown when the request starts, unless it is already showing.
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            // The dialog is closed on both the result and the error path, so it never outlives the
            // request.
            @Override
            public void onNext(OrderOperationResponse returnEntity) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // On success, pageNo is reset to 1 and status "3" orders are refetched, so the
                // acted-on order shows its new state.
                if (returnEntity.getCode() == 200) {
                    ToastUtils.showShort(returnEntity.getMsg());
                    pageNo = 1;
                    myOrder("3");
                } else {
                    ToastUtils.showShort(returnEntity.getMsg());
                }
            }
        };
        HttpMethods.getInstance().orderOperation(subscriber, map);
    }
}
