/*
 * Shows a paged list of records from the whoHaveIsee endpoint, requested with type "1". Above the
 * list sits a header with a switch that sends a hide setting through setViewHide. Paging uses the
 * adapter's own load-more, since SmartRefreshLayout's load-more is turned off. Pull-to-refresh and
 * a "clear_zuji" LiveEventBus event both reset pageNo to 1 and fetch again. initViews builds the
 * views and listeners, and initData starts the first fetch.
 */
package com.zenlerix.money.chaowan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.WoDeZuJiAdapter;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.ChaoWanWhoHaveIseeBean;
import com.zenlerix.money.chaowan.response.ChaoWanWhoHaveIseeResponse;
import com.zenlerix.money.chaowan.response.SetViewHideResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.view.CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class WoDeZuJiFragment extends LazyBaseFragment {
    private RecyclerView recyclerview;
    private WoDeZuJiAdapter woDeZuJiAdapter;
    private LoadingDailog loadingDailog;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The switch lives in the header view; a change is only sent when SPUtils reports VIP status
     * "1".
     */
    private Switch type_switch;
    /**
     * 1-based page index. Refresh and the clear event reset it, and the adapter's load-more raises
     * it before each request.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Accumulated rows; also handed to the adapter's constructor as its starting data.
     */
    private List<ChaoWanWhoHaveIseeBean> list_data=new ArrayList<>();
    private Observer<Object> clearObserver;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.layout_fragment_wodezuji, container, false);
        // Inflated separately and added to the adapter as a header, so the switch scrolls with the
        // list.
        View headView=inflater.inflate(R.layout.headview_fragment_wodezuji, container, false);
        loadingDailog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        // SmartRefreshLayout handles only pull-to-refresh here; the adapter's footer handles
        // loading further pages.
        smartRefreshLayout.setEnableLoadMore(false);

        type_switch = headView.findViewById(R.id.type_switch);
        type_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Users whose VIP status is not "1" get a toast, no request is sent, and the
                // switch goes back without calling this listener again.
                if (!SPUtils.getVIPStatus(getActivity()).equals("1")) {
                    ToastUtils.showShort("请先开通VIP");
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(this);
                    return;
                }

                // Checked sends status "1" and unchecked sends "0".
                if (isChecked) {
                    //隐藏
                    setViewHide("1");
                } else {
                    setViewHide("0");
                }
            }
        });

        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        woDeZuJiAdapter = new WoDeZuJiAdapter(list_data);
        woDeZuJiAdapter.setLoadMoreView(new CustomLoadMoreView());
        woDeZuJiAdapter.addHeaderView(headView);


        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo=1;
                whoHaveIsee();
            }
        });
        // Bound to recyclerview, so the adapter calls this when the list scrolls to its end;
        // pageNo rises before the request so the next page is asked for.
        woDeZuJiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                pageNo++;
                whoHaveIsee();
            }
        },recyclerview);
        recyclerview.setAdapter(woDeZuJiAdapter);


        // observeForever keeps this observer active until onDestroyView removes it, so
        // every "clear_zuji" post reloads page 1.
        clearObserver = new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                pageNo=1;
                whoHaveIsee();
            }
        };
        LiveEventBus.get("clear_zuji").observeForever(clearObserver);

        return view;
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    public void onDestroyView() {
        if (clearObserver != null) {
            LiveEventBus.get("clear_zuji").removeObserver(clearObserver);
            clearObserver = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        // The first fetch uses the starting pageNo of 1.
        whoHaveIsee();
    }

    //我的足迹
    private void whoHaveIsee() {
        Map<String, Object> map = new HashMap<>();
        // The request carries the stored user id, a fixed type "1" and both paging values as
        // strings.
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("type", "1");
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        Subscriber subscriber = new Subscriber<ChaoWanWhoHaveIseeResponse>() {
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
                // Marks the load-more footer as failed and closes the other indicators, so the
                // list does not stay in a loading state.
                woDeZuJiAdapter.loadMoreFail();
                if (pageNo > 1) {
                    pageNo--;
                }
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }

            }

            @Override
            public void onNext(ChaoWanWhoHaveIseeResponse whoHaveIseeResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                // Called before the response code is checked, so the footer leaves its loading
                // state even when the server returns an error code.
                woDeZuJiAdapter.loadMoreComplete();
                if(whoHaveIseeResponse.getCode()==200){
                    // Page 1 replaces the adapter's data with setNewData, and later pages use
                    // addData: with pageNo 2, its 10 rows go after page 1's.
                    if(pageNo==1){
                        list_data.clear();
                        woDeZuJiAdapter.setNewData(whoHaveIseeResponse.getData().getList());
                    }else{
                        woDeZuJiAdapter.addData(whoHaveIseeResponse.getData().getList());
                    }
                    // list_data keeps its own running copy of every loaded row, apart from the
                    // adapter's data.
                    list_data.addAll(whoHaveIseeResponse.getData().getList());
                    // Only an empty page ends load-more. A short page such as 4 rows leaves it
                    // open, so one more request fetches the empty page that ends it.
                    if(whoHaveIseeResponse.getData().getList().size()==0){
                        woDeZuJiAdapter.loadMoreEnd();
                    }
                }else{
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    ToastUtils.showShort(whoHaveIseeResponse.getMsg());
                }

            }
        };
        HttpMethods.getInstance().whoHaveIsee(subscriber, map);
    }

    //设置足迹隐藏开关
    private void setViewHide(String status) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("status", status);

        Subscriber subscriber = new Subscriber<SetViewHideResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SetViewHideResponse setViewHideResponse) {
                // Both outcomes show the server's msg as a short toast; the switch position is not
                // changed by the response.
                if (setViewHideResponse.getCode() == 200) {
                    ToastUtils.showShort(setViewHideResponse.getMsg());
                } else {
                    ToastUtils.showShort(setViewHideResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().setViewHide(subscriber, map);

    }

}
