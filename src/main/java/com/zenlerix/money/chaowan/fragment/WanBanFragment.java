/*
 * Builds the home screen: a horizontal strip of nearby featured users sits above a tab bar of
 * skill types, and each tab is backed by its own TuiJianFragment in a ViewPager. initViews wires
 * up the views and listeners, then initData sends two requests. shouyeSkillList builds the tabs
 * and pages when the type list arrives, and fashionPlay fills the strip. Pull-to-refresh posts the
 * current tab's id on "main_refresh", and the matching TuiJianFragment reloads and answers with
 * "main_refresh_finish", which ends the spinner; before any tab exists it asks for the skill list
 * again and ends the spinner at once. The "city" event only updates the label text.
 */
package com.zenlerix.money.chaowan.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.ChaoWanCitySelectActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanDaRenActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanSearchActivity;
import com.zenlerix.money.chaowan.activity.FilterActivity;
import com.zenlerix.money.chaowan.activity.PersonalHomepageActivity;
import com.zenlerix.money.chaowan.adapter.ChaoWanDaRenAdapter;
import com.zenlerix.money.chaowan.dialog.ChaoWanBuyVipDialog;
import com.zenlerix.money.chaowan.response.FashionPlayBean;
import com.zenlerix.money.chaowan.response.FashionPlayResponse;
import com.zenlerix.money.chaowan.response.ShouyeSkillListResponse;
import com.zenlerix.money.chaowan.response.SkillTypeListBean;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.view.magicindicator.CustomScaleTransitionPagerTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import rx.Subscriber;

