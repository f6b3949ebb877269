/*
 * Stand-in for SmartRefreshLayout 1.x (not served by a registry): called when the layout starts
 * loading more (pulled up at the end of the content and released).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
