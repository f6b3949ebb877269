/*
 * Shows a paged feed of nearby dynamics, fetched with the user id, city and coordinates, in a
 * pull-to-refresh list whose rows may hold video players. Refresh resets pageNo to 1 and load-more
 * increments it. myOrNearbyDynamic keeps the page it asked for to decide whether the response
 * replaces or extends both list_data and the adapter. The scroll listener starts the first fully
 * visible video whenever scrolling stops. The detach listener releases playback when the row
 * holding the current player leaves the screen.
 */
package com.zenlerix.money.chaowan.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.TongChengFragmentRecyclerAdapter;
import com.zenlerix.money.chaowan.response.DynamicBean;
import com.zenlerix.money.chaowan.response.MyOrNearbyDynamicResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.view.CustomLoadMoreView;
import com.zenlerix.money.chaowan.view.MyJzvdStd;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class TongChengFragment extends LazyBaseFragment {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;
    /**
     * Kept in step with the adapter's rows: each successful page is added to both in the same
     * order.
     */
    private List<DynamicBean> list_data = new ArrayList<>();
    private TongChengFragmentRecyclerAdapter tongChengFragmentRecyclerAdapter;
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_fragment_tongcheng, container, false);
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        tongChengFragmentRecyclerAdapter = new TongChengFragmentRecyclerAdapter(list_data);
        recyclerview.setAdapter(tongChengFragmentRecyclerAdapter);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = DensityUtil.dp2px(15);
                outRect.right = DensityUtil.dp2px(15);
                outRect.bottom = DensityUtil.dp2px(8);
                // Only the row at position 0 gets 14dp above it; later rows are spaced by their
                // 8dp bottom offsets.
                if (parent.getChildPosition(view) == 0) {
                    outRect.top = DensityUtil.dp2px(14);
                }
            }
        });
        recyclerview.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without a video player are ignored.
                MyJzvdStd myJzvdStd = view.findViewById(R.id.videoview);
                if (myJzvdStd == null) {
                    return;
                }
                // Only a player whose data source contains the currently playing URL triggers a
                // release; detaching any other video row leaves playback alone.
                if (Jzvd.CURRENT_JZVD != null && myJzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // release unless the current player is in fullscreen
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // Auto-play reads visible positions from a LinearLayoutManager, which matches the manager
        // set above.
        recyclerview.addOnScrollListener(new AutoPlayScrollListener(getActivity()));
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        // Paging at the bottom comes from the adapter's load-more listener, not from
        // SmartRefreshLayout.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                myOrNearbyDynamic();
            }
        });
        tongChengFragmentRecyclerAdapter.setLoadMoreView(new CustomLoadMoreView());
        tongChengFragmentRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                myOrNearbyDynamic();
            }
        }, recyclerview);
        return rootView;
    }

    @Override
    protected void initData() {
        pageNo = 1;
        myOrNearbyDynamic();
    }

    /**
     * 同城、附近动态
     */
    private void myOrNearbyDynamic() {
        // pageNo and pageSize are sent as integers here. City and coordinates are read from
        // LocalManager at the moment of each request, so a refresh uses the latest known location.
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicType", "2");
        map.put("type", "3");
        map.put("city", LocalManager.getInstance().getCity());
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        final int requestPage = pageNo;
        Subscriber<MyOrNearbyDynamicResponse> subscriber = new Subscriber<MyOrNearbyDynamicResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                tongChengFragmentRecyclerAdapter.loadMoreFail();
                if (requestPage > 1 && pageNo == requestPage) {
                    pageNo--;
                }
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onNext(MyOrNearbyDynamicResponse myOrNearbyDynamicResponse) {
                // The footer and refresh spinner are both stopped before the code is checked, so a
                // failed response still ends them.
                tongChengFragmentRecyclerAdapter.loadMoreComplete();
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                if (myOrNearbyDynamicResponse.getCode() == 200) {
                    // Page 1 clears and refills list_data and replaces the adapter data; later
                    // pages are appended to both.
                    if (requestPage == 1) {
                        list_data.clear();
                        list_data.addAll(myOrNearbyDynamicResponse.getData().getList());
                        tongChengFragmentRecyclerAdapter.setNewData(myOrNearbyDynamicResponse.getData().getList());
                    } else {
                        list_data.addAll(myOrNearbyDynamicResponse.getData().getList());
                        tongChengFragmentRecyclerAdapter.addData(myOrNearbyDynamicResponse.getData().getList());
                    }
                    // An empty page ends paging; no empty-state view is set here, so an empty feed
                    // simply shows no rows.
                    if (myOrNearbyDynamicResponse.getData().getList().size() == 0) {
                        tongChengFragmentRecyclerAdapter.loadMoreEnd();
                    }
                } else {
                    // On a non-200 code the list is kept, the server's message is shown and a
                    // failed later page is stepped back, so the retry asks for it again.
                    ToastUtils.showShort(myOrNearbyDynamicResponse.getMsg());
                    if (requestPage > 1 && pageNo == requestPage) {
                        pageNo--;
                    }
                }
            }
        };
        HttpMethods.getInstance().myOrNearbyDynamic(subscriber, map);
    }


    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * Waits for the list to settle and then starts one video among the rows on screen. It relies
     * on onScrolled having already recorded the visible range.
     */
    private static class AutoPlayScrollListener extends RecyclerView.OnScrollListener {
        private Context context;
        /**
         * Updated on every scroll event; visibleCount is last minus first, so positions 3 to 5
         * give 2.
         */
        private int firstVisibleItem = 0, lastVisibleItem = 0, visibleCount = 0;

        public AutoPlayScrollListener(Context context) {
            this.context = context;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE: // 当前屏幕停止滚动
                    // Playback is only attempted once scrolling has fully stopped, not during
                    // drags or flings.
                    autoPlayVideo(recyclerView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager linearLayoutManager = recyclerView.getLayoutManager();
            if (linearLayoutManager instanceof LinearLayoutManager) {
                firstVisibleItem = ((LinearLayoutManager) linearLayoutManager).findFirstVisibleItemPosition();
                lastVisibleItem = ((LinearLayoutManager) linearLayoutManager).findLastVisibleItemPosition();
                // If the manager is not a LinearLayoutManager, the previous values are kept.
                visibleCount = lastVisibleItem - firstVisibleItem;
            }
        }

        private enum VideoTagEnum {
            TAG_AUTO_PLAY_VIDEO, TAG_PAUSE_VIDEO;
        }

        private void autoPlayVideo(RecyclerView view, VideoTagEnum vte) {
            MyJzvdStd jzvdStd = null;
            // Indexes here count attached child views from the top of the RecyclerView, not
            // adapter positions. With visibleCount 2, children 0 to 2 are checked, and with 0
            // only child 0 is.
            for (int i = 0; i <= visibleCount; i++) {
                if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videoview) != null) {
                    jzvdStd = view.getChildAt(i).findViewById(R.id.videoview);
                    Rect rect = new Rect();
                    jzvdStd.getLocalVisibleRect(rect);
                    int videoHeight = jzvdStd.getHeight();
                    // A player counts only if its visible rectangle spans its whole height: for a
                    // 600px player, 0 to 600 qualifies, while 120 to 600 is clipped and skipped.
                    if (rect.top == 0 && rect.bottom == videoHeight) {
                        handleVideo(vte, jzvdStd);
                        // Stops at the first qualifying player, so at most one video is handled
                        // per idle event.
                        break;
                    }
                }
            }
        }

        private void handleVideo(VideoTagEnum vte, MyJzvdStd jzvdStd) {
            switch (vte) {
                case TAG_AUTO_PLAY_VIDEO:
                    // Starting is skipped when the player's state is 4, and pausing is skipped
                    // when it is 5; the shown code only ever passes the auto-play tag.
                    if (jzvdStd.state != 4) {
                        jzvdStd.startVideo();
                    }
                    break;
                case TAG_PAUSE_VIDEO:
                    if (jzvdStd.state != 5) {
                        jzvdStd.startButton.performClick();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
