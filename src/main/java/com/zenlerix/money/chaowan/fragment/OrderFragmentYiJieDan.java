/*
 * Shows a paged list of the logged-in user's orders fetched with order status "2", and lets each
 * row open a details screen or start an action on that order. initViews builds the list, sets up
 * pull-to-refresh (which goes back to page 1) and the adapter's own load-more (which moves to the
 * next page), and routes clicks on row children by view id; initData makes the first fetch.
 * myOrder, orderOperation and privacyNumberBinding each build a parameter map with the stored user
 * id and pass a Subscriber to HttpMethods. pageNo and orders are shared by all of them, and every
 * successful order operation resets pageNo to 1 and reloads the list.
 */
package com.zenlerix.money.chaowan.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiJieDanStatus1Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiJieDanStatus2Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiJieDanStatus3Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiJieDanStatus4Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanShenQingTuiKuanActivity;
import com.zenlerix.money.chaowan.activity.ShareQRCodeActivity;
import com.zenlerix.money.chaowan.adapter.OrderFragmentYiJieDanAdapter;
import com.zenlerix.money.chaowan.dialog.CancleOrderDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.NightNoticeDialog;
import com.zenlerix.money.chaowan.dialog.QueRenKaiShiDialog;
import com.zenlerix.money.chaowan.dialog.ShenQingTuiKuanDialog;
import com.zenlerix.money.chaowan.dialog.YiJieDanCancleOrderDialog;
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
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class OrderFragmentYiJieDan extends LazyBaseFragment implements View.OnClickListener {
    /**
     * Only its pull-to-refresh gesture is used; its own load-more is turned off in initViews
     * because paging comes from the adapter's footer.
     */
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;
    /**
     * Built over the orders list in initViews; myOrder later replaces its data for page 1 and
     * appends for later pages.
     */
    private OrderFragmentYiJieDanAdapter orderFragmentYiJieDanAdapter;
    //已接单待操作列表数据
    private List<OrdersBean> orders = new ArrayList<>();
    //加载框
    private LoadingDailog loadingDailog;
    //当前页码
    private int pageNo = 1;
    //每页个数
    private int pageSize = 10;
    //每次请求第1页时加一，用来认出在它之前发出的请求的回复
    private int loadGeneration;

    //取消已接单订单确认弹框
    private YiJieDanCancleOrderDialog yiJieDanCancleOrderDialog;
    //确定开始弹框
    private QueRenKaiShiDialog queRenKaiShiDialog;
    //申请退款弹框
    private ShenQingTuiKuanDialog shenQingTuiKuanDialog;
    //夜间提示弹框
    private NightNoticeDialog nightNoticeDialog;
    //隐私电话弹框
    private YinSiDianHuaDialog yinSiDianHuaDialog;

    /**
     * Created in initViews from this fragment; only the scan action uses it, asking for the
     * storage and camera permissions below in a single request.
     */
    private RxPermissions rxPermission;
    //进行权限的申请
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.CAMERA
    };
    /**
     * Passed to startActivityForResult when the scanner is opened, so the scanner's result comes
     * back to this fragment tagged with 520.
     */
    public static final int REQUEST_CODE_SCAN = 520;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the view is returned to the base fragment
        // at the end of this method.
        View view = inflater.inflate(R.layout.layout_fragment_yijiedan, container, false);

        //加载框实例化
        loadingDailog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        //创建权限管理对象
        rxPermission = new RxPermissions(this);

        // Refresh stays on, but this layout's load-more is disabled so it does not compete with
        // the adapter's load-more footer set up below.
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        //设置不支持加载更多
        smartRefreshLayout.setEnableLoadMore(false);

        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter is built over the orders field, which the click handlers below read by
        // position.
        orderFragmentYiJieDanAdapter = new OrderFragmentYiJieDanAdapter(orders);
        recyclerview.setAdapter(orderFragmentYiJieDanAdapter);

        // Every row gets 8dp of space below it and 15dp on the left and right, converted to pixels
        // by DensityUtil.dp2px.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //为Item设置偏移量
                outRect.bottom = DensityUtil.dp2px(8);
                outRect.left = DensityUtil.dp2px(15);
                outRect.right = DensityUtil.dp2px(15);
            }
        });

        // Refresh resets to page 1 so that myOrder's success path clears and replaces the list
        // instead of appending to it.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                myOrder("2");
            }
        });

        //设置上拉加载更多
        orderFragmentYiJieDanAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Each load-more request moves the page forward before fetching; for example, after two
        // scrolls to the end pageNo is 3 and that reply is appended. The recyclerview argument
        // ties the listener to this list.
        orderFragmentYiJieDanAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                myOrder("2");
            }
        }, recyclerview);

        //RecycleView的item的各个组件事件添加
        orderFragmentYiJieDanAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // Child clicks are routed by view id; where the online and offline row layouts offer
            // the same action, their ids share one branch.
            switch (view1.getId()) {
                //夜间订单提示
                case R.id.linear_yejiandingdan:
                    nightNoticeDialog = new NightNoticeDialog(getActivity());
                    nightNoticeDialog.show();
                    break;
                //进入订单详情
                case R.id.relative_click:
                    // The details screen depends on two fields. Type "1" with userType "1" opens
                    // Status2, type "1" with any other userType opens Status1, any other type with
                    // userType "1" opens Status4, and everything else opens Status3. Only the
                    // order number is passed on.
                    if (orders.get(position).getType().equals("1")) {
                        //线上单
                        if (orders.get(position).getUserType().equals("1")) {
                            //下单方
                            Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsYiJieDanStatus2Activity.class);
                            intent.putExtra("orderNo", orders.get(position).getOrderNo());
                            startActivity(intent);
                        } else {
                            //接单方
                            Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsYiJieDanStatus1Activity.class);
                            intent.putExtra("orderNo", orders.get(position).getOrderNo());
                            startActivity(intent);
                        }
                    } else {
                        //线下单
                        if (orders.get(position).getUserType().equals("1")) {
                            //下单方
                            Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsYiJieDanStatus4Activity.class);
                            intent.putExtra("orderNo", orders.get(position).getOrderNo());
                            startActivity(intent);
                        } else {
                            //接单方
                            Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsYiJieDanStatus3Activity.class);
                            intent.putExtra("orderNo", orders.get(position).getOrderNo());
                            startActivity(intent);
                        }
                    }
                    break;
                //确认开始接单
                case R.id.relative_xianshang_jiedanfang_querenkaishi:
                    // A new dialog is made on each click. Only its relative_sure button acts,
                    // sending operation type "5" for this row's order. Any other button does
                    // nothing here.
                    queRenKaiShiDialog = new QueRenKaiShiDialog(getActivity());
                    queRenKaiShiDialog.setOnClickListener(new QueRenKaiShiDialog.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.relative_sure:
                                    // The order is read from orders when confirm is tapped, using
                                    // the position that was captured when the row was clicked.
                                    orderOperation("5", orders.get(position).getOrderNo());
                                    break;
                            }
                        }
                    });
                    queRenKaiShiDialog.show();
                    break;
                //扫码开始：申请权限后打开扫码界面
                case R.id.relative_xianxia_jiedanfang_saomakaishi:
                    // The scanner opens only when the combined request is granted. RxPermissions
                    // emits false if either permission is refused, and then the toast is shown
                    // instead.
                    rxPermission.request(permissions).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                // The scanner is set to beep, vibrate, decode barcodes as well as
                                // QR codes and scan the full screen. The config is passed under
                                // the extra key "zxingConfig".
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                ZxingConfig config = new ZxingConfig();
                                config.setPlayBeep(true);
                                config.setShake(true);
                                config.setDecodeBarCode(true);
                                config.setFullScreenScan(true);
                                intent.putExtra("zxingConfig", config);
                                startActivityForResult(intent, REQUEST_CODE_SCAN);
                                // Returning here skips the permission toast below.
                                return;
                            }
                            Toast.makeText(getActivity(), "请开启相机权限", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                //取消订单
                case R.id.relative_xianxia_jiedanfang_quxiaodingdan:
                // Both cancel buttons open the same confirmation dialog. Confirming sends
                // operation type "2" for this row's order, which reloads the list from page 1 if
                // it succeeds.
                case R.id.relative_xianshang_jiedanfang_quxiaodingdan:
                    yiJieDanCancleOrderDialog = new YiJieDanCancleOrderDialog(getActivity());
                    yiJieDanCancleOrderDialog.setOnClickListener(new YiJieDanCancleOrderDialog.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.relative_sure:
                                    orderOperation("2", orders.get(position).getOrderNo());
                                    break;
                            }
                        }
                    });
                    yiJieDanCancleOrderDialog.show();
                    break;
                //申请退款
                case R.id.relative_xianshang_xiadanfang_shenqingtuikuan:
                // Confirming the refund dialog makes no server call here. It opens the refund
                // screen with the row's details as extras. The order number goes under the key
                // "orderNO", with a capital O, unlike the "orderNo" key used for the other
                // screens.
                case R.id.relative_xianxia_xiadanfang_shenqingtuikuan:
                    shenQingTuiKuanDialog = new ShenQingTuiKuanDialog(getActivity());
                    shenQingTuiKuanDialog.setOnClickListener(new CancleOrderDialog.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.relative_sure:
                                    Intent intent = new Intent(getActivity(), ChaoWanShenQingTuiKuanActivity.class);
                                    intent.putExtra("orderNO", orders.get(position).getOrderNo());
                                    intent.putExtra("nickName", orders.get(position).getNickName());
                                    intent.putExtra("skillType", orders.get(position).getSkillType());
                                    intent.putExtra("subSkill", orders.get(position).getSubsetSkill());
                                    intent.putExtra("serverTime", orders.get(position).getServerTime());
                                    intent.putExtra("serverMoney", orders.get(position).getAmount());
                                    intent.putExtra("start_time", orders.get(position).getBeginTime());
                                    intent.putExtra("end_time", orders.get(position).getEndTime());
                                    intent.putExtra("headPic", orders.get(position).getHeadPic());
                                    startActivity(intent);
                                    break;
                            }
                        }
                    });
                    shenQingTuiKuanDialog.show();
                    break;
                //查看二维码
                case R.id.relative_xianxia_xiadanfang_erweima:
                    // The QR screen gets the row's order type and order number.
                    Intent intent = new Intent(getActivity(), ShareQRCodeActivity.class);
                    intent.putExtra("type", orders.get(position).getType());
                    intent.putExtra("orderNo", orders.get(position).getOrderNo());
                    startActivity(intent);
                    break;
                //隐私电话
                case R.id.relative_xianxia_xiadanfang_yinsidianhua:
                // All four privacy-call buttons share one dialog. Confirming passes the row's
                // userId to privacyNumberBinding.
                case R.id.relative_xianxia_jiedanfang_yinsidianhua:
                case R.id.relative_xianshang_xiadanfang_yinsidianhua:
                case R.id.relative_xianshang_jiedanfang_yinsidianhua:
                    yinSiDianHuaDialog = new YinSiDianHuaDialog(getActivity());
                    yinSiDianHuaDialog.setOnClickListener(new YinSiDianHuaDialog.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.relative_sure:
                                    privacyNumberBinding(orders.get(position).getUserId());
                                    break;
                            }
                        }
                    });
                    yinSiDianHuaDialog.show();
                    break;
            }
        });
        return view;
    }

    /**
     * The first load uses pageNo's initial value of 1, so the success path replaces the list.
     */
    @Override
    protected void initData() {
        //加载已接单待操作列表
        myOrder("2");
    }

    /**
     * 我的接单列表
     */
    private void myOrder(String orderStatus) {
        // pageNo and pageSize are sent as strings. With pageSize 10, each page asks for at most
        // ten orders.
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
                // On failure the adapter's footer shows the failed state and the refresh spinner
                // stops, so neither indicator is left running.
                ExceptionUtils.onError(e);
                // A reply to a request made before the latest page 1 request changes nothing.
                if (requestGeneration != loadGeneration) {
                    return;
                }
                orderFragmentYiJieDanAdapter.loadMoreFail();
                if (requestPageNo > 1) {
                    pageNo--;
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onNext(MyOrderResponse response) {
                // A reply to a request made before the latest page 1 request is dropped; that newer
                // request handles the list and the indicators.
                if (requestGeneration != loadGeneration) {
                    return;
                }
                // Refresh and the load-more footer are finished on every reply, including replies
                // without a 200 code.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                orderFragmentYiJieDanAdapter.loadMoreComplete();
                if (response.getCode() == 200) {
                    // Page 1 clears orders and gives the new page to setNewData. Later pages go to
                    // addData. orders is the list that the click handlers index by position.
                    if (requestPageNo == 1) {
                        orders.clear();
                        orderFragmentYiJieDanAdapter.setNewData(response.getData().getOrders());
                    } else {
                        orderFragmentYiJieDanAdapter.addData(response.getData().getOrders());
                    }
                    orders.addAll(response.getData().getOrders());
                    // An empty page ends paging. After loadMoreEnd, scrolling to the bottom no
                    // longer calls onLoadMoreRequested.
                    if (response.getData().getOrders().size() == 0) {
                        orderFragmentYiJieDanAdapter.loadMoreEnd();
                    }
                    // The empty view is set only when the whole list is empty, for example when
                    // page 1 returns zero orders.
                    if (orders.size() == 0) {
                        //设置无数据时界面
                        setEmpty(orderFragmentYiJieDanAdapter);
                    }
                } else {
                    // If the code is not 200, the server message is shown and the list stays as
                    // it was; a later page steps pageNo back, as a failed one does.
                    ToastUtils.showShort(response.getMsg());
                    if (requestPageNo > 1) {
                        pageNo--;
                    }
                }

            }
        };
        HttpMethods.getInstance().myOrder(myOrderSubscriber, map);
    }

    /**
     * 设置无数据时界面
     *
     * @param adapter
     */
    private void setEmpty(BaseQuickAdapter adapter) {
        // Inflated with no parent. A new empty view is made and set each time an empty result
        // arrives.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_nodingdan_view, null);
        adapter.setEmptyView(emptyView);
    }

    /**
     * 接单方订单操作
     */
    private void orderOperation(String type, String orderNo) {
        // Along with the operation type and order number, the current longitude and latitude from
        // LocalManager are sent.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("orderNo", orderNo);
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        Subscriber orderOperationSubscriber = new Subscriber<OrderOperationResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog appears when the request starts, but only if it is not
                // already showing. Both onError and onNext dismiss it, so it never stays up after
                // a reply.
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(OrderOperationResponse response) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                // On success the server message is shown and the list reloads from page 1, so it
                // reflects the server's state after the operation.
                if (response.getCode() == 200) {
                    //加载已接单待操作列表
                    ToastUtils.showShort(response.getMsg());
                    pageNo = 1;
                    myOrder("2");
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };

        HttpMethods.getInstance().orderOperation(orderOperationSubscriber, map);
    }

    /**
     * 隐私电话绑定
     */
    private void privacyNumberBinding(String toUserId) {
        // Sends the logged-in user id together with the userId of the row that was tapped.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("toUserId", toUserId);
        Subscriber privacyNumberBindingSubscriber = new Subscriber<PrivacyNumberBindingResponse>() {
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
            public void onNext(PrivacyNumberBindingResponse response) {
                // On a 200 reply the returned phone number is opened in the dialer through
                // ACTION_DIAL with a tel: URI. The number is only filled in, and the user still
                // places the call.
                if (response.getCode() == 200) {
                    String phone = response.getData().getPhone();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().privacyNumberBinding(privacyNumberBindingSubscriber, map);
    }

    /**
     * 处理二维码扫描结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK && null != data) {
            String content = data.getStringExtra("codedContent");
            ToastUtils.showShort(content);
            orderOperation("5", content);
        }
    }

    /**
     * Left empty; this fragment does not set a title.
     */
    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * Left empty; all row interaction goes through the adapter's child-click listener set in
     * initViews.
     */
    @Override
    public void onClick(View view) {

    }
}
