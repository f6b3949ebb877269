/*
 * Shows a paged list of orders requested with orderStatus "4" in a pull-to-refresh list, and sends
 * taps on parts of each row to dialogs or detail screens. initViews builds the refresh layout and
 * the RecyclerView with its adapter and spacing, then wires three triggers: pull-to-refresh, the
 * adapter's load-more, and clicks on row children. initData sends the first request. Every request
 * goes through myOrder, which reads the shared pageNo and pageSize fields, so callers set pageNo
 * before calling it: refresh resets it to 1 and load-more increments it. Each response replaces or
 * extends both the adapter data and the local orders list, and the click handler reads that list
 * by adapter position.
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
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiChangStatus1Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiChangStatus2Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiChangStatus3Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiChangStatus4Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanShenQingJieDongActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanShengSuShuoMingActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanTouSuDetailsActivity;
import com.zenlerix.money.chaowan.adapter.OrderFragmentTouSuZhongAdapter;
import com.zenlerix.money.chaowan.dialog.CheHuiTouSuDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.NightNoticeDialog;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class OrderFragmentTouSuZhong extends LazyBaseFragment implements View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;
    private OrderFragmentTouSuZhongAdapter orderFragmentTouSuZhongAdapter;

    private CheHuiTouSuDialog cheHuiTouSuDialog;
    private NightNoticeDialog nightNoticeDialog;
    /**
     * pageNo starts at 1. Page 1 replaces the shown rows and any higher page appends to them.
     * pageSize is sent unchanged with every request.
     */
    private int pageNo = 1,pageSize = 10;
    /**
     * Advanced each time a page 1 request starts, so replies to requests made before it can be
     * told apart.
     */
    private int loadGeneration;

    /**
     * Holds the rows shown in the list. Click handling reads orders.get(position), so it must hold
     * the same rows, in the same order, as the adapter.
     */
    private List<OrdersBean> orders = new ArrayList<>();
    private LoadingDailog loadingDailog;

    @Override
    protected View initViews(LayoutInflater mInflater, ViewGroup mContainer, Bundle mSavedInstanceState) {
        View view = mInflater.inflate(R.layout.layout_fragment_tousuzhong, mContainer, false);
        loadingDailog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        // Loading more is driven by the adapter's listener when the list reaches its bottom, so
        // the refresh layout is used only for pull-down refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerview = view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);
        orderFragmentTouSuZhongAdapter = new OrderFragmentTouSuZhongAdapter(orders);
        recyclerview.setAdapter(orderFragmentTouSuZhongAdapter);
        // Every row gets 8dp below it and 15dp on each side, converted to pixels for the device
        // density. There is no top offset, so rows are exactly 8dp apart.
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
                // Setting pageNo to 1 before the request makes onNext treat the response as a
                // first page and clear the existing rows.
                pageNo = 1;
                myOrder("4");
            }
        });
        orderFragmentTouSuZhongAdapter.setLoadMoreView(new CustomLoadMoreView());
        orderFragmentTouSuZhongAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo is incremented before the request, so myOrder asks for the next page.
                pageNo++;
                myOrder("4");
            }
        },recyclerview);
        // Dispatches on the id of the tapped child view. position is the adapter position and is
        // used as an index into orders.
        orderFragmentTouSuZhongAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.relative_chehui_tousu:
                        //撤回投诉弹窗
                        cheHuiTouSuDialog = new CheHuiTouSuDialog(getActivity());
                        cheHuiTouSuDialog.setOnClickListener(new CheHuiTouSuDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                orderOperation("14", orders.get(position).getOrderNo());
                            }
                        });
                        cheHuiTouSuDialog.show();
                       break;
                    case R.id.relative_jiedan_tousu_xiangqing:
                    case R.id.relative_xiadan_tousu_xiangqing:
                        //跳到投诉详情
                        Intent intent = new Intent(getActivity(), ChaoWanTouSuDetailsActivity.class);
                        intent.putExtra("orderNO", orders.get(position).getOrderNo());
                        intent.putExtra("nickName", orders.get(position).getNickName());
                        intent.putExtra("skillType", orders.get(position).getSkillType());
                        intent.putExtra("subSkill", orders.get(position).getSubsetSkill());
                        intent.putExtra("serverTime", orders.get(position).getServerTime());
                        intent.putExtra("serverMoney", orders.get(position).getAmount());
                        intent.putExtra("start_time", orders.get(position).getTimeShow());
                        intent.putExtra("end_time", orders.get(position).getTimeShow());
                        intent.putExtra("headPic", orders.get(position).getHeadPic());
                        intent.putExtra("type", orders.get(position).getType());
                        intent.putExtra("userType", orders.get(position).getUserType());
                        intent.putExtra("toUserId", orders.get(position).getUserId());
                        startActivity(intent);
                        break;
                    case R.id.relative_shengsu_dingdan:
                        //跳到申诉说明
                        Intent intent6 = new Intent(getActivity(), ChaoWanShengSuShuoMingActivity.class);
                        intent6.putExtra("orderNO", orders.get(position).getOrderNo());
                        intent6.putExtra("nickName", orders.get(position).getNickName());
                        intent6.putExtra("skillType", orders.get(position).getSkillType());
                        intent6.putExtra("subSkill", orders.get(position).getSubsetSkill());
                        intent6.putExtra("serverTime", orders.get(position).getServerTime());
                        intent6.putExtra("serverMoney", orders.get(position).getAmount());
                        intent6.putExtra("start_time", orders.get(position).getTimeShow());
                        intent6.putExtra("end_time", orders.get(position).getTimeShow());
                        intent6.putExtra("headPic", orders.get(position).getHeadPic());
                        intent6.putExtra("userType", orders.get(position).getUserType());
                        intent6.putExtra("toUserId", orders.get(position).getUserId());
                        startActivity(intent6);
                        break;
                    case R.id.linear_yejiandingdan:
                        //夜间订单弹窗
                        nightNoticeDialog = new NightNoticeDialog(getActivity());
                        nightNoticeDialog.show();
                        break;
                    case R.id.relative_shenqingjiedong:
                        Intent intent1 = new Intent(getActivity(), ChaoWanShenQingJieDongActivity.class);
                        // Passes the whole row under the key "bean". The cast requires OrdersBean
                        // to be Serializable.
                        intent1.putExtra("bean",(Serializable)orders.get(position));
                        startActivity(intent1);
                        break;
                    case R.id.relative_click:
                        // Picks one of four detail activities from the order status ("7" or "8")
                        // and the user type ("1" or anything else). Each activity receives the
                        // orderNo; the frozen-order ones also get the row under "bean". A row with any other status opens nothing. equals is called
                        // on the getter's result, so a null status or user type throws here.
                        if (orders.get(position).getOrderStatus().equals("7")){
                            if (orders.get(position).getUserType().equals("1")){
                                Intent intent2 = new Intent(getActivity(), ChaoWanOrderDetailsYiChangStatus2Activity.class);
                                intent2.putExtra("orderNo", orders.get(position).getOrderNo());
                                startActivity(intent2);
                            }else {
                                Intent intent3 = new Intent(getActivity(), ChaoWanOrderDetailsYiChangStatus1Activity.class);
                                intent3.putExtra("orderNo", orders.get(position).getOrderNo());
                                startActivity(intent3);
                            }
                        }else if (orders.get(position).getOrderStatus().equals("8")){
                            if (orders.get(position).getUserType().equals("1")){
                                Intent intent4 = new Intent(getActivity(), ChaoWanOrderDetailsYiChangStatus4Activity.class);
                                intent4.putExtra("orderNo", orders.get(position).getOrderNo());
                                intent4.putExtra("bean", (Serializable) orders.get(position));
                                startActivity(intent4);
                            }else {
                                Intent intent5 = new Intent(getActivity(), ChaoWanOrderDetailsYiChangStatus3Activity.class);
                                intent5.putExtra("orderNo", orders.get(position).getOrderNo());
                                intent5.putExtra("bean", (Serializable) orders.get(position));
                                startActivity(intent5);
                            }
                        }

                        break;
                }
            }
        });

        return view;
    }

    @Override
    protected void initData() {
        // First load. pageNo still holds its initial value of 1, so the result fills the list from
        // scratch.
        myOrder("4");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    private void setEmpty(BaseQuickAdapter mQuickAdapter){
        // The adapter shows this layout in place of rows while its data is empty.
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_nodingdan_view,null);
        mQuickAdapter.setEmptyView(view);
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /*订单*/
    private void myOrder(String orderStause) {
        // Every value goes into the request as a string. The user id is read through SPUtils and
        // the page numbers are converted with String.valueOf.
        Map<String, Object> maps = new HashMap<>();
        maps.put("loginUserId", SPUtils.getUserId(getActivity()));
        maps.put("orderStatus", orderStause);
        maps.put("pageNo", String.valueOf(pageNo));
        maps.put("pageSize", String.valueOf(pageSize));
        if (pageNo == 1){
            loadGeneration++;
        }
        final int requestPageNo = pageNo;
        final int requestGeneration = loadGeneration;
        rx.Subscriber subscriber = new rx.Subscriber<MyOrderResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            // On failure the refresh spinner stops and the load-more footer switches to its failed
            // state. Rows already shown stay as they are, and a failed later page steps pageNo
            // back so the retry asks for it again.
            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                // A reply to a request made before the latest page 1 request changes nothing.
                if (requestGeneration != loadGeneration){
                    return;
                }
                if (requestPageNo > 1){
                    pageNo--;
                }
                orderFragmentTouSuZhongAdapter.loadMoreFail();
                if (smartRefreshLayout != null) {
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
                // The footer is reset before the response code is checked, so it stops loading
                // even when the server reports an error.
                orderFragmentTouSuZhongAdapter.loadMoreComplete();
                if (myOrderResponse.getCode() == 200) {
                    // Example: a refresh returns 10 rows, so orders is cleared and the adapter
                    // gets those 10. Load-more with pageNo 2 returns 3 rows, which are appended,
                    // leaving orders at 13. A request for pageNo 3 returns 0 rows, and loadMoreEnd
                    // stops further load-more requests.
                    if (requestPageNo == 1){
                        orders.clear();
                        orderFragmentTouSuZhongAdapter.setNewData(myOrderResponse.getData().getOrders());
                    }else {
                        orderFragmentTouSuZhongAdapter.addData(myOrderResponse.getData().getOrders());
                    }
                    orders.addAll(myOrderResponse.getData().getOrders());
                    // Only an empty page ends loading. A short page, such as 3 rows with pageSize
                    // 10, still lets one more request run.
                    if (myOrderResponse.getData().getOrders().size() == 0){
                        orderFragmentTouSuZhongAdapter.loadMoreEnd();
                    }
                    // The empty view is attached only when no rows are held at all, which in
                    // practice happens when a first-page response is empty.
                    if (orders.size() == 0){
                        setEmpty(orderFragmentTouSuZhongAdapter);
                    }
                } else {
                    // For a non-200 code the server's message is shown and the list is left
                    // unchanged; a later page steps pageNo back, as a failed one does.
                    ToastUtils.showShort(myOrderResponse.getMsg());
                    if (requestPageNo > 1){
                        pageNo--;
                    }
                }

            }
        };
        // HttpMethods runs the request with the collected parameters and delivers its result to
        // the callbacks defined above.
        HttpMethods.getInstance().myOrder(subscriber, maps);
    }

    /*订单操作（撤回投诉）：成功后从第一页重新加载*/
    private void orderOperation(String type, String orderNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("orderNo", orderNo);
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        Subscriber subscriber = new Subscriber<OrderOperationResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(OrderOperationResponse orderOperationResponse) {
                ToastUtils.showShort(orderOperationResponse.getMsg());
                if (orderOperationResponse.getCode() == 200) {
                    pageNo = 1;
                    myOrder("4");
                }
            }
        };
        HttpMethods.getInstance().orderOperation(subscriber, map);
    }

}
