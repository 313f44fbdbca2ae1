/*
 * Small replacement of the SmartRefreshLayout 1.1.x API (com.scwang.smartrefresh.layout),
 * written for this project from its callers.
 */
package com.scwang.smartrefresh.layout.api;

/** The view shown above the content while pulling down to refresh. */
public interface RefreshHeader extends RefreshInternal {
}
