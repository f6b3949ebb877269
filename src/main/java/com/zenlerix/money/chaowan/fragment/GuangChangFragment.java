/*
 * Shows a scrolling feed of dynamics under a banner header, with pull-to-refresh, paged load-more,
 * gift sending and autoplay of inline videos. initViews wires the views and listeners, and
 * initData then fetches the banner and the first page. The refresh and load-more listeners reset
 * or advance pageNo before calling myOrNearbyDynamic, whose callback replaces or appends rows
 * depending on the page that request asked for. Item clicks route by item type either to another
 * activity or to a gift dialog that ends in productConsume. A scroll listener starts the first
 * fully visible video when scrolling stops, and a detach listener releases playback when the
 * playing row leaves.
 */
package com.zenlerix.money.chaowan.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.BannerDetailsActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanDaRenActivity;
import com.zenlerix.money.chaowan.activity.RechargeActivity;
import com.zenlerix.money.chaowan.activity.WebViewActivity;
import com.zenlerix.money.chaowan.adapter.GuangChangAdapter;
import com.zenlerix.money.chaowan.adapter.ImageAdapter;
import com.zenlerix.money.chaowan.bean.BannerBean;
import com.zenlerix.money.chaowan.dialog.ChaoWanMoneyBuZuDialog;
import com.zenlerix.money.chaowan.dialog.LiWuDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.SendGiftDialog;
import com.zenlerix.money.chaowan.response.DynamicBean;
import com.zenlerix.money.chaowan.response.GetBannerResponse;
import com.zenlerix.money.chaowan.response.MyOrNearbyDynamicResponse;
import com.zenlerix.money.chaowan.response.ProductConsumeGiftResponse;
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
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 广场
 */
public class GuangChangFragment extends LazyBaseFragment {

    private Banner banner;
    private ImageAdapter bannerAdapter;
    /**
     * Backing list handed to ImageAdapter; getBanner refills this same instance in place, so the
     * adapter sees the new items after notifyDataSetChanged.
     */
    private List<BannerBean> mBanners = new ArrayList<>();
    private RecyclerView recyclerview;
    private GuangChangAdapter guangChangAdapter;
    private View head_view;
    /**
     * pageNo is state shared by refresh and load-more: initData and refresh set it to 1, load-more
     * increments it and a failed load-more steps it back; onNext treats a request for page 1 as
     * replace and any other as append. pageSize 10 is sent with every request.
     */
    private int pageNo = 1, pageSize = 10;
    /**
     * Local copy of the loaded rows, read by the click listener to find the item type and user id
     * at a clicked position.
     */
    private List<DynamicBean> list_data = new ArrayList<>();

    private SmartRefreshLayout smartRefreshLayout;
    private LoadingDailog loadingDailog;

