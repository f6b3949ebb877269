/*
 * Shows the signed-in user's orders as a paged list and turns taps on each row's buttons into
 * detail screens, confirmation dialogs, server order operations, private-number calls or a QR
 * scan. initViews wires up the list, pull-to-refresh and load-more, and all row-button handling.
 * myOrder fetches one page into the shared `orders` list, and orderOperation posts a state change,
 * then reloads from page 1 on success. privacyNumberBinding fetches a number to dial.
 * onActivityResult feeds a scanned code back into orderOperation. Every handler reads the tapped
 * row from `orders` by adapter position, so `orders` must stay in step with the adapter's data.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsDaiJieDanStatus1Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsDaiJieDanStatus2Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsTuiKuanStatus1Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsTuiKuanStatus2Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiChangStatus1Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiChangStatus2Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiChangStatus3Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiChangStatus4Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiJieDanStatus1Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiJieDanStatus2Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiJieDanStatus3Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiJieDanStatus4Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiKaiShiStatus1Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiKaiShiStatus2Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiWanChengStatus1Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiWanChengStatus2Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiWanChengStatus3Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiWanChengStatus4Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanPingJiaDuiFangActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanShenQingJieDongActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanShenQingTuiKuanActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanShengSuShuoMingActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanTouSuDetailsActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanTouSuOrderActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanXiaDanGongLueActivity;
import com.zenlerix.money.chaowan.activity.ShareQRCodeActivity;
import com.zenlerix.money.chaowan.adapter.OrderFragmentAllAdapter;
import com.zenlerix.money.chaowan.dialog.CancleOrderDialog;
import com.zenlerix.money.chaowan.dialog.CheHuiTouSuDialog;
import com.zenlerix.money.chaowan.dialog.JuJueJieDanDialog;
import com.zenlerix.money.chaowan.dialog.JuJueTuiKuanDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.NeedVipChatDialog;
import com.zenlerix.money.chaowan.dialog.NightNoticeDialog;
import com.zenlerix.money.chaowan.dialog.QueRenKaiShiDialog;
import com.zenlerix.money.chaowan.dialog.QueRenWanChengDialog;
import com.zenlerix.money.chaowan.dialog.ShenQingTuiKuanDialog;
import com.zenlerix.money.chaowan.dialog.ShenQingWanChengDialog;
import com.zenlerix.money.chaowan.dialog.TongYiJieDanDialog;
import com.zenlerix.money.chaowan.dialog.TongYiTuiKuanDialog;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Lazy-loading fragment that is also the click listener for the two header rows. Its state is the
 * dialog fields, the paging counters and the `orders` list shared by the list callbacks and the
 * network callbacks.
 */
public class OrderFragmentAll extends LazyBaseFragment implements View.OnClickListener {

    /**
     * 二维码扫描标识
     */
    public static final int REQUEST_CODE_SCAN = 520;

    /**
     * Each dialog field is reassigned with a new instance every time its button is tapped, so a
     * field only ever holds the most recently shown dialog of that kind.
     */
    private CancleOrderDialog cancleOrderDialog;
    private ShenQingTuiKuanDialog shenQingTuiKuanDialog;
    private ShenQingWanChengDialog shenQingWanChengDialog;
    private TongYiTuiKuanDialog tongYiTuiKuanDialog;
    /**
     * Built once in initViews and reused by every orderOperation call. It is shown in the
     * subscriber's onStart and dismissed in onNext or onError, so only one spinner appears even
     * when requests overlap.
     */
    private LoadingDailog loadingDailog;
    private TongYiJieDanDialog tongYiJieDanDialog;
    private JuJueJieDanDialog juJueJieDanDialog;
    private YiJieDanCancleOrderDialog yiJieDanCancleOrderDialog;
    private QueRenKaiShiDialog queRenKaiShiDialog;
    private YinSiDianHuaDialog yinSiDianHuaDialog;
    private QueRenWanChengDialog queRenWanChengDialog;
    private JuJueTuiKuanDialog juJueTuiKuanDialog;
    private CheHuiTouSuDialog cheHuiTouSuDialog;
    private NightNoticeDialog nightNoticeDialog;
    private NeedVipChatDialog needVipChatDialog;

