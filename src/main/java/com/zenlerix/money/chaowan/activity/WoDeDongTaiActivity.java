/*
 * Lists the signed-in user's own posts in a paged feed, reloaded every time the screen resumes.
 * From the feed the user can open a post's details, delete a post after a confirmation dialog, or
 * start writing a new one. Images in the rows open in an ImageWatcher overlay, which loads them
 * through Glide. myOrNearbyNews fills the adapter and a parallel list_data copy, and deleteDynamic
 * removes the same index from both. Because of this, the positions reported by click callbacks can
 * be looked up in list_data.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.WoDeDongTaiAdapter;
import com.zenlerix.money.chaowan.dialog.DongTaiDeleteDialog;
import com.zenlerix.money.chaowan.response.DeleteDynamicResponse;
import com.zenlerix.money.chaowan.response.MyOrNearbyNewsResponse;
import com.zenlerix.money.chaowan.response.MyOrNearbyNewsResponseDataBean;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.GlideSimpleTarget;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class WoDeDongTaiActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;

    private RelativeLayout relative_back;
    //发动态按钮
    private RelativeLayout relative_fadongtai;
    //删除确认弹框
    private DongTaiDeleteDialog dongTaiDeleteDialog;
    //我的动态adapter
    private WoDeDongTaiAdapter woDeDongTaiAdapter;

    /**
     * Passed into the adapter so rows can open their pictures in this full-screen viewer. Its
     * loader and error image are set here before the adapter is built.
     */
    private ImageWatcher imageWatcher;

    /**
     * Load-more adds 1 and refresh resets to 1. onResume also resets to 1 before reloading.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Mirrors the adapter's rows so that click and delete handlers can read a post's dynamicId by
     * position.
     */
    private List<MyOrNearbyNewsResponseDataBean> list_data = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_wodedongtai);
        // keyboardEnable lets the immersive status bar setup also adjust the layout when the soft
        // keyboard opens.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();
        //初始化删除确认弹框
        dongTaiDeleteDialog = new DongTaiDeleteDialog(WoDeDongTaiActivity.this);

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        imageWatcher = findViewById(R.id.imageWatcher);
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureView, String url, int pos) {

            }
        });
        // Glide decodes each URL to a bitmap, and GlideSimpleTarget forwards the result to the
        // viewer's LoadCallback.
        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
                Glide.with(context).asBitmap()
                        .load(url)
                        .into(new GlideSimpleTarget(lc));
            }
        });

        relative_fadongtai = findViewById(R.id.relative_fadongtai);
        relative_fadongtai.setOnClickListener(this);

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        //设置布局管理器
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        //设置item间隔
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Only the first row gets a 10dp top gap, while every row gets a 16dp bottom gap.
                // The first item therefore sits 10dp below the top, and each later item sits 16dp
                // below the one before it.
                if (parent.getChildPosition(view) == 0) {
                    outRect.top = DensityUtil.dp2px(10f);
                }

                outRect.bottom = DensityUtil.dp2px(16);

            }
        });

        //注册adapter
        woDeDongTaiAdapter = new WoDeDongTaiAdapter(list_data, imageWatcher);
        recyclerview.setAdapter(woDeDongTaiAdapter);

        woDeDongTaiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    // The comment button and the row body both lead to the same detail screen,
                    // keyed by the post's dynamicId.
                    case R.id.linear_fapinglun:
                    case R.id.relative_click:
                        Intent intent = new Intent(WoDeDongTaiActivity.this, DongTaiDetailsActivity.class);
                        intent.putExtra("dynamicId", list_data.get(position).getDynamicId());
                        startActivity(intent);
                        break;
                    case R.id.relative_delete:
                        dongTaiDeleteDialog.show();
                        // The listener is replaced each time the dialog opens. The confirm button
                        // therefore acts on the position captured from the most recent delete tap.
                        dongTaiDeleteDialog.setOnClickListener(new DongTaiDeleteDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    // Only the confirm button triggers deletion. Other views in
                                    // the dialog do nothing here.
                                    case R.id.image_queding:
                                        deleteDynamic(list_data.get(position).getDynamicId(), position);
                                        break;
                                }
                            }
                        });
                        break;
                }
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                myOrNearbyNews();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                myOrNearbyNews();
            }
        });

    }

    /**
     * onResume runs after onCreate and again on return from the detail or publish screens. Each
     * time it triggers a fetch, so changes made there appear without a manual refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNo = 1;
        myOrNearbyNews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_fadongtai:
                startActivity(new Intent(WoDeDongTaiActivity.this, DongTaiFaBuActivity.class));
                break;
        }
    }

    /**
     * 加载我的动态列表
     */
    private void myOrNearbyNews() {
        // Unlike the string-valued paging in other requests, pageNo and pageSize are put in as
        // integers.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("dynamicType", "1");
        final int requestPageNo = pageNo;
        Subscriber subscriber = new Subscriber<MyOrNearbyNewsResponse>() {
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
                if (pageNo > 1) {
                    pageNo--;
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onNext(MyOrNearbyNewsResponse response) {
                // A later page that a refresh or onResume set pageNo back from while it loaded is
                // dropped.
                if (requestPageNo > pageNo) {
                    return;
                }

                // Both indicators are finished because refresh and load-more share this
                // subscriber.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }

                // Only code 200 changes the list, and other codes are ignored silently. Page 1
                // clears list_data and gives the adapter the new rows, while later pages append to
                // the adapter. In both cases the same rows are then added to list_data so the two
                // stay index-aligned.
                if (response.getCode() == 200) {
                    if (requestPageNo == 1) {
                        list_data.clear();
                        woDeDongTaiAdapter.setNewData(response.getData().getList());
                    } else {
                        woDeDongTaiAdapter.addData(response.getData().getList());
                    }
                    list_data.addAll(response.getData().getList());
                }

            }
        };
        HttpMethods.getInstance().myOrNearbyNews(subscriber, map);
    }


    /**
     * 删除一条动态
     *
     * @param dynamicId 动态ID
     * @param pos       列表中的位置
     */
    private void deleteDynamic(String dynamicId, int pos) {
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        map.put("loginUserId", SPUtils.getUserId(this));
        Subscriber subscriber = new Subscriber<DeleteDynamicResponse>() {
            @Override
            public void onNext(DeleteDynamicResponse deleteDynamicResponse) {
                // The adapter and list_data are trimmed at the same index. If only one were
                // trimmed, later taps would resolve to the wrong dynamicId.
                if (deleteDynamicResponse.getCode() == 200) {
                    woDeDongTaiAdapter.remove(pos);
                    list_data.remove(pos);
                } else {
                    // On a non-200 code the row stays in place and the server's message is shown.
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
