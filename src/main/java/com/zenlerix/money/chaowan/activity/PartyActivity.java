/*
 * Two-tab party screen: a ViewPager holds the nearby-party and my-party fragments, and a
 * MagicIndicator tab strip above it shows the matching titles. titleDatas and fragments are filled
 * in the same order, so position 0 is the nearby list and position 1 the user's own parties. Both
 * the pager adapter and the tab click handler rely on that pairing. ViewPagerHelper links the
 * strip and the pager so that swipes and taps stay in step. The search bar opens a separate search
 * activity.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.MyViewPageAdapter;
import com.zenlerix.money.chaowan.dialog.PartySearchDialog;
import com.zenlerix.money.chaowan.fragment.MyPartyFragment;
import com.zenlerix.money.chaowan.fragment.NearbyPartyFragment;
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

public class PartyActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout relative_back,relative_search;

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;

    private PartySearchDialog partySearchDialog;

    private CommonNavigator commonNavigator;
    private NearbyPartyFragment nearbyPartyFragment;
    private MyPartyFragment myPartyFragment;

    /**
     * These are parallel lists: the title at index i names the fragment at index i, and both go to
     * the same adapter, so a new tab needs an entry in both lists at the same position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titleDatas = new ArrayList<>();
    private MyViewPageAdapter myViewPageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_party);
        StatusBarUtils.setTranslucentStatus(this);

        relative_back = (RelativeLayout)findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_search = (RelativeLayout)findViewById(R.id.relative_search);
        relative_search.setOnClickListener(this);

        // Clearing before adding keeps this list at exactly two entries, matching the two
        // fragments added further down.
        titleDatas.clear();
        titleDatas.add("附近派对");
        titleDatas.add("我的派对");

        viewPager = (ViewPager)findViewById(R.id.viewPager);
        magicIndicator = (MagicIndicator)findViewById(R.id.magicIndicator);

        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titleDatas, so the strip shows one title per entry; the
                // null check yields an empty strip instead of an exception.
                return titleDatas ==null?0: titleDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MagicIndicatorView magicIndicatorView = new MagicIndicatorView(context);
                magicIndicatorView.setNormalColor(Color.parseColor("#808080"));
                magicIndicatorView.setSelectedColor(Color.parseColor("#FFFFFF"));
                magicIndicatorView.setText(titleDatas.get(index));
                magicIndicatorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return magicIndicatorView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                // The line is sized by passing dp-style values (52 wide, 2 high, 1 corner radius,
                // 10 offset) through DensityUtils.dip2px with this activity as context.
                linePagerIndicator.setLineWidth(DensityUtils.dip2px(PartyActivity.this,52));
                linePagerIndicator.setLineHeight(DensityUtils.dip2px(PartyActivity.this,2));
                linePagerIndicator.setRoundRadius(DensityUtils.dip2px(PartyActivity.this,1));
                linePagerIndicator.setYOffset(DensityUtils.dip2px(PartyActivity.this,10));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        nearbyPartyFragment = new NearbyPartyFragment();
        myPartyFragment = new MyPartyFragment();

        fragments.clear();
        fragments.add(nearbyPartyFragment);
        fragments.add(myPartyFragment);

        // The adapter gets the support fragment manager that hosts the two pages, plus the titles
        // and fragments lists in their paired order.
        myViewPageAdapter = new MyViewPageAdapter(getSupportFragmentManager(),titleDatas,fragments);
        viewPager.setAdapter(myViewPageAdapter);
        // This runs after the pager has its adapter and the strip has its navigator. It forwards
        // the pager's scroll, selection and state changes to the indicator, so the highlighted
        // title tracks swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        partySearchDialog = new PartySearchDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_search:
                // Search opens PartySearchActivity on top of this screen, while the back bar
                // finishes this one.
                startActivity(new Intent(this,PartySearchActivity.class));
                break;
        }
    }
}
