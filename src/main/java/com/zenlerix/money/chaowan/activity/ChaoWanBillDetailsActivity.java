/*
 * Lists the user's bill entries, filtered by transaction type and by month, one page at a time.
 * The fields type, time and pageNo hold the current query. Each trigger changes them and then
 * calls chaowanbillDetail: the type dialog, the month picker, pull-to-refresh and the adapter's
 * load-more. That method sends the query with the user id and a fixed page size. A response for
 * page 1 replaces the adapter's data, later pages are appended, and an empty page ends load-more.
 * The type choices are built locally with ids "1" to "7".
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.BillListAdapter;
import com.zenlerix.money.chaowan.bean.SelectTypeBean;
import com.zenlerix.money.chaowan.dialog.BillTransactionTypeDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.ChaowanbillDetailBean;
import com.zenlerix.money.chaowan.response.ChaowanbillDetailResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DateTimeUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.view.CustomLoadMoreView;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.builder.TimePickerBuilder;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.CustomListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.OnTimeSelectListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.view.TimePickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ChaoWanBillDetailsActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private TextView text_bill_type;
    private TextView text_select_time;
    private RelativeLayout relative_bill_details, relative_select_bill_type, relative_time_select, relative_back;
    private RecyclerView recyclerview;
    private BillListAdapter billListAdapter;
    /**
     * Handed to the adapter once at construction; after that the adapter's setNewData and addData
     * change what is shown.
     */
    private List<ChaowanbillDetailBean> list_data = new ArrayList<>();
    private LoadingDailog loadingDailog;
    /**
     * Starts as whatever text the time label holds at creation, then becomes each formatted month
     * picked in the picker.
     */
    private String time = "";
    /**
     * Starts as "1", the id of the first locally built type entry, so the first load asks for that
     * type.
     */
    private String type = "1";
    /**
     * One-based page index: reset to 1 whenever a filter changes or a refresh runs, raised by one
     * for each load-more.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int requestSeq = 0;

    private BillTransactionTypeDialog billTransactionTypeDialog;
    private List<SelectTypeBean> list_type = new ArrayList<>();
    private TimePickerView timePickerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowanbilldetails);
        StatusBarUtils.setTranslucentStatus(this);
        loadingDailog = new LoadingDailog.Builder(this).setMessage("加载中...").setCancelable(true).create();
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        text_bill_type = findViewById(R.id.text_bill_type);
        text_select_time = findViewById(R.id.text_select_time);
        // Read before any picker use, so the first request uses the layout's initial text as the
        // time filter.
        time = text_select_time.getText().toString().trim();
        relative_time_select = findViewById(R.id.relative_time_select);
        relative_time_select.setOnClickListener(this);
        relative_select_bill_type = findViewById(R.id.relative_select_bill_type);
        relative_select_bill_type.setOnClickListener(this);
        relative_time_select = findViewById(R.id.relative_time_select);
        relative_time_select.setOnClickListener(this);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        billListAdapter = new BillListAdapter(list_data);
        recyclerview.setAdapter(billListAdapter);

        // Each entry's id is what gets sent as type and its value is what the type label shows;
        // the list order is the order the dialog receives.
        SelectTypeBean selectTypeBean0 = new SelectTypeBean();
        selectTypeBean0.setId("1");
        selectTypeBean0.setValue("全部");
        list_type.add(selectTypeBean0);

        SelectTypeBean selectTypeBean = new SelectTypeBean();
        selectTypeBean.setId("2");
        selectTypeBean.setValue("订单");
        list_type.add(selectTypeBean);

        SelectTypeBean selectTypeBean1 = new SelectTypeBean();
        selectTypeBean1.setId("3");
        selectTypeBean1.setValue("充值");
        list_type.add(selectTypeBean1);

        SelectTypeBean selectTypeBean2 = new SelectTypeBean();
        selectTypeBean2.setId("4");
        selectTypeBean2.setValue("道具");
        list_type.add(selectTypeBean2);

        SelectTypeBean selectTypeBean3 = new SelectTypeBean();
        selectTypeBean3.setId("5");
        selectTypeBean3.setValue("退款");
        list_type.add(selectTypeBean3);

        SelectTypeBean selectTypeBean4 = new SelectTypeBean();
        selectTypeBean4.setId("6");
        selectTypeBean4.setValue("礼物");
        list_type.add(selectTypeBean4);

        SelectTypeBean selectTypeBean5 = new SelectTypeBean();
        selectTypeBean5.setId("7");
        selectTypeBean5.setValue("会员");
        list_type.add(selectTypeBean5);

        billTransactionTypeDialog = new BillTransactionTypeDialog(this, list_type);
        billTransactionTypeDialog.setOnClickListener(new BillTransactionTypeDialog.OnClickListener() {
            @Override
            public void onClick(View view, List<SelectTypeBean> list) {
                // Only the first entry of the returned list is used; an empty list leaves the
                // filter and the data unchanged.
                if (list.size() > 0) {
                    text_bill_type.setText(list.get(0).getValue());
                    type = list.get(0).getId();
                    // Resetting before the request makes onNext replace the list instead of
                    // appending the new type's results to the old ones.
                    pageNo = 1;
                    chaowanbillDetail();
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, so the current list is replaced with the
                // first page of the current filters.
                pageNo = 1;
                chaowanbillDetail();
            }
        });

        billListAdapter.setLoadMoreView(new CustomLoadMoreView());
        billListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so that onNext sees pageNo above 1 and appends; for
                // example, after pages 1 and 2 the next scroll asks for page 3.
                pageNo++;
                chaowanbillDetail();
            }
        });

        chaowanbillDetail();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_select_bill_type:
                if (billTransactionTypeDialog != null) {
                    billTransactionTypeDialog.show();
                }
                break;
            case R.id.relative_time_select:
                showCustomTimePicker();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new picker on each call, starting at the current date; startDate and endDate bound
     * the range passed to setRangDate.
     */
    private void showCustomTimePicker() {
        //时间选择器 ,自定义布局
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2021, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2025, 11, 1);

        //时间选择器 ，自定义布局
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    // The selected date is passed in milliseconds as a string; the formatted
                    // result is both shown and sent as time. If formatting throws, the earlier
                    // filter stays in place and no request is made.
                    String mTime = DateTimeUtils.stampToDatePoint(date.getTime() + "");
                    text_select_time.setText(mTime);
                    time = mTime;
                    pageNo = 1;
                    chaowanbillDetail();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        RelativeLayout relative_cancle = v.findViewById(R.id.relative_cancle);
                        RelativeLayout relative_sure = v.findViewById(R.id.relative_sure);
                        relative_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData passes the wheel selection to onTimeSelect, which
                                // reloads page 1; cancel only dismisses without changing the
                                // filter.
                                timePickerView.returnData();
                                timePickerView.dismiss();
                            }
                        });
                        relative_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                timePickerView.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .setDate(selectedDate)
                .build();
        timePickerView.show();
    }

    /**
     * Builds the request from the current filter fields at call time; pageNo and pageSize are sent
     * as strings.
     */
    private void chaowanbillDetail() {
        Map<String, Object> params;
        params = new HashMap<>();
        params.put("loginUserId", SPUtils.getUserId(this));
        params.put("time", time);
        params.put("type", type);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        final int seq = ++requestSeq;

        Subscriber subscriber = new Subscriber<ChaowanbillDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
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
                if (seq != requestSeq) {
                    return;
                }
                smartRefreshLayout.finishRefresh();
                if (pageNo > 1) {
                    pageNo--;
                }
                // Marks the load-more footer as failed so it does not stay in the loading state
                // after an error.
                billListAdapter.loadMoreFail();
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(ChaowanbillDetailResponse chaowanbillDetailResponse) {
                if (seq != requestSeq) {
                    return;
                }
                smartRefreshLayout.finishRefresh();
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Called before the code check, so the footer leaves its loading state even when
                // the server returns an error code.
                billListAdapter.loadMoreComplete();

                if (chaowanbillDetailResponse.getCode() == 200) {
                    // Page 1 replaces the data, which covers the first load, refresh and filter
                    // changes; any higher page appends.
                    if (pageNo == 1) {
                        billListAdapter.setNewData(chaowanbillDetailResponse.getData().getList());
                    } else {
                        billListAdapter.addData(chaowanbillDetailResponse.getData().getList());
                    }
                    // Only an empty page ends load-more. For example, with 23 entries and pageSize
                    // 10, pages 1 to 3 return 10, 10 and 3, then page 4 returns none and
                    // loadMoreEnd is called.
                    if (chaowanbillDetailResponse.getData().getList().size() == 0) {
                        billListAdapter.loadMoreEnd();
                    }
                } else {
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    ToastUtils.showShort(chaowanbillDetailResponse.getMsg());
                }
            }
        };

        HttpMethods.getInstance().chaowanbillDetail(subscriber, params);
    }
}
