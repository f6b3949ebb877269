/*
 * Shows nearby parties in a scrolling list under a header row, loads the list from the server one
 * page at a time, and turns taps on each row's child views into join, pay, sign-in, cancel,
 * early-end or detail-screen actions. onCreateView builds the views and dialogs, wires the adapter
 * listeners, requests the first page and subscribes to RxBus events that reload the list or scroll
 * it to the top. Every server call follows one pattern: build a parameter map, put the response
 * handling in an RxJava Subscriber, and pass both to HttpMethods. Most calls show the shared
 * loading dialog in onStart and dismiss it in onNext or onError. The page counter, party_topic and
 * nearby_party_list are shared by the load-more listener, the event subscription and partyList,
 * and the click handlers read row data from nearby_party_list by position.
 */
package com.zenlerix.money.chaowan.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.GuanFangPartyDetailsActivity;
import com.zenlerix.money.chaowan.activity.GuanFangPartyPayActivity;
import com.zenlerix.money.chaowan.activity.MyPartyActivity;
import com.zenlerix.money.chaowan.activity.PartyDetailsActivity;
import com.zenlerix.money.chaowan.activity.PeopleCenterActivity;
import com.zenlerix.money.chaowan.adapter.FuJinPaiDuiAdapter;
import com.zenlerix.money.chaowan.application.BaseApplication;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.NearbyPartyBean;
import com.zenlerix.money.chaowan.common.Common;
import com.zenlerix.money.chaowan.dialog.GuFangPartyApplyDialog;
import com.zenlerix.money.chaowan.dialog.GuanFangFaBuDialog;
import com.zenlerix.money.chaowan.dialog.GuanFangPartyCancleDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.PartyApplyDialog;
import com.zenlerix.money.chaowan.dialog.PartyCancleDialog;
import com.zenlerix.money.chaowan.dialog.PartyTiQianJieShuDialog;
import com.zenlerix.money.chaowan.dialog.RealAuthDialogToast;
import com.zenlerix.money.chaowan.dialog.UploadThreePohotoDialog;
import com.zenlerix.money.chaowan.response.OfficalPartyOrderResponse;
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
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements View.OnClickListener only for the header's my-party row; every per-row action goes
 * through the adapter's child-click listener set up in onCreateView.
 */
public class FuJinPaiDuiFragment extends Fragment implements View.OnClickListener {

    /**
     * Row data that the click handlers index by adapter position. partyList clears it on a page-1
     * response and appends each page's list right after the adapter is updated, so it holds the
     * same rows in the same order as setNewData and addData received them.
     */
    private List<NearbyPartyBean> nearby_party_list = new ArrayList<>();
    private RecyclerView recyclerview;
    private View view;
    private SmartRefreshLayout smartRefreshLayout;
    private View head_view;
    private LinearLayout linear_fabu;
    private RelativeLayout relative_wodepaidui;
    private FuJinPaiDuiAdapter fuJinPaiDuiAdapter;
    /**
     * One-based page number sent with every list request. The load-more listener increments it
     * before requesting, a failed later page steps it back, and the reload event and successful
     * row actions set it back to 1. partyList treats page 1 as a fresh list and any other page as
     * an append.
     */
    private int page = 1;
    /**
     * Holds the handle returned when onCreateView subscribes to EventBean posts on RxBus.
     */
    private Subscription subscription;

    /**
     * One loading dialog shared by partyCancelOrEnd, partyApplySign, officalPartyOrder and
     * partyEarlyEnd. Each shows it only if it is not already showing and dismisses it only if it
     * is showing. When requests overlap, there is still one dialog, and the first response to
     * arrive closes it for all of them.
     */
    private LoadingDailog loadingDailog;
    /**
     * Topic filter sent with every list request. It starts empty, and nothing in this class
     * assigns it again, so every request sends the empty topic.
     */
    private String party_topic = "";
    private GuanFangFaBuDialog guanFangFaBuDialog;
    private UploadThreePohotoDialog uploadThreePohotoDialog;

