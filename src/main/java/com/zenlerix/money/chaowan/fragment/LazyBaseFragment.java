/*
 * Base of the app's fragments: the subclass builds its view in initViews and loads its data in
 * initData, which runs only once the fragment is really in front of the user (懒加载): its view
 * exists, it is resumed, not hidden, and, inside a ViewPager, its page is the one shown. So the
 * tabs of a pager load one by one as the user opens them, not all at once. initData runs once
 * per view; a fragment whose view is made again loads again.
 */
package com.zenlerix.money.chaowan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class LazyBaseFragment extends Fragment {

    /** initViews has run for the current view */
    private boolean viewCreated;
    /** initData has run for the current view */
    private boolean dataLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initViews(inflater, container, savedInstanceState);
        viewCreated = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfShown();
    }

    /** A ViewPager (FragmentPagerAdapter) says whether this page is the one shown. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadIfShown();
        }
    }

    /** show()/hide() of a fragment transaction. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadIfShown();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        dataLoaded = false;
    }

    private void loadIfShown() {
        if (viewCreated && !dataLoaded && isResumed() && !isHidden() && getUserVisibleHint()) {
            dataLoaded = true;
            initData();
        }
    }

    /** 创建界面 */
    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** 加载数据：界面第一次对用户可见时调用 */
    protected abstract void initData();

    /** 设置默认标题 */
    protected abstract void setDefaultFragmentTitle(String title);
}