    /**
     * Recreated on every gift click, so this holds only the most recent dialog.
     */
    private SendGiftDialog sendGiftDialog;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_guangchang, container, false);

        // Built once per view creation; productConsume shows it while a gift request runs and
        // dismisses it on either result.
        loadingDailog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        // Header is inflated on its own and added to the adapter below, so the banner scrolls with
        // the list as its first row.
        head_view = inflater.inflate(R.layout.layout_guangchang_headview, container, false);
        banner = head_view.findViewById(R.id.banner);
        banner.setIndicatorSelectedColor(Color.parseColor("#5D59FE"));
        banner.setIndicatorNormalColor(Color.parseColor("#5D59FE"));
        banner.setBannerRound(DensityUtil.dp2px(10));

        bannerAdapter = new ImageAdapter(mBanners, getActivity());
        banner.addBannerLifecycleObserver(getActivity())
                .setAdapter(bannerAdapter)
                .setOrientation(RecyclerView.HORIZONTAL)
                .setIndicator(new CircleIndicator(getActivity()));
        bannerAdapter.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // 同消息页的轮播图："url" 用网页打开，"img" 打开图片详情
                BannerBean bean = mBanners.get(position);
                boolean url = bean.getRequestType().equals("url");
                if ((url || bean.getRequestType().equals("img")) && !TextUtils.isEmpty(bean.getRequestUrl())) {
                    Intent intent = new Intent(getActivity(), url ? WebViewActivity.class : BannerDetailsActivity.class);
                    intent.putExtra(url ? "url" : "img", bean.getRequestUrl());
                    intent.putExtra("title", bean.getBannerExplain());
                    startActivity(intent);
                }
            }
        });


        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Gives every row 15dp side margins and an 8dp bottom gap; only adapter position 0, which
        // is the header view, also gets a 14dp top gap.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = DensityUtil.dp2px(15);
                outRect.right = DensityUtil.dp2px(15);
                outRect.bottom = DensityUtil.dp2px(8);
                if (parent.getChildPosition(view) == 0) {
                    outRect.top = DensityUtil.dp2px(14);
                }
            }
        });


        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        // Load-more is left to the adapter's own RequestLoadMoreListener, so the refresh layout
        // only handles pull-down refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onNext clear and replace the list instead of
                // appending.
                pageNo = 1;
                myOrNearbyDynamic();
            }
        });

        guangChangAdapter = new GuangChangAdapter(list_data);
        guangChangAdapter.addHeaderView(head_view);
        recyclerview.setAdapter(guangChangAdapter);
        guangChangAdapter.setLoadMoreView(new CustomLoadMoreView());
        guangChangAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances before the request so onNext appends; for example after pages 1 and 2
                // are shown, this asks for page 3.
                pageNo++;
                myOrNearbyDynamic();
            }
        }, recyclerview);
        guangChangAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's item type and the clicked view's id together pick the action; other
                // child views or item types fall through with no effect.
                int itemType = list_data.get(position).getItemType();

                switch (itemType) {
                    case 456:
                        if (view.getId() == R.id.relative_tuijiandaren) {
                            //跳转至超玩达人页面
                            startActivity(new Intent(getActivity(), ChaoWanDaRenActivity.class));
                        }
                        break;
                    case 123:
                        if (view.getId() == R.id.linear_giftandnum) {
                            // The dialog callback captures position, so the gift goes to the user
                            // id of the clicked row, read from list_data when the gift is chosen.
                            sendGiftDialog = new SendGiftDialog(getActivity());
                            sendGiftDialog.setOnClickListener(new SendGiftDialog.OnClickListener() {
                                @Override
                                public void onClick(View view, String giftId, String giftNum) {
                                    productConsume(giftId, giftNum, list_data.get(position).getUserId());
                                }
                            });
                            sendGiftDialog.show();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        recyclerview.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only rows holding a video view matter: playback is released when the detached
                // row's data source contains the URL of the global current player and that
                // player's screen value is not 1, so scrolling other rows away leaves playback
                // alone.
                MyJzvdStd jzvdStd = view.findViewById(R.id.videoview);
                if (jzvdStd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()))
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }
            }
        });

        // Drives autoplay once scrolling settles; the listener keeps its own visible-range state.
        recyclerview.addOnScrollListener(new AutoPlayScrollListener(getActivity()));


        return view;
    }

    @Override
    protected void initData() {
        // Banner and first feed page are requested independently; neither waits for the other.
        getBanner();//轮播图
        pageNo = 1;
        myOrNearbyDynamic();
    }

    @Override
    public void onStart() {
        super.onStart();
        // banner is assigned only in initViews, so these lifecycle hooks check for null before
        // starting, stopping or destroying the carousel.
        if (banner != null)
            banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null)
            banner.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner != null)
            banner.destroy();
    }


    /**
     * 获取 轮播图
     */
    private void getBanner() {
        // Banners are requested for business type party; onError drops failures silently, leaving
        // whatever banners are already shown.
        Map<String, Object> map = new HashMap<>();
        map.put("businessType", "party");//业务类型
        Subscriber subscriber = new Subscriber<GetBannerResponse>() {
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
            public void onNext(GetBannerResponse getBannerResponse) {
                // Code 200 replaces the banner list; any other code leaves it unchanged and shows
                // the server message.
                if (getBannerResponse.getCode() == 200) {
                    mBanners.clear();
                    mBanners.addAll(getBannerResponse.getData().getBanners());
                    bannerAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(getBannerResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getBanner(subscriber, map);
    }


    /**
     * 获取广场列表
     */
    private void myOrNearbyDynamic() {
        // Each call sends the current pageNo, so callers must set pageNo first; the coordinates
        // are read from LocalManager at call time.
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicType", "2");
        map.put("type", "1");
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("longitude", LocalManager.getInstance().getLongitude());//经度
        map.put("latitude", LocalManager.getInstance().getLatitude());//纬度
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        final int requestPage = pageNo;

        Subscriber subscriber = new Subscriber<MyOrNearbyDynamicResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Both the refresh spinner and the load-more footer are closed on failure so
                // neither stays spinning.
                ExceptionUtils.onError(e);
                if (smartRefreshLayout != null)
                    smartRefreshLayout.finishRefresh();
                guangChangAdapter.loadMoreFail();
                if (requestPage > 1 && pageNo == requestPage)
                    pageNo--;
            }

            @Override
            public void onNext(MyOrNearbyDynamicResponse myOrNearbyDynamicResponse) {
                // Footer and refresh indicator are finished before the code is checked, so a
                // non-200 reply still ends both spinners.
                guangChangAdapter.loadMoreComplete();
                if (smartRefreshLayout != null)
                    smartRefreshLayout.finishRefresh();

                if (myOrNearbyDynamicResponse.getCode() == 200) {
                    // Page 1 resets both list_data and the adapter's data; later pages append the
                    // same rows to both.
                    if (requestPage == 1) {
                        list_data.clear();
                        list_data.addAll(myOrNearbyDynamicResponse.getData().getList());
                        guangChangAdapter.setNewData(myOrNearbyDynamicResponse.getData().getList());
                    } else {
                        list_data.addAll(myOrNearbyDynamicResponse.getData().getList());
                        guangChangAdapter.addData(myOrNearbyDynamicResponse.getData().getList());
                    }

                    // Only an empty page marks the end, e.g. if page 3 returns 0 rows the adapter
                    // stops requesting more; a short but non-empty page does not.
                    if (myOrNearbyDynamicResponse.getData().getList().size() == 0) {
                        guangChangAdapter.loadMoreEnd();
                    }
                } else {
                    ToastUtils.showShort(myOrNearbyDynamicResponse.getMsg());
                    if (requestPage > 1 && pageNo == requestPage)
                        pageNo--;
                }
            }
        };
        HttpMethods.getInstance().myOrNearbyDynamic(subscriber, map);
    }

    /**
     * 赠送礼物
     */
    private void productConsume(String giftId, String giftNum, String userId) {
        // amount is the count chosen in the dialog and toUserId the author of the clicked row;
        // loginUserId identifies the sender.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(getActivity()));
        map.put("businessId", giftId);
        map.put("amount", giftNum);
        map.put("type", "3");
        map.put("toUserId", userId);//动态所属用户 id

        Subscriber subscriber = new Subscriber<ProductConsumeGiftResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Checked with isShowing so overlapping gift requests don't show the dialog twice.
                if (loadingDailog != null && !loadingDailog.isShowing())
                    loadingDailog.show();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing())
                    loadingDailog.dismiss();
            }

            @Override
            public void onNext(ProductConsumeGiftResponse productConsumeGiftResponse) {
                // Dismissed before the code is examined, so every reply closes the loading dialog.
                if (loadingDailog != null && loadingDailog.isShowing())
                    loadingDailog.dismiss();
                if (productConsumeGiftResponse.getCode() == 200) {
                    // On success the data is a gift name that picks the animation key for
                    // LiWuDialog, e.g. GIFT_ROCKET shows huojian; an empty or unlisted name shows
                    // nothing.
                    String giftName = productConsumeGiftResponse.getData();
                    if (!TextUtils.isEmpty(giftName)) {
                        if (giftName.equals("GIFT_ROSE")) {//玫瑰
                            LiWuDialog.getInstance().showDialog(getActivity(), "meiguihua");

                        } else if (giftName.equals("GIFT_LIPSTICK")) {//口红
                            LiWuDialog.getInstance().showDialog(getActivity(), "kouhong");

                        } else if (giftName.equals("GIFT_PERFUME")) {//香水
                            LiWuDialog.getInstance().showDialog(getActivity(), "xiangshui");

                        } else if (giftName.equals("GIFT_CRYSTAL_SHOES")) {//水晶鞋
                            LiWuDialog.getInstance().showDialog(getActivity(), "shuijingxie");

                        } else if (giftName.equals("GIFT_BAGS")) {//包包
                            LiWuDialog.getInstance().showDialog(getActivity(), "baobao");

                        } else if (giftName.equals("GIFT_SPORTS_CAR")) {//跑车
                            LiWuDialog.getInstance().showDialog(getActivity(), "paoche");

                        } else if (giftName.equals("GIFT_AIRPLANE")) {//飞机
                            LiWuDialog.getInstance().showDialog(getActivity(), "feiji");

                        } else if (giftName.equals("GIFT_YACHT")) {//游艇
                            LiWuDialog.getInstance().showDialog(getActivity(), "youting");

                        } else if (giftName.equals("GIFT_ROCKET")) {//火箭
                            LiWuDialog.getInstance().showDialog(getActivity(), "huojian");

                        } else if (giftName.equals("GIFT_VILLA")) {//别墅
                            LiWuDialog.getInstance().showDialog(getActivity(), "bieshu");

                        }

                    }
                } else if (productConsumeGiftResponse.getCode() == 500) {//余额不足
                    // This dialog's button leads to RechargeActivity; codes other than 200 and 500
                    // only toast the server message.
                    ChaoWanMoneyBuZuDialog chaoWanMoneyBuZuDialog = new ChaoWanMoneyBuZuDialog(getActivity(), "潮玩币余额不足");
                    chaoWanMoneyBuZuDialog.setOnClickListener(new ChaoWanMoneyBuZuDialog.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), RechargeActivity.class));
                        }
                    });
                    chaoWanMoneyBuZuDialog.show();

                } else {
                    ToastUtils.showShort(productConsumeGiftResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().productConsumeGift(subscriber, map);
    }


    /**
     * No title is set for this fragment.
     */
    @Override
    protected void setDefaultFragmentTitle(String title) {

    }


    /**
     * Static nested listener, so it holds no reference to the fragment; onScrolled records the
     * visible range and onScrollStateChanged uses it once scrolling turns idle.
     */
    private static class AutoPlayScrollListener extends
            RecyclerView.OnScrollListener {
        private Context context;
        private int firstVisibleItem = 0;
        private int lastVisibleItem = 0;
        /**
         * visibleCount stays 0 until the first onScrolled call, so autoPlayVideo does nothing
         * before the list has scrolled.
         */
        private int visibleCount = 0;

        public AutoPlayScrollListener(Context context) {
            this.context = context;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:// 不滚动
                    // Only the idle state triggers playback; dragging and settling leave players
                    // as they are.
                    autoPlayVideo(recyclerView,
                            VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:// 正在被外部拖拽,一般为用户正在用手指滚动
                case RecyclerView.SCROLL_STATE_SETTLING:// 自动滚动开始
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView
                    .getLayoutManager();

            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearManager.findLastVisibleItemPosition();
                // Number of visible positions, e.g. positions 2 through 5 visible gives 4.
                visibleCount = lastVisibleItem - firstVisibleItem + 1;
            }

        }

        private enum VideoTagEnum {
            TAG_AUTO_PLAY_VIDEO, TAG_PAUSE_VIDEO
        }

        /**
         * Walks attached children by view index from 0 up to visibleCount and hands the first
         * video whose visible rect spans its full height to handleVideo; partly clipped videos are
         * skipped.
         */
        private void autoPlayVideo(RecyclerView view, VideoTagEnum vte) {
            for (int i = 0; i < visibleCount; i++) {
                if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videoview) != null) {
                    MyJzvdStd jzvd = (MyJzvdStd) view.getChildAt(i).findViewById(R.id.videoview);

                    Rect rect = new Rect();
                    jzvd.getLocalVisibleRect(rect);
                    int videoheight = jzvd.getHeight();
                    // Fully visible means the local visible rect starts at 0 and ends at the
                    // view's height, e.g. a 300px player must show 0 to 300.
                    if (rect.top == 0 && rect.bottom == videoheight) {
                        //处理第一个完全可见的视频
                        handleVideo(vte, jzvd);
                        // Returning here handles at most one video per idle event.
                        return;
                    }
                }
            }
        }

        /**
         * Auto-play starts the video unless its state is 4; pause clicks the start button unless
         * its state is 5.
         */
        private void handleVideo(VideoTagEnum vte, MyJzvdStd jzvd) {
            switch (vte) {
                case TAG_AUTO_PLAY_VIDEO:
                    if (jzvd.state != 4) {
                        jzvd.startVideo();
                    }
                    break;

                case TAG_PAUSE_VIDEO:
                    if (jzvd.state != 5) {
                        jzvd.startButton.performClick();
                    }
                    break;

                default:
                    break;
            }

        }

    }
}
