/*
 * Serves a ViewPager from a fixed list of prebuilt fragments: page i is fragments.get(i), kept by
 * the given FragmentManager under a tag made of the pager's id and i. Used for photo pagers (one
 * photo fragment per picture) and for the two-tab pager of the profile page.
 */
package com.zenlerix.money.chaowan.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyPhotoPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MyPhotoPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
