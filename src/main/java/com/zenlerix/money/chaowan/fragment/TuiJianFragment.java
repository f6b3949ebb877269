/*
 * Shows one tab's list of user cards. The tab id arrives as the "id" argument and is sent as
 * "type" to homeUserList, which fetches pages of 10 and either replaces the adapter's rows (page
 * 1) or appends to them. Paging is driven by the adapter's load-more callback. Reloading is driven
 * by a "main_refresh" event that carries a tab id. After a successful first page the fragment
 * posts "main_refresh_finish", which WanBanFragment uses to stop its pull-to-refresh spinner.
 * Tapping a card's relative_click area opens PersonalHomepageActivity for that row's user.
 */
package com.zenlerix.money.chaowan.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.PersonalHomepageActivity;
import com.zenlerix.money.chaowan.adapter.TuiJianAdapter;
import com.zenlerix.money.chaowan.application.BaseApplication;
import com.zenlerix.money.chaowan.response.HomeUserListBean;
import com.zenlerix.money.chaowan.response.HomeUserListResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.view.CustomLoadMoreView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class TuiJianFragment extends LazyBaseFragment {

    private Bundle bundle;
    private RecyclerView recyclerview;
    private List<HomeUserListBean> list_data = new ArrayList<>();
    private TuiJianAdapter tuiJianAdapter;
    /**
     * Last page loaded: it starts at 1, goes up by one when a load-more page arrives, and goes
     * back to 1 on a matching refresh event.
     */
    private int pageNo = 1;
    private int paSize = 10;
    private int refreshCount = 0;
    private String type = "";
    /**
     * Read once, when the fragment object is created, so later location changes never reach this
     * tab's requests.
     */
    private String city = LocalManager.getInstance().getCity();
    /**
     * begAmount and endAmount are never reassigned in this class, so every request sends them as
     * empty strings.
     */
    private String begAmount = "";
    private String endAmount = "";

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_tuijian, container, false);
        bundle = getArguments();
        // Arguments are read without a null check, so this fragment must be created with a Bundle
        // holding "id". WanBanFragment passes each skill type's id here, and "0" for the
        // recommended tab it puts first.
        type = bundle.getString("id");
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 20dp gap below every card.
                outRect.bottom = DensityUtil.dp2px(20);
            }
        });
        tuiJianAdapter = new TuiJianAdapter(list_data);
        recyclerview.setAdapter(tuiJianAdapter);
        tuiJianAdapter.setLoadMoreView(new CustomLoadMoreView());
        tuiJianAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The request asks for the page after the last one loaded: once page
                // 1 is loaded, the first scroll to the end fetches page 2.
                homeUserList(city, type, begAmount, endAmount, pageNo + 1, paSize);
            }
        }, recyclerview);
        //刷新
        LiveEventBus.get("main_refresh").observe(getActivity(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Every tab's fragment observes this same event, and only the one whose type
                // equals the posted id reloads; posting "0", for example, refreshes just the
                // recommended tab.
                if (o.toString().equals(type)) {
                    refreshCount++;
                    pageNo = 1;
                    homeUserList(city, type, begAmount, endAmount, pageNo, paSize);
                }
            }
        });
        tuiJianAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.relative_click:
                        Intent intent = new Intent(getActivity(), PersonalHomepageActivity.class);
                        // Position lookup works because onNext refills list_data in step with the
                        // adapter's rows.
                        intent.putExtra("userId", list_data.get(position).getUserId());
                        startActivity(intent);
                        break;
                }
            }
        });
        return view;
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    protected void initData() {
        // The first load uses page 1, so a successful reply replaces the list and also posts
        // main_refresh_finish.
        homeUserList(city, type, begAmount, endAmount, pageNo, paSize);
    }


    /**
     * Builds the request from the stored user id, sex and auth state plus the current coordinates,
     * then hands it to HttpMethods with a subscriber that updates the adapter.
     */
    private void homeUserList(String city, String type, String begAmount, String endAmount, int pageNo, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        final int generation = refreshCount;
        map.put("loginUserId", SPUtils.getUserId(BaseApplication.getContext()));
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        map.put("city", city);
        map.put("type", type);
        map.put("sex", SPUtils.getUserSex(getActivity()));
        map.put("auth", SPUtils.getRealAuth(getActivity()));
        map.put("begAmount", begAmount);
        map.put("endAmount", endAmount);
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        Subscriber subscriber = new Subscriber<HomeUserListResponse>() {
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
                // Puts the load-more footer into its failed state.
                tuiJianAdapter.loadMoreFail();
            }

            @Override
            public void onNext(HomeUserListResponse homeUserListResponse) {

                // Runs before the code check, so the footer leaves its loading state whenever any
                // response arrives.
                tuiJianAdapter.loadMoreComplete();
                if (pageNo != 1 && generation != refreshCount) {
                    return;
                }
                if (homeUserListResponse.getCode() == 200) {
                    // pageNo here is the method parameter, which hides the field, so this tests
                    // the page this request asked for rather than the field's current value.
                    if (pageNo == 1) {
                        list_data.clear();
                        tuiJianAdapter.setNewData(homeUserListResponse.getData().getList());
                        LiveEventBus.get("main_refresh_finish").post("finish");
                    } else {
                        TuiJianFragment.this.pageNo = pageNo;
                        tuiJianAdapter.addData(homeUserListResponse.getData().getList());
                    }
                    // list_data is kept as a copy of the adapter's rows (cleared above for page 1)
                    // so that position lookups in the click listener stay aligned.
                    list_data.addAll(homeUserListResponse.getData().getList());
                    // An empty page ends paging: the footer switches to its no-more state and
                    // stops asking for pages.
                    if (homeUserListResponse.getData().getList().size() == 0) {
                        tuiJianAdapter.loadMoreEnd();
                    }
                }
            }
        };
        HttpMethods.getInstance().homeUserList(subscriber, map);
    }


}
