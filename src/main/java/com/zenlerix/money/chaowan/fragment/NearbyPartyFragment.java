/*
 * Shows a list of nearby parties under an image banner, with topic filter checkboxes,
 * pull-to-refresh, paging and a publish button. onCreateView wires every view and listener, then
 * starts the first list and banner requests. partyList fills the shared nearby_party_list through
 * the shared page counter and party_topic filter. Taps on list items open detail screens or
 * confirmation dialogs. These lead to request methods that show the shared loading dialog, and on
 * success call autoRefresh, which reloads the list from page 1. is_over and isAuth are set by list
 * responses and decide what the publish button does.
 */
package com.zenlerix.money.chaowan.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.BannerDetailsActivity;
import com.zenlerix.money.chaowan.activity.FaceAuthCenterActivity;
import com.zenlerix.money.chaowan.activity.FocusActivity;
import com.zenlerix.money.chaowan.activity.GuanFangPartyDetailsActivity;
import com.zenlerix.money.chaowan.activity.GuanFangPartyPayActivity;
import com.zenlerix.money.chaowan.activity.PartyDetailsActivity;
import com.zenlerix.money.chaowan.activity.PeopleCenterActivity;
import com.zenlerix.money.chaowan.activity.PublishGuanFangPartyActivity;
import com.zenlerix.money.chaowan.activity.PublishPartyActivity;
import com.zenlerix.money.chaowan.activity.WebViewActivity;
import com.zenlerix.money.chaowan.adapter.ImageAdapter;
import com.zenlerix.money.chaowan.adapter.NearbyPartyRecyclerViewAdapter;
import com.zenlerix.money.chaowan.bean.BannerBean;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.NearbyPartyBean;
import com.zenlerix.money.chaowan.dialog.GuFangPartyApplyDialog;
import com.zenlerix.money.chaowan.dialog.GuanFangFaBuDialog;
import com.zenlerix.money.chaowan.dialog.GuanFangPartyCancleDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.PartyApplyDialog;
import com.zenlerix.money.chaowan.dialog.PartyCancleDialog;
import com.zenlerix.money.chaowan.dialog.PartySignDialog;
import com.zenlerix.money.chaowan.dialog.PartyTiQianJieShuDialog;
import com.zenlerix.money.chaowan.dialog.PartyUnSignDialog;
import com.zenlerix.money.chaowan.dialog.RealAuthDialogToast;
import com.zenlerix.money.chaowan.dialog.UploadThreePohotoDialog;
import com.zenlerix.money.chaowan.response.GetBannerResponse;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Description :附近派对fragment
 */
