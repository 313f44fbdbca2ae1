/*
 * Small replacement of the SmartRefreshLayout 1.1.x API (com.scwang.smartrefresh.layout),
 * written for this project from its callers.
 */
package com.scwang.smartrefresh.layout.api;

/** Handle a header or footer gets in onInitialized to reach its layout. */
public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
