/*
 * An activity base that attaches a MultipleStateLayout the first time any show method is called
 * and switches it between the content, empty, error and loading states.
 */
package com.pellario.lib.base.activity

import com.pellario.lib.toolkit.widget.MultipleStateLayout

abstract class BaseMultipleStateActivity : BaseActivity() {

    protected var mMultipleStateLayout: MultipleStateLayout? = null

    /**
     * The attach runs only while the field is null, so later calls reuse the same layout.
     */
    private fun ensureMultipleStateLayout() {
        if (mMultipleStateLayout == null) {
            mMultipleStateLayout = MultipleStateLayout.attach(this)
        }
    }

    open fun showContentLayout() {
        ensureMultipleStateLayout()
        mMultipleStateLayout?.showContent()
    }

    open fun showEmptyLayout() {
        ensureMultipleStateLayout()
        mMultipleStateLayout?.showEmpty()
    }

    open fun showErrorLayout() {
        ensureMultipleStateLayout()
        mMultipleStateLayout?.showError()
    }

    open fun showLoadingLayout() {
        ensureMultipleStateLayout()
        mMultipleStateLayout?.showLoading()
    }
}
