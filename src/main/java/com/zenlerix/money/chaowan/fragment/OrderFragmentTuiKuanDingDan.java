/*
 * Shows a paged list of orders fetched with orderStatus "6" and lets the user act on each row.
 * initViews wires pull-to-refresh through the SmartRefreshLayout and paging through the adapter's
 * own load-more, and both call myOrder. myOrder posts the current pageNo and pageSize, then either
 * replaces or appends the rows. Row child clicks open detail or application screens, or
 * confirmation dialogs whose confirm button calls orderOperation with a type code. A successful
 * operation resets pageNo to 1 and reloads, so pageNo and the orders list are the state that all
 * these paths share.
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
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsTuiKuanStatus1Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsTuiKuanStatus2Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanShenQingTuiKuanActivity;
import com.zenlerix.money.chaowan.adapter.OrderFragmentTuiKuanDingDanAdapter;
import com.zenlerix.money.chaowan.dialog.CancleOrderDialog;
import com.zenlerix.money.chaowan.dialog.JuJueTuiKuanDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.NightNoticeDialog;
import com.zenlerix.money.chaowan.dialog.ShenQingTuiKuanDialog;
import com.zenlerix.money.chaowan.dialog.TongYiTuiKuanDialog;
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
 * 退款订单列表
 */
public class OrderFragmentTuiKuanDingDan extends LazyBaseFragment {

    /**
     * Built once in initViews and used only by orderOperation, which shows it while an operation
     * request is running.
     */
    private LoadingDailog loadingDailog;
    private RecyclerView recyclerview;
    /**
     * Holds the rows loaded since the last reset; the click handlers index it by adapter position,
     * and myOrder checks its size to decide on the empty view.
     */
    private List<OrdersBean> orders = new ArrayList<>();