    /**
     * Drives pull-to-refresh only. Its own load-more is switched off, and paging comes from the
     * adapter's load-more callback.
     */
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;
    /**
     * Receives `orders` at construction, then setNewData and addData as pages arrive. The item
     * type of each entry decides which button branch in the child-click handler applies.
     */
    private OrderFragmentAllAdapter orderFragmentAllAdapter;
    /**
     * Header row added above the order items, holding the two tappable entries whose clicks go to
     * this fragment's onClick.
     */
    private View head_view;
    private RelativeLayout relative_xiadangonglue;
    private RelativeLayout relative_dingdanguize;
    /**
     * pageNo is the one-based page sent to the server. Refresh and every successful order
     * operation reset it to 1, and load-more increments it. pageSize stays at 10 and is sent as a
     * string.
     */
    private int pageNo = 1, pageSize = 10;
    /**
     * Advanced each time a page 1 request starts, so replies to requests made before it can be
     * told apart.
     */
    private int loadGeneration;
    /**
     * Mirrors the adapter's data in the same order so that `orders.get(position)` in the click
     * handlers returns the tapped row. myOrder clears it on page 1 and appends every received
     * page.
     */
    private List<OrdersBean> orders = new ArrayList<>();
    /**
     * Bound to this fragment so the permission request follows the fragment's lifecycle. It is
     * used only before launching the QR scanner.
     */
    private RxPermissions rxPermission;
    // 所需的全部权限
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Builds the root view and the header, and configures the list, refresh, paging and every
     * row-button action. It returns the root layout. Fields set here, such as loadingDailog and
     * the adapter, are used later by the network callbacks, so those callbacks assume this has
     * already run.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View rootview = inflater.inflate(R.layout.layout_fragment_all, container, false);
        // Cancelable, so the user can dismiss the spinner with back while an order operation is
        // still running. The request keeps going, and its callbacks check isShowing before
        // dismissing.
        loadingDailog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        rxPermission = new RxPermissions(this);
        // Inflated against the container only to get layout params. It is not attached there but
        // handed to the adapter as a header view below.
        head_view = inflater.inflate(R.layout.layout_list_headview, container, false);
        relative_xiadangonglue = head_view.findViewById(R.id.relative_xiadangonglue);
        relative_xiadangonglue.setOnClickListener(this);
        relative_dingdanguize = head_view.findViewById(R.id.relative_dingdanguize);
        relative_dingdanguize.setOnClickListener(this);