    private GuanFangPartyCancleDialog guanFangPartyCancleDialog;
    private PartyCancleDialog partyCancleDialog;
    private PartyApplyDialog partyApplyDialog;
    private GuFangPartyApplyDialog guFangPartyApplyDialog;

    private RealAuthDialogToast realAuthDialogToast;
    private PartyTiQianJieShuDialog partyTiQianJieShuDialog;
    /**
     * Static, so the value outlives this fragment instance and other classes can read it.
     * partyList sets it true after every successful list response, and this class never sets it
     * back to false.
     */
    public static boolean is_over = false;
    /**
     * Static copy of the auth flag from the most recent successful list response. Until the first
     * response arrives it keeps its previous value, which starts as false.
     */
    public static boolean isAuth = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both layouts are inflated with attachToRoot false. The main view is returned to the
        // fragment host, and the header view is passed to the adapter, which adds it to the list
        // itself.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_fujinpaidui, container, false);
        head_view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_fujinpaidui_headview, container, false);

        relative_wodepaidui = (RelativeLayout) head_view.findViewById(R.id.relative_wodepaidui);
        relative_wodepaidui.setOnClickListener(this);

        // Built again each time the view is created. Because it is cancelable, the user can
        // dismiss it with back while a request is still running; the later dismiss calls check
        // isShowing first.
        loadingDailog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        guanFangFaBuDialog = new GuanFangFaBuDialog(getActivity());
        realAuthDialogToast = new RealAuthDialogToast(getActivity());


        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);

        // The refresh layout's own pull-to-refresh and load-more are both turned off. Paging is
        // driven by the BaseQuickAdapter load-more listener registered below.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);


        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(linearLayoutManager);

        // Adds bottom spacing under every item, the header included. The 8dp value is converted to
        // pixels for the current screen density each time the offsets are measured.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = DensityUtils.dip2px(getActivity(), 8.0F);

            }
        });

        // The adapter starts on Common.nearby_party_list, a list held outside this fragment. The
        // first successful page-1 response replaces that data through setNewData.
        fuJinPaiDuiAdapter = new FuJinPaiDuiAdapter(Common.nearby_party_list);
        // The header is added before setAdapter, so the adapter's first item is the "my party"
        // header row and the party rows come after it.
        fuJinPaiDuiAdapter.addHeaderView(head_view);
        recyclerview.setAdapter(fuJinPaiDuiAdapter);


        // BaseQuickAdapter calls this when the user scrolls near the end of the list bound to
        // recyclerview. page is incremented before the request, so partyList sends the next
        // number. For example, after the first page loads, page becomes 2, and the response is
        // appended with addData instead of replacing the list.
        fuJinPaiDuiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                partyList(party_topic);
            }
        }, recyclerview);


        // Handles taps on child views inside a row. The action depends on the row's item type and
        // on the id of the tapped view. position is final because the dialog callbacks below
        // capture it and read the row from nearby_party_list only when the user confirms.
        fuJinPaiDuiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Debug log of the adapter's view type at the tapped position, written before any
                // action runs.
                Log.d("Log", "adapter.getItemViewType(position)=" + adapter.getItemViewType(position));

                Intent intent;
                // 777 and 888 are official parties, 999 is a user party
                switch (nearby_party_list.get(position).getItemType()) {

                    // Official party rows. relative1 opens the apply dialog, cameraview_click
                    // opens the official details screen, relative5 signs in with sign type "1",
                    // and relative7 asks before cancelling with type "1".
                    case NearbyPartyBean.TYPE2:
                        switch (view.getId()) {
                            case R.id.relative1:
                                // A new apply dialog is made on every tap and shows the party
                                // address. The listener is attached in the same UI-thread call as
                                // show, so it is in place before the user can press confirm.
                                guFangPartyApplyDialog = new GuFangPartyApplyDialog(getActivity(), nearby_party_list.get(position).getPartyAddress());
                                guFangPartyApplyDialog.show();
                                guFangPartyApplyDialog.setOnClickListener(new GuFangPartyApplyDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.image_queding:
                                                // The price depends on the user's stored sex. "M"
                                                // uses the male price and "F" uses the female price.
                                                // Any other value does nothing when the user
                                                // confirms: no order is placed and no screen opens.
                                                if (SPUtils.getUserSex(getActivity()).equals("M")) {

                                                    // The price string is parsed with Double.valueOf, so
                                                    // "0" and "0.00" both count as free. A free party is
                                                    // ordered directly with total "0" and payType "1". A
                                                    // paid party opens the pay screen with the price
                                                    // string and the party id as extras. A price that is
                                                    // not a number makes Double.valueOf throw
                                                    // NumberFormatException.
                                                    if ((Double.valueOf(nearby_party_list.get(position).getMalePrice()) == 0)) {
                                                        officalPartyOrder("0", "1", nearby_party_list.get(position).getId());

                                                    } else {
                                                        Intent intent = new Intent(getActivity(), GuanFangPartyPayActivity.class);
                                                        intent.putExtra("party_price", nearby_party_list.get(position).getMalePrice());
                                                        intent.putExtra("partyid", nearby_party_list.get(position).getId());
                                                        startActivity(intent);
                                                    }

                                                } else if (SPUtils.getUserSex(getActivity()).equals("F")) {
                                                    // Same rule as the male branch, applied to the
                                                    // female price: zero orders directly, anything else
                                                    // opens the pay screen.
                                                    if ((Double.valueOf(nearby_party_list.get(position).getFemalePrice())) == 0) {
                                                        officalPartyOrder("0", "1", nearby_party_list.get(position).getId());
                                                    } else {
                                                        Intent intent = new Intent(getActivity(), GuanFangPartyPayActivity.class);
                                                        intent.putExtra("party_price", nearby_party_list.get(position).getFemalePrice());
                                                        intent.putExtra("partyid", nearby_party_list.get(position).getId());
                                                        startActivity(intent);
                                                    }
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                                break;
                            case R.id.cameraview_click:
                                // The official details screen receives the party id and the
                                // distance string as extras.
                                intent = new Intent(new Intent(getActivity(), GuanFangPartyDetailsActivity.class));
                                intent.putExtra("id", nearby_party_list.get(position).getId());
                                intent.putExtra("distance", nearby_party_list.get(position).getDistance());
                                startActivity(intent);
                                break;
                            case R.id.relative5:
                                // Signing in needs a location. If GPS is on, it sends the current
                                // address and coordinates from LocalManager with sign type "1". If
                                // GPS is off, it only opens the GPS settings screen, and the user
                                // has to tap again after turning GPS on.
                                if (GPSUtils.checkGPSIsOpen(getActivity())) {
                                    partyApplySign(LocalManager.getInstance().getAdress(),
                                            LocalManager.getInstance().getLatitude(),
                                            LocalManager.getInstance().getLongitude(),
                                            "1",
                                            nearby_party_list.get(position).getId());
                                } else {
                                    GPSUtils.openGPSSettings(getActivity());
                                }
                                break;
                            case R.id.relative7:
                                // Confirming in the cancel dialog calls partyCancelOrEnd with type
                                // "1" for this row's party id. Pressing any other view in the
                                // dialog does nothing.
                                guanFangPartyCancleDialog = new GuanFangPartyCancleDialog(getActivity());
                                guanFangPartyCancleDialog.show();
                                guanFangPartyCancleDialog.setOnClickListener(new GuanFangPartyCancleDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.image_queding:
                                                partyCancelOrEnd("1", nearby_party_list.get(position).getId());
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                        break;


                    // This second official type handles the same four views with the same
                    // arguments as the 777 branch, so a change to one branch likely belongs in
                    // both.
                    case NearbyPartyBean.TYPE1:

                        switch (view.getId()) {
                            case R.id.relative1:

                                // Same apply flow as above: the dialog shows the address, and
                                // confirming either orders a free party directly or opens the pay
                                // screen, based on the price for the stored sex.
                                guFangPartyApplyDialog = new GuFangPartyApplyDialog(getActivity(), nearby_party_list.get(position).getPartyAddress());
                                guFangPartyApplyDialog.show();
                                guFangPartyApplyDialog.setOnClickListener(new GuFangPartyApplyDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.image_queding:
                                                if (SPUtils.getUserSex(getActivity()).equals("M")) {

                                                    if (Double.valueOf(nearby_party_list.get(position).getMalePrice()) == 0) {
                                                        officalPartyOrder("0", "1", nearby_party_list.get(position).getId());
                                                    } else {

                                                        Intent intent = new Intent(getActivity(), GuanFangPartyPayActivity.class);
                                                        intent.putExtra("party_price", nearby_party_list.get(position).getMalePrice());
                                                        intent.putExtra("partyid", nearby_party_list.get(position).getId());
                                                        startActivity(intent);
                                                    }

                                                } else if (SPUtils.getUserSex(getActivity()).equals("F")) {
                                                    if ((Double.valueOf(nearby_party_list.get(position).getFemalePrice())) == 0) {
                                                        officalPartyOrder("0", "1", nearby_party_list.get(position).getId());
                                                    } else {

                                                        Intent intent = new Intent(getActivity(), GuanFangPartyPayActivity.class);
                                                        intent.putExtra("party_price", nearby_party_list.get(position).getFemalePrice());
                                                        intent.putExtra("partyid", nearby_party_list.get(position).getId());
                                                        startActivity(intent);

                                                    }
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                                break;
                            case R.id.cameraview_click:
                                intent = new Intent(new Intent(getActivity(), GuanFangPartyDetailsActivity.class));
                                intent.putExtra("id", nearby_party_list.get(position).getId());
                                intent.putExtra("distance", nearby_party_list.get(position).getDistance());
                                startActivity(intent);
                                break;
                            case R.id.relative5:
                                // Same sign-in as the 777 branch: sign type "1" with
                                // LocalManager's current address and coordinates, or the GPS
                                // settings screen when GPS is off.
                                if (GPSUtils.checkGPSIsOpen(getActivity())) {
                                    partyApplySign(LocalManager.getInstance().getAdress(),
                                            LocalManager.getInstance().getLatitude(),
                                            LocalManager.getInstance().getLongitude(),
                                            "1",
                                            nearby_party_list.get(position).getId());
                                } else {
                                    GPSUtils.openGPSSettings(getActivity());
                                }
                                break;

                            case R.id.relative7:
                                guanFangPartyCancleDialog = new GuanFangPartyCancleDialog(getActivity());
                                guanFangPartyCancleDialog.show();
                                guanFangPartyCancleDialog.setOnClickListener(new GuanFangPartyCancleDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.image_queding:
                                                partyCancelOrEnd("1", nearby_party_list.get(position).getId());
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                                break;

                            default:
                                break;
                        }

                        break;


                    // User party rows. Besides join, details, cancel and sign-in with type "1",
                    // they offer early end on relative8 and a second sign-in on relative9 that
                    // sends type "2".
                    case NearbyPartyBean.TYPE0:


                        switch (view.getId()) {
                            case R.id.relative8:
                                // Here the listener is attached before show. Confirming ends this
                                // party early by its id through partyEarlyEnd.
                                partyTiQianJieShuDialog = new PartyTiQianJieShuDialog(getActivity());
                                partyTiQianJieShuDialog.setOnClickListener(new PartyTiQianJieShuDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.image_queding:
                                                partyEarlyEnd(nearby_party_list.get(position).getId());
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                                partyTiQianJieShuDialog.show();

                                break;

                            case R.id.relative7:
                                // A user party is cancelled with the same type "1" used for
                                // official parties; only the confirmation dialog class is
                                // different.
                                partyCancleDialog = new PartyCancleDialog(getActivity());
                                partyCancleDialog.show();
                                partyCancleDialog.setOnClickListener(new PartyCancleDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.image_queding:
                                                partyCancelOrEnd("1", nearby_party_list.get(position).getId());
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                                break;


                            case R.id.relative9:
                                // relative9 and relative5 differ only in the sign type, "2" versus
                                // "1". Both need GPS and fall back to opening the GPS settings
                                // screen.
                                if (GPSUtils.checkGPSIsOpen(getActivity())) {
                                    partyApplySign(LocalManager.getInstance().getAdress(),
                                            LocalManager.getInstance().getLatitude(),
                                            LocalManager.getInstance().getLongitude(),
                                            "2",
                                            nearby_party_list.get(position).getId());
                                } else {
                                    GPSUtils.openGPSSettings(getActivity());
                                }
                                break;
                            case R.id.relative5:
                                if (GPSUtils.checkGPSIsOpen(getActivity())) {
                                    partyApplySign(LocalManager.getInstance().getAdress(),
                                            LocalManager.getInstance().getLatitude(),
                                            LocalManager.getInstance().getLongitude(),
                                            "1",
                                            nearby_party_list.get(position).getId());
                                } else {
                                    GPSUtils.openGPSSettings(getActivity());
                                }
                                break;
                            case R.id.relative1:
                                // Joining a user party has no price check. Confirming calls
                                // partyJoin with join type "2", and partyJoin sends LocalManager's
                                // current address with the request.
                                partyApplyDialog = new PartyApplyDialog(getActivity(), nearby_party_list.get(position).getPartyAddress());
                                partyApplyDialog.show();
                                partyApplyDialog.setOnClickListener(new PartyApplyDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.image_queding:
                                                partyJoin("2", nearby_party_list.get(position).getId());
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                                break;
                            case R.id.cameraview_click:
                                // User party details open PartyDetailsActivity instead of the
                                // official details screen, with the same id and distance extras.
                                intent = new Intent(new Intent(getActivity(), PartyDetailsActivity.class));
                                intent.putExtra("id", nearby_party_list.get(position).getId());
                                intent.putExtra("distance", nearby_party_list.get(position).getDistance());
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


        // Requests the first page right away, with page 1 and the empty topic. The response fills
        // the adapter and the row mirror.
        partyList(party_topic);

        // RxBus delivers EventBean objects posted anywhere in the app. The code and the exact
        // message string must both match. One pair resets page to 1 and reloads the list. The
        // other pair scrolls the list back to its first item, which is the header.
        subscription = RxBus.getDefault().toObservable(EventBean.class).subscribe(new Action1<EventBean>() {
            @Override
            public void call(EventBean eventBean) {
                if (eventBean.getCode() == 34567 && eventBean.getMessage().equals("附近派对")) {
                    page = 1;
                    partyList(party_topic);
                } else if (eventBean.getCode() == (369) && eventBean.getMessage().equals("附近派对置顶置顶")) {
                    recyclerview.scrollToPosition(0);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Only the header's my-party row is registered with this listener, and it opens
     * MyPartyActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_wodepaidui:
                startActivity(new Intent(getActivity(), MyPartyActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Request parameters are list type 1, the current page, the coordinates, the topic and the
     * stored user id. Float.valueOf turns LocalManager's coordinate strings into numbers, so a
     * coordinate that is not numeric throws before any request is sent.
     */
    private void partyList(String party_topic) {


        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);

        map.put("page", page);
        final int requestPage = page;

        map.put("longitude", Float.valueOf(LocalManager.getInstance().getLongitude()));

        map.put("latitude", Float.valueOf(LocalManager.getInstance().getLatitude()));
        map.put("party_topic", party_topic);

        map.put("userid", SPUtils.getUserId(BaseApplication.getContext()));

        Subscriber<PartyListResponse> subscriber = new Subscriber<PartyListResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed request logs the error through ExceptionUtils, steps a current later
                // page back so a retry asks for it again, and switches the
                // adapter's load-more footer to its failed state. The list and nearby_party_list
                // are left as they were.
                ExceptionUtils.onError(e);
                if (requestPage == page && page > 1) {
                    page--;
                }
                fuJinPaiDuiAdapter.loadMoreFail();
            }

            @Override
            public void onNext(PartyListResponse partyListResponse) {
                // A later page that page was set back from while it loaded is dropped.
                if (requestPage > page) {
                    return;
                }
                // Called before the code check, so the load-more footer leaves its loading state
                // even when the server answers with a code other than 200.
                fuJinPaiDuiAdapter.loadMoreComplete();
                if (partyListResponse.getCode() == 200) {
                    isAuth = partyListResponse.getData().isAuth();
                    // A page-1 response clears the mirror, broadcasts the "ShareDialog" action to
                    // any registered receiver, and replaces the adapter data. Later pages are
                    // appended: a page-2 response with 10 rows adds 10 rows to the adapter and 10
                    // to the mirror.
                    if (requestPage == 1) {
                        nearby_party_list.clear();

                        Intent intent = new Intent();
                        intent.setAction("ShareDialog");
                        if (getActivity() != null) {
                            getActivity().sendBroadcast(intent);
                        }

                        fuJinPaiDuiAdapter.setNewData(partyListResponse.getData().getList());
                    } else {
                        fuJinPaiDuiAdapter.addData(partyListResponse.getData().getList());
                    }

                    // Appending after the adapter update keeps nearby_party_list in the same order
                    // as the adapter's rows, which the click handlers rely on when they look up a
                    // row by position.
                    nearby_party_list.addAll(partyListResponse.getData().getList());


                    // The empty view is set only when the mirror is empty after this response,
                    // which happens when page 1 comes back with no rows. An empty later page
                    // leaves the rows already shown.
                    if (nearby_party_list.size() == 0) {
                        setEmpty(fuJinPaiDuiAdapter, "附近暂未发布新的派对~");
                    }

                    is_over = true;
                    // Only an empty page ends paging: loadMoreEnd stops further load-more
                    // callbacks. A non-empty page keeps load-more on, even if it is short, so the
                    // next scroll to the end sends one more request, which finds the empty page.
                    if (partyListResponse.getData().getList().size() == 0) {

                        fuJinPaiDuiAdapter.loadMoreEnd();
                    }


                    // Posted on LiveEventBus after every successful response, for any page, so
                    // observers of "Party_List_Over" hear about each load and not only the first.
                    LiveEventBus.get("Party_List_Over").post("派对列表加载完成");


                } else {
                    // For a code other than 200, the only effect is a toast with the server's
                    // message; the list and page keep their current values.
                    ToastUtils.showShort(partyListResponse.getMsg());
                }


            }

            @Override
            public void onStart() {
                super.onStart();

            }
        };
        HttpMethods.getInstance().partyList(subscriber, map);
    }


    /**
     * The empty layout is inflated with no parent because the adapter hosts the empty view.
     * BaseQuickAdapter shows that view only while it has no data rows.
     */
    private void setEmpty(BaseQuickAdapter baseQuickAdapter, String msg) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_fujinpaidui_view, null);

        baseQuickAdapter.setEmptyView(view);
    }

    /**
     * Sends the type, the caller's party id and the stored user id. Success and failure both show
     * the server's message. On success the code also reloads the list from page 1, and
     * on failure nothing else changes.
     */
    private void partyCancelOrEnd(String type, String partyid) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("userid", SPUtils.getUserId(getActivity()));
        map.put("partyid", partyid);
        Subscriber<PartyCancelOrEndResponse> subscriber = new Subscriber<PartyCancelOrEndResponse>() {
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
            public void onNext(PartyCancelOrEndResponse partyCancelOrEndResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (partyCancelOrEndResponse.getCode() == 200) {
                    ToastUtils.showShort(partyCancelOrEndResponse.getMsg());

                    page = 1;
                    partyList(party_topic);

                } else {
                    ToastUtils.showShort(partyCancelOrEndResponse.getMsg());
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart runs before the request is sent, so the dialog is visible for the whole
                // call. The isShowing check prevents a second show while another request already
                // has it open.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }
        };
        HttpMethods.getInstance().partyCancelOrEnd(subscriber, map);
    }


    /**
     * Sends LocalManager's current address, the join type, the stored user id and the party id.
     * This call never uses the loading dialog. On success it shows the server's message and
     * reloads the list from page 1.
     */
    private void partyJoin(String jointype, String partyid) {
        Map<String, Object> map = new HashMap<>();
        map.put("address", LocalManager.getInstance().getAdress());
        map.put("jointype", jointype);
        map.put("userid", SPUtils.getUserId(getActivity()));
        map.put("partyid", partyid);


        Subscriber<PartyJoinResponse> subscriber = new Subscriber<PartyJoinResponse>() {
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
                    page = 1;
                    partyList(party_topic);
                } else if (partyJoinResponse.getMsg().equals("请上传3张个人照片")) {
                    uploadThreePohotoDialog = new UploadThreePohotoDialog(getActivity());
                    uploadThreePohotoDialog.show();
                    uploadThreePohotoDialog.setOnClickListener(new UploadThreePohotoDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.relative_upload:
                                    startActivity(new Intent(getActivity(), PeopleCenterActivity.class));

                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } else {
                    ToastUtils.showShort(partyJoinResponse.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };

        HttpMethods.getInstance().partyJoin(subscriber, map);
    }

    /**
     * Latitude and longitude are sent as strings, unlike partyList, which sends them as Float.
     * partyId goes through Long.valueOf, so an id that is not numeric throws NumberFormatException
     * before the request. The keys partyId and userId are camel-case, unlike the other calls.
     */
    private void partyApplySign(String address, String latitude, String longitude, String type, String partyId) {
        Map<String, Object> map = new HashMap<>();
        map.put("address", address);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("type", type);
        map.put("partyId", Long.valueOf(partyId));
        map.put("userId", SPUtils.getUserId(getActivity()));
        Subscriber<PartyApplySignResponse> subscriber = new Subscriber<PartyApplySignResponse>() {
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
            public void onNext(PartyApplySignResponse partyApplySignResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Both outcomes show the server's message. Only a 200 response goes on to reload
                // the list from page 1.
                if (partyApplySignResponse.getCode() == 200) {
                    ToastUtils.showShort(partyApplySignResponse.getMsg());
                    page = 1;
                    partyList(party_topic);
                } else {
                    ToastUtils.showShort(partyApplySignResponse.getMsg());
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }
        };
        HttpMethods.getInstance().partyApplySign(subscriber, map);

    }

    /**
     * Called from the click handlers only for official parties whose price for the user's sex
     * parses to zero, always with total "0" and payType "1". A successful order shows no toast; it
     * only reloads the list from page 1.
     */
    private void officalPartyOrder(String total, String payType, String partyid) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", SPUtils.getUserId(getActivity()));
        map.put("total", total);
        map.put("payType", payType);
        map.put("partyid", partyid);
        Subscriber<OfficalPartyOrderResponse> subscriber = new Subscriber<OfficalPartyOrderResponse>() {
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
            public void onNext(OfficalPartyOrderResponse officalPartyOrderResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

                if (officalPartyOrderResponse.getCode() == 200) {
                    page = 1;
                    partyList(party_topic);
                } else if (officalPartyOrderResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(officalPartyOrderResponse.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }
        };

        HttpMethods.getInstance().officalPartyOrder(subscriber, map);
    }

    /**
     * Sends only the party id under "partyId", with no user id. On success it reloads the list
     * from page 1 and then shows the server's message; on any other code it shows the message alone.
     */
    private void partyEarlyEnd(String partyid) {
        Map<String, Object> map = new HashMap<>();
        map.put("partyId", partyid);
        Subscriber<PartyEarlyEndResponse> subscriber = new Subscriber<PartyEarlyEndResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                // Closes the shared loading dialog on failure as well, so a failed early end does
                // not leave it blocking the screen.
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(PartyEarlyEndResponse partyEarlyEndResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

                if (partyEarlyEndResponse.getCode() == 200) {
                    page = 1;
                    partyList(party_topic);
                    ToastUtils.showShort(partyEarlyEndResponse.getMsg());
                } else {
                    ToastUtils.showShort(partyEarlyEndResponse.getMsg());
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }
        };
        HttpMethods.getInstance().partyEarlyEnd(subscriber, map);
    }


}
