package com.pellario.lib.toolkit.base.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base fragment: inflates getContentLayoutId() and, once the view exists, runs initView() and then
 * initData().
 */
abstract class BaseFragment : Fragment() {

    protected val TAG: String = javaClass.simpleName

    /**
     * The context the fragment is attached to; set in onAttach.
     */
    lateinit var mContext: Context

    /**
     * Shown by showLoading and dismissed by dismissLoading; nothing happens while it is null.
     */
    var mProgressDialog: Dialog? = null

    /**
     * The layout inflated as the fragment's view; 0 means no view.
     */
    abstract fun getContentLayoutId(): Int

    open fun initView() {}

    open fun initData() {}

    /**
     * The title the hosting activity shows in its toolbar while this fragment is displayed.
     */
    open fun getTitle(context: Context): String = ""

    /**
     * Returns true when the fragment consumed the back press.
     */
    open fun handleBackPressed(): Boolean = false

    fun showLoading() {
        if (mProgressDialog?.isShowing == false) mProgressDialog?.show()
    }

    fun dismissLoading() {
        mProgressDialog?.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId = getContentLayoutId()
        return if (layoutId != 0) inflater.inflate(layoutId, container, false) else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onDestroy() {
        // A dialog left open would outlive the fragment's window.
        dismissLoading()
        super.onDestroy()
    }
}
