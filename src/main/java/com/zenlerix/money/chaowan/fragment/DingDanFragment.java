/*
 * Shows orders split into seven status tabs, each backed by its own child fragment in a ViewPager.
 * initViews creates the seven pages in a fixed order, wraps them in a FragmentPagerAdapter and
 * builds a MagicIndicator whose titles come from mDataList. The two lists are matched only by
 * position, so a tab added to one must be added to the other at the same index. An offscreen limit
 * equal to the page count keeps every page alive.
 */
package com.zenlerix.money.chaowan.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.ChaoWanDaRenBean;
import com.zenlerix.money.chaowan.view.magicindicator.CustomScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class DingDanFragment extends LazyBaseFragment {

    private MagicIndicator magicIndicator;
    /**
     * Reassigned on every getTitleView call, so after the strip is built it holds only the last
     * tab's view.
     */
    private BadgePagerTitleView badgePagerTitleView;
    private List<String> mDataList;

    /**
     * Pages in tab order. The pager adapter reads this list directly.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ViewPager viewPager;

    private MyPagerAdapter myPagerAdapter;

    private OrderFragmentAll orderFragmentAll;
    private OrderFragmentDaiJieDan orderFragmentDaiJieDan;
    private OrderFragmentYiJieDan orderFragmentYiJieDan;
    private OrderFragmentYiKaiShi orderFragmentYiKaiShi;
    private OrderFragmentTouSuZhong orderFragmentTouSuZhong;
    private OrderFragmentTuiKuanDingDan orderFragmentTuiKuanDingDan;
    private OrderFragmentYiWanCheng orderFragmentYiWanCheng;

    private List<ChaoWanDaRenBean> list_data = new ArrayList<>();


    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_fragment_dingdan, container, false);

        // Seven titles, one for each page added below, in the same order.
        mDataList = Arrays.asList("全部", "待接单", "已接单", "已开始", "异常订单", "取消/退款订单", "已完成");

        viewPager = view.findViewById(R.id.viewPager);

        orderFragmentAll=new OrderFragmentAll();
        orderFragmentDaiJieDan=new OrderFragmentDaiJieDan();
        orderFragmentYiJieDan=new OrderFragmentYiJieDan();
        orderFragmentYiKaiShi=new OrderFragmentYiKaiShi();
        orderFragmentTouSuZhong=new OrderFragmentTouSuZhong();
        orderFragmentTuiKuanDingDan=new OrderFragmentTuiKuanDingDan();
        orderFragmentYiWanCheng=new OrderFragmentYiWanCheng();

        // The position of each add decides which title labels it. For example, the second add sits
        // under the second title.
        mFragments.add(orderFragmentAll);
        mFragments.add(orderFragmentDaiJieDan);
        mFragments.add(orderFragmentYiJieDan);
        mFragments.add(orderFragmentYiKaiShi);
        mFragments.add(orderFragmentTouSuZhong);
        mFragments.add(orderFragmentTuiKuanDingDan);
        mFragments.add(orderFragmentYiWanCheng);

        // The child fragment manager is used because the order pages are nested inside this
        // fragment.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        // With a limit of 7 and seven pages, every page stays in range of any current page and is
        // not recreated on swipe.
        viewPager.setOffscreenPageLimit(mFragments.size());

        initMagicIndicator(view);

        return view;
    }

    /**
     * Serves pages from mFragments by position. Its count always equals the size of that list.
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
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }
    }

    /**
     * Builds one scaled-text title per mDataList entry; clicking a title jumps the pager to that
     * index. ViewPagerHelper.bind keeps the highlighted title in step with swipes.
     */
    private void initMagicIndicator(View v) {

        magicIndicator = v.findViewById(R.id.magicIndicator);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Null-guarded so no tabs are shown if mDataList has not been set.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new CustomScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setNormalColor(Color.parseColor("#fff0f0f9"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ff5c7bf2"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title keeps its own page. For example, tapping
                        // the last title selects page 6.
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

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    protected void initData() {

    }

}
