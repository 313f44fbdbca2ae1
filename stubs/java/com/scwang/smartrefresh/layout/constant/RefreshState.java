/*
 * Small replacement of the SmartRefreshLayout 1.1.x API (com.scwang.smartrefresh.layout),
 * written for this project from its callers.
 */
package com.scwang.smartrefresh.layout.constant;

/** States a SmartRefreshLayout passes through; headers and footers get them in onStateChanged. */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    PullDownCanceled,
    PullUpCanceled,
    ReleaseToRefresh,
    ReleaseToLoad,
    RefreshReleased,
    LoadReleased,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
