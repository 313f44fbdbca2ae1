/*
 * Small replacement of the BaseRecyclerViewAdapterHelper 2.x API (com.chad.library),
 * written for this project from its callers.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

/** Holds the expanded flag and the sub items; subclasses give the level. */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {

    protected boolean mExpanded = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public void setSubItems(List<T> subItems) {
        mSubItems = subItems;
    }
}
