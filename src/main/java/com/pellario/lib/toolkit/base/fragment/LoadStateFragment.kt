package com.pellario.lib.toolkit.base.fragment

import android.view.ViewGroup
import com.pellario.lib.toolkit.widget.MultipleStateLayout

/**
 * Fragment that can swap its view for loading, empty and error pages. The state layout wraps the
 * fragment's view on the first show call, so call these only once the view is in its container.
 */
abstract class LoadStateFragment : BaseFragment() {

    /**
     * Null until one of the show methods runs, and again after the view is destroyed.
     */
    protected var mMultipleStateLayout: MultipleStateLayout? = null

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

    override fun onDestroyView() {
        // The wrapper took the view's place in the container, so the container would keep it
        // after the fragment's own view is removed.
        mMultipleStateLayout?.let { (it.parent as? ViewGroup)?.removeView(it) }
        mMultipleStateLayout = null
        super.onDestroyView()
    }
}
