/*
 * Shows a paged list of the parties the user published or joined, and turns taps on buttons inside
 * each row into cancel, early-end, join, check-in, payment and detail actions. The list is filled
 * by partyList, which sends request type 2 with the current page and location and writes into
 * my_party_list, the same list instance the adapter displays. Every action request shows the
 * shared loadingDailog while it runs. On success it calls smartRefreshLayout.autoRefresh, which
 * fires onRefresh, resets page to 1 and reloads the list from the start. All dialogs, the adapter
 * and the refresh layout are created in onCreateView, so actions and requests depend on that
 * having run first.
 */
package com.zenlerix.money.chaowan.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.FaceAuthCenterActivity;
import com.zenlerix.money.chaowan.activity.GuanFangPartyDetailsActivity;
import com.zenlerix.money.chaowan.activity.GuanFangPartyPayActivity;
import com.zenlerix.money.chaowan.activity.PartyDetailsActivity;
import com.zenlerix.money.chaowan.activity.PeopleCenterActivity;
import com.zenlerix.money.chaowan.activity.PublishGuanFangPartyActivity;
import com.zenlerix.money.chaowan.activity.PublishPartyActivity;
import com.zenlerix.money.chaowan.adapter.MyPartyRecyclerViewAdapter;
import com.zenlerix.money.chaowan.bean.NearbyPartyBean;
import com.zenlerix.money.chaowan.dialog.GuFangPartyApplyDialog;
import com.zenlerix.money.chaowan.dialog.GuanFangFaBuDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.PartyApplyDialog;
import com.zenlerix.money.chaowan.dialog.PartyCancleDialog;
import com.zenlerix.money.chaowan.dialog.PartySignDialog;
import com.zenlerix.money.chaowan.dialog.PartyTiQianJieShuDialog;
import com.zenlerix.money.chaowan.dialog.PartyUnSignDialog;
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
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Listens for taps on the publish button itself, while row taps go through the adapter's
 * child-click listener set up in onCreateView.
 */
