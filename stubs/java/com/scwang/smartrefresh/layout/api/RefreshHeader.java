// Stand-in for the SmartRefreshLayout library: a header view told how far it is pulled and when it
// refreshes. Simpler than the library's interface of the same name; MaterialHeader implements it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {

    /** percent is the pull distance over the refresh threshold (1 = far enough to refresh). */
    void onPulling(float percent);

    void onRefreshing(boolean refreshing);
}