public class WanBanFragment extends LazyBaseFragment implements View.OnClickListener {
    private View view;
    private RecyclerView recyclerview_chaowandaren;
    private RelativeLayout relative_search, relative_more, relative_select;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * chaoWanDaRenAdapter was built on this list, so fashionPlay refills it in place and the click
     * listener reads users from it by position.
     */
    List<FashionPlayBean> list_data = new ArrayList<>();
    ChaoWanDaRenAdapter chaoWanDaRenAdapter;
    private TextView text_current_city;
    private LinearLayout linear_dingwei;
    private ChaoWanBuyVipDialog chaoWanBuyVipDialog;
    /**
     * Skill types in tab order. Index i matches both the indicator title and ViewPager page i,
     * with the recommended tab at 0.
     */
    private List<SkillTypeListBean> list_skill = new ArrayList<>();
    /**
     * ViewPager pages, rebuilt as one TuiJianFragment per list_skill entry each time the skill
     * list loads.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private BadgePagerTitleView badgePagerTitleView;
    private MyPagerAdapter myPagerAdapter;
    private TuiJianFragment tuiJianFragment;
    private EatFoodFragment eatFoodFragment;
    private DiscoFragment discoFragment;
    private MoviesFragment moviesFragment;
    private PlayGameFragment playGameFragment;
    private JuBenKillFragment juBenKillFragment;
    private String current_city = "";

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fragment_wanban, container, false);
        recyclerview_chaowandaren = view.findViewById(R.id.recyclerview_chaowandaren);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        // Only pull-down refresh is used here; paging happens inside each TuiJianFragment.
        smartRefreshLayout.setEnableLoadMore(false);
        viewPager = view.findViewById(R.id.viewPager);
        relative_search = view.findViewById(R.id.relative_search);
        relative_search.setOnClickListener(this);
        relative_more = view.findViewById(R.id.relative_more);
        relative_more.setOnClickListener(this);
        linear_dingwei = view.findViewById(R.id.linear_dingwei);
        linear_dingwei.setOnClickListener(this);
        relative_select = view.findViewById(R.id.relative_select);
        relative_select.setOnClickListener(this);
        text_current_city = view.findViewById(R.id.text_current_city);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_chaowandaren.setLayoutManager(linearLayoutManager);
        recyclerview_chaowandaren.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 8dp after it and only the first gets 16dp before it, so the
                // strip starts 16dp from the edge with 8dp gaps between cards.
                outRect.right = DensityUtil.dp2px(8);
                if (parent.getChildPosition(view) == 0) {
                    outRect.left = DensityUtil.dp2px(16);
                }
            }
        });
        chaoWanDaRenAdapter = new ChaoWanDaRenAdapter(list_data);
        recyclerview_chaowandaren.setAdapter(chaoWanDaRenAdapter);

        chaoWanDaRenAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.frame_click:
                        Intent intent = new Intent(getActivity(), PersonalHomepageActivity.class);
                        // Positions map straight to list_data because the adapter shows that same
                        // list.
                        intent.putExtra("userId", list_data.get(position).getUserId());
                        startActivity(intent);
                        break;
                }
            }
        });
        // The activity is the lifecycle owner, so this observer lasts as long as the host activity
        // rather than this fragment's view.
        LiveEventBus.get("city").observe(getActivity(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Only the label and current_city change; TuiJianFragments that already exist keep
                // the city they read when they were created.
                current_city = o.toString();
                text_current_city.setText(current_city);

            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Before the skill list arrives there is no tab id to post, so the skill list
                // itself is requested again.
                if (list_skill.size() > 0) {
                    // The current page index equals the list_skill index because pages are built
                    // in list order. For example, with tabs [推荐 "0", another "5"] and page 1
                    // showing, "5" is posted and only that tab reloads.
                    String id = list_skill.get(viewPager.getCurrentItem()).getId();
                    LiveEventBus.get("main_refresh").post(id);
                } else {
                    shouyeSkillList("1");
                    refreshLayout.finishRefresh();
                }

            }
        });
        LiveEventBus.get("main_refresh_finish").observe(getActivity(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Any tab's successful first-page load posts this event, including initial loads,
                // not only refreshes started here.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
        return view;
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    protected void initData() {
        // Type "1" is the only skill-list query this screen sends. The two requests run
        // independently and may finish in either order.
        shouyeSkillList("1");
        fashionPlay();
    }

    @Override
    public void onClick(View v) {
        // Each clickable area opens its own screen, and none of the intents carries extras.
        switch (v.getId()) {
            case R.id.relative_search:
                startActivity(new Intent(getActivity(), ChaoWanSearchActivity.class));
                break;
            case R.id.relative_more:
                startActivity(new Intent(getActivity(), ChaoWanDaRenActivity.class));
                break;
            case R.id.relative_select:
                startActivity(new Intent(getActivity(), FilterActivity.class));
                break;
            case R.id.linear_dingwei:
                Intent intent2 = new Intent(getActivity(), ChaoWanCitySelectActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Must run after list_skill is filled, because the navigator adapter reads its count and
     * titles from that list. bind then keeps the indicator's selection in step with the ViewPager.
     */
    private void initMagicIndicator(View view) {
        magicIndicator = view.findViewById(R.id.magicIndicator);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list_skill == null ? 0 : list_skill.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is wrapped in a BadgePagerTitleView, and the field ends up holding
                // only the most recently built one.
                badgePagerTitleView = new BadgePagerTitleView(context);

                SimplePagerTitleView simplePagerTitleView = new CustomScaleTransitionPagerTitleView(context);
                // The navigator passes an index below getCount, so it is always a valid list_skill
                // position.
                simplePagerTitleView.setText(list_skill.get(index).getName());
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setNormalColor(Color.parseColor("#fff0f0f9"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ff5c7bf2"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects the page at the same index, and bind carries
                        // that change back to the indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Returns the fragments in mFragments by position; a new adapter is created each time the
     * skill list loads.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int i) {
            return mFragments.get(i);
        }


    }

    private void shouyeSkillList(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        Subscriber subscriber = new Subscriber<ShouyeSkillListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            // Failures are ignored, so a failed request changes nothing on screen.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ShouyeSkillListResponse shouyeSkillListResponse) {
                if (shouyeSkillListResponse.getCode() == 200) {
                    // A recommended tab with id "0" is put first, so it becomes page 0 and its
                    // TuiJianFragment requests type "0".
                    SkillTypeListBean skillTypeListBean = new SkillTypeListBean();
                    skillTypeListBean.setId("0");
                    skillTypeListBean.setName("推荐");
                    // The tab is inserted into the response's list before the copy, so after a
                    // successful load list_skill always starts with the recommended tab.
                    shouyeSkillListResponse.getData().getSkillTypeList().add(0, skillTypeListBean);
                    list_skill.clear();
                    list_skill.addAll(shouyeSkillListResponse.getData().getSkillTypeList());
                    // Called after list_skill is updated so that the navigator counts the new
                    // tabs.
                    initMagicIndicator(view);
                    mFragments.clear();
                    for (int i = 0; i < list_skill.size(); i++) {
                        // Each page gets the type's id, which is both its request type and its
                        // refresh key, plus the type's name as arguments.
                        TuiJianFragment fragment = new TuiJianFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", list_skill.get(i).getId());
                        bundle.putString("name", list_skill.get(i).getName());
                        fragment.setArguments(bundle);
                        mFragments.add(fragment);
                    }
                    // The child fragment manager ties the pages to this fragment rather than to
                    // the activity.
                    myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
                    viewPager.setAdapter(myPagerAdapter);
                    // A limit equal to the page count makes every tab's fragment get created up
                    // front and stay alive while the user moves between tabs.
                    viewPager.setOffscreenPageLimit(mFragments.size());
                    myPagerAdapter.notifyDataSetChanged();
                }
            }
        };
        HttpMethods.getInstance().shouyeSkillList(subscriber, map);
    }

    /**
     * Fetches the first 10 featured users near the current coordinates. It is called only from
     * initData, so pull-to-refresh never updates the strip.
     */
    private void fashionPlay() {
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        map.put("pageNo", "1");
        map.put("pageSize", "10");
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

            }

            @Override
            public void onNext(FashionPlayResponse fashionPlayResponse) {
                if (fashionPlayResponse.getCode() == 200) {
                    // Clearing before adding replaces the strip's contents instead of appending to
                    // them. The adapter picks up the change on notifyDataSetChanged because it
                    // holds this same list.
                    list_data.clear();
                    list_data.addAll(fashionPlayResponse.getData().getList());
                    chaoWanDaRenAdapter.notifyDataSetChanged();
                }
            }
        };
        HttpMethods.getInstance().fashionPlay(subscriber, map);
    }
}
