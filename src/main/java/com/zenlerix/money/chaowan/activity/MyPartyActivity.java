/*
 * Shows the signed-in user's own parties in a paged list and handles the actions offered on each
 * row: sign-in, cancel, early end, joining, paying, and opening details. A pull-to-refresh and the
 * adapter's load-more both call partyList, which reads the shared page counter and either replaces
 * or extends my_party_list, the one list the adapter draws from. Row clicks pick an action first
 * by item view type and then by the id of the clicked child view. Each action then calls the
 * server through HttpMethods with a Subscriber. On success, the action calls
 * smartRefreshLayout.autoRefresh(), which runs the refresh listener, resets page to 1 and reloads
 * the list from the start.
 */
package com.zenlerix.money.chaowan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.MyPartyRecyclerViewAdapter;
import com.zenlerix.money.chaowan.bean.NearbyPartyBean;
import com.zenlerix.money.chaowan.dialog.GuFangPartyApplyDialog;
import com.zenlerix.money.chaowan.dialog.GuanFangFaBuDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.PartyApplyDialog;
import com.zenlerix.money.chaowan.dialog.PartyCancleDialog;
import com.zenlerix.money.chaowan.dialog.PartyTiQianJieShuDialog;
import com.zenlerix.money.chaowan.dialog.RealAuthDialogToast;
import com.zenlerix.money.chaowan.dialog.UploadThreePohotoDialog;
import com.zenlerix.money.chaowan.response.PartyApplySignResponse;
import com.zenlerix.money.chaowan.response.PartyCancelOrEndResponse;
import com.zenlerix.money.chaowan.response.PartyEarlyEndResponse;
import com.zenlerix.money.chaowan.response.PartyJoinResponse;
import com.zenlerix.money.chaowan.response.PartyListResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DensityUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.GPSUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Implements View.OnClickListener so the back button, and the publish button id handled in
 * onClick, go through one switch on the view id.
 */
