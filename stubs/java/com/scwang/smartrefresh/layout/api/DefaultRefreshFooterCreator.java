/*
 * Small replacement of the SmartRefreshLayout 1.1.x API (com.scwang.smartrefresh.layout),
 * written for this project from its callers.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Builds the footer of every SmartRefreshLayout that has none of its own. */
public interface DefaultRefreshFooterCreator {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