public class MyPartyFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout, returned from onCreateView and used to look up the child views.
     */
    private View view;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview_list;
    private MyPartyRecyclerViewAdapter myPartyRecyclerViewAdapter;
    /**
     * Backing list handed to the adapter in onCreateView; it is cleared and appended in place and
     * followed by notifyDataSetChanged, so swapping in a new list object would leave the adapter
     * showing the old one.
     */
    private List<NearbyPartyBean> my_party_list;
    /**
     * One-based page number sent with each list request; onCreateView and pull-to-refresh set it
     * to 1, load-more adds 1 and a failed load-more takes it back, and a response for page 1
     * replaces the list instead of appending.
     */
    private int page;
    /**
     * Copied from the data of every successful list response; it decides whether a non-official
     * user gets a choice of publish types or goes straight to PublishPartyActivity.
     */
    private boolean isAuth;
    private GuanFangFaBuDialog guanFangFaBuDialog;
    private ImageView image_publish_party;
    private LoadingDailog loadingDailog;

    private PartyApplyDialog partyApplyDialog;
    private PartySignDialog partySignDialog;
    private PartyUnSignDialog partyUnSignDialog;
    private GuFangPartyApplyDialog guFangPartyApplyDialog;
    /**
     * Stays false until the first list response with code 200 arrives; until then a publish tap by
     * a verified user is ignored, because isAuth has not been read from the server yet.
     */
    private boolean is_over = false;

    private RealAuthDialogToast realAuthDialogToast;
    private PartyCancleDialog partyCancleDialog;
    private PartyTiQianJieShuDialog partyTiQianJieShuDialog;
    private UploadThreePohotoDialog uploadThreePohotoDialog;

    /**
     * Sets the list, page and isAuth once per fragment instance; onCreateView reuses the list and
     * isAuth, and sets page back to 1 when the view is created again.
     */
    public MyPartyFragment() {
        my_party_list = new ArrayList<>();
        page = 1;
        isAuth = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_layout_myparty, container, false);
        // One loading dialog is shared by the cancel, early-end and check-in requests; it is
        // cancelable, so the user can close it before the request ends.
        loadingDailog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        guanFangFaBuDialog = new GuanFangFaBuDialog(getActivity());
        realAuthDialogToast = new RealAuthDialogToast(getActivity());

        image_publish_party = view.findViewById(R.id.image_publish_party);
        image_publish_party.setOnClickListener(this);

        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerview_list = view.findViewById(R.id.recyclerview_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_list.setLayoutManager(layoutManager);

        // Adds a 10dp gap under every row, converted to pixels with DensityUtils each time a row
        // is laid out.
        recyclerview_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = DensityUtils.dip2px(getActivity(), 10);
            }
        });

        // The adapter keeps a reference to my_party_list, so later changes to the list appear
        // after notifyDataSetChanged.
        myPartyRecyclerViewAdapter = new MyPartyRecyclerViewAdapter(my_party_list);
        recyclerview_list.setAdapter(myPartyRecyclerViewAdapter);

        // Chooses the action first by the row's view type (999, 888 or 777) and then by the id of
        // the tapped child view. The dialog listeners capture position and read my_party_list
        // again only when the user confirms.
        myPartyRecyclerViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows of view type 999 have the fullest set of actions: cancel, early end, join
                // through PartyApplyDialog, two kinds of check-in and opening
                // PartyDetailsActivity.
                if (adapter.getItemViewType(position) == NearbyPartyBean.TYPE0) {
                    switch (view.getId()) {
                        //取消派对
                        case R.id.relative7:
                            // A new cancel dialog is made on every tap, replacing the field; only
                            // its confirm button, image_queding, sends the request, and any other
                            // click sends nothing.
                            partyCancleDialog = new PartyCancleDialog(getActivity());
                            partyCancleDialog.show();
                            partyCancleDialog.setOnClickListener(new PartyCancleDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (view.getId() == R.id.image_queding) {
                                        // Always passes "1" as the type of partyCancelOrEnd; this
                                        // is the same value used in the 888 and 777 branches.
                                        partyCancelOrEnd("1", my_party_list.get(position).getId());
                                    }
                                }
                            });
                            break;
                        //提前结束派对
                        case R.id.relative8:
                            // The early-end confirmation calls partyEarlyEnd with just the party
                            // id; as with cancel, only image_queding triggers the request.
                            partyTiQianJieShuDialog = new PartyTiQianJieShuDialog(getActivity());
                            partyTiQianJieShuDialog.setOnClickListener(new PartyTiQianJieShuDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (view.getId() == R.id.image_queding) {
                                        partyEarlyEnd(my_party_list.get(position).getId());
                                    }
                                }
                            });
                            partyTiQianJieShuDialog.show();
                            break;
                        case R.id.relative1:
                            // The join dialog is built with the party's address, and confirming it
                            // calls partyJoin with jointype "2".
                            partyApplyDialog = new PartyApplyDialog(getActivity(), my_party_list.get(position).getPartyAddress());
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
                        case R.id.relative5:
                            // Check-in needs GPS switched on. When it is off, only the system
                            // location settings open and no request is sent, so the user has to
                            // tap again after turning GPS on. Address and coordinates are read
                            // from LocalManager at the moment of the tap.
                            if (GPSUtils.checkGPSIsOpen(getActivity())) {
                                partyApplySign(LocalManager.getInstance().getAdress(),
                                        LocalManager.getInstance().getLatitude(),
                                        LocalManager.getInstance().getLongitude(),
                                        "1",
                                        my_party_list.get(position).getId());
                            } else {
                                GPSUtils.openGPSSettings(getActivity());
                            }
                            break;
                        case R.id.relative9:
                            // Same as the relative5 check-in except that the type sent to
                            // partyApplySign is "2" instead of "1".
                            if (GPSUtils.checkGPSIsOpen(getActivity())) {
                                partyApplySign(LocalManager.getInstance().getAdress(),
                                        LocalManager.getInstance().getLatitude(),
                                        LocalManager.getInstance().getLongitude(),
                                        "2",
                                        my_party_list.get(position).getId());
                            } else {
                                GPSUtils.openGPSSettings(getActivity());
                            }
                            break;

                        case R.id.cameraview_click:
                            // Builds an intent for PartyDetailsActivity, copies it, and sends the
                            // copy carrying the row's id and distance.
                            Intent intent = new Intent(getActivity(), PartyDetailsActivity.class);
                            Intent intent1 = new Intent(intent);
                            intent1.putExtra("id", my_party_list.get(position).getId());
                            intent1.putExtra("distance", my_party_list.get(position).getDistance());
                            startActivity(intent1);
                            break;
                        default:
                            break;
                    }
                } else if (adapter.getItemViewType(position) == NearbyPartyBean.TYPE1) {
                    switch (view.getId()) {
                        case R.id.relative1:
                            guFangPartyApplyDialog = new GuFangPartyApplyDialog(getActivity(), my_party_list.get(position).getPartyAddress());
                            guFangPartyApplyDialog.show();
                            guFangPartyApplyDialog.setOnClickListener(new GuFangPartyApplyDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (view.getId() == R.id.image_queding) {
                                        // The price passed to the payment screen depends on the
                                        // stored sex: "M" sends the male price and "F" the female
                                        // price. For any other value, confirming the dialog opens
                                        // nothing.
                                        if (SPUtils.getUserSex(getActivity()).equals("M")) {
                                            Intent intent = new Intent(getActivity(), GuanFangPartyPayActivity.class);
                                            intent.putExtra("party_price", my_party_list.get(position).getMalePrice());
                                            intent.putExtra("partyid", my_party_list.get(position).getId());
                                            startActivity(intent);
                                        } else if (SPUtils.getUserSex(getActivity()).equals("F")) {
                                            Intent intent = new Intent(getActivity(), GuanFangPartyPayActivity.class);
                                            intent.putExtra("party_price", my_party_list.get(position).getFemalePrice());
                                            intent.putExtra("partyid", my_party_list.get(position).getId());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            break;
                        case R.id.relative5:
                            if (GPSUtils.checkGPSIsOpen(getActivity())) {
                                partyApplySign(LocalManager.getInstance().getAdress(),
                                        LocalManager.getInstance().getLatitude(),
                                        LocalManager.getInstance().getLongitude(),
                                        "1",
                                        my_party_list.get(position).getId());
                            } else {
                                GPSUtils.openGPSSettings(getActivity());
                            }
                            break;
                        //取消派对
                        case R.id.relative7:
                            partyCancleDialog = new PartyCancleDialog(getActivity());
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

                        // Unlike the 999 branch, the detail tap opens
                        // GuanFangPartyDetailsActivity, with the same id and distance extras.
                        case R.id.cameraview_click:
                            Intent intent = new Intent(getActivity(), GuanFangPartyDetailsActivity.class);
                            Intent intent1 = new Intent(intent);
                            intent1.putExtra("id", my_party_list.get(position).getId());
                            intent1.putExtra("distance", my_party_list.get(position).getDistance());
                            startActivity(intent1);
                            break;
                        default:
                            break;
                    }
                } else if (adapter.getItemViewType(position) == NearbyPartyBean.TYPE2) {
                    switch (view.getId()) {
                        case R.id.relative1:
                            guFangPartyApplyDialog = new GuFangPartyApplyDialog(getActivity(), my_party_list.get(position).getPartyAddress());
                            guFangPartyApplyDialog.show();
                            guFangPartyApplyDialog.setOnClickListener(new GuFangPartyApplyDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (view.getId() == R.id.image_queding) {
                                        if (SPUtils.getUserSex(getActivity()).equals("M")) {
                                            Intent intent = new Intent(getActivity(), GuanFangPartyPayActivity.class);
                                            intent.putExtra("party_price", my_party_list.get(position).getMalePrice());
                                            intent.putExtra("partyid", my_party_list.get(position).getId());
                                            startActivity(intent);
                                        } else if (SPUtils.getUserSex(getActivity()).equals("F")) {
                                            Intent intent = new Intent(getActivity(), GuanFangPartyPayActivity.class);
                                            intent.putExtra("party_price", my_party_list.get(position).getFemalePrice());
                                            intent.putExtra("partyid", my_party_list.get(position).getId());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            break;
                        case R.id.relative5:
                            if (GPSUtils.checkGPSIsOpen(getActivity())) {
                                partyApplySign(LocalManager.getInstance().getAdress(),
                                        LocalManager.getInstance().getLatitude(),
                                        LocalManager.getInstance().getLongitude(),
                                        "1",
                                        my_party_list.get(position).getId());
                            } else {
                                GPSUtils.openGPSSettings(getActivity());
                            }
                            break;
                        //取消派对
                        case R.id.relative7:
                            partyCancleDialog = new PartyCancleDialog(getActivity());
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
                            Intent intent = new Intent(getActivity(), GuanFangPartyDetailsActivity.class);
                            Intent intent1 = new Intent(intent);
                            intent1.putExtra("id", my_party_list.get(position).getId());
                            intent1.putExtra("distance", my_party_list.get(position).getDistance());
                            startActivity(intent1);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // Pull-to-refresh and every autoRefresh call after a successful action end up here;
        // resetting page to 1 makes the next response replace the whole list.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                partyList();
            }
        });
        // Load-more requests the next page, and the response is appended after the rows already
        // shown.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                partyList();
            }
        });

        // The first load starts as soon as the view is built; its success also sets is_over, which
        // turns on the publish button.
        page = 1;
        partyList();
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_publish_party) {

            // When the stored real-auth flag is "0", a dialog is shown whose relative_realauth
            // button opens FaceAuthCenterActivity, and publishing goes no further. This check
            // comes before the is_over check, so it also works before the list has loaded.
            if (SPUtils.getRealAuth(getActivity()).equals("0")) {
                realAuthDialogToast.show();
                realAuthDialogToast.setOnClickListener(new RealAuthDialogToast.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.relative_realauth) {
                            startActivity(new Intent(getActivity(), FaceAuthCenterActivity.class));
                        }
                    }
                });

            } else {

                // Ignores the tap until a list response has been handled successfully, so isAuth
                // below holds the server's value and not the default false.
                if (!is_over) {
                    return;
                }

                // Accounts whose official flag is "1" go straight to PublishGuanFangPartyActivity
                // with type "1", whatever isAuth is.
                if (SPUtils.getOfficial(getActivity()).equals("1")) {
                    Intent intent1 = new Intent(getActivity(), PublishGuanFangPartyActivity.class);
                    intent1.putExtra("type", "1");
                    startActivity(intent1);
                } else {
                    // With isAuth set, the dialog lets the user choose between
                    // PublishPartyActivity and PublishGuanFangPartyActivity with type "3"; without
                    // it, PublishPartyActivity opens directly.
                    if (isAuth) {
                        guanFangFaBuDialog.show();
                        guanFangFaBuDialog.setOnClickListener(new GuanFangFaBuDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    case R.id.relative_dashangyaoyuepaidui:
                                        startActivity(new Intent(getActivity(), PublishPartyActivity.class));
                                        break;
                                    case R.id.relative_nananvmian:
                                        Intent intent = new Intent(getActivity(), PublishGuanFangPartyActivity.class);
                                        intent.putExtra("type", "3");
                                        startActivity(intent);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    } else {
                        startActivity(new Intent(getActivity(), PublishPartyActivity.class));
                    }
                }
            }
        }
    }

    /**
     * Requests one page of the user's parties. The coordinates are stored as strings and parsed to
     * float here, so Float.parseFloat throws if LocalManager does not hold numeric values when
     * this runs.
     */
    private void partyList() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("page", page);
        map.put("longitude", Float.parseFloat(LocalManager.getInstance().getLongitude()));
        map.put("latitude", Float.parseFloat(LocalManager.getInstance().getLatitude()));
        map.put("userid", SPUtils.getUserId(getActivity()));

        Subscriber subscriber = new Subscriber<PartyListResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            // A failed request steps a load-more page back, stops both the refresh and load-more
            // indicators and leaves the list as it was.
            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (page > 1) {
                    page--;
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onNext(PartyListResponse partyListResponse) {

                // Both indicators are finished whatever the outcome, because it is not recorded
                // whether a refresh or a load-more started this request.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }

                if (partyListResponse.getCode() == 200) {
                    // isAuth is overwritten by each successful page, so the latest response
                    // decides the publish options.
                    isAuth = partyListResponse.getData().isAuth();

                    // Worked case: page 1 returns 10 rows, so the list is cleared and holds 10; a
                    // load-more sends page 2, which returns 10 more, so the list grows to 20.
                    if (page == 1) {
                        my_party_list.clear();
                    }

                    my_party_list.addAll(partyListResponse.getData().getList());
                    myPartyRecyclerViewAdapter.notifyDataSetChanged();

                    // The empty view is installed only when the combined list has no rows, that is
                    // when page 1 came back empty.
                    if (my_party_list.size() == 0) {
                        setEmpty(myPartyRecyclerViewAdapter, "你暂未发布或参加派对");
                    }

                    // Set only on code 200, so a request that fails or is rejected leaves the
                    // publish button ignored if no earlier load succeeded.
                    is_over = true;
                } else {
                    // A non-200 response keeps the current rows, steps a load-more page back and
                    // shows the server message.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.showShort(partyListResponse.getMsg());
                }
            }
        };

        HttpMethods.getInstance().partyList(subscriber, map);
    }

    /**
     * Inflates the empty-state layout, puts the given text in its title and hands it to the
     * adapter, which shows it while there are no rows. The parameter hides the field of the same
     * name, so any BaseQuickAdapter could be passed.
     */
    private void setEmpty(BaseQuickAdapter myPartyRecyclerViewAdapter, String content) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_fujinpaidui_view, null, false);
        TextView text_title = view.findViewById(R.id.text_title);
        text_title.setText(content);
        myPartyRecyclerViewAdapter.setEmptyView(view);
    }

    /**
     * 取消派对或者结束派对
     */
    private void partyCancelOrEnd(String partytype, String partyid) {
        // Sends the type, the stored user id and the party id as strings; a successful response
        // refreshes the list from page 1.
        Map<String, Object> map = new HashMap<>();
        map.put("type", partytype);
        map.put("userid", SPUtils.getUserId(getActivity()));
        map.put("partyid", partyid);

        Subscriber subscriber = new Subscriber<PartyCancelOrEndResponse>() {

            @Override
            public void onStart() {
                super.onStart();

                // Shows the loading dialog only if it is not already showing, so requests that
                // overlap share one dialog.
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                // The loading dialog is closed on error as well as on a response, so it never
                // stays open after a request ends.
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }

            }

            @Override
            public void onNext(PartyCancelOrEndResponse partyCancelOrEndResponse) {

                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }

                // The server message is shown on success and on failure alike; only success also
                // triggers autoRefresh, which reloads page 1.
                if (partyCancelOrEndResponse.getCode() == 200) {
                    ToastUtils.showShort(partyCancelOrEndResponse.getMsg());
                    smartRefreshLayout.autoRefresh();
                } else {
                    ToastUtils.showShort(partyCancelOrEndResponse.getMsg());
                }

            }
        };

        HttpMethods.getInstance().partyCancelOrEnd(subscriber, map);
    }

    /**
     * @param partyid  派对id
     * @param jointype 参加类型
     */
    private void partyJoin(String jointype, String partyid) {
        // Sends the stored address but no coordinates. Unlike the other actions it shows no
        // loading dialog, and on error it only reports the exception.
        Map<String, Object> map = new HashMap<>();
        map.put("address", LocalManager.getInstance().getAdress());
        map.put("jointype", jointype);
        map.put("userid", SPUtils.getUserId(getActivity()));
        map.put("partyid", partyid);

        Subscriber subscriber = new Subscriber<PartyJoinResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(PartyJoinResponse partyJoinResponse) {
                // On success the message is shown and the list reloads from page 1.
                if (partyJoinResponse.getCode() == 200) {
                    ToastUtils.showShort(partyJoinResponse.getMsg());
                    smartRefreshLayout.autoRefresh();
                } else if (partyJoinResponse.getMsg().equals("请上传3张个人照片")) {
                    uploadThreePohotoDialog = new UploadThreePohotoDialog(getActivity());
                    uploadThreePohotoDialog.show();
                    uploadThreePohotoDialog.setOnClickListener(new UploadThreePohotoDialog.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getId() == R.id.relative_upload) {
                                startActivity(new Intent(getActivity(), PeopleCenterActivity.class));
                            }
                        }
                    });
                } else {
                    ToastUtils.showShort(partyJoinResponse.getMsg());
                }
            }
        };

        HttpMethods.getInstance().partyJoin(subscriber, map);
    }

    /**
     * @param address   地址
     * @param latitude  当前纬度
     * @param longitude 当前经度
     * @param type      签到类型
     * @param partyId   派对id
     */
    private void partyApplySign(String address, String latitude, String longitude, String type, String partyId) {
        // Sends the coordinates as the strings received, whereas partyList sends them as floats.
        // The keys partyId and userId are written in camel case here, while the other requests use
        // partyid and userid.
        Map<String, Object> map = new HashMap<>();
        map.put("address", address);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("type", type);
        // The party id is converted to a long, so Long.parseLong throws if the id is not a decimal
        // number, before any request is sent.
        map.put("partyId", Long.parseLong(partyId));
        map.put("userId", SPUtils.getUserId(getActivity()));

        Subscriber subscriber = new Subscriber<PartyApplySignResponse>() {

            @Override
            public void onStart() {
                super.onStart();

                // Opens the shared loading dialog unless another request already has it open.
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }

            }

            @Override
            public void onNext(PartyApplySignResponse partyApplySignResponse) {

                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }

                // Success shows the message and reloads from page 1; failure only shows the
                // message and keeps the list.
                if (partyApplySignResponse.getCode() == 200) {
                    ToastUtils.showShort(partyApplySignResponse.getMsg());
                    smartRefreshLayout.autoRefresh();
                } else {
                    ToastUtils.showShort(partyApplySignResponse.getMsg());
                }
            }
        };

        HttpMethods.getInstance().partyApplySign(subscriber, map);
    }

    /**
     * 提前结束派对
     */
    private void partyEarlyEnd(String partyId) {
        // Sends only the party id, as a string, with no user id.
        Map<String, Object> map = new HashMap<>();
        map.put("partyId", partyId);

        Subscriber subscriber = new Subscriber<PartyEarlyEndResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                // Like the other action requests, it shows the shared loading dialog while
                // running.
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(PartyEarlyEndResponse partyEarlyEndResponse) {

                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }

                // Success reloads the list through autoRefresh and then shows the server message;
                // failure only shows the message.
                if (partyEarlyEndResponse.getCode() == 200) {
                    smartRefreshLayout.autoRefresh();
                    ToastUtils.showShort(partyEarlyEndResponse.getMsg());
                } else {
                    ToastUtils.showShort(partyEarlyEndResponse.getMsg());
                }
            }
        };

        HttpMethods.getInstance().partyEarlyEnd(subscriber, map);

    }

}
