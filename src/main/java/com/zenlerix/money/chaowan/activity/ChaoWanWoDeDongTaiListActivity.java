/*
 * Shows a paged list of the user's own dynamic posts, with pull-to-refresh at the top and
 * adapter-driven load-more at the bottom. Both gestures only change pageNo and then call
 * myOrNearbyDynamic, whose subscriber reads pageNo when the response arrives to decide whether to
 * replace or append rows. list_data and the adapter are updated with the same items, so they must
 * stay in step. Each row gets fixed margins from an item decoration, and the delete button on a
 * row opens a confirm dialog.
 */
package com.zenlerix.money.chaowan.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.ChaoWanWoDeDongAdapter;
import com.zenlerix.money.chaowan.dialog.DiyIOSDialog;
import com.zenlerix.money.chaowan.dialog.SendGiftDialog;
import com.zenlerix.money.chaowan.response.DeleteDynamicResponse;
import com.zenlerix.money.chaowan.response.DynamicBean;
import com.zenlerix.money.chaowan.response.MyOrNearbyDynamicResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.view.CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ChaoWanWoDeDongTaiListActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;
    private ChaoWanWoDeDongAdapter chaoWanWoDeDongAdapter;
    /**
     * Backing list handed to the adapter at construction; every successful response is added here
     * as well as to the adapter.
     */
    private List<DynamicBean> list_data = new ArrayList<>();
    private SendGiftDialog sendGiftDialog;

    /**
     * One-based page index sent with each request; refresh sets it back to 1 and load-more
     * increments it before the call.
     */
    private int pageNo = 1;
    /**
     * Number of items asked for per page, sent unchanged with every request.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_wodedongtailist);
        StatusBarUtils.setTranslucentStatus(this);

        relative_back = (RelativeLayout) this.findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        smartRefreshLayout = (SmartRefreshLayout) this.findViewById(R.id.smartRefreshLayout);
        // Turns off the layout's own footer so the layout only handles pull-to-refresh, and the
        // adapter's load-more listener below is the single place where pageNo advances.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerview = (RecyclerView) this.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        chaoWanWoDeDongAdapter = new ChaoWanWoDeDongAdapter(list_data);
        recyclerview.setAdapter(chaoWanWoDeDongAdapter);
        // Adds 15dp on the left and right and 8dp below every row, plus 14dp above only the item
        // at position 0. This gives a top gap without doubling the space between rows.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets (@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = DensityUtil.dp2px(15);
                outRect.right = DensityUtil.dp2px(15);
                outRect.bottom = DensityUtil.dp2px(8);
                if (parent.getChildPosition(view) == 0) {
                    outRect.top = DensityUtil.dp2px(14);
                }
            }

        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh (@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes onNext clear and replace the rows instead of
                // appending them.
                pageNo = 1;
                myOrNearbyDynamic();
            }
        });

        chaoWanWoDeDongAdapter.setLoadMoreView(new CustomLoadMoreView());
        chaoWanWoDeDongAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested () {
                // Incremented before the request, so onNext sees pageNo greater than 1 and appends
                // the new page.
                pageNo++;
                myOrNearbyDynamic();
            }
        }, recyclerview);
        chaoWanWoDeDongAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick (BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.linear_giftandnum:
                        break;
                    case R.id.relative_delete:
                        DiyIOSDialog diyIOSDialog = new DiyIOSDialog(ChaoWanWoDeDongTaiListActivity.this, "是否删除该动态");
                        diyIOSDialog.setOnClickListener(new DiyIOSDialog.OnClickListener() {
                          @Override
                          public void onClick(View view) {
                              deleteDynamic(list_data.get(position).getDynamicId());
                           }
                       });
                       diyIOSDialog.show();
                       break;
                }
            }
        });

        // First load runs with pageNo still at its initial 1.
        myOrNearbyDynamic();
    }

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
        }
    }


    /**
     * Builds the request from the logged-in user id, the current location from LocalManager and
     * the current pageNo and pageSize, then hands the subscriber to HttpMethods. The result is
     * applied only in the subscriber callbacks.
     */
    private void myOrNearbyDynamic() {
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicType", "1"); //动态类型
        map.put("loginUserId", SPUtils.getUserId(this)); //当前登录用户ID
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        final int requestPage = pageNo;
        Subscriber<MyOrNearbyDynamicResponse> subscriber = new Subscriber<MyOrNearbyDynamicResponse>() {
            @Override
            public void onCompleted () {

            }

            @Override
            public void onStart () {
                super.onStart();
            }

            @Override
            public void onError (Throwable e) {
                // Both indicators are ended here because the failed call may have come from either
                // a refresh or a load-more. loadMoreFail puts the adapter footer into its failed
                // state.
                ExceptionUtils.onError(e);
                if (requestPage > 1 && requestPage == pageNo) {
                    pageNo--;
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                chaoWanWoDeDongAdapter.loadMoreFail();
            }

            @Override
            public void onNext (MyOrNearbyDynamicResponse myOrNearbyDynamicResponse) {
                if (requestPage != 1 && requestPage != pageNo) {
                    return;
                }
                // Runs before the code check, so the load-more footer is reset even when the
                // server returns an error code.
                chaoWanWoDeDongAdapter.loadMoreComplete();
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                if (myOrNearbyDynamicResponse.getCode() == 200) {
                    // Page 1 means a refresh or the first load, so the old rows are dropped and
                    // the adapter gets the new page as its whole data set.
                    if (requestPage == 1) {
                        list_data.clear();
                        list_data.addAll(myOrNearbyDynamicResponse.getData().getList());
                        chaoWanWoDeDongAdapter.setNewData(myOrNearbyDynamicResponse.getData().getList());
                    } else {
                        list_data.addAll(myOrNearbyDynamicResponse.getData().getList());
                        chaoWanWoDeDongAdapter.addData(myOrNearbyDynamicResponse.getData().getList());
                    }
                    // An empty page marks the end. For example, pages of 10, then 10, then 0 items
                    // end with loadMoreEnd on the third call, and the adapter stops asking for
                    // more.
                    if (myOrNearbyDynamicResponse.getData().getList().size() == 0) {
                        chaoWanWoDeDongAdapter.loadMoreEnd();
                    }
                } else {
                    // A non-200 code only shows the server's message, and the rows on screen are
                    // left as they were.
                    ToastUtils.showShort(myOrNearbyDynamicResponse.getMsg());
                }
            }

        };

        HttpMethods.getInstance().myOrNearbyDynamic(subscriber, map);
    }

    /*删除动态：成功后从第一页重新加载*/
    private void deleteDynamic(String dynamicId) {
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        map.put("loginUserId", SPUtils.getUserId(this));
        Subscriber<DeleteDynamicResponse> subscriber = new Subscriber<DeleteDynamicResponse>() {
            @Override
            public void onNext(DeleteDynamicResponse deleteDynamicResponse) {
                if (deleteDynamicResponse.getCode() == 200) {
                    pageNo = 1;
                    myOrNearbyDynamic();
                } else {
                    ToastUtils.showShort(deleteDynamicResponse.getMsg());
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }
        };
        HttpMethods.getInstance().deleteDynamic(subscriber, map);
    }

}
