/*
 * Shows a paged list of income records for the logged-in user, filtered by a transaction type and
 * a month the user picks. The first load, pull-to-refresh and every filter change reset pageNo to
 * 1 and call chaowanincomeDetail. The adapter's load-more callback raises pageNo and calls it
 * again. The fields time, typeId and pageNo carry the current query between these callbacks. The
 * response handler replaces the rows when pageNo is 1 and appends them otherwise, and a loading
 * dialog and the refresh spinner are opened and closed around each request.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.ShouRuMingXiAdapter;
import com.zenlerix.money.chaowan.bean.ChaowanincomeDetailBean;
import com.zenlerix.money.chaowan.bean.SelectTypeBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.SelectTransactionTypeDialog;
import com.zenlerix.money.chaowan.response.ChaowanincomeDetailResponse;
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

public class ChaoWanShouRuMingXiActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private RelativeLayout relative_select_type;
    private RecyclerView recyclerview;
    /**
     * Rows loaded so far, kept alongside the adapter's data; it is cleared whenever a page-1
     * response arrives.
     */
    private List<ChaowanincomeDetailBean> list_data = new ArrayList<>();
    /**
     * Options handed to the type dialog; the id of the option picked there becomes typeId and is
     * sent as the type parameter.
     */
    private List<SelectTypeBean> list_type = new ArrayList<>();
    private SelectTransactionTypeDialog selectTransactionTypeDialog;
    private TextView text_select_type;
    private LinearLayout linear_select_time;
    private ShouRuMingXiAdapter shouRuMingXiAdapter;
    private TimePickerView timePickerView;
    private LoadingDailog loadingDailog;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Page index sent to the server, starting at 1; refresh, type change and month change reset it
     * to 1, and only load-more increments it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private TextView text_select_time;
    /**
     * Month filter sent as the time parameter. It starts as the layout's default text in
     * text_select_time and is replaced by the picker's formatted value.
     */
    private String time = "";
    private String type = "";
    /**
     * Defaults to "1", the id of the first entry added to list_type, so the first request matches
     * that option before the user picks anything.
     */
    private String typeId = "1";
    private TextView text_totalIncome;
    private String totalIncome = "";
    private Subscriber<ChaowanincomeDetailResponse> incomeSubscriber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_layout_chaowanshourumingxi);
        StatusBarUtils.setTranslucentStatus(this);

        // Cancelable, so the user can close it with back; the request subscriber shows it in
        // onStart and hides it on a result or an error.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        // Twelve blank rows fill the list until the first response; the page-1 branch of onNext
        // clears them.
        for (int i = 0; i < 12; i++) {
            ChaowanincomeDetailBean chaowanincomeDetailBean = new ChaowanincomeDetailBean();
            list_data.add(chaowanincomeDetailBean);
        }

        // Build the type options that are handed to the dialog created below.
        SelectTypeBean selectTypeBean = new SelectTypeBean();
        selectTypeBean.setId("1");
        selectTypeBean.setValue("全部");
        list_type.add(selectTypeBean);

        selectTypeBean = new SelectTypeBean();
        selectTypeBean.setId("2");
        selectTypeBean.setValue("订单");
        list_type.add(selectTypeBean);

        selectTypeBean = new SelectTypeBean();
        selectTypeBean.setId("3");
        selectTypeBean.setValue("礼物");
        list_type.add(selectTypeBean);

        selectTypeBean = new SelectTypeBean();
        selectTypeBean.setId("4");
        selectTypeBean.setValue("提现");
        list_type.add(selectTypeBean);

        selectTypeBean = new SelectTypeBean();
        selectTypeBean.setId("5");
        selectTypeBean.setValue("兑换");
        list_type.add(selectTypeBean);

        text_totalIncome=(TextView)findViewById(R.id.text_totalIncome);

        text_select_type = (TextView) findViewById(R.id.text_select_type);
        text_select_time = (TextView) findViewById(R.id.text_select_time);

        // The first request uses the layout's default time text until a month is picked.
        time = text_select_time.getText().toString().trim();
        type = text_select_type.getText().toString().trim();

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Only pull-to-refresh is used from this layout; paging is driven by the adapter's own
        // load-more callback below.
        smartRefreshLayout.setEnableLoadMore(false);

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        relative_select_type = (RelativeLayout) findViewById(R.id.relative_select_type);
        relative_select_type.setOnClickListener(this);

        linear_select_time = (LinearLayout) findViewById(R.id.linear_select_time);
        linear_select_time.setOnClickListener(this);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(ChaoWanShouRuMingXiActivity.this));
        shouRuMingXiAdapter = new ShouRuMingXiAdapter(list_data);
        recyclerview.setAdapter(shouRuMingXiAdapter);


        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from the first page, so onNext replaces the rows instead
                // of appending them.
                pageNo = 1;
                chaowanincomeDetail(time, typeId);
            }
        });

        // Each load-more raises pageNo before the call, so the first scroll to the end requests
        // page 2 with the current time and typeId.
        shouRuMingXiAdapter.setLoadMoreView(new CustomLoadMoreView());
        shouRuMingXiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                chaowanincomeDetail(time, typeId);
            }
        });

        selectTransactionTypeDialog = new SelectTransactionTypeDialog(ChaoWanShouRuMingXiActivity.this, list_type);
        selectTransactionTypeDialog.setOnClickListener(new SelectTransactionTypeDialog.OnClickListener() {
            @Override
            public void onClick(View view, List<SelectTypeBean> selectTypeBeanList) {
                // The dialog hands back a list of chosen options and only the first is used; an
                // empty list leaves the filter, the label and the data untouched.
                if (selectTypeBeanList.size() > 0) {
                    text_select_type.setText(selectTypeBeanList.get(0).getValue());
                    typeId = selectTypeBeanList.get(0).getId();
                    pageNo = 1;
                    chaowanincomeDetail(time, typeId);
                }
            }
        });

        chaowanincomeDetail(time, typeId);

    }

    @Override
    public void onClick(View view) {
        // Back closes the screen, the type row opens the dialog built in onCreate, and the time
        // row builds a new month picker on every tap.
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_select_type:
                if (selectTransactionTypeDialog != null) {
                    selectTransactionTypeDialog.show();
                }
                break;
            case R.id.linear_select_time:
                showCustomTimePicker();
                break;
        }
    }

    private void showCustomTimePicker() {
        // The picker opens on the current month and is limited to the range between startDate and
        // endDate.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();//起始时间
        startDate.set(2021, 0, 1);
        Calendar endDate = Calendar.getInstance();//终止时间
        endDate.set(2025, 11, 1);
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    // The chosen Date goes to DateTimeUtils.stampToDatePoint as a millisecond
                    // string, and the formatted text is both shown and stored as the time filter
                    // before page 1 is requested again.
                    String chaoshi = "" + date.getTime();
                    String pickerDate = DateTimeUtils.stampToDatePoint(chaoshi);

                    text_select_time.setText(pickerDate);
                    time = pickerDate;
                    pageNo = 1;

                    chaowanincomeDetail(time, typeId);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        RelativeLayout relative_cancle = (RelativeLayout) v.findViewById(R.id.relative_cancle);
                        RelativeLayout relative_sure = (RelativeLayout) v.findViewById(R.id.relative_sure);
                        // Confirm calls returnData on the picker before closing it; cancel only
                        // closes it, without calling returnData.
                        relative_sure.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePickerView.returnData();
                                timePickerView.dismiss();
                            }
                        });
                        relative_cancle.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
     * Sends one page request for the given month and type id. pageNo and pageSize are read from
     * the fields, so callers must set pageNo first. Page numbers go as strings.
     */
    private void chaowanincomeDetail(String time, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(ChaoWanShouRuMingXiActivity.this));
        map.put("time", time);
        map.put("type", type);
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        if (incomeSubscriber != null) {
            incomeSubscriber.unsubscribe();
        }
        Subscriber<ChaowanincomeDetailResponse> subscriber = new Subscriber<ChaowanincomeDetailResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
                // Shown only when not already visible, so overlapping requests do not call show
                // twice.
                if (loadingDailog != null && (!loadingDailog.isShowing())) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);

                if (pageNo > 1) {
                    pageNo--;
                    shouRuMingXiAdapter.loadMoreFail();
                }

                // The refresh spinner is stopped on failure as well; otherwise a failed
                // pull-to-refresh would keep spinning.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }

                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(ChaowanincomeDetailResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }

                // Only code 200 updates the total and the rows; any other code shows the server
                // message and keeps the current rows.
                if (response.getCode() == 200) {
                    text_totalIncome.setText("收入"+response.getData().getTotalIncome()+"币");

                    // Page 1 replaces the adapter data and empties list_data, dropping the
                    // placeholder rows; later pages are appended. Example: a refresh returning 10
                    // rows followed by a load-more returning 4 leaves 14 rows.
                    if (pageNo == 1) {
                        list_data.clear();

                        shouRuMingXiAdapter.setNewData(response.getData().getList());

                    } else {
                        shouRuMingXiAdapter.addData(response.getData().getList());
                    }
                    list_data.addAll(response.getData().getList());

                    // An empty page tells the adapter there is nothing more to load; a short but
                    // non-empty page does not.
                    if (response.getData().getList().size() == 0) {
                        shouRuMingXiAdapter.loadMoreEnd();
                    } else {
                        shouRuMingXiAdapter.loadMoreComplete();
                    }
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        incomeSubscriber = subscriber;
        HttpMethods.getInstance().chaowanincomeDetail(subscriber, map);
    }

    @Override
    protected void onDestroy() {
        if (incomeSubscriber != null) {
            incomeSubscriber.unsubscribe();
        }
        super.onDestroy();
    }

}
