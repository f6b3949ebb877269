/*
 * Stand-in for SmartRefreshLayout 1.x (not served by a registry): the refresh layout as the
 * refresh / load-more callbacks receive it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the refresh that is showing. */
    void finishRefresh();
}
