/*
 * Small replacement of the BaseRecyclerViewAdapterHelper 2.x API (com.chad.library),
 * written for this project from its callers.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

/** An item whose sub items BaseQuickAdapter.expand inserts right after it. */
public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
