/*
 * A lazy fragment whose lifecycle hooks are all left empty. initViews returns null, so this
 * fragment supplies no view and loads no data.
 */
package com.zenlerix.money.chaowan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EatFoodFragment extends LazyBaseFragment {
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    protected void initData() {

    }
}
