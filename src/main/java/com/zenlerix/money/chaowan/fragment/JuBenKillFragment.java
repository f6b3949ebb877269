/*
 * Gives the lazy fragment hooks no behaviour: initViews returns null, so no view is created, and
 * initData and setDefaultFragmentTitle do nothing.
 */
package com.zenlerix.money.chaowan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 剧本杀
 */
public class JuBenKillFragment extends LazyBaseFragment {


    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }
}
