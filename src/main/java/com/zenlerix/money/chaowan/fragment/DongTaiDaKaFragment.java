/*
 * Lists dynamic posts for the user passed in as the userId argument, shown in a RecyclerView
 * backed by GuangChangAdapter. initData requests page 1. Each load-more event increments pageNo
 * and requests the next page. A reply for page 1 replaces the list, later pages are appended, and
 * an empty page ends load-more. Each request also sends the current longitude and latitude from
 * LocalManager.
 */
package com.zenlerix.money.chaowan.fragment;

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
import com.zenlerix.money.chaowan.adapter.GuangChangAdapter;
import com.zenlerix.money.chaowan.response.DynamicBean;
import com.zenlerix.money.chaowan.response.MyOrNearbyDynamicResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class DongTaiDaKaFragment extends LazyBaseFragment {

    private RecyclerView recyclerview;
    private List<DynamicBean> list_data = new ArrayList<>();
    private GuangChangAdapter guangChangAdapter;

    /**
     * One-based page index. Only the load-more listener advances it, a failed request steps it
     * back, and it is never reset here.
     */
    private int pageNo = 1;
    /**
     * Each request asks for up to 1000 items.
     */
    private int pageSize = 1000;

    private String userId = "";

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_dongtaidaka, container, false);

        // Requires an arguments Bundle. Without one, getArguments() returns null and this line
        // throws.
        userId = getArguments().getString("userId");

        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        guangChangAdapter = new GuangChangAdapter(list_data);
        recyclerview.setAdapter(guangChangAdapter);

        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds an 8dp gap under every item, converted to pixels for the screen density.
                outRect.bottom = DensityUtil.dp2px(8);
            }
        });

        // Each load-more event increments pageNo before fetching. For example, the first scroll to
        // the end requests page 2.
        guangChangAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                myOrNearbyDynamic();
            }
        }, recyclerview);

        return view;
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    protected void initData() {
        myOrNearbyDynamic();
    }


    /**
     * 我的／附近动态
     */
    private void myOrNearbyDynamic() {
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicType", "1");//动态类型
        map.put("loginUserId", userId);//登录用户id
        map.put("longitude", LocalManager.getInstance().getLongitude());//当前位置经度
        map.put("latitude", LocalManager.getInstance().getLatitude());//当前位置纬度
        map.put("pageNo", pageNo);//当前页
        map.put("pageSize", pageSize);//每页大小

        Subscriber<MyOrNearbyDynamicResponse> subscriber = new Subscriber<MyOrNearbyDynamicResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                // A failed load-more steps pageNo back so the footer retry fetches the same page.
                if (pageNo > 1) {
                    pageNo--;
                }
                // A failed request marks the load-more footer as failed.
                guangChangAdapter.loadMoreFail();
            }

            @Override
            public void onNext(MyOrNearbyDynamicResponse response) {
                // The footer is reset before the code check, so a non-200 reply also ends the
                // loading state.
                guangChangAdapter.loadMoreComplete();
                if (response.getCode() == 200) {
                    // Page 1 replaces both list_data and the adapter's data. Later pages are
                    // appended to both.
                    if (pageNo == 1) {
                        list_data.clear();
                        list_data.addAll(response.getData().getList());
                        guangChangAdapter.setNewData(response.getData().getList());
                    } else {
                        list_data.addAll(response.getData().getList());
                        guangChangAdapter.addData(response.getData().getList());
                    }
                    // An empty page means there is nothing more to fetch, so load-more is ended.
                    if (response.getData().getList().size() == 0) {
                        guangChangAdapter.loadMoreEnd();
                    }

                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };

        HttpMethods.getInstance().myOrNearbyDynamic(subscriber, map);
    }

}
