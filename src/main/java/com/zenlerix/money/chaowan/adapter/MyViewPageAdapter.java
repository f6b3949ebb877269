/*
 * Serves a tabbed ViewPager from two parallel lists: page i is fragments.get(i) and its tab title
 * is titles.get(i). Both lists must therefore be in the same order and of the same length.
 */
package com.zenlerix.money.chaowan.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的分页: 第 i 页是 fragments[i], 标题是 titles[i]
 */
public class MyViewPageAdapter extends FragmentPagerAdapter {
    private ArrayList<String> titles;
    private List<Fragment> fragments;

    public MyViewPageAdapter(FragmentManager fm, ArrayList<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The prebuilt instance is handed over as is, so the FragmentManager keeps that same
        // fragment for page i.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from fragments alone; if titles is shorter, getPageTitle throws for the
        // extra pages.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
