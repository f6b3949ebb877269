/*
 * The app's "load more" row under its paged lists: "正在加载..." while the next page is on its way,
 * "加载失败，点击重试" when it failed (tapping the row asks again), "没有更多了" once the last
 * page has come.
 */
package com.zenlerix.money.chaowan.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zenlerix.money.chaowan.R;

public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