public class NearbyPartyFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in onCreateView and then driven by the lifecycle callbacks: started in onStart,
     * stopped in onStop and destroyed in onDestroy.
     */
    private Banner banner;
    /**
     * The same list instance is given to ImageAdapter, and the banner click handler reads it by
     * position. getBanner therefore changes its contents in place and never assigns a new list.
     */
    private List<BannerBean> mBanners = new ArrayList<>();
    private ImageAdapter bannerAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview_list;
    /**
     * The same instance backs nearbyPartyRecyclerViewAdapter, and every child-click handler reads
     * it by adapter position. partyList clears and appends in place so the adapter keeps seeing
     * the current data.
     */
    private List<NearbyPartyBean> nearby_party_list = new ArrayList<>();
    private NearbyPartyRecyclerViewAdapter nearbyPartyRecyclerViewAdapter;
    /**
     * 1-based page number sent as "page". The filter checkboxes, pull-to-refresh and onResume
     * reset it to 1, load-more increments it before the request, and a failed later page steps it
     * back. partyList clears the old rows only for page 1.
     */
    private int page = 1;
    /**
     * Comma-joined filter codes built by getPartyTopic, or "" when no box is checked. It is kept
     * in a field so onResume can repeat the request with the same filter.
     */
    private String party_topic = "";
    private ImageView image_publish_party;
    private PartyApplyDialog partyApplyDialog;
    private PartySignDialog partySignDialog;
    private PartyUnSignDialog partyUnSignDialog;
    private PartyCancleDialog partyCancleDialog;
    private PartyTiQianJieShuDialog partyTiQianJieShuDialog;
    /**
     * One shared progress dialog for the action requests. Their Subscriber.onStart shows it, and
     * onNext or onError dismisses it. partyList, getBanner and partyJoin never touch it.
     */
    private LoadingDailog loadingDailog;
    private CheckBox checkbox_hejiu;
    private CheckBox checkbox_kge;
    private CheckBox checkbox_mieshi;
    private CheckBox checkbox_lvyou;
    private CheckBox checkbox_qita;
    private UploadThreePohotoDialog uploadThreePohotoDialog;
    private RealAuthDialogToast realAuthDialogToast;
    private View view;
    /**
     * Codes of the checked filter boxes, kept in the order they were checked. This order sets the
     * order of the codes in party_topic, for example "ms,bd" if mieshi was checked before hejiu.
     */
    private List<String> list_check = new ArrayList<>();
    /**
     * Copied from each successful list response. For users who are not official, it decides
     * whether the publish button shows a choice dialog or goes straight to PublishPartyActivity.
     */
    private boolean isAuth = false;
    /**
     * Only ever set to true, in partyList's success branch. Once any list load has succeeded, the
     * publish button stays active for the life of the fragment.
     */
    private boolean is_over = false; //派对列表是否已成功加载
    private GuanFangFaBuDialog guanFangFaBuDialog;
    private GuFangPartyApplyDialog guFangPartyApplyDialog;
    private GuanFangPartyCancleDialog guanFangPartyCancleDialog;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_layout_cityparty, container, false);

        // Built once and reused by every action request. Being cancelable lets the user dismiss it
        // with back while a request is still running.
        loadingDailog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        // These two dialogs are built once and reused. onClick installs a new listener on them
        // each time it shows them.
        guanFangFaBuDialog = new GuanFangFaBuDialog(getActivity());
        realAuthDialogToast = new RealAuthDialogToast(getActivity());
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        image_publish_party = view.findViewById(R.id.image_publish_party);
        // The fragment itself is the click listener; onClick tells the publish button apart by its
        // id.
        image_publish_party.setOnClickListener(this);
        checkbox_hejiu = view.findViewById(R.id.checkbox_hejiu);
        checkbox_kge = view.findViewById(R.id.checkbox_kge);
        checkbox_mieshi = view.findViewById(R.id.checkbox_mieshi);
        checkbox_lvyou = view.findViewById(R.id.checkbox_lvyou);
        checkbox_qita = view.findViewById(R.id.checkbox_qita);

        banner = view.findViewById(R.id.banner);
        // The adapter shares mBanners, so filling that list and calling notifyDataSetChanged in
        // getBanner is enough to change the slides.
        bannerAdapter = new ImageAdapter(mBanners, getActivity());
        banner.addBannerLifecycleObserver(getActivity())//添加生命周期观察者
                .setAdapter(bannerAdapter)
                .setOrientation(0)
                .setIndicator(new CircleIndicator(getActivity()));

        // Routes a slide tap by the banner's request type. "url" with a non-empty address opens
        // WebViewActivity. "img" opens BannerDetailsActivity with the image address and the banner
        // text as its title. "wexin" opens FocusActivity. Any other type, or an empty address for
        // the first two, does nothing.
        bannerAdapter.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                if (mBanners.get(position).getRequestType().equals("url")) {
                    if (!TextUtils.isEmpty(mBanners.get(position).getRequestUrl())) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", mBanners.get(position).getRequestUrl());
                        startActivity(intent);
                    }
                } else if (mBanners.get(position).getRequestType().equals("img")) {
                    if (!TextUtils.isEmpty(mBanners.get(position).getRequestUrl())) {
                        Intent intent = new Intent(getActivity(), BannerDetailsActivity.class);
                        intent.putExtra("img", mBanners.get(position).getRequestUrl());
                        intent.putExtra("title", mBanners.get(position).getBannerExplain());
                        startActivity(intent);
                    }
                } else if (mBanners.get(position).getRequestType().equals("wexin")) {
                    // Unlike the other two types, this branch does not check getRequestUrl; it
                    // always opens FocusActivity.
                    Intent intent = new Intent(getActivity(), FocusActivity.class);
                    startActivity(intent);
                }
            }
        });

        recyclerview_list = view.findViewById(R.id.recyclerview_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Items are laid out in a single vertical column. Paging and load-more build on this
        // scrolling list.
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerview_list.setLayoutManager(manager);
        // Adds a gap below every item, including the last. The gap is the value
        // DensityUtils.dip2px returns for 10 on this activity.
        recyclerview_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = DensityUtils.dip2px(getActivity(), 10);
            }
        });

        nearbyPartyRecyclerViewAdapter = new NearbyPartyRecyclerViewAdapter(nearby_party_list);
        recyclerview_list.setAdapter(nearbyPartyRecyclerViewAdapter);
        // Handles taps on item children in two steps. The item's view type picks the branch, which
        // decides the detail screen and the dialog classes. The tapped child's id then picks the
        // action. Ids a branch does not list are ignored.
        nearbyPartyRecyclerViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The view type comes from the adapter for the tapped row; the values 999, 888 and
                // 777 are compared as they stand.
                int viewtype = adapter.getItemViewType(position);

                // This type opens PartyDetailsActivity and uses the Party* dialogs. It is the only
                // branch that handles relative8 and relative9.
                if (viewtype == NearbyPartyBean.TYPE0) {
                    switch (view.getId()) {
                        case R.id.cameraview_click:
                            Intent intent = new Intent(new Intent(getActivity(), PartyDetailsActivity.class));
                            // Id and distance are read from the list at the tapped position and
                            // passed on as the "id" and "distance" extras.
                            intent.putExtra("id", nearby_party_list.get(position).getId());
                            intent.putExtra("distance", nearby_party_list.get(position).getDistance());
                            startActivity(intent);
                            break;
                        case R.id.relative1:  //立即报名
                            // A new dialog is created on each tap and given the party's address.
                            // Only the image_queding button sends anything; the join is then sent
                            // with jointype "2".
                            partyApplyDialog = new PartyApplyDialog(getActivity(), nearby_party_list.get(position).getPartyAddress());
                            partyApplyDialog.show();
                            partyApplyDialog.setOnClickListener(new PartyApplyDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (view.getId() == R.id.image_queding) {
                                        partyJoin("2", nearby_party_list.get(position).getId());
                                    }
                                }
                            });
                            break;
                        case R.id.relative5: //参加签到
                            // Signing needs GPS. If it is off, the GPS settings screen opens and
                            // no request is sent; the user has to tap again after coming back. The
                            // address and coordinates come from LocalManager, and this child sends
                            // type "1".
                            if (GPSUtils.checkGPSIsOpen(getActivity())) {
                                partyApplySign(LocalManager.getInstance().getAdress(), LocalManager.getInstance().getLatitude(), LocalManager.getInstance().getLongitude(), "1", nearby_party_list.get(position).getId());
                            } else {
                                GPSUtils.openGPSSettings(getActivity());
                            }
                            break;
                        case R.id.relative7: //取消派对
                            // Nothing is sent until the dialog's image_queding button is tapped.
                            // The cancel then goes out with type "1".
                            partyCancleDialog = new PartyCancleDialog(getActivity());
                            partyCancleDialog.show();
                            partyCancleDialog.setOnClickListener(new PartyCancleDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (view.getId() == R.id.image_queding) {
                                        partyCancelOrEnd("1", nearby_party_list.get(position).getId());
                                    }
                                }
                            });
                            break;
                        case R.id.relative8: //提前结束
                            partyTiQianJieShuDialog = new PartyTiQianJieShuDialog(getActivity());
                            // Here the listener is set before show(), unlike the other dialogs in
                            // this handler. Confirming calls partyEarlyEnd with only the party id.
                            partyTiQianJieShuDialog.setOnClickListener(new PartyTiQianJieShuDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (view.getId() == R.id.image_queding) {
                                        partyEarlyEnd(nearby_party_list.get(position).getId());
                                    }
                                }
                            });
                            partyTiQianJieShuDialog.show();
                            break;
                        case R.id.relative9: // 签到
                            if (GPSUtils.checkGPSIsOpen(getActivity())) {
                                // Same flow as relative5, but it sends type "2" to the same sign
                                // endpoint.
                                partyApplySign(LocalManager.getInstance().getAdress(), LocalManager.getInstance().getLatitude(), LocalManager.getInstance().getLongitude(), "2", nearby_party_list.get(position).getId());
                            } else {
                                GPSUtils.openGPSSettings(getActivity());
                            }
                            break;
                    }
                } else if (viewtype == NearbyPartyBean.TYPE1) {
                    switch (view.getId()) {
                        case R.id.cameraview_click:
                            Intent intent = new Intent(new Intent(getActivity(), GuanFangPartyDetailsActivity.class));
                            intent.putExtra("id", nearby_party_list.get(position).getId());
                            intent.putExtra("distance", nearby_party_list.get(position).getDistance());
                            startActivity(intent);
                            break;
                        case R.id.relative1: //报名参加
                            guFangPartyApplyDialog = new GuFangPartyApplyDialog(getActivity(), nearby_party_list.get(position).getPartyAddress());
                            guFangPartyApplyDialog.show();
                            guFangPartyApplyDialog.setOnClickListener(new GuFangPartyApplyDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (view.getId() == R.id.image_queding) {
                                        //判断是男生还是女生
                                        if (SPUtils.getUserSex(getActivity()).equals("M")) {
                                            // The price string is parsed and compared with zero.
                                            // For example, "0" or "0.00" gives 0.0, so an order is
                                            // placed at once with total "0" and payType "1". "88"
                                            // instead opens GuanFangPartyPayActivity with "88" as
                                            // party_price.
                                            if (Double.valueOf(nearby_party_list.get(position).getMalePrice()) == 0) {
                                                officalPartyOrder("0", "1", nearby_party_list.get(position).getId());
                                            } else {
                                                Intent intent = new Intent(getActivity(), GuanFangPartyPayActivity.class);
                                                intent.putExtra("party_price", nearby_party_list.get(position).getMalePrice());
                                                intent.putExtra("partyid", nearby_party_list.get(position).getId());
                                                startActivity(intent);
                                            }

                                        } else if (SPUtils.getUserSex(getActivity()).equals("F")) {
                                            // Same rule as the "M" branch, but it uses the party's
                                            // female price.
                                            if (Double.valueOf(nearby_party_list.get(position).getFemalePrice()) == 0) {
                                                officalPartyOrder("0", "1", nearby_party_list.get(position).getId());
                                            } else {
                                                Intent intent = new Intent(getActivity(), GuanFangPartyPayActivity.class);
                                                intent.putExtra("party_price", nearby_party_list.get(position).getFemalePrice());
                                                intent.putExtra("partyid", nearby_party_list.get(position).getId());
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            });
                            break;
                        case R.id.relative5: //参加签到
                            if (GPSUtils.checkGPSIsOpen(getActivity())) {
                                partyApplySign(LocalManager.getInstance().getAdress(), LocalManager.getInstance().getLatitude(), LocalManager.getInstance().getLongitude(), "1", nearby_party_list.get(position).getId());
                            } else {
                                GPSUtils.openGPSSettings(getActivity());
                            }
                            break;
                        case R.id.relative7: //取消派对
                            guanFangPartyCancleDialog = new GuanFangPartyCancleDialog(getActivity());
                            guanFangPartyCancleDialog.show();
                            guanFangPartyCancleDialog.setOnClickListener(new GuanFangPartyCancleDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (view.getId() == R.id.image_queding) {
                                        // Official parties are cancelled through the same
                                        // partyCancelOrEnd request and type "1" as personal ones;
                                        // only the dialog class is different.
                                        partyCancelOrEnd("1", nearby_party_list.get(position).getId());
                                    }
                                }
                            });
                            break;
                    }
                } else if (viewtype == NearbyPartyBean.TYPE2) {
                    switch (view.getId()) {
                        case R.id.cameraview_click:
                            Intent intent = new Intent(new Intent(getActivity(), GuanFangPartyDetailsActivity.class));
                            intent.putExtra("id", nearby_party_list.get(position).getId());
                            intent.putExtra("distance", nearby_party_list.get(position).getDistance());
                            startActivity(intent);
                            break;
                        case R.id.relative1:  //立即报名
                            guFangPartyApplyDialog = new GuFangPartyApplyDialog(getActivity(), nearby_party_list.get(position).getPartyAddress());
                            guFangPartyApplyDialog.show();
                            guFangPartyApplyDialog.setOnClickListener(new GuFangPartyApplyDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (view.getId() == R.id.image_queding) {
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
                                            if (Double.valueOf(nearby_party_list.get(position).getFemalePrice()) == 0) {
                                                officalPartyOrder("0", "1", nearby_party_list.get(position).getId());
                                            } else {
                                                Intent intent = new Intent(getActivity(), GuanFangPartyPayActivity.class);
                                                intent.putExtra("party_price", nearby_party_list.get(position).getFemalePrice());
                                                intent.putExtra("partyid", nearby_party_list.get(position).getId());
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            });
                            break;
                        case R.id.relative5: //参加签到
                            if (GPSUtils.checkGPSIsOpen(getActivity())) {
                                partyApplySign(LocalManager.getInstance().getAdress(), LocalManager.getInstance().getLatitude(), LocalManager.getInstance().getLongitude(), "1", nearby_party_list.get(position).getId());
                            } else {
                                GPSUtils.openGPSSettings(getActivity());
                            }
                            break;
                        case R.id.relative7: //取消派对
                            guanFangPartyCancleDialog = new GuanFangPartyCancleDialog(getActivity());
                            guanFangPartyCancleDialog.show();
                            guanFangPartyCancleDialog.setOnClickListener(new GuanFangPartyCancleDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (view.getId() == R.id.image_queding) {
                                        partyCancelOrEnd("1", nearby_party_list.get(position).getId());
                                    }
                                }
                            });
                            break;

                    }
                }

            }
        });

        // Every filter box follows the same steps: add its code when checked or remove it when
        // unchecked, rebuild party_topic, reset page to 1 and reload. For example, checking hejiu
        // and then lvyou sends "bd,ly" on page 1.
        checkbox_hejiu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    list_check.add("bd");
                } else {
                    // remove(Object) deletes only the first matching code. Each code is added only
                    // when its box becomes checked, so one removal clears it.
                    list_check.remove("bd");
                }
                party_topic = getPartyTopic(list_check);

                // page is reset before the request so the response replaces the current rows
                // instead of being added after them.
                page = 1;
                partyList(party_topic);
            }
        });
        checkbox_kge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    list_check.add("ck");
                } else {
                    list_check.remove("ck");
                }
                page = 1;
                party_topic = getPartyTopic(list_check);

                partyList(party_topic);
            }
        });
        checkbox_mieshi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    list_check.add("ms");
                } else {
                    list_check.remove("ms");
                }
                page = 1;
                party_topic = getPartyTopic(list_check);

                partyList(party_topic);
            }
        });
        checkbox_lvyou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    list_check.add("ly");
                } else {
                    list_check.remove("ly");
                }
                page = 1;
                party_topic = getPartyTopic(list_check);

                partyList(party_topic);
            }
        });
        checkbox_qita.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    list_check.add("qt");
                } else {
                    list_check.remove("qt");
                }
                page = 1;
                party_topic = getPartyTopic(list_check);

                partyList(party_topic);
            }
        });
        // Runs on a pull-down gesture. It also runs when an action request calls
        // smartRefreshLayout.autoRefresh() after success, which is how those actions reload the
        // list from page 1.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                party_topic = getPartyTopic(list_check);

                partyList(party_topic);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request, so the response for page 2, 3 and so on is
                // appended. partyList lowers it again if that request fails.
                page++;
                party_topic = getPartyTopic(list_check);

                partyList(party_topic);
            }
        });

        // The first list load and the banner fetch start together. Neither waits for the other,
        // because each updates only its own list and adapter.
        partyList(party_topic);

        getBanner();

        return view;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_publish_party) { //判断是要发布官方的派对还是发布个人派对
            // The real-auth check comes first and does not depend on is_over. A value of "0" shows
            // the prompt, whose relative_realauth button opens FaceAuthCenterActivity.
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
                // Until one list response has succeeded, isAuth has not been set from the server.
                // The tap is then ignored.
                if (!is_over) {
                    return;
                }
                // Users marked official in SPUtils go straight to PublishGuanFangPartyActivity
                // with type "1", without any dialog.
                if (SPUtils.getOfficial(getActivity()).equals("1")) {//是官方的管理员发布官方的
                    Intent intent = new Intent(getActivity(), PublishGuanFangPartyActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else { //不是管理员需要弹框
                    // With isAuth set, the dialog offers two choices. relative_dashangyaoyuepaidui
                    // opens PublishPartyActivity, and relative_nananvmian opens
                    // PublishGuanFangPartyActivity with type "3".
                    if (isAuth) { //有权限
                        guanFangFaBuDialog.show();
                        guanFangFaBuDialog.setOnClickListener(new GuanFangFaBuDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    case R.id.relative_dashangyaoyuepaidui: //发布个人派对
                                        startActivity(new Intent(getActivity(), PublishPartyActivity.class));
                                        break;
                                    case R.id.relative_nananvmian: //发布官方派对，type为3
                                        Intent intent = new Intent(getActivity(), PublishGuanFangPartyActivity.class);
                                        intent.putExtra("type", "3");
                                        startActivity(intent);
                                        break;
                                }
                            }
                        });
                    } else {
                        // Without isAuth, the only choice is publishing through
                        // PublishPartyActivity.
                        startActivity(new Intent(getActivity(), PublishPartyActivity.class));
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 with the current filter each time the fragment resumes, so the rows
        // are replaced. On first display this runs after the request made in onCreateView.
        page = 1;
        partyList(party_topic);
    }

    @Override
    public void onStart() {
        // banner was assigned in onCreateView, which the fragment lifecycle runs before onStart,
        // so it is set here.
        super.onStart();
        //开始轮播
        banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁
        banner.destroy();
    }

    /**
     * Joins the codes with commas and drops the trailing comma. Example: ["bd","ms"] builds
     * "bd,ms," and returns "bd,ms"; ["qt"] returns "qt".
     */
    private String getPartyTopic(List<String> list_check) {
        // The empty case has to return early. With no codes the builder would be empty, and
        // substring(0, -1) would throw StringIndexOutOfBoundsException.
        if (list_check.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list_check.size(); i++) {
            stringBuilder.append(list_check.get(i)).append(",");
        }
        String party_topic = stringBuilder.toString();
        // Logs the same trimmed value that is returned next.
        Log.d("Log","party_topic="+party_topic.substring(0, party_topic.length() - 1));
        return party_topic.substring(0, party_topic.length() - 1);
    }


    /**
     * 获取附近的派对列表
     * @param party_topic
     */
    private void partyList(String party_topic) {
        // Builds the request parameters. Longitude and latitude are stored by LocalManager as
        // strings and are parsed with Float.valueOf, so they must be numeric at this point. type
        // is always 1 for this list.
        Map<String ,Object> map = new HashMap<>();
        map.put("type",1);
        map.put("page",page);
        final int requestPage = page;
        map.put("longitude", Float.valueOf(LocalManager.getInstance().getLongitude()));
        map.put("latitude", Float.valueOf(LocalManager.getInstance().getLatitude()));
        map.put("party_topic",party_topic);
        map.put("userid",SPUtils.getUserId(getActivity()));
        // No loading dialog is used here; the pull and load-more indicators of smartRefreshLayout
        // show progress instead.
        Subscriber subscriber=new Subscriber<PartyListResponse>() {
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
                // Both finish calls are made because the request may have come from a refresh or a
                // load-more; finishing the one that is not active does nothing visible.
                if (smartRefreshLayout!=null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                if (requestPage > 1 && requestPage == page) {
                    page--;
                }
            }

            @Override
            public void onNext(PartyListResponse partyListResponse) {
                // The indicators are stopped before the code is checked, so they stop even when
                // the server reports an error.
                if (smartRefreshLayout!=null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                // A later page that page was set back from while it loaded is dropped.
                if (requestPage > page) {
                    return;
                }
                if (partyListResponse.getCode()==200) {
                    // Refreshed on every success so the publish button follows the latest server
                    // answer.
                    isAuth = partyListResponse.getData().isAuth();

                    // Only the first page replaces the rows; later pages are appended after the
                    // existing ones.
                    if (requestPage==1) {
                        nearby_party_list.clear();
                    }
                    nearby_party_list.addAll(partyListResponse.getData().getList());
                    nearbyPartyRecyclerViewAdapter.notifyDataSetChanged();
                    // The empty view appears only when the whole list is still empty after this
                    // response; an empty later page leaves the existing rows in place.
                    if (nearby_party_list.size() == 0) {
                        setEmpty(nearbyPartyRecyclerViewAdapter,"附近暂未发布新的派对~");
                    }
                    is_over = true;
                }else {
                    if (requestPage > 1) {
                        page--;
                    }
                    ToastUtils.showShort(partyListResponse.getMsg());
                }
            }
        };
        // The request is sent through HttpMethods, which delivers the response to this subscriber.
        HttpMethods.getInstance().partyList(subscriber,map);

    }

    /**
     * 设置空的view
     */
    private void setEmpty(BaseQuickAdapter mAdapter,String text) {
        // The layout is inflated without a parent and handed to the adapter, which shows it while
        // the list has no rows.
        mAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_fujinpaidui_view,null));
    }

    /**
     * 取消派对
     * @param type
     * @param partyId
     */
    private void partyCancelOrEnd(String type,String partyId) {
        // type and partyid are sent as given, together with the stored user id. The item handlers
        // always pass "1" as the type.
        Map<String,Object> map = new HashMap<>();
        map.put("type",type);
        map.put("userid",SPUtils.getUserId(getActivity()));
        map.put("partyid",partyId);
        Subscriber subscriber=new Subscriber<PartyCancelOrEndResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // RxJava calls onStart when the subscription begins, before any response, so the
                // dialog shows for the whole request. The isShowing check avoids showing it twice
                // when requests overlap.
                if (loadingDailog!=null) {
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
                // The dialog is dismissed on both the error and the success path, so it never
                // outlives the request.
                if (loadingDailog!=null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(PartyCancelOrEndResponse partyCancelOrEndResponse) {
                if (loadingDailog!=null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (partyCancelOrEndResponse.getCode()==200) {
                    ToastUtils.showShort(partyCancelOrEndResponse.getMsg());
                    // autoRefresh goes through the onRefresh listener, which resets page to 1. The
                    // list therefore reloads with the party's new state.
                    smartRefreshLayout.autoRefresh();
                }else {
                    ToastUtils.showShort(partyCancelOrEndResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().partyCancelOrEnd(subscriber,map);
    }

    /**
     * 派对提前结束
     * @param partyId
     */
    private void partyEarlyEnd(String partyId) {
        Map<String,Object> map = new HashMap<>();
        // The id is sent under the key "partyId", which differs in case from the "partyid" key
        // used by the cancel and join requests.
        map.put("partyId",partyId);
        Subscriber subscriber=new Subscriber<PartyEarlyEndResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog!=null) {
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
                if (loadingDailog!=null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(PartyEarlyEndResponse partyEarlyEndResponse) {
                if (loadingDailog!=null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (partyEarlyEndResponse.getCode()==200) {
                    // On success the list reload starts before the server's message is shown; both
                    // happen in either order as far as the user can see.
                    smartRefreshLayout.autoRefresh();
                    ToastUtils.showShort(partyEarlyEndResponse.getMsg());
                }else {
                    ToastUtils.showShort(partyEarlyEndResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().partyEarlyEnd(subscriber,map);
    }

    /**
     * 用户报名 个人派对
     */
    private void partyJoin(String jointype,String partyid) {
        // The current address from LocalManager is sent with the join, along with the jointype the
        // caller passes and the stored user id.
        Map<String ,Object> map = new HashMap<>();
        map.put("address",LocalManager.getInstance().getAdress());
        map.put("jointype",jointype);
        map.put("userid",SPUtils.getUserId(getActivity()));
        map.put("partyid",partyid);
        Subscriber subscriber = new Subscriber<PartyJoinResponse>() {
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
               // Success shows the server's message and reloads the list through autoRefresh.
               if (partyJoinResponse.getCode()==200) {
                   ToastUtils.showShort(partyJoinResponse.getMsg());
                   smartRefreshLayout.autoRefresh();
               }else {
                   // One exact server message text is compared here. When it matches, the upload
                   // dialog is shown instead of a toast, and its relative_upload button opens
                   // PeopleCenterActivity. Any other message is shown as a toast.
                   if (partyJoinResponse.getMsg().equals("请上传3张个人照片")) {
                       uploadThreePohotoDialog = new UploadThreePohotoDialog(getActivity());
                       uploadThreePohotoDialog.show();
                       uploadThreePohotoDialog.setOnClickListener(new UploadThreePohotoDialog.OnClickListener() {
                           @Override
                           public void onClick(View view) {
                               if (view.getId() == R.id.relative_upload) {
                                   startActivity(new Intent(getActivity(),PeopleCenterActivity.class));
                               }
                           }
                       });
                   }else {
                       ToastUtils.showShort(partyJoinResponse.getMsg());
                   }
               }
            }
        };
        HttpMethods.getInstance().partyJoin(subscriber,map);
    }

    /**
     * 发起派对参加签到和结束签到
     */
    private void partyApplySign(String address,String latitude,String longitude,String type,String partyId) {
        // The coordinates are sent as the strings LocalManager holds. type is "1" or "2" depending
        // on the tapped child.
        Map<String ,Object> map = new HashMap<>();
        map.put("address",address);
        map.put("latitude",latitude);
        map.put("longitude",longitude);
        map.put("type",type);
        // The id is sent as a Long, so it must be a decimal number. Long.valueOf throws
        // NumberFormatException before the request is made if it is not.
        map.put("partyId",Long.valueOf(partyId));
        map.put("userId",SPUtils.getUserId(getActivity()));
        Subscriber subscriber=new Subscriber<PartyApplySignResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog!=null) {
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
                if (loadingDailog!=null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(PartyApplySignResponse partyApplySignResponse) {
                if (loadingDailog!=null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (partyApplySignResponse.getCode()==200) {
                    ToastUtils.showShort(partyApplySignResponse.getMsg());
                    // Success reloads from page 1 through autoRefresh, so the item's buttons
                    // reflect its new sign state.
                    smartRefreshLayout.autoRefresh();
                }else {
                    ToastUtils.showShort(partyApplySignResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().partyApplySign(subscriber,map);
    }

    /**
     * 获取轮播数据
     */
    private void getBanner() {
        Map<String ,Object> map = new HashMap<>();
        // Only banners for the "party" business type are requested.
        map.put("businessType","party");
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
                if (getBannerResponse.getCode()==200) {
                    // The list is cleared and refilled in place. The adapter and the click handler
                    // hold the same list, so both see the new slides.
                    mBanners.clear();
                    mBanners.addAll(getBannerResponse.getData().getBanners());
                    bannerAdapter.notifyDataSetChanged();
                }else {
                    ToastUtils.showShort(getBannerResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getBanner(subscriber,map);
    }

    /**
     * 官方派对订单支付
     */
    private void officalPartyOrder(String total,String payType,String partyid) {
        // total, payType and partyid are sent as given. The list only calls this for free parties,
        // with total "0" and payType "1".
        Map<String,Object> map = new HashMap<>();
        map.put("userid",SPUtils.getUserId(getActivity()));
        map.put("total",total);
        map.put("payType",payType);
        map.put("partyid",partyid);
        Subscriber subscriber=new Subscriber<OfficalPartyOrderResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog!=null) {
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
                if (loadingDailog!=null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(OfficalPartyOrderResponse officalPartyOrderResponse) {
                if (loadingDailog!=null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                // Code 200 reloads the list. Code 600 posts EventBean(3, ...) on the default RxBus
                // for other subscribers to act on. Any other code shows the server's message.
                if (officalPartyOrderResponse.getCode()==200) {
                    smartRefreshLayout.autoRefresh();
                }else if (officalPartyOrderResponse.getCode()==600){
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else {
                    ToastUtils.showShort(officalPartyOrderResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().officalPartyOrder(subscriber,map);
    }


}
