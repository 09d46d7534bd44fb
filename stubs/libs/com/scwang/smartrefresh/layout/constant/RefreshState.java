// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.constant): the states of the layout.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
