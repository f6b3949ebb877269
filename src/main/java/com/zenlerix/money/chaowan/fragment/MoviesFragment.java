/*
 * Supplies no view: initViews returns null, and initData and setDefaultFragmentTitle do nothing,
 * so the fragment shows no content of its own.
 */
package com.zenlerix.money.chaowan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MoviesFragment extends LazyBaseFragment {

    @Override
    protected View initViews(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }
}