public class MyPartyActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;

    private SmartRefreshLayout smartRefreshLayout;

    private RecyclerView recyclerview_list;
    /**
     * The single backing list shared by the adapter and every click handler; adapter positions
     * index straight into it, so it must only be changed together with a notify call.
     */
    private List<NearbyPartyBean> my_party_list = new ArrayList<>();
    private MyPartyRecyclerViewAdapter myPartyRecyclerViewAdapter;
    /**
     * Page counter that starts at 1. Pull-to-refresh resets it to 1 and load-more increments it
     * before calling partyList, which also reads it to decide whether to clear the list.
     */
    private int page = 1;

    /**
     * One loading dialog shared by the cancel/end, sign-in and early-end requests; each checks
     * isShowing before showing or dismissing, so overlapping requests do not show it twice.
     */
    private LoadingDailog loadingDailog;

    /**
     * These dialog fields are replaced with a new instance on every matching click, so each holds
     * only the most recently opened dialog.
     */
    private PartyApplyDialog partyApplyDialog;
    private PartyCancleDialog partyCancleDialog;
    private PartyTiQianJieShuDialog partyTiQianJieShuDialog;

    private RealAuthDialogToast realAuthDialogToast;

    private UploadThreePohotoDialog uploadThreePohotoDialog;

    private GuFangPartyApplyDialog guFangPartyApplyDialog;

    private GuanFangFaBuDialog guanFangFaBuDialog;

    /**
     * Copied from every successful list response; when the user is not official, it decides
     * whether publishing opens the choice dialog or goes straight to PublishPartyActivity.
     */
    private boolean isAuth = false;

    /**
     * Becomes true after the first successful list response and is never set back; until then the
     * publish button does nothing, because isAuth is not yet known.
     */
    private boolean is_over = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_myparty);
        StatusBarUtils.setTranslucentStatus(MyPartyActivity.this);

        // Built once here and reused by all requests that show progress; setCancelable(true) lets
        // the user dismiss it with the back key.
        loadingDailog = new LoadingDailog.Builder(MyPartyActivity.this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();


        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(MyPartyActivity.this);

        guanFangFaBuDialog = new GuanFangFaBuDialog(MyPartyActivity.this);

        realAuthDialogToast = new RealAuthDialogToast(MyPartyActivity.this);

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // Pull-to-refresh is enabled, but SmartRefreshLayout's own load-more is turned off,
        // because paging is driven by the adapter's load-more listener set below.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);

        recyclerview_list = findViewById(R.id.recyclerview_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(MyPartyActivity.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview_list.setLayoutManager(layoutManager);
        // Adds the same spacing around every row: 10dp below and 10dp on each side, each converted
        // to pixels for the device.
        recyclerview_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = DensityUtils.dip2px(MyPartyActivity.this, 10);
                outRect.left = DensityUtil.dp2px(10);
                outRect.right= DensityUtil.dp2px(10);
            }
        });
        // The adapter wraps the same list instance, so the addAll and clear calls in partyList
        // show up once notifyDataSetChanged is called.
        myPartyRecyclerViewAdapter = new MyPartyRecyclerViewAdapter(my_party_list);
        // Called by the adapter when the user scrolls to the end of the list. It advances the page
        // before requesting, so after the first page (page 1) the next call asks for page 2, and
        // partyList appends the result instead of clearing.
        myPartyRecyclerViewAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page = page + 1;
                partyList();
            }
        }, recyclerview_list);
        recyclerview_list.setAdapter(myPartyRecyclerViewAdapter);
        // Child clicks are dispatched on two levels. The item view type (777, 888 or 999) is
        // checked first, then the clicked child's id, so the same child id can start different
        // actions depending on the row's type.
        myPartyRecyclerViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int itemViewType = adapter.getItemViewType(position);
                switch (itemViewType) {
                    case NearbyPartyBean.TYPE2:
                        switch (view.getId()) {
                            // Sign-in needs GPS. If it is off, only the settings screen is opened
                            // and no request is sent, so the user must tap again after turning it
                            // on. Otherwise the cached address and coordinates are sent with type
                            // "1".
                            case R.id.relative5:
                                if (!GPSUtils.checkGPSIsOpen(MyPartyActivity.this)) {
                                    GPSUtils.openGPSSettings(MyPartyActivity.this);
                                } else {
                                    partyApplySign(LocalManager.getInstance().getAdress(), LocalManager.getInstance().getLatitude(),
                                            LocalManager.getInstance().getLongitude(), "1", my_party_list.get(position).getId());
                                }
                                break;
                            // Opens a confirmation dialog. Only its image_queding button sends the
                            // cancel request, with type "1" and the id of the row's party; any
                            // other button in the dialog does nothing here.
                            case R.id.relative7:
                                partyCancleDialog = new PartyCancleDialog(MyPartyActivity.this);
                                partyCancleDialog.show();
                                partyCancleDialog.setOnClickListener(new PartyCancleDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (view.getId() == R.id.image_queding) {
                                            partyCancelOrEnd("1", my_party_list.get(position).getId());
                                        }
                                    }
                                });
                                break;
                            // Opens the apply dialog with the party's address. On confirm, the
                            // price passed to the payment screen depends on the stored sex: "M"
                            // sends the male price, "F" sends the female price, and any other
                            // value opens nothing.
                            case R.id.relative1:
                                guFangPartyApplyDialog = new GuFangPartyApplyDialog(MyPartyActivity.this, my_party_list.get(position).getPartyAddress());
                                guFangPartyApplyDialog.show();
                                guFangPartyApplyDialog.setOnClickListener(new GuFangPartyApplyDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (view.getId() == R.id.image_queding) {
                                            if (SPUtils.getUserSex(MyPartyActivity.this).equals("M")) {
                                                Intent intent = new Intent(MyPartyActivity.this, GuanFangPartyPayActivity.class);
                                                intent.putExtra("party_price", my_party_list.get(position).getMalePrice());
                                                intent.putExtra("partyid", my_party_list.get(position).getId());
                                                startActivity(intent);
                                            } else if (SPUtils.getUserSex(MyPartyActivity.this).equals("F")) {
                                                Intent intent = new Intent(MyPartyActivity.this, GuanFangPartyPayActivity.class);
                                                intent.putExtra("party_price", my_party_list.get(position).getFemalePrice());
                                                intent.putExtra("partyid", my_party_list.get(position).getId());
                                                startActivity(intent);
                                            }

                                        }
                                    }
                                });

                                break;
                            // For view types 777 and 888, opens GuanFangPartyDetailsActivity with
                            // the party id and distance; type 999 uses PartyDetailsActivity
                            // instead.
                            case R.id.cameraview_click:
                                Intent intent = new Intent(MyPartyActivity.this,GuanFangPartyDetailsActivity.class);
                                intent.putExtra("id",my_party_list.get(position).getId());
                                intent.putExtra("distance",my_party_list.get(position).getDistance());
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                        break;
                    // View type 888 handles the same four child ids exactly as 777 does.
                    case NearbyPartyBean.TYPE1:
                        switch (view.getId()) {
                            case R.id.relative5:
                                if (!GPSUtils.checkGPSIsOpen(MyPartyActivity.this)) {
                                    GPSUtils.openGPSSettings(MyPartyActivity.this);
                                } else {
                                    partyApplySign(LocalManager.getInstance().getAdress(), LocalManager.getInstance().getLatitude(),
                                            LocalManager.getInstance().getLongitude(), "1", my_party_list.get(position).getId());
                                }
                                break;
                            case R.id.relative7:
                                partyCancleDialog = new PartyCancleDialog(MyPartyActivity.this);
                                partyCancleDialog.show();
                                partyCancleDialog.setOnClickListener(new PartyCancleDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (view.getId() == R.id.image_queding) {
                                            partyCancelOrEnd("1", my_party_list.get(position).getId());
                                        }
                                    }
                                });
                                break;
                            case R.id.relative1:
                                guFangPartyApplyDialog = new GuFangPartyApplyDialog(MyPartyActivity.this, my_party_list.get(position).getPartyAddress());
                                guFangPartyApplyDialog.show();
                                guFangPartyApplyDialog.setOnClickListener(new GuFangPartyApplyDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (view.getId() == R.id.image_queding) {
                                            if (SPUtils.getUserSex(MyPartyActivity.this).equals("M")) {
                                                Intent intent = new Intent(MyPartyActivity.this, GuanFangPartyPayActivity.class);
                                                intent.putExtra("party_price", my_party_list.get(position).getMalePrice());
                                                intent.putExtra("partyid", my_party_list.get(position).getId());
                                                startActivity(intent);
                                            } else if (SPUtils.getUserSex(MyPartyActivity.this).equals("F")) {
                                                Intent intent = new Intent(MyPartyActivity.this, GuanFangPartyPayActivity.class);
                                                intent.putExtra("party_price", my_party_list.get(position).getFemalePrice());
                                                intent.putExtra("partyid", my_party_list.get(position).getId());
                                                startActivity(intent);
                                            }

                                        }
                                    }
                                });

                                break;
                            case R.id.cameraview_click:
                                Intent intent = new Intent(MyPartyActivity.this,GuanFangPartyDetailsActivity.class);
                                intent.putExtra("id",my_party_list.get(position).getId());
                                intent.putExtra("distance",my_party_list.get(position).getDistance());
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                        break;
                    // View type 999 has its own actions. relative1 joins through PartyApplyDialog
                    // and partyJoin instead of paying, relative9 signs in with type "2", and
                    // relative8 ends the party early.
                    case NearbyPartyBean.TYPE0:
                        switch (view.getId()) {
                            case R.id.relative1:
                                partyApplyDialog = new PartyApplyDialog(MyPartyActivity.this, my_party_list.get(position).getPartyAddress());
                                partyApplyDialog.show();
                                partyApplyDialog.setOnClickListener(new PartyApplyDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (view.getId() == R.id.image_queding) {
                                            partyJoin("2", my_party_list.get(position).getId());
                                        }
                                    }
                                });

                                break;
                            // Same GPS check as relative5, but the sign-in request is sent with
                            // type "2" instead of "1".
                            case R.id.relative9:
                                if (!GPSUtils.checkGPSIsOpen(MyPartyActivity.this)) {
                                    GPSUtils.openGPSSettings(MyPartyActivity.this);
                                } else {
                                    partyApplySign(LocalManager.getInstance().getAdress(), LocalManager.getInstance().getLatitude(),
                                            LocalManager.getInstance().getLongitude(), "2", my_party_list.get(position).getId());
                                }

                                break;
                            case R.id.relative5:
                                if (!GPSUtils.checkGPSIsOpen(MyPartyActivity.this)) {
                                    GPSUtils.openGPSSettings(MyPartyActivity.this);
                                } else {
                                    partyApplySign(LocalManager.getInstance().getAdress(), LocalManager.getInstance().getLatitude(),
                                            LocalManager.getInstance().getLongitude(), "1", my_party_list.get(position).getId());
                                }

                                break;
                            case R.id.relative8:
                                // Here the listener is attached before show(), unlike the other
                                // dialogs; both orders work, because a button can only be tapped
                                // after the dialog is visible.
                                partyTiQianJieShuDialog = new PartyTiQianJieShuDialog(MyPartyActivity.this);
                                partyTiQianJieShuDialog.setOnClickListener(new PartyTiQianJieShuDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (view.getId() == R.id.image_queding) {
                                            // The early-end request sends only the party id; the
                                            // user id is not added to its map.
                                            partyEarlyEnd(my_party_list.get(position).getId());
                                        }
                                    }
                                });

                                partyTiQianJieShuDialog.show();
                                break;
                            case R.id.relative7:
                                partyCancleDialog = new PartyCancleDialog(MyPartyActivity.this);
                                partyCancleDialog.show();
                                partyCancleDialog.setOnClickListener(new PartyCancleDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (view.getId() == R.id.image_queding) {
                                            partyCancelOrEnd("1", my_party_list.get(position).getId());
                                        }
                                    }
                                });

                                break;
                            case R.id.cameraview_click:
                                Intent intent = new Intent(MyPartyActivity.this,PartyDetailsActivity.class);
                                intent.putExtra("id",my_party_list.get(position).getId());
                                intent.putExtra("distance",my_party_list.get(position).getDistance());
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        });


        //刷新框架 下拉刷新事件监听器
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                partyList();
            }
        });

        // Loads the first page as soon as the screen is built; the first successful response sets
        // is_over, which enables the publish button.
        partyList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.image_publish_party:
                // A stored real-auth value of "0" blocks publishing and shows a prompt instead.
                // Only the relative_realauth button in that prompt opens FaceAuthCenterActivity.
                if (SPUtils.getRealAuth(MyPartyActivity.this).equals("0")) {
                    realAuthDialogToast.show();
                    realAuthDialogToast.setOnClickListener(new RealAuthDialogToast.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getId() == R.id.relative_realauth) {
                                startActivity(new Intent(MyPartyActivity.this, FaceAuthCenterActivity.class));
                            }
                        }
                    });
                } else {
                    // Taps are ignored until the list has loaded once, because the isAuth choice
                    // below comes from that response.
                    if(!is_over){
                        return;
                    }
                    // When the stored official value is "1", PublishGuanFangPartyActivity opens
                    // directly with type "1", and isAuth is not checked.
                    if(SPUtils.getOfficial(MyPartyActivity.this).equals("1")){
                        Intent intent = new Intent(MyPartyActivity.this, PublishGuanFangPartyActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }else{
                        // When isAuth is true, a choice dialog offers two paths:
                        // PublishPartyActivity with no extras, or PublishGuanFangPartyActivity
                        // with type "3". When it is false, PublishPartyActivity opens directly.
                        if (isAuth) {
                            guanFangFaBuDialog.show();
                            guanFangFaBuDialog.setOnClickListener(new GuanFangFaBuDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.relative_dashangyaoyuepaidui:
                                            Intent intent = new Intent(MyPartyActivity.this, PublishPartyActivity.class);
                                            startActivity(intent);
                                            break;
                                        case R.id.relative_nananvmian:
                                            Intent intent1 = new Intent(MyPartyActivity.this, PublishGuanFangPartyActivity.class);
                                            intent1.putExtra("type", "3");
                                            startActivity(intent1);
                                            break;
                                    }
                                }
                            });
                        } else {
                            Intent intent = new Intent(MyPartyActivity.this, PublishPartyActivity.class);
                            startActivity(intent);
                        }
                    }

                }
                break;
            default:
                break;
        }
    }


    /**
     * Builds the list request with a fixed type of 2, the current page, the cached coordinates and
     * the user id. The coordinates go through Float.valueOf, so LocalManager must hold parseable
     * numbers, or the call throws before any request is made. No loading dialog is shown here; the
     * refresh and load-more indicators show progress instead.
     */
    private void partyList() {

        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("page", page);
        final int requestPage = page;
        map.put("longitude", Float.valueOf(LocalManager.getInstance().getLongitude()));
        map.put("latitude", Float.valueOf(LocalManager.getInstance().getLatitude()));
        map.put("userid", SPUtils.getUserId(MyPartyActivity.this));

        Subscriber<PartyListResponse> partyListSubscriber = new Subscriber<PartyListResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                // Both indicators are finished, because the request could have been started by
                // either pull-to-refresh or load-more.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                // loadMoreFail puts the adapter's footer into its failed state instead of leaving
                // it loading.
                myPartyRecyclerViewAdapter.loadMoreFail();
                if (requestPage > 1 && page == requestPage) {
                    page = requestPage - 1;
                }
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onNext(PartyListResponse partyListResponse) {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();

                }
                // Called before the response code is checked, so the load-more footer stops
                // spinning even when the server returns an error code.
                myPartyRecyclerViewAdapter.loadMoreComplete();
                if (partyListResponse.getCode() == 200) {
                    isAuth = partyListResponse.getData().isAuth();
                    // Page 1 replaces the list and later pages add to it. For example, a refresh
                    // that returns 10 items followed by a load-more that returns 10 gives 20 rows,
                    // and the next pull-to-refresh clears them back to the first page.
                    if (requestPage == 1) {
                        my_party_list.clear();
                    }
                    my_party_list.addAll(partyListResponse.getData().getList());
                    myPartyRecyclerViewAdapter.notifyDataSetChanged();
                    // The empty view, with its message, is set only when the merged list has no
                    // rows at all.
                    if (my_party_list.size() == 0) {
                        setEmpty(myPartyRecyclerViewAdapter, "你暂未发布或参加派对");
                    }
                    is_over = true;
                    // An empty page marks the end for the adapter, so it stops asking for more
                    // pages. For example, if page 3 returns 0 items, load-more ends there until
                    // the next refresh resets paging.
                    if (partyListResponse.getData().getList().size() == 0) {
                        myPartyRecyclerViewAdapter.loadMoreEnd();
                    }
                } else {
                    ToastUtils.showShort(partyListResponse.getMsg());
                }

            }
        };
        HttpMethods.getInstance().partyList(partyListSubscriber, map);
    }

    /**
     * Inflates a new empty-state view on each call, with a null parent, sets its title text, and
     * hands it to the adapter, which shows it while the data list is empty.
     */
    private void setEmpty(BaseQuickAdapter baseQuickAdapter, String title) {
        View emptyView = LayoutInflater.from(MyPartyActivity.this).inflate(R.layout.layout_empty_fujinpaidui_view, null);
        TextView text_title = emptyView.findViewById(R.id.text_title);
        text_title.setText(title);
        baseQuickAdapter.setEmptyView(emptyView);
    }


    //取消派对或结束派对
    private void partyCancelOrEnd(String type, String partyid) {

        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("userid", SPUtils.getUserId(MyPartyActivity.this));
        map.put("partyid", partyid);

        Subscriber<PartyCancelOrEndResponse> partyCancelOrEndSubscriber = new Subscriber<PartyCancelOrEndResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onNext(PartyCancelOrEndResponse partyCancelOrEndResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (partyCancelOrEndResponse.getCode() == 200) {
                    ToastUtils.showShort(partyCancelOrEndResponse.getMsg());
                    smartRefreshLayout.autoRefresh();
                } else {
                    ToastUtils.showShort(partyCancelOrEndResponse.getMsg());
                }

            }
        };
        HttpMethods.getInstance().partyCancelOrEnd(partyCancelOrEndSubscriber, map);
    }

    /**
     * 派对报名
     */
    private void partyJoin(String type, String partyid) {

        Map<String, Object> map = new HashMap<>();
        map.put("address", LocalManager.getInstance().getAdress());
        map.put("jointype", type);
        map.put("userid", SPUtils.getUserId(MyPartyActivity.this));
        map.put("partyid", partyid);

        Subscriber<PartyJoinResponse> partyJoinSubscriber = new Subscriber<PartyJoinResponse>() {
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
            }

            @Override
            public void onNext(PartyJoinResponse partyJoinResponse) {
                if (partyJoinResponse.getCode() == 200) {
                    ToastUtils.showShort(partyJoinResponse.getMsg());
                    smartRefreshLayout.autoRefresh();
                } else if (partyJoinResponse.getMsg().equals("请上传3张个人照片")) {
                    uploadThreePohotoDialog = new UploadThreePohotoDialog(MyPartyActivity.this);
                    uploadThreePohotoDialog.show();
                    uploadThreePohotoDialog.setOnClickListener(new UploadThreePohotoDialog.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getId() == R.id.relative_upload) {
                                startActivity(new Intent(MyPartyActivity.this, PeopleCenterActivity.class));
                            }
                        }
                    });
                } else {
                    ToastUtils.showShort(partyJoinResponse.getMsg());
                }

            }
        };
        HttpMethods.getInstance().partyJoin(partyJoinSubscriber, map);
    }

    //派对签到
    private void partyApplySign(String address, String latitude, String longitude, String type, String partyid) {

        Map<String, Object> map = new HashMap<>();
        map.put("address", address);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("type", type);
        map.put("partyId", Long.valueOf(partyid));
        map.put("userId", SPUtils.getUserId(MyPartyActivity.this));

        Subscriber<PartyApplySignResponse> partyApplySignSubscriber = new Subscriber<PartyApplySignResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onNext(PartyApplySignResponse partyApplySignResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (partyApplySignResponse.getCode() == 200) {
                    ToastUtils.showShort(partyApplySignResponse.getMsg());
                    // After a 200 sign-in, the list is reloaded from page 1, so the row shows its
                    // updated state.
                    smartRefreshLayout.autoRefresh();
                } else {
                    ToastUtils.showShort(partyApplySignResponse.getMsg());
                }

            }
        };
        HttpMethods.getInstance().partyApplySign(partyApplySignSubscriber, map);
    }

    //派对提前结束
    private void partyEarlyEnd(String partyid) {

        Map<String, Object> map = new HashMap<>();

        map.put("partyId", partyid);


        Subscriber<PartyEarlyEndResponse> partyEarlyEndSubscriber = new Subscriber<PartyEarlyEndResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onNext(PartyEarlyEndResponse partyEarlyEndResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (partyEarlyEndResponse.getCode() == 200) {
                    // On this path the reload is started before the toast, the reverse of the
                    // other actions; both happen right away, so the visible result is the same.
                    smartRefreshLayout.autoRefresh();
                    ToastUtils.showShort(partyEarlyEndResponse.getMsg());
                } else {
                    ToastUtils.showShort(partyEarlyEndResponse.getMsg());
                }

            }
        };
        HttpMethods.getInstance().partyEarlyEnd(partyEarlyEndSubscriber, map);
    }
}
