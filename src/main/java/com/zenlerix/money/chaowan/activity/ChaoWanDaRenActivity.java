/*
 * Shows a two-column staggered grid of fashion expert cards, loaded page by page from
 * HttpMethods.fashionPlay using the device location from LocalManager. Pull to refresh resets
 * pageNo to 1 and reloads, while the adapter's own load-more raises pageNo and fetches the next
 * page. Both paths go through fashionPlay, whose subscriber replaces the data for page 1 and
 * appends it otherwise. Tapping the order button on a card opens RightNowOrdersActivity.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.MoreDaRenAdapter;
import com.zenlerix.money.chaowan.response.FashionPlayBean;
import com.zenlerix.money.chaowan.response.FashionPlayResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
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

public class ChaoWanDaRenActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private RecyclerView recyclerview;
    private MoreDaRenAdapter moreDaRenAdapter;
    /**
     * Mirror of the loaded rows; it is cleared on page 1 and extended with each page.
     */
    private List<FashionPlayBean> list_data = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Page to request next; it starts at 1 and is shared by refresh and load-more.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private MediaPlayer mediaPlayer;
    private boolean isPlaying = false;
    private IBinder mBinder;
    private ServiceConnection serviceConnection;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowandaren);
        StatusBarUtils.setTranslucentStatus(ChaoWanDaRenActivity.this);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // SmartRefreshLayout's own load-more is turned off; paging at the bottom comes from the
        // adapter's load-more listener instead.
        smartRefreshLayout.setEnableLoadMore(false);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(ChaoWanDaRenActivity.this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(staggeredGridLayoutManager);
        moreDaRenAdapter = new MoreDaRenAdapter(list_data);
        recyclerview.setAdapter(moreDaRenAdapter);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Items in the left span get 15dp left and 9dp right margins, right-span ones get
                // 15dp right and none on the left, and all get 15dp on top. For the two columns
                // that gives 15dp, card, 9dp, then card, 15dp.
                if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0) {
                    outRect.right = DensityUtil.dp2px(9);
                    outRect.top = DensityUtil.dp2px(15);
                    outRect.left = DensityUtil.dp2px(15);
                } else {
                    outRect.top = DensityUtil.dp2px(15);
                    outRect.right = DensityUtil.dp2px(15);
                }
            }
        });


        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response replace the list instead of appending to it.
                pageNo = 1;
                fashionPlay();
            }
        });


        moreDaRenAdapter.setLoadMoreView(new CustomLoadMoreView());
        moreDaRenAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo is raised before the request, so the subscriber sees the new page number;
                // for page 2 the result is appended.
                pageNo++;
                fashionPlay();
            }
        });

        moreDaRenAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.image_xiadan:
                        startActivity(new Intent(ChaoWanDaRenActivity.this, RightNowOrdersActivity.class).putExtra("skId", list_data.get(position).getSkId()));
                        break;
                }
            }
        });

        fashionPlay();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Unbinds only while a connection is held and then nulls the field, so the same connection
        // is never unbound twice; super.onDestroy runs afterwards.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        super.onDestroy();
    }


    /**
     * 时尚达人
     */
    private void fashionPlay() {
        // Request parameters are the current longitude and latitude, pageNo, and a pageSize of 10.
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        final int requestPageNo = pageNo;
        Subscriber subscriber = new Subscriber<FashionPlayResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Finishing the refresh and marking load-more as failed stops both spinners, so
                // the user can try again.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                if (pageNo > 1) {
                    pageNo--;
                }
                moreDaRenAdapter.loadMoreFail();
            }

            @Override
            public void onNext(FashionPlayResponse fashionPlayResponse) {
                // A later page that a refresh set pageNo back from while it loaded is dropped.
                if (requestPageNo > pageNo) {
                    return;
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                // Both spinners are stopped for any response, even when the code is not 200.
                moreDaRenAdapter.loadMoreComplete();
                // Only code 200 changes the data: on page 1 setNewData swaps in the new list, and
                // otherwise addData appends it after the current rows.
                if (fashionPlayResponse.getCode() == 200) {
                    if (requestPageNo == 1) {
                        list_data.clear();
                        moreDaRenAdapter.setNewData(fashionPlayResponse.getData().getList());
                    } else {
                        moreDaRenAdapter.addData(fashionPlayResponse.getData().getList());
                    }
                    list_data.addAll(fashionPlayResponse.getData().getList());
                    // An empty page means there is no more data, and loadMoreEnd stops further
                    // load-more requests.
                    if (fashionPlayResponse.getData().getList().size() == 0) {
                        moreDaRenAdapter.loadMoreEnd();
                    }
                }
            }
        };
        HttpMethods.getInstance().fashionPlay(subscriber, map);
    }

}