        smartRefreshLayout = rootview.findViewById(R.id.smartRefreshLayout);
        // Turned off so the refresh layout and the adapter do not both trigger paging. The
        // adapter's RequestLoadMoreListener is the only source of next-page requests.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerview = rootview.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds 8 dp below each child and 15 dp on the left and right, converted to pixels by
        // DensityUtil. The decoration applies to every child view, the header included, so the
        // header gets the same side insets as the order cards.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom =  DensityUtil.dp2px( 8);
                outRect.left = DensityUtil.dp2px( 15);
                outRect.right = DensityUtil.dp2px(15);
            }
        });
        // The adapter is created with `orders` as its starting data, so it starts empty and fills
        // when initData's first request returns.
        orderFragmentAllAdapter = new OrderFragmentAllAdapter(orders);
        recyclerview.setAdapter(orderFragmentAllAdapter);
        // Added after setAdapter. Because the header occupies the first adapter slot, the
        // positions passed to the child-click handler must line up with `orders`, not with raw
        // adapter positions, for the lookups below to be correct.
        orderFragmentAllAdapter.addHeaderView(head_view);


        // Pull-down always restarts at page 1 with status "0". On page 1, myOrder replaces the
        // list instead of appending.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                myOrder("0");
            }
        });
        // Custom view shown at the bottom while the next page loads and when loadMoreEnd or
        // loadMoreFail is called from myOrder.
        orderFragmentAllAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Fires when the list nears its end. The recyclerview argument lets the adapter watch its
        // scrolling. Example: after the first page, pageNo goes from 1 to 2 and myOrder asks for
        // page "2" with size "10", which is then appended.
        orderFragmentAllAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                myOrder("0");
            }
        }, recyclerview);
        // Routes every tap on a row's sub-views. The outer switch picks by the row's item type
        // (111, 222, 333, 444, 555 or 666), and the inner switch picks by the tapped view's id.
        // Ids that do not appear in a type's inner switch, and unknown item types, are ignored.
        // `position` is final because the dialog listeners read it later, when the user confirms.
        orderFragmentAllAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The item type comes from the OrdersBean itself, the same value the adapter uses
                // to choose a row layout, so each branch only handles the ids that exist in that
                // layout.
                switch (orders.get(position).getItemType()) {
                    case 111://待接单
                        switch (view.getId()) {
                            case R.id.linear_yejiandingdan:
                                // Each tap creates a new NightNoticeDialog with no listener. The
                                // same view id opens it in every item type branch.
                                nightNoticeDialog = new NightNoticeDialog(getActivity());
                                nightNoticeDialog.show();
                                break;
                            case R.id.relative_click:
                                // getUserType "1" opens the Status2 detail screen and any other
                                // value opens Status1. Both receive the order number under the key
                                // "orderNo". The same split by user type recurs in the other item
                                // type branches.
                                if (orders.get(position).getUserType().equals("1")) {
                                    Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsDaiJieDanStatus2Activity.class);
                                    intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsDaiJieDanStatus1Activity.class);
                                    intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                    startActivity(intent);
                                }
                                break;
                            case R.id.relative_xiadanfang_lianxiduifang:
                                needVipChatDialog = new NeedVipChatDialog(getActivity());
                                // The listener is empty, so the dialog only shows its own content
                                // and none of its buttons makes this fragment do anything.
                                needVipChatDialog.setOnClickListener(new NeedVipChatDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                                needVipChatDialog.show();
                                break;
                            case R.id.relative_xiadanfang_quxiaodingdan:
                                cancleOrderDialog = new CancleOrderDialog(getActivity());
                                // Only a click on R.id.relative_sure sends anything. Other buttons
                                // in the dialog fall through the switch. On confirm, operation "2"
                                // is posted for this row's order number.
                                cancleOrderDialog.setOnClickListener(new CancleOrderDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.relative_sure:
                                                orderOperation("2", orders.get(position).getOrderNo());
                                                break;
                                        }
                                    }
                                });
                                cancleOrderDialog.show();
                                break;
                            case R.id.relative_xiadanfang_yinsidianhua:
                                // On confirm, asks the server for a number that links the current
                                // user with the row's user id, then opens the dialer with it. No
                                // request is made if the dialog is closed any other way.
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
                            case R.id.relative_jiedanfang_tongyijiedan:
                                // getIsNight "1" puts a confirmation dialog in front of operation
                                // "3". Any other value posts operation "3" right away, so the same
                                // button acts with or without a prompt depending on the row.
                                if (orders.get(position).getIsNight().equals("1")) {
                                    tongYiJieDanDialog = new TongYiJieDanDialog(getActivity());
                                    tongYiJieDanDialog.setOnClickListener(new TongYiJieDanDialog.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            switch (view.getId()) {
                                                case R.id.relative_sure:
                                                    orderOperation("3", orders.get(position).getOrderNo());
                                                    break;
                                            }
                                        }
                                    });
                                    tongYiJieDanDialog.show();
                                } else {
                                    orderOperation("3", orders.get(position).getOrderNo());
                                }
                                break;
                            case R.id.relative_jiedanfang_jujuejiedan:
                                // On confirm, posts operation "1" for the tapped order. Like every
                                // orderOperation success, this reloads the list from page 1.
                                juJueJieDanDialog = new JuJueJieDanDialog(getActivity());
                                juJueJieDanDialog.setOnClickListener(new JuJueJieDanDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.relative_sure:
                                                orderOperation("1", orders.get(position).getOrderNo());
                                                break;
                                        }
                                    }
                                });
                                juJueJieDanDialog.show();
                                break;
                            case R.id.relative_jiedanfang_yinsidianhua:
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
                        break;
                    case 222://已接单
                        switch (view.getId()) {
                            case R.id.linear_yejiandingdan:
                                nightNoticeDialog = new NightNoticeDialog(getActivity());
                                nightNoticeDialog.show();
                                break;
                            case R.id.relative_click:
                                // Picks among four detail screens by two fields. getType "1" gives
                                // YiJieDan Status1 or Status2, and any other type gives Status3 or
                                // Status4. Within each pair, userType "1" selects the
                                // higher-numbered screen.
                                if (orders.get(position).getType().equals("1")) {
                                    if (orders.get(position).getUserType().equals("1")) {
                                        Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsYiJieDanStatus2Activity.class);
                                        intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsYiJieDanStatus1Activity.class);
                                        intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                        startActivity(intent);
                                    }
                                } else {
                                    if (orders.get(position).getUserType().equals("1")) {
                                        Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsYiJieDanStatus4Activity.class);
                                        intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsYiJieDanStatus3Activity.class);
                                        intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                        startActivity(intent);
                                    }
                                }
                                break;
                            // Three view ids from the online and offline layouts share one
                            // handler, and each requests a private number for the row's user id.
                            case R.id.relative_xianshang_xiadanfang_yinsidianhua:
                            case R.id.relative_xianxia_xiadanfang_yinsidianhua:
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
                            case R.id.relative_xianshang_xiadanfang_shenqingtuikuan:
                            case R.id.relative_xianxia_xiadanfang_shenqingtuikuan:
                                // This dialog takes a CancleOrderDialog.OnClickListener. On
                                // confirm, nothing goes to the server. Instead, the refund screen
                                // opens, filled with the row's details.
                                shenQingTuiKuanDialog = new ShenQingTuiKuanDialog(getActivity());
                                shenQingTuiKuanDialog.setOnClickListener(new CancleOrderDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.relative_sure:
                                                // The order number goes under "orderNO" with a
                                                // capital O, unlike the "orderNo" key used for the
                                                // detail screens. Extra keys are case-sensitive, so
                                                // each key here must match what the target activity
                                                // reads.
                                                Intent intent = new Intent(getActivity(), ChaoWanShenQingTuiKuanActivity.class);
                                                intent.putExtra("orderNO", orders.get(position).getOrderNo());
                                                intent.putExtra("nickName", orders.get(position).getNickName());
                                                intent.putExtra("skillType", orders.get(position).getSkillType());
                                                intent.putExtra("subSkill", orders.get(position).getSubsetSkill());
                                                intent.putExtra("serverTime", orders.get(position).getServerTime());
                                                intent.putExtra("serverMoney", orders.get(position).getAmount());
                                                intent.putExtra("start_time", orders.get(position).getBeginTime());
                                                // In this branch and in the 666 branch, start_time
                                                // and end_time come from getBeginTime and
                                                // getEndTime. The 333 branch sends getTimeShow for
                                                // both.
                                                intent.putExtra("end_time", orders.get(position).getEndTime());
                                                intent.putExtra("headPic", orders.get(position).getHeadPic());
                                                startActivity(intent);
                                                break;
                                        }
                                    }
                                });
                                shenQingTuiKuanDialog.show();
                                break;
                            case R.id.relative_xianshang_jiedanfang_querenkaishi:
                                // On confirm, posts operation "5". The QR scan path in
                                // onActivityResult posts the same operation code, using the
                                // scanned text as the order number.
                                queRenKaiShiDialog = new QueRenKaiShiDialog(getActivity());
                                queRenKaiShiDialog.setOnClickListener(new QueRenKaiShiDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.relative_sure:
                                                orderOperation("5", orders.get(position).getOrderNo());
                                                break;
                                        }
                                    }
                                });
                                queRenKaiShiDialog.show();
                                break;
                            case R.id.relative_xianshang_jiedanfang_quxiaodingdan:
                            case R.id.relative_xianxia_jiedanfang_quxiaodingdan:
                                // Both cancel ids post operation "2", the same code the 111 branch
                                // uses for its cancel, but through YiJieDanCancleOrderDialog.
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
                            case R.id.relative_xianxia_jiedanfang_saomakaishi:
                                // The request asks for both storage read and camera, and the
                                // Consumer gets a single Boolean for the whole set. The scanner
                                // opens only when it is true. Otherwise a toast asks the user to
                                // enable the camera permission.
                                rxPermission.request(permissions).subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                            // ZxingConfig 设置扫描时的提示音、震动等
                                            ZxingConfig config = new ZxingConfig();
                                            config.setPlayBeep(true);
                                            config.setShake(true);
                                            config.setDecodeBarCode(true);
                                            config.setFullScreenScan(true);
                                            intent.putExtra("zxingConfig", config);
                                            // Launched from the fragment so that the result comes
                                            // back to this fragment's onActivityResult with
                                            // REQUEST_CODE_SCAN as the request code.
                                            startActivityForResult(intent, REQUEST_CODE_SCAN);
                                        } else {
                                            Toast.makeText(getActivity(), "请开启相机权限", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                                break;
                            case R.id.relative_xianxia_jiedanfang_yinsidianhua:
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
                            // The braces give this case its own scope so that its local `intent`
                            // does not clash with the `intent` declared in other cases of the same
                            // switch. The QR share screen gets the order's type and its number.
                            case R.id.relative_xianxia_xiadanfang_erweima: {
                                Intent intent = new Intent(getActivity(), ShareQRCodeActivity.class);
                                intent.putExtra("type", orders.get(position).getType());
                                intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                startActivity(intent);
                                break;
                            }
                        }
                        break;
                    case 333://已开始
                        switch (view.getId()) {
                            case R.id.linear_yejiandingdan:
                                nightNoticeDialog = new NightNoticeDialog(getActivity());
                                nightNoticeDialog.show();
                                break;
                            case R.id.relative_click:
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
                            // Same refund flow as in the 222 branch, except that start_time and
                            // end_time both carry getTimeShow instead of separate begin and end
                            // times.
                            case R.id.relative_xiadan_shenqingtuikuan:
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
                                                intent.putExtra("start_time", orders.get(position).getTimeShow());
                                                intent.putExtra("end_time", orders.get(position).getTimeShow());
                                                intent.putExtra("headPic", orders.get(position).getHeadPic());
                                                startActivity(intent);
                                                break;
                                        }
                                    }
                                });
                                shenQingTuiKuanDialog.show();
                                break;
                            // Unlike the cancel buttons in the 111 and 222 branches, this posts
                            // operation "2" right away with no confirmation dialog.
                            case R.id.relative_jiedan_quxiaodingdan:
                                orderOperation("2", orders.get(position).getOrderNo());
                                break;
                            case R.id.relative_xiadan_querenwancheng:
                                queRenWanChengDialog = new QueRenWanChengDialog(getActivity());
                                // On confirm, posts operation "9" for the tapped order.
                                queRenWanChengDialog.setOnClickListener(new QueRenWanChengDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.relative_sure:
                                                orderOperation("9", orders.get(position).getOrderNo());
                                                break;
                                        }
                                    }
                                });
                                queRenWanChengDialog.show();
                                break;
                            case R.id.relative_jiedan_shenqingwancheng:
                                shenQingWanChengDialog = new ShenQingWanChengDialog(getActivity());
                                // On confirm, posts operation "13" for the tapped order.
                                shenQingWanChengDialog.setOnClickListener(new ShenQingWanChengDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.relative_sure:
                                                orderOperation("13", orders.get(position).getOrderNo());
                                                break;
                                        }
                                    }
                                });
                                shenQingWanChengDialog.show();
                                break;
                            // Opens the ChaoWanTouSuOrderActivity screen directly, with no dialog.
                            // It passes the row details plus toUserId, the row's user id.
                            case R.id.relative_xiadan_tousudingdan: {
                                Intent intent = new Intent(getActivity(), ChaoWanTouSuOrderActivity.class);
                                intent.putExtra("orderNO", orders.get(position).getOrderNo());
                                intent.putExtra("nickName", orders.get(position).getNickName());
                                intent.putExtra("skillType", orders.get(position).getSkillType());
                                intent.putExtra("subSkill", orders.get(position).getSubsetSkill());
                                intent.putExtra("serverTime", orders.get(position).getServerTime());
                                intent.putExtra("serverMoney", orders.get(position).getAmount());
                                intent.putExtra("start_time", orders.get(position).getTimeShow());
                                intent.putExtra("end_time", orders.get(position).getTimeShow());
                                intent.putExtra("headPic", orders.get(position).getHeadPic());
                                intent.putExtra("toUserId", orders.get(position).getUserId());
                                startActivity(intent);
                                break;
                            }
                        }
                        break;
                    case 444://异常
                        switch (view.getId()) {
                            case R.id.linear_yejiandingdan:
                                nightNoticeDialog = new NightNoticeDialog(getActivity());
                                nightNoticeDialog.show();
                                break;
                            case R.id.relative_click:
                                // The screen depends on getOrderStatus. "7" opens YiChang Status1
                                // or Status2, and "8" opens Status3 or Status4, with userType "1"
                                // choosing the higher number in each pair. Any other status
                                // matches neither branch, so the tap opens nothing.
                                if (orders.get(position).getOrderStatus().equals("7")) {
                                    if (orders.get(position).getUserType().equals("1")) {
                                        Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsYiChangStatus2Activity.class);
                                        intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsYiChangStatus1Activity.class);
                                        intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                        startActivity(intent);
                                    }
                                } else if (orders.get(position).getOrderStatus().equals("8")) {
                                    if (orders.get(position).getUserType().equals("1")) {
                                        Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsYiChangStatus4Activity.class);
                                        intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                        intent.putExtra("bean", (Serializable) orders.get(position));
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsYiChangStatus3Activity.class);
                                        intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                        intent.putExtra("bean", (Serializable) orders.get(position));
                                        startActivity(intent);
                                    }
                                }
                                break;
                            // Two ids share one handler. Beyond the usual row fields, it also
                            // passes type and userType so that the details screen has both.
                            case R.id.relative_jiedan_tousu_xiangqing:
                            case R.id.relative_xiadan_tousu_xiangqing: {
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
                            }
                            case R.id.relative_shengsu_dingdan: {
                                Intent intent = new Intent(getActivity(), ChaoWanShengSuShuoMingActivity.class);
                                intent.putExtra("orderNO", orders.get(position).getOrderNo());
                                intent.putExtra("nickName", orders.get(position).getNickName());
                                intent.putExtra("skillType", orders.get(position).getSkillType());
                                intent.putExtra("subSkill", orders.get(position).getSubsetSkill());
                                intent.putExtra("serverTime", orders.get(position).getServerTime());
                                intent.putExtra("serverMoney", orders.get(position).getAmount());
                                intent.putExtra("start_time", orders.get(position).getTimeShow());
                                intent.putExtra("end_time", orders.get(position).getTimeShow());
                                intent.putExtra("headPic", orders.get(position).getHeadPic());
                                intent.putExtra("userType", orders.get(position).getUserType());
                                intent.putExtra("toUserId", orders.get(position).getUserId());
                                startActivity(intent);
                                break;
                            }
                            // Passes the whole OrdersBean under "bean" through a Serializable
                            // cast, so the bean must implement Serializable or putExtra fails at
                            // run time with a ClassCastException.
                            case R.id.relative_shenqingjiedong: {
                                Intent intent = new Intent(getActivity(), ChaoWanShenQingJieDongActivity.class);
                                intent.putExtra("bean", (Serializable) orders.get(position));
                                startActivity(intent);
                                break;
                            }
                            case R.id.relative_chehui_tousu:
                                cheHuiTouSuDialog = new CheHuiTouSuDialog(getActivity());
                                // This listener checks for R.id.relative_chehui_tousu, not
                                // relative_sure as the other dialogs do, so it fires only for that
                                // id inside the dialog. It then posts operation "14".
                                cheHuiTouSuDialog.setOnClickListener(new CheHuiTouSuDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.relative_chehui_tousu:
                                                orderOperation("14", orders.get(position).getOrderNo());
                                                break;
                                        }
                                    }
                                });
                                cheHuiTouSuDialog.show();
                                break;
                        }
                        break;
                    case 555://已完成
                        switch (view.getId()) {
                            case R.id.linear_yejiandingdan:
                                nightNoticeDialog = new NightNoticeDialog(getActivity());
                                nightNoticeDialog.show();
                                break;
                            case R.id.relative_click:
                                if (orders.get(position).getUserType().equals("1")) {
                                    // A choice among four completed-order screens. userType "1"
                                    // picks Status2 or Status4, and any other value picks Status1
                                    // or Status3. Within each pair, getEvaluateCount "0" picks the
                                    // lower number. Example: userType "2" with evaluateCount "0"
                                    // opens Status1.
                                    if (orders.get(position).getEvaluateCount().equals("0")) {
                                        Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsYiWanChengStatus2Activity.class);
                                        intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsYiWanChengStatus4Activity.class);
                                        intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                        startActivity(intent);
                                    }
                                } else {
                                    if (orders.get(position).getEvaluateCount().equals("0")) {
                                        Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsYiWanChengStatus1Activity.class);
                                        intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsYiWanChengStatus3Activity.class);
                                        intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                        startActivity(intent);
                                    }
                                }
                                break;
                            case R.id.relative_pingjiaduifang:
                                // Declared directly in the switch without braces. That compiles
                                // only because no other case in this inner switch declares an
                                // `intent` at that level.
                                Intent intent = new Intent(getActivity(), ChaoWanPingJiaDuiFangActivity.class);
                                intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                startActivity(intent);
                                break;

                        }
                        break;
                    case 666://退款中
                        switch (view.getId()) {
                            case R.id.linear_yejiandingdan:
                                nightNoticeDialog = new NightNoticeDialog(getActivity());
                                nightNoticeDialog.show();
                                break;
                            case R.id.relative_click:
                                // userType "1" opens TuiKuan Status2, and any other value opens
                                // Status1.
                                if (orders.get(position).getUserType().equals("1")) {
                                    Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsTuiKuanStatus2Activity.class);
                                    intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), ChaoWanOrderDetailsTuiKuanStatus1Activity.class);
                                    intent.putExtra("orderNo", orders.get(position).getOrderNo());
                                    startActivity(intent);
                                }
                                break;
                            case R.id.relative_shenqingtuikuan:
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
                            case R.id.relative_jujuetuikuan:
                                // On confirm, posts operation "8" for the tapped order.
                                juJueTuiKuanDialog = new JuJueTuiKuanDialog(getActivity());
                                juJueTuiKuanDialog.setOnClickListener(new JuJueTuiKuanDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.relative_sure:
                                                orderOperation("8", orders.get(position).getOrderNo());
                                                break;
                                        }
                                    }
                                });
                                juJueTuiKuanDialog.show();
                                break;
                            case R.id.relative_tongyi_tuikuan:
                                // The only dialog here built with the order number, so it can use
                                // the number itself. On confirm, posts operation "7".
                                tongYiTuiKuanDialog = new TongYiTuiKuanDialog(getActivity(), orders.get(position).getOrderNo());
                                tongYiTuiKuanDialog.setOnClickListener(new TongYiTuiKuanDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.relative_sure:
                                                orderOperation("7", orders.get(position).getOrderNo());
                                                break;
                                        }
                                    }
                                });
                                tongYiTuiKuanDialog.show();
                                break;
                        }
                        break;
                }
            }
        });

        return rootview;
    }

    /**
     * Left empty, since this fragment sets no title of its own.
     */
    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * Receives clicks from the header rows registered in initViews. Only the
     * relative_xiadangonglue id has a case, and it opens the ChaoWanXiaDanGongLueActivity screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_xiadangonglue:
                startActivity(new Intent(getActivity(), ChaoWanXiaDanGongLueActivity.class));
                break;
        }
    }

    /**
     * 处理二维码扫描结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Called first so the base fragment still sees every result before the scan check.
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when three things hold: the request code matches the scanner launch, the
        // result is RESULT_OK, and data is non-null. A cancelled scan or any other request does
        // nothing here.
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    // The scanner returns the decoded text under "codedContent". It is toasted
                    // as-is and then sent as the orderNo of operation "5", so the QR code is
                    // expected to hold an order number.
                    String content = data.getStringExtra("codedContent");
                    ToastUtils.showShort(content);
                    orderOperation("5", content);
                }
            }
        }
    }

    /**
     * First load uses pageNo's current value, which is 1 on a fresh fragment, and status "0", the
     * same status that refresh, load-more and post-operation reloads always use.
     */
    @Override
    protected void initData() {
        myOrder("0");
    }

    /*
     * 我的订单列表
     */
    private void myOrder(String orderStatus) {
        // All values are sent as strings. pageNo and pageSize are converted with String.valueOf,
        // so page 2 of size 10 goes out as "2" and "10".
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
                // After an error, the bottom load-more view switches to its failed state, and any
                // running pull-to-refresh animation stops. A failed later page steps pageNo back.
                ExceptionUtils.onError(e);
                // A reply to a request made before the latest page 1 request changes nothing.
                if (requestGeneration != loadGeneration) {
                    return;
                }
                if (requestPageNo > 1) {
                    pageNo--;
                }
                orderFragmentAllAdapter.loadMoreFail();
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
                // The null check guards the refresh layout, which is assigned only in initViews.
                // The spinner is stopped before the response code is checked, so it ends even when
                // the server rejects the request.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                // Marks this load-more round as done whatever the response code is, so the adapter
                // can request again.
                orderFragmentAllAdapter.loadMoreComplete();
                if (myOrderResponse.getCode() == 200) {
                    // Page 1 clears `orders` and gives the adapter the new list. Later pages are
                    // appended with addData. Either way `orders` is then extended with the same
                    // items, so both hold matching rows at matching positions.
                    if (requestPageNo == 1) {
                        orders.clear();
                        orderFragmentAllAdapter.setNewData(myOrderResponse.getData().getOrders());
                    } else {
                        orderFragmentAllAdapter.addData(myOrderResponse.getData().getOrders());
                    }
                    orders.addAll(myOrderResponse.getData().getOrders());
                    // A page with zero orders tells the adapter there is nothing more to load,
                    // which stops further onLoadMoreRequested calls until the data is reset. This
                    // also happens on an empty page 1.
                    if (myOrderResponse.getData().getOrders().size() == 0) {
                        orderFragmentAllAdapter.loadMoreEnd();
                    }
                    // Shows the empty placeholder only when no orders have been collected at all,
                    // which can happen only when page 1 returns none.
                    if (orders.size() == 0) {
                        setEmpty(orderFragmentAllAdapter);
                    }
                } else {
                    // On any code other than 200, the server's message is toasted and the list is
                    // left untouched.
                    ToastUtils.showShort(myOrderResponse.getMsg());
                    if (requestPageNo > 1) {
                        pageNo--;
                    }
                }
            }
        };
        HttpMethods.getInstance().myOrder(subscriber, map);
    }

    /**
     * Inflates a new placeholder each call and installs it as the adapter's empty view. The parent
     * is null, so the layout's root params are not applied when inflating.
     */
    private void setEmpty(BaseQuickAdapter baseQuickAdapter) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_nodingdan_view, null);
        baseQuickAdapter.setEmptyView((view));
    }

    /*
     * 订单操作
     */
    private void orderOperation(String type, String orderNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("orderNo", orderNo);
        // Coordinates are read from the LocalManager singleton each time a request is built, so
        // every operation carries the most recently stored location.
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        Subscriber mSubscriber = new Subscriber<OrderOperationResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The isShowing check keeps overlapping operations from calling show again on a
                // dialog that is already visible.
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
                // The dialog is dismissed on error too. onCompleted does nothing, so onNext and
                // onError are the only places the spinner is cleared.
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OrderOperationResponse orderOperationResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (orderOperationResponse.getCode() == 200) {
                    ToastUtils.showShort(orderOperationResponse.getMsg());
                    // Resets paging before reloading so that myOrder takes the page 1 path,
                    // clearing `orders` and replacing the adapter data, and the row's new state is
                    // shown from the top.
                    pageNo = 1;
                    myOrder("0");
                } else {
                    ToastUtils.showShort(orderOperationResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().orderOperation(mSubscriber, map);
    }


    /*
     * 隐私电话绑定
     */
    private void privacyNumberBinding(String toUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("toUserId", toUserId);
        Subscriber mSubscriber = new Subscriber<PrivacyNumberBindingResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }


            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(PrivacyNumberBindingResponse response) {
                // Only code 200 leads to dialing. The phone string is put after "tel:" and sent
                // with ACTION_DIAL, which fills in the dialer without placing the call, so no call
                // permission is needed. Any other code just toasts the server message.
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
        HttpMethods.getInstance().privacyNumberBinding(mSubscriber, map);
    }
}
