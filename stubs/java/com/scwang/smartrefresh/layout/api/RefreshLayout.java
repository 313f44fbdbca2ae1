/*
 * Small replacement of the SmartRefreshLayout 1.1.x API (com.scwang.smartrefresh.layout),
 * written for this project from its callers.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/** The controls of a pull-to-refresh / load-more layout. */
public interface RefreshLayout {

    RefreshState getState();

    RefreshLayout setEnableRefresh(boolean enabled);

    /** Once called, setOnLoadMoreListener no longer switches load-more on by itself. */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** While true, load-more does not start and the footer shows its no-more-data state. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Also switches load-more on, unless setEnableLoadMore was called before. */
    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Starts refreshing at once and calls the refresh listener; false when refresh cannot start. */
    boolean autoRefresh();

    /**
     * Starts refreshing after delayed ms. With animationOnly the header is shown without calling
     * the refresh listener. duration and dragRate are accepted for API compatibility.
     */
    boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly);

    /** Ends a running refresh as successful, which also clears the no-more-data state. */
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    /** Ends a load-more and switches to the no-more-data state. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
