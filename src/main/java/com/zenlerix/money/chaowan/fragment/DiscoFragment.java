/*
 * A lazy fragment whose hooks are all empty. initViews returns null, so it supplies no view of its
 * own and loads no data.
 */
package com.zenlerix.money.chaowan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DiscoFragment extends LazyBaseFragment {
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
