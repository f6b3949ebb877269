/*
 * Loads VIP plans from the server into a horizontal list, lets the user pick one, and buys it
 * after confirmation in a pay dialog. parameterList fills list_data and preselects the first
 * plan's id and price into businessId and amount. Tapping a card overwrites both and tells the
 * adapter which position to highlight. The open button needs both values, then shows
 * ChaoWanPayDialog with the amount, and the dialog's confirm button calls productConsume. On a 200
 * purchase result, the returned data is posted on the "vip" LiveEventBus channel and the activity
 * closes.
 */
package com.zenlerix.money.chaowan.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.VipAdapter;
import com.zenlerix.money.chaowan.dialog.ChaoWanPayDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.ParameterListBean;
import com.zenlerix.money.chaowan.response.ParameterListResponse;
import com.zenlerix.money.chaowan.response.ProductConsumeResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 功能:    vip中心
 */
public class ChaoWanVipCenterActivity extends BaseActivity implements View.OnClickListener {
    //数据集合
    private List<ParameterListBean> list_data = new ArrayList<>();
    private RecyclerView recyclerview;
    private VipAdapter vipAdapter;
    private LoadingDailog loadingDailog;
    //返回
    private RelativeLayout relative_back;
    //开通
    private RelativeLayout relative_open;
    private ChaoWanPayDialog chaoWanPayDialog;
    //商品ID
    private String businessId = "";
    //金额
    private String amount = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowanvipcenter);
        StatusBarUtils.setTranslucentStatus(this);//透明状态栏
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        relative_open = findViewById(R.id.relative_open);
        relative_open.setOnClickListener(this);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // Spacing rule: only the item at position 0 gets a 15dp left inset, and every item gets a
        // 9dp right inset. The row therefore starts 15dp in and adjacent cards sit 9dp apart.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = DensityUtil.dp2px(15f);
                }
                outRect.right = DensityUtil.dp2px(9f);
            }
        });
        vipAdapter = new VipAdapter(list_data);
        recyclerview.setAdapter(vipAdapter);
        // Only taps on the child view relative_click select a plan. The position both highlights
        // the card and indexes list_data for its id and current price.
        vipAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.relative_click) {
                    vipAdapter.setClickPosition(position);
                    businessId = list_data.get(position).getId();
                    amount = list_data.get(position).getCurrentPrice();
                }
            }
        });

        parameterList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_open:
                // Blocks the purchase until a plan is known, for example while the list is still
                // loading or when it came back empty.
                if (TextUtils.isEmpty(businessId) || TextUtils.isEmpty(amount)) {
                    ToastUtils.showShort("请选择需要开通的VIP");
                    return;
                }
                // A fresh dialog is built on every tap and receives the amount captured at that
                // moment.
                chaoWanPayDialog = new ChaoWanPayDialog(this, amount);
                chaoWanPayDialog.setOnClickListener(new ChaoWanPayDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.relative_quedingzhifu:
                                // Reads the fields at confirm time, which are the same values the
                                // dialog was built with unless a card is tapped while it is open.
                                productConsume(businessId, amount);
                                break;
                        }
                    }
                });
                chaoWanPayDialog.show();
                break;
        }
    }

    //商品列表
    private void parameterList() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "3");

        // Same loading-dialog pattern as the other requests: onStart shows it, and onNext or
        // onError hides it.
        Subscriber subscriber = new Subscriber<ParameterListResponse>() {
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
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onNext(ParameterListResponse parameterListResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (parameterListResponse.getCode() == 200) {
                    // Replaces the previous contents rather than appending, so a repeated load
                    // never duplicates plans.
                    list_data.clear();
                    list_data.addAll(parameterListResponse.getData().getVipList());
                    vipAdapter.notifyDataSetChanged();
                    // Preselecting the first plan lets Open work without a tap. An empty list
                    // leaves the previous selection untouched.
                    if (list_data.size() > 0) {
                        businessId = list_data.get(0).getId();
                        amount = list_data.get(0).getCurrentPrice();
                    }
                } else {
                    ToastUtils.showShort(parameterListResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().parameterList(subscriber, map);
    }

    //确认购买
    private void productConsume(String businessId, String amount) {
        // type is fixed to "1". amount is sent as the price string taken from the selected plan.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("businessId", businessId);
        map.put("amount", amount);
        map.put("type", "1");
        Subscriber subscriber4 = new Subscriber<ProductConsumeResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onNext(ProductConsumeResponse productConsumeResponse) {
                // On success, other screens listening on the "vip" channel receive the response
                // data before this screen finishes. Any other code only shows the server's
                // message.
                if (productConsumeResponse.getCode() == 200) {
                    ToastUtils.showShort("购买成功");
                    LiveEventBus.get("vip").post(productConsumeResponse.getData());
                    finish();
                } else {
                    ToastUtils.showShort(productConsumeResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().productConsume(subscriber4, map);
    }
}
