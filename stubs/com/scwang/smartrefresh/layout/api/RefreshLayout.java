// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): the refresh-layout interface handed to refresh listeners.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Starts a refresh as if pulled: shows the header and calls the refresh listener. */
    boolean autoRefresh();

    /** Ends the refresh: the header goes away. */
    RefreshLayout finishRefresh();

    boolean isRefreshing();
}
