/*
 * Shows two swipeable pages, each a separate fragment, under a tab bar whose labels are the two
 * strings in titleDatas. titleDatas supplies both the tab count for the CommonNavigator adapter
 * and the titles for the pager adapter, and fragments must hold the pages in the same order so
 * that tab i matches page i. ViewPagerHelper.bind links the MagicIndicator to the ViewPager so
 * swiping moves the tab highlight, while each tab's click listener moves the pager the other way.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.MyViewPageAdapter;
import com.zenlerix.money.chaowan.fragment.WhoHasSeeMeFragment;
import com.zenlerix.money.chaowan.fragment.MeHasSeeWhoFragment;
import com.zenlerix.money.chaowan.utils.DensityUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenlerix.money.chaowan.view.MagicIndicatorView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class WhoHasSeeMeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private CommonNavigator commonNavigator;
    /**
     * Parallel lists: position i of titleDatas labels the page at position i of fragments.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titleDatas = new ArrayList<>();
    private MyViewPageAdapter myViewPageAdapter;
    private WhoHasSeeMeFragment whoHasSeeMeFragment;
    private MeHasSeeWhoFragment meHasSeeWhoFragment;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_whohasseeme);
        StatusBarUtils.setTranslucentStatus(this);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        // Clearing first means the list holds exactly the two titles added below.
        titleDatas.clear();
        titleDatas.add("谁看过我");
        titleDatas.add("我看过谁");
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magicIndicator);
        commonNavigator = new CommonNavigator(WhoHasSeeMeActivity.this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the title list, and a null list gives no tabs.
                return titleDatas == null ? 0 : titleDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab is a MagicIndicatorView with 16sp text that is grey when unselected and
                // white when selected.
                MagicIndicatorView simplePagerTitleView = new MagicIndicatorView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#808080"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setText(titleDatas.get(index));
                // index is final, so the click listener captures this tab's position and selects
                // the matching page.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineWidth(DensityUtils.dip2px(WhoHasSeeMeActivity.this, 52));
                linePagerIndicator.setLineHeight(DensityUtils.dip2px(WhoHasSeeMeActivity.this, 2));
                linePagerIndicator.setRoundRadius(DensityUtils.dip2px(WhoHasSeeMeActivity.this, 1));
                linePagerIndicator.setYOffset(DensityUtils.dip2px(WhoHasSeeMeActivity.this, 10));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        whoHasSeeMeFragment = new WhoHasSeeMeFragment();
        meHasSeeWhoFragment = new MeHasSeeWhoFragment();
        fragments.clear();
        fragments.add(whoHasSeeMeFragment);
        fragments.add(meHasSeeWhoFragment);
        // The pager adapter gets the support fragment manager plus both lists, so its page count
        // and titles come from the same data as the tabs.
        myViewPageAdapter = new MyViewPageAdapter(getSupportFragmentManager(),titleDatas,fragments);
        viewPager.setAdapter(myViewPageAdapter);
        // Bound last, after both the navigator and the pager adapter exist, so the pager's scroll
        // and selection events reach the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener; clicking it closes the screen.
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
        }
    }
}