    private OrderFragmentTuiKuanDingDanAdapter orderFragmentTuiKuanDingDanAdapter;
    private JuJueTuiKuanDialog juJueTuiKuanDialog;
    private TongYiTuiKuanDialog tongYiTuiKuanDialog;
    private ShenQingTuiKuanDialog shenQingTuiKuanDialog;
    private NightNoticeDialog nightNoticeDialog;
    /**
     * Page number for the next myOrder request; it starts at 1, is set back to 1 by refresh and by
     * a successful operation, and is incremented by load-more.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Advanced each time a page 1 request starts, so replies to requests made before it can be
     * told apart.
     */
    private int loadGeneration;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_fragment_tuikuandingdan, container, false);

        loadingDailog = new LoadingDailog.Builder(getActivity())
                                         .setMessage("加载中...")
                                         .setCancelable(true)
                                         .create();
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        // The refresh layout's own pull-up loading is switched off because paging is driven by the
        // adapter's load-more listener below, so this layout only handles pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);

        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts on the orders list; a first-page response later replaces its data
        // through setNewData.
        orderFragmentTuiKuanDingDanAdapter = new OrderFragmentTuiKuanDingDanAdapter(orders);
        recyclerview.setAdapter(orderFragmentTuiKuanDingDanAdapter);

        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                //下、左、右的间距
                outRect.bottom = DensityUtil.dp2px(8);
                outRect.left = DensityUtil.dp2px(15);
                outRect.right = DensityUtil.dp2px(15);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Setting pageNo back to 1 makes onNext take the replace branch, so earlier pages
                // are cleared rather than appended to.
                pageNo = 1;
                myOrder("6");
            }
        });

        orderFragmentTuiKuanDingDanAdapter.setLoadMoreView(new CustomLoadMoreView());
        orderFragmentTuiKuanDingDanAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, after the first page of 10 rows, scrolling to the end makes pageNo
                // 2 and requests the next 10; a page with no rows ends load-more in onNext.
                pageNo++;
                myOrder("6");
            }
        }, recyclerview);

        orderFragmentTuiKuanDingDanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.relative_click:

                        // Rows whose userType is "1" open the Status2 detail screen and all other
                        // rows open Status1; only the order number is passed along.
                        if (orders.get(position).getUserType().equals("1")){

                            Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsTuiKuanStatus2Activity.class);
                            intent.putExtra("orderNo",orders.get(position).getOrderNo());
                            startActivity(intent);

                        }else {

                            Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsTuiKuanStatus1Activity.class);
                            intent.putExtra("orderNo",orders.get(position).getOrderNo());
                            startActivity(intent);


                        }
                        break;
                    case R.id.linear_yejiandingdan:

                        // A new dialog is created on every click, and the field keeps only the
                        // latest one.
                        nightNoticeDialog = new NightNoticeDialog(getActivity());
                        nightNoticeDialog.show();

                        break;
                    case R.id.relative_jujuetuikuan:

                        juJueTuiKuanDialog = new JuJueTuiKuanDialog(getActivity());
                        juJueTuiKuanDialog.setOnClickListener(new JuJueTuiKuanDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                switch (view.getId()){
                                    case R.id.relative_sure:
                                        // position is captured at the row click but is read again
                                        // only when relative_sure is pressed, so the order number
                                        // comes from whatever orders holds at that moment.
                                        orderOperation("8",orders.get(position).getOrderNo());
                                        break;
                                }
                            }
                        });
                        juJueTuiKuanDialog.show();
                        break;

                    case R.id.relative_shenqingtuikuan:

                        shenQingTuiKuanDialog = new ShenQingTuiKuanDialog(getActivity());

                        shenQingTuiKuanDialog.setOnClickListener(new CancleOrderDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                switch (view.getId()){

                                    case R.id.relative_sure:

                                        // Only the relative_sure button acts here; the row's name,
                                        // skill, times, amount and picture are copied into extras
                                        // for the next screen.
                                        Intent intent = new Intent(getActivity(), ChaoWanShenQingTuiKuanActivity.class);
                                        intent.putExtra("orderNO",orders.get(position).getOrderNo());
                                        intent.putExtra("nickName",orders.get(position).getNickName());
                                        intent.putExtra("skillType",orders.get(position).getSkillType());
                                        intent.putExtra("subSkill",orders.get(position).getSubsetSkill());
                                        intent.putExtra("serverTime",orders.get(position).getServerTime());
                                        intent.putExtra("serverMoney",orders.get(position).getAmount());
                                        intent.putExtra("start_time",orders.get(position).getBeginTime());
                                        intent.putExtra("end_time",orders.get(position).getEndTime());
                                        intent.putExtra("headPic",orders.get(position).getHeadPic());
                                        startActivity(intent);

                                        break;
                                }
                            }
                        });
                        shenQingTuiKuanDialog.show();
                        break;

                    case R.id.relative_tongyi_tuikuan:

                        // This dialog receives the order number when it is constructed, unlike the
                        // other dialogs in this switch.
                        tongYiTuiKuanDialog = new TongYiTuiKuanDialog(getActivity(),orders.get(position).getOrderNo());
                        tongYiTuiKuanDialog.setOnClickListener(new TongYiTuiKuanDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                switch (view.getId()){
                                    case R.id.relative_sure:

                                        // Type "7" goes with this button and type "8" with
                                        // relative_jujuetuikuan; both end in orderOperation's
                                        // reload from page 1.
                                        orderOperation("7",orders.get(position).getOrderNo());
                                        break;

                                }
                            }
                        });
                        tongYiTuiKuanDialog.show();
                        break;

                }
            }
        });

        return view;
    }

    @Override
    protected void initData() {

        // The first load requests page 1 with the same status code "6" that every later reload
        // uses.
        myOrder("6");
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**我的订单*/
    private void myOrder(String orderStatus){

        // Paging values are sent as strings, and loginUserId is read from SPUtils on every call.
        Map<String,Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("orderStatus", orderStatus);
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        if (pageNo == 1){
            loadGeneration++;
        }
        final int requestPageNo = pageNo;
        final int requestGeneration = loadGeneration;

        Subscriber myOrderSubscriber = new Subscriber<MyOrderResponse>() {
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
                if (requestGeneration != loadGeneration){
                    return;
                }

                // Marking load-more as failed lets the adapter offer another try at the same page.
                orderFragmentTuiKuanDingDanAdapter.loadMoreFail();
                if (requestPageNo > 1){
                    pageNo--;
                }
                if (smartRefreshLayout != null){
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onNext(MyOrderResponse myOrderResponse) {
                // A reply to a request made before the latest page 1 request is dropped; that newer
                // request handles the list and the indicators.
                if (requestGeneration != loadGeneration){
                    return;
                }
                if (smartRefreshLayout != null){
                    smartRefreshLayout.finishRefresh();
                }

                // The refresh and load-more indicators are stopped before the code check, so they
                // stop even when the server returns a non-200 code.
                orderFragmentTuiKuanDingDanAdapter.loadMoreComplete();
                if (myOrderResponse.getCode() == 200){

                    // Page 1 replaces the adapter data and clears orders, while later pages append
                    // to both. orders therefore holds every page concatenated since the last
                    // reset.
                    if (requestPageNo == 1){
                        orders.clear();
                        orderFragmentTuiKuanDingDanAdapter.setNewData(myOrderResponse.getData().getOrders());
                    }else {
                        orderFragmentTuiKuanDingDanAdapter.addData(myOrderResponse.getData().getOrders());
                    }
                    orders.addAll(myOrderResponse.getData().getOrders());

                    // Only an empty page ends paging. For example, with 23 orders, pages 1 to 3
                    // return 10, 10 and 3 rows, and loadMoreEnd is called only when page 4 comes
                    // back with 0.
                    if (myOrderResponse.getData().getOrders().size() == 0){
                        orderFragmentTuiKuanDingDanAdapter.loadMoreEnd();
                    }

                    // The no-orders view is set only when nothing at all has been loaded after a
                    // successful response.
                    if (orders.size() == 0){
                        setEmpty(orderFragmentTuiKuanDingDanAdapter);
                    }

                }else {

                    // Any non-200 code just shows the server message; the list is left as it was
                    // and pageNo goes back so the same page is asked for again.
                    if (requestPageNo > 1){
                        pageNo--;
                    }
                    ToastUtils.showShort(myOrderResponse.getMsg());
                }

            }
        };

        HttpMethods.getInstance().myOrder(myOrderSubscriber,map);
    }

    private void setEmpty(BaseQuickAdapter adapter){

        // Inflated with a null root, so a fresh empty view is built each time this runs.
        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_nodingdan_view, null);
        adapter.setEmptyView(parent);
    }

    /**订单操作*/
    private void orderOperation(String type, String orderNo){

        // Every operation sends the type code, the user id, the order number and the current
        // longitude and latitude from LocalManager.
        Map<String,Object> map = new HashMap<>();
        map.put("type", type);
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("orderNo", orderNo); // 订单编号
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());

        Subscriber orderOperationSubscriber = new Subscriber<OrderOperationResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The isShowing check stops the same dialog from being shown twice when operations
                // overlap.
                if(loadingDailog != null && !loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                ExceptionUtils.onError(e);

                if(loadingDailog != null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OrderOperationResponse orderOperationResponse) {

                // The dialog is dismissed in both onNext and onError, so it closes whether the
                // reply succeeds or fails.
                if(loadingDailog != null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                if (orderOperationResponse.getCode() == 200){

                    ToastUtils.showShort(orderOperationResponse.getMsg());
                    // A successful operation reloads from page 1, replacing the whole list so the
                    // changed order shows its new state.
                    pageNo = 1;
                    myOrder("6");

                }else {

                    ToastUtils.showShort(orderOperationResponse.getMsg());
                }

            }
        };

        HttpMethods.getInstance().orderOperation(orderOperationSubscriber,map);
    }
}
