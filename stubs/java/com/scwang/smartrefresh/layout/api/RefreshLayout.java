// Stand-in for the SmartRefreshLayout library: the refresh container as its listeners see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Ends the refreshing state: the header slides back out of sight. */
    RefreshLayout finishRefresh();

    /** Ends the loading-more state: the footer slides back out of sight. */
    RefreshLayout finishLoadMore();
}
