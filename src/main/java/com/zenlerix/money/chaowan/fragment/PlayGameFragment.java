/*
 * Inflates the fixed playgame layout as a lazily loaded fragment; initData loads nothing and
 * setDefaultFragmentTitle ignores its argument, so nothing on screen depends on data.
 */
package com.zenlerix.money.chaowan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlerix.money.chaowan.R;

public class PlayGameFragment extends LazyBaseFragment {

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_playgame, container, false);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void setDefaultFragmentTitle(String title) {

    }
}
