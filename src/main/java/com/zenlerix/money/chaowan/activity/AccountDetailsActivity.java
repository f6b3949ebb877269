/*
 * Shows a list of brokerage account records for one selected month, filtered by all, cash-out or
 * income. Every trigger (first launch, a filter checkbox, pull-to-refresh, or a month chosen in
 * the picker) resets the page number and calls brokerageDetail with the current filter. That call
 * sends date, type, size and page through HttpMethods. Its subscriber shows the loading dialog
 * while the request runs, ends the refresh animation, and on code 200 fills the shared list that
 * the adapter reads. The fields type, date_string and current carry the query state between these
 * handlers.
 */
package com.zenlerix.money.chaowan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.builder.TimePickerBuilder;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.OnTimeSelectListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.view.TimePickerView;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.MyAccountAdapterQuanBu;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.BrokerageDetailBean;
import com.zenlerix.money.chaowan.response.BrokerageDetailResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DateTimeUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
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

public class AccountDetailsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout linear_click;

    private TimePickerView datepickview;
    private TextView text_time;
    private RelativeLayout relative_back;
    private CheckBox checkbox_all;
    private CheckBox checkbox_withdraw;
    private CheckBox checkbox_shouru;
    private SmartRefreshLayout smartRefreshLayout_quanbu;
    private RecyclerView recyclerview_quanbu;
    private MyAccountAdapterQuanBu myAccountAdapterQuanBu;

    /**
     * The adapter is built on this same list object, so the code changes it in place with clear
     * and addAll and then notifies the adapter; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<BrokerageDetailBean> list_data = new ArrayList<>();
    private LoadingDailog loadingDailog;

    /**
     * Month sent as the "date" parameter, always produced by DateTimeUtils.stampToDate2; it is set
     * from the current time in onCreate and replaced whenever a month is picked.
     */
    private String date_string = "";
    /**
     * Filter sent as "type"; one of "all", "cashOut" or "income", matching whichever checkbox was
     * clicked last.
     */
    private String type = "all";

    /**
     * Page size and page number for the request. current is only ever set to 1 and load-more is
     * disabled, so every request asks for the first 100 records and each success replaces the
     * list.
     */
    private int size = 100;
    private int current = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_accountdetails);
        StatusBarUtils.setTranslucentStatus(this);

        // Cancelable so the user can close it; the request subscriber shows it and hides it.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        linear_click = findViewById(R.id.linear_click);
        linear_click.setOnClickListener(this);

        checkbox_all = findViewById(R.id.checkbox_all);
        // "All" starts checked to match the initial type value.
        checkbox_all.setChecked(true);

        checkbox_withdraw = findViewById(R.id.checkbox_withdraw);
        checkbox_shouru = findViewById(R.id.checkbox_shouru);

        text_time = findViewById(R.id.text_time);

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        // The query value and the visible label come from the same current timestamp but through
        // different formatters: one for the server, one for the screen.
        date_string = DateTimeUtils.stampToDate2(String.valueOf(System.currentTimeMillis()));
        text_time.setText(DateTimeUtils.stampToDatePoint(String.valueOf(System.currentTimeMillis())));

        smartRefreshLayout_quanbu = findViewById(R.id.smartRefreshLayout_quanbu);
        // Only pull-to-refresh is enabled; nothing fetches pages beyond the first.
        smartRefreshLayout_quanbu.setEnableLoadMore(false);

        recyclerview_quanbu = findViewById(R.id.recyclerview_quanbu);
        recyclerview_quanbu.setLayoutManager(new LinearLayoutManager(this));
        myAccountAdapterQuanBu = new MyAccountAdapterQuanBu(list_data);
        recyclerview_quanbu.setAdapter(myAccountAdapterQuanBu);

        // Each checkbox handler sets all three boxes itself, so they behave as a single choice
        // even though a click toggles a CheckBox. Clicking the box that is already selected keeps
        // it checked and reloads.
        checkbox_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "all";
                current = 1;
                checkbox_all.setChecked(true);
                checkbox_withdraw.setChecked(false);
                checkbox_shouru.setChecked(false);
                brokerageDetail(type);
            }
        });

        checkbox_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "cashOut";
                current = 1;
                checkbox_all.setChecked(false);
                checkbox_withdraw.setChecked(true);
                checkbox_shouru.setChecked(false);
                brokerageDetail(type);
            }
        });

        checkbox_shouru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "income";
                current = 1;
                checkbox_all.setChecked(false);
                checkbox_withdraw.setChecked(false);
                checkbox_shouru.setChecked(true);
                brokerageDetail(type);
            }
        });

        // Reloads page 1 with the current filter and month; the refresh animation is stopped in
        // the subscriber's onNext.
        smartRefreshLayout_quanbu.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                current = 1;
                brokerageDetail(type);
            }
        });

        // Initial load: type "all" for the current month.
        brokerageDetail(type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_click:
                showBirthdayPicker();
                break;
            case R.id.relative_back:
                AccountDetailsActivity.this.finish();
                break;
        }
    }

    /**
     * Opens a year-and-month picker limited to the range from the start date to now, with now
     * preselected. Picking a month updates the label and date_string, then reloads page 1.
     */
    private void showBirthdayPicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        startDate.set(2019, 1, 1);
        datepickview = (new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen Date is turned into a millisecond timestamp string because both
                // DateTimeUtils formatters take a string timestamp.
                String days = "" + date.getTime();
                String timedate = DateTimeUtils.stampToDatePoint(days);
                text_time.setText(timedate);
                date_string = DateTimeUtils.stampToDate2(days);

                current = 1;
                brokerageDetail(type);
            }
        })
                .setLabel("年", "月", "", "", "", "")

                .setType(new boolean[]{true, true, false, false, false, false})

                .setDate(selectedDate)
                .setRangDate(startDate, endDate)

                .setContentTextSize(18)
                .setTitleSize(17)
                .isDialog(false)//是否显示为对话框样式
                .setTitleText("选择生日")
                .setTitleSize(17)
                .setTitleColor(Color.parseColor("#ff000000"))
                .setCancelColor(Color.parseColor("#ff000000"))
                .setSubmitColor(Color.parseColor("#ff000000"))
                .setDividerColor(Color.parseColor("#E6E6E6"))
                .setTextColorCenter(Color.parseColor("#ff000000"))
                .build());
        datepickview.show(); //弹出选择器
    }

    /**
     * Builds the request from the shared date, size and page fields plus the given filter; every
     * caller passes the type field.
     */
    private void brokerageDetail(String type_detail) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("date", date_string);
        paramsMap.put("type", type_detail);
        paramsMap.put("size", size);
        paramsMap.put("current", current);

        Subscriber subscriber = new Subscriber<BrokerageDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is shown only when it is not already visible, so a second request
                // started while one is running does not call show again.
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
                // On failure the list keeps its current rows; the dialog is dismissed and the
                // refresh animation is stopped.
                ExceptionUtils.onError(e);
                if (smartRefreshLayout_quanbu != null) {
                    smartRefreshLayout_quanbu.finishRefresh();
                }
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(BrokerageDetailResponse brokerageDetailResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }

                if (smartRefreshLayout_quanbu != null) {
                    smartRefreshLayout_quanbu.finishRefresh();
                    smartRefreshLayout_quanbu.finishLoadMore();
                }

                // Code 200 is success. When current is 1 the old rows are dropped first, so a
                // filter or month change replaces the list instead of appending to it. Code 600
                // posts an EventBean with id 3 on RxBus, and any other code shows the server's
                // message as a toast.
                if (brokerageDetailResponse.getCode() == 200) {
                    if (current == 1) {
                        list_data.clear();
                    }
                    list_data.addAll(brokerageDetailResponse.getData().getList());
                    myAccountAdapterQuanBu.notifyDataSetChanged();
                } else if (brokerageDetailResponse.getCode() == 600) {//token失效
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showLong(brokerageDetailResponse.getMsg());
                }
            }
        };
        // HttpMethods runs the call with this subscriber, whose onStart shows the dialog before
        // the response arrives.
        HttpMethods.getInstance().brokerageDetail(subscriber, paramsMap);
    }
}
