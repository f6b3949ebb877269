/*
 * Shows a wallet transaction list filtered by month and by one of four categories, and reloads it
 * from the server whenever a filter changes. The four checkboxes act as one radio group: each
 * click sets the shared type field, resets current to 1, checks only itself and calls walletDetai.
 * The month picker and pull-to-refresh feed into the same call, so date_string, type, current and
 * size are shared state that is read when each request is built. walletDetai shows the loading
 * dialog, and its subscriber refills list_data in place so the adapter, which holds that same
 * list, redraws with the new rows.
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
import com.zenlerix.money.chaowan.adapter.MyWalletDetailsAdapter;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.WalletDetaiBean;
import com.zenlerix.money.chaowan.response.WalletDetaiResponse;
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

public class WalletDetailsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout linear_click;
    private TimePickerView datepickview;
    private TextView text_time;
    private CheckBox checkbox_all,checkbox_withdraw,checkbox_pay,checkbox_shouru;
    private RelativeLayout relative_back;
    private RecyclerView recyclerview_quanbu;
    private SmartRefreshLayout smartRefreshLayout_quanbu;
    /**
     * The adapter is given this list when it is built, so the list is cleared and refilled rather
     * than reassigned, which keeps the adapter pointing at the current rows.
     */
    private List<WalletDetaiBean> list_data = new ArrayList<>();
    private MyWalletDetailsAdapter myWalletDetailsAdapter;
    /**
     * Month filter sent as the request's date parameter; it is set from the current time in
     * onCreate and overwritten by the picker, always in the format DateTimeUtils.stampToDate2
     * produces.
     */
    private String date_string="";
    /**
     * Paging parameters sent with every request; current is reset to 1 on every filter change and
     * refresh and nothing in this class advances it, so each load asks for the first page of up to
     * 100 rows.
     */
    private int current=1,size=100;
    private LoadingDailog loadingDailog;
    /**
     * Category sent to the server; it is always one of all, cashOut, pay or income, set by the
     * checkbox handlers.
     */
    private String type = "all";
    private Subscriber<WalletDetaiResponse> walletSubscriber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_walletdetails);
        StatusBarUtils.setTranslucentStatus(this);
        // Built once and reused by every request; it is cancelable, so the user can dismiss it
        // while a request is still running.
        loadingDailog = new LoadingDailog.Builder(WalletDetailsActivity.this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        linear_click = (LinearLayout) findViewById(R.id.linear_click);
        linear_click.setOnClickListener(this);
        checkbox_all = (CheckBox) findViewById(R.id.checkbox_all);
        // Starts checked to match the initial type of all.
        checkbox_all.setChecked(true);
        checkbox_withdraw = (CheckBox) findViewById(R.id.checkbox_withdraw);
        checkbox_pay = (CheckBox) findViewById(R.id.checkbox_pay);
        checkbox_shouru = (CheckBox) findViewById(R.id.checkbox_shouru);
        text_time = (TextView) findViewById(R.id.text_time);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        // The request date and the on-screen label come from the same instant but go through two
        // different formatters, one for the server and one for display.
        date_string = DateTimeUtils.stampToDate2(System.currentTimeMillis() + "");
        text_time.setText(DateTimeUtils.stampToDatePoint(System.currentTimeMillis() + ""));
        smartRefreshLayout_quanbu = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout_quanbu);
        // Only pull-to-refresh is used; paging by scrolling to the end is turned off.
        smartRefreshLayout_quanbu.setEnableLoadMore(false);
        recyclerview_quanbu = (RecyclerView) findViewById(R.id.recyclerview_quanbu);
        recyclerview_quanbu.setLayoutManager(new LinearLayoutManager(WalletDetailsActivity.this));
        myWalletDetailsAdapter = new MyWalletDetailsAdapter(list_data);
        recyclerview_quanbu.setAdapter(myWalletDetailsAdapter);
        // CheckBoxes toggle on their own before onClick runs, so each handler forces all four
        // states by hand; clicking an already checked box would uncheck it, and setChecked(true)
        // puts it back.
        checkbox_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type="all";
                current=1;
                checkbox_all.setChecked(true);
                checkbox_withdraw.setChecked(false);
                checkbox_pay.setChecked(false);
                checkbox_shouru.setChecked(false);
                walletDetai(type);
            }
        });
        checkbox_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type="cashOut";
                current=1;
                checkbox_all.setChecked(false);
                checkbox_withdraw.setChecked(true);
                checkbox_pay.setChecked(false);
                checkbox_shouru.setChecked(false);
                walletDetai(type);
            }
        });
        checkbox_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type="pay";
                current=1;
                checkbox_all.setChecked(false);
                checkbox_withdraw.setChecked(false);
                checkbox_pay.setChecked(true);
                checkbox_shouru.setChecked(false);
                walletDetai(type);
            }
        });
        checkbox_shouru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type="income";
                current=1;
                checkbox_all.setChecked(false);
                checkbox_withdraw.setChecked(false);
                checkbox_pay.setChecked(false);
                checkbox_shouru.setChecked(true);
                walletDetai(type);
            }
        });
        // Pulling down reloads page 1 with the current type and month; onNext calls finishRefresh
        // to stop the spinner.
        smartRefreshLayout_quanbu.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                current=1;
                walletDetai(type);
            }
        });
        // Initial load uses type all and the current month.
        walletDetai(type);
    }

    @Override
    public void onClick(View v) {
        // Handles the views registered with this listener: the date row opens the month picker and
        // the back area closes the screen.
        switch (v.getId()){
            case R.id.linear_click:
                showBirthdayPicker();
                break;
            case R.id.relative_back:
                finish();
                break;
        }
    }
    /**
     * Opens a year-and-month wheel that runs from a fixed start month up to now and is preselected
     * at now; confirming updates the label and date_string and then reloads page 1.
     */
    private void showBirthdayPicker() {
        Calendar startDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Lower bound of the picker range; Calendar months are zero-based, so the middle argument
        // counts January as 0.
        startDate.set(2019, 1, 1);
        //时间选择器

        datepickview = new TimePickerBuilder(WalletDetailsActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The label and the request date are formatted separately from the chosen date's
                // epoch milliseconds, which are passed as a string.
                String date_sanck = DateTimeUtils.stampToDatePoint(date.getTime()+"");
                text_time.setText(date_sanck);

                date_string = DateTimeUtils.stampToDate2(date.getTime()+"");
                //重置当前页1
                current=1;
                walletDetai(type);
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setLabel("年", "月", "", "", "", "")
                .setType(new boolean[]{true, true, false, false, false, false})
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setTitleSize(17)
                .isDialog(false)
                .setTitleText("选择日期")
                .setTitleSize(17)
                .setTitleColor(Color.parseColor("#ff000000"))
                .setCancelColor(Color.parseColor("#ff000000"))
                .setSubmitColor(Color.parseColor("#ff000000"))
                .setDividerColor(Color.parseColor("#E6E6E6"))
                .setTextColorCenter(Color.parseColor("#ff000000"))
                .build();
        // A new picker is built on every click rather than reusing datepickview, so each opening
        // starts at the current month.
        datepickview.show();
    }
    /**
     * Sends one list request built from the shared fields at the moment of the call; the parameter
     * shadows the type field, but every caller here passes that field.
     */
    private void walletDetai(final String type) {
        Map<String, Object> map=new HashMap<String, Object>();
        map.put("date",date_string);
        map.put("type",type);
        map.put("current",current);
        map.put("size",size);
        Subscriber<WalletDetaiResponse> subscriber=new Subscriber<WalletDetaiResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The guard keeps the dialog from being shown twice when a new request starts
                // while it is already visible.
                if(loadingDailog!=null&&!loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog is dismissed and the pull indicator stopped, and the list
                // keeps its previous rows.
                ExceptionUtils.onError(e);
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                if(smartRefreshLayout_quanbu!=null){
                    smartRefreshLayout_quanbu.finishRefresh();
                }
            }

            @Override
            public void onNext(WalletDetaiResponse walletDetaiResponse) {
                if(this!=walletSubscriber){
                    return;
                }
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                if(smartRefreshLayout_quanbu!=null){
                    // Both end calls run whatever the response code is, so the pull indicator
                    // stops even when the server reports an error.
                    smartRefreshLayout_quanbu.finishRefresh();
                    smartRefreshLayout_quanbu.finishLoadMore();
                }
                // Code 200 replaces the whole list with the returned page; any other code leaves
                // the old rows on screen.
                if(walletDetaiResponse.getCode()==200){
                    list_data.clear();
                    list_data.addAll(walletDetaiResponse.getData().getList());
                    myWalletDetailsAdapter.notifyDataSetChanged();
                }else if(walletDetaiResponse.getCode()==600){
                    //TOKEN错误
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else{
                    // Any code other than 200 and 600 shows the server's message text.
                    ToastUtils.showLong(walletDetaiResponse.getMsg());
                }
            }
        };
        // HttpMethods performs the call and drives this subscriber; its onStart runs when the
        // subscription begins, before any result arrives.
        if(walletSubscriber!=null){
            walletSubscriber.unsubscribe();
        }
        walletSubscriber=subscriber;
        HttpMethods.getInstance().walletDetai(subscriber,map);
    }

    @Override
    protected void onDestroy() {
        if(walletSubscriber!=null){
            walletSubscriber.unsubscribe();
            walletSubscriber=null;
        }
        super.onDestroy();
    }
}
