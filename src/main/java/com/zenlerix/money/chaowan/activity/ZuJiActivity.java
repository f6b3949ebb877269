/*
 * Shows two tabs, each a pre-built fragment held in a ViewPager, with a MagicIndicator title strip
 * kept in step with the pager. onCreate fills the fragment list before it sets the pager adapter,
 * and only then binds the indicator to that pager. The clear button opens a ClearZuJiDialog, and
 * only its confirm button starts emptyFootprint. That request shows a shared loading dialog while
 * it runs. On a 200 reply it posts on the "clear_zuji" LiveEventBus key, so any observer of that
 * key can react to the clear.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.ClearZuJiDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.fragment.LaiFangDeRenFragment;
import com.zenlerix.money.chaowan.fragment.WoDeZuJiFragment;
import com.zenlerix.money.chaowan.response.EmptyFootprintResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.view.magicindicator.CustomScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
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

public class ZuJiActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_qingchu, relative_back;
    private MagicIndicator magicIndicator;
    private List<String> mDataList;
    private ViewPager viewPager;
    /**
     * Shared by onCreate and MyPagerAdapter. Index 0 is laiFangDeRenFragment and index 1 is
     * woDeZuJiFragment, the same order as the titles in mDataList.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private BadgePagerTitleView badgePagerTitleView;
    private ClearZuJiDialog clearZuJiDialog;
    private MyPagerAdapter myPagerAdapter;
    private LaiFangDeRenFragment laiFangDeRenFragment;
    private WoDeZuJiFragment woDeZuJiFragment;
    private LoadingDailog loadingDailog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_zuji);
        StatusBarUtils.setTranslucentStatus(this); // 设置透明状态栏
        // Built once and reused by every emptyFootprint call. Because it is cancelable, the user
        // can dismiss it while the request is still running.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        // Tab titles, where title i pages the pager to fragment i, so this order must match
        // mFragments. Arrays.asList gives a fixed-size list.
        mDataList = Arrays.asList("来访的人", "我的足迹");

        clearZuJiDialog = new ClearZuJiDialog(this);
        // Only the confirm button (relative_sure) sends the clear request. Any other button click
        // reaching this listener does nothing here.
        clearZuJiDialog.setOnClickListener(new ClearZuJiDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.relative_sure){
                    emptyFootprint();
                }
            }
        });

        relative_qingchu = findViewById(R.id.relative_qingchu);
        relative_qingchu.setOnClickListener(this);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        viewPager = findViewById(R.id.viewPager);
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        laiFangDeRenFragment = new LaiFangDeRenFragment();
        woDeZuJiFragment = new WoDeZuJiFragment();
        // Clearing first means the list holds exactly these two fragments when the adapter reads
        // its count.
        mFragments.clear();
        mFragments.add(laiFangDeRenFragment);
        mFragments.add(woDeZuJiFragment);
        // The adapter is attached only after mFragments is filled, so its first getCount call
        // returns 2.
        viewPager.setAdapter(myPagerAdapter);

        // Runs after the pager has its adapter, because initMagicIndicator binds the indicator to
        // this same viewPager.
        initMagicIndicator();
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen. The clear button only opens the dialog, so nothing is deleted
        // until the user confirms.
        switch (view.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_qingchu:
                clearZuJiDialog.show();
                break;
        }
    }


    private void initMagicIndicator(){
        magicIndicator = findViewById(R.id.magicIndicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when the title list is null, so the strip draws no tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A new badge wrapper is created on each call. The field keeps only the most
                // recent one, which is the last tab built.
                badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new CustomScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setNormalColor(Color.parseColor("#fff0f0f9"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ff5c7bf2"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The final index captured here means that tapping title 1, for example,
                        // calls setCurrentItem(1).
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
        // Forwards the pager's scroll and page-change events to the indicator, so the highlighted
        // title follows swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator,viewPager);
    }


    /**
     * Serves the fragment instances already stored in mFragments instead of creating new ones, so
     * getItem always returns the same object for a given index.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter{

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

    private void emptyFootprint() {
        Map<String, Object> map = new HashMap<>();
        // The request body carries only the logged-in user id read through SPUtils.
        map.put("loginUserId", SPUtils.getUserId(ZuJiActivity.this));
        Subscriber subscriber = new Subscriber<EmptyFootprintResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows the loading dialog as the subscription starts. The isShowing check avoids
                // showing it a second time.
                if (loadingDailog != null && !loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Error handling is passed to ExceptionUtils, and the dialog is still dismissed,
                // so it never stays open after a failure.
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(EmptyFootprintResponse emptyFootprintResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                // Either way the server's message is shown in a toast. Only code 200 also posts
                // the event on "clear_zuji".
                if (emptyFootprintResponse.getCode() == 200){
                    ToastUtils.showShort(emptyFootprintResponse.getMsg());
                    LiveEventBus.get("clear_zuji").post("清空足迹");
                }else{
                    ToastUtils.showShort(emptyFootprintResponse.getMsg());
                }
            }

            @Override
            public void onCompleted() {

            }
        };

        // The HttpMethods singleton runs the request, and this subscriber's callbacks drive the
        // dialog and the result handling.
        HttpMethods.getInstance().emptyFootprint(subscriber, map);
    }
}
