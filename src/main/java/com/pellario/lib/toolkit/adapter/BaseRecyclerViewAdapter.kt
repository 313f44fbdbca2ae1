/*
 * Adds whole-page Loading, Empty and Failed states to BaseQuickAdapter by showing a single state
 * row in place of the data. The show* methods set mState and notify the list. getItemCount then
 * decides whether one state row is shown. getItemViewType maps the state to a negative view type,
 * which onCreateViewHolder and onBindViewHolder send to the matching binder. Binders come from the
 * global provider or from built-in defaults. Refresh requests from the Empty and Failed binders
 * reach mRefreshListener through this adapter.
 */
package com.pellario.lib.toolkit.adapter

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.ui.state.EmptyStateAdapter
import com.seltetix.commonjisu.ui.state.FailedStateAdapter

/**
 * [BaseRecyclerViewAdapter]
 *
 * 在 BaseQuickAdapter 的基础上增加整页的 Loading、Empty 和 Failed 状态
 *
 * @param <T> 必须和 BaseQuickAdapter <T> 的类型保持一致
 */
abstract class BaseRecyclerViewAdapter<T> : BaseQuickAdapter<T, BaseViewHolder>,
    OnRefreshListener {

    /**
     * Stays true until a show* method or updateIsFirstShow is called. While it is true, an empty
     * list shows no automatic Empty row, so the page stays blank before the first load.
     */
    private var mIsFirstShow = true
    private var mRefreshListener: OnRefreshListener? = null

    /**
     * getItemCount resets this to the default whenever data is present, so once data is set a
     * Loading or Failed state is cleared on the next count.
     */
    private var mState = STATE_DEFAULT
    private var mLoadingBinder: AbsLoadViewBinder<BaseViewHolder>? = null
    private var mLoadingEmptyBinder: AbsEmptyViewBinder<BaseViewHolder>? = null
    private var mLoadFailedBinder: AbsEmptyViewBinder<BaseViewHolder>? = null

    private val isFullLoading: Boolean
        get() = mState == STATE_LOADING
    private val isFullLoadingState: Boolean
        get() = isFullLoading || isLoadFailed || isLoadEmpty
    private val isLoadEmpty: Boolean
        get() = mState == STATE_LOAD_EMPTY
    private val isLoadFailed: Boolean
        get() = mState == STATE_LOAD_FAILED

    /**
     * 默认返回true
     *
     * @return true 时，非首次显示且没有数据的情况下会自动显示 Empty 状态
     */
    protected open fun isAutoShowEmptyState(): Boolean = true

    constructor(data: List<T>?) : this(0, data)

    constructor(layoutResId: Int) : this(layoutResId, null)

    constructor(
        layoutResId: Int,
        data: List<T>?
    ) : super(layoutResId, data) {
        //从全局配置中获取 Binder，没有配置时使用默认实现
        val provider = BaseRecyclerViewAdapterConfig.getProvider()

        // With no provider set, all three built-in binders are used; with a provider, all three
        // come from it.
        setLoadingBinder(provider?.getLoadingBinder() ?: LoadingBinder())
        setLoadingEmptyBinder(provider?.getEmptyBinder() ?: EmptyStateAdapter())
        setLoadingFailedBinder(provider?.getFailedBinder() ?: FailedStateAdapter())
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // State rows span the full grid width, and other positions keep the original span lookup.
        // The lookup is wrapped only if a GridLayoutManager is already set when the adapter is
        // attached.
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            val gridLayoutManager = manager
            val originalLookup: GridLayoutManager.SpanSizeLookup = gridLayoutManager.spanSizeLookup
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (getItemViewType(position)) {
                        ITEM_TYPE_LOAD_EMPTY, ITEM_TYPE_LOADING, ITEM_TYPE_LOAD_FAILED -> gridLayoutManager.spanCount
                        else -> originalLookup.getSpanSize(position)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: with empty data after showLoading, the count is 1 (the Loading row). With empty
        // data, the default state, auto-empty on and the first show over, it is also 1, an Empty
        // row that getItemViewType selects. In every other case the state is reset and the base
        // count is used.
        if (mData.size == 0) {
            if (isFullLoadingState || isAutoShowEmptyState() && !mIsFirstShow) {
                return 1
            }
        } else {
            if (isFullLoadingState) {
            }
        }
        mState = STATE_DEFAULT
        return super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // With auto-empty on, an empty list after the first show is switched to the Empty state
        // here, because getItemCount left room for one row while mState was still the default.
        if (isAutoShowEmptyState() &&
            !isFullLoadingState &&
            mData.size == 0 && !mIsFirstShow
        ) {
            mState = STATE_LOAD_EMPTY
        }
        // When mState is not the default, the state type is returned for any position, whatever
        // the data.
        return when (mState) {
            STATE_LOAD_EMPTY -> ITEM_TYPE_LOAD_EMPTY
            STATE_LOAD_FAILED -> ITEM_TYPE_LOAD_FAILED
            STATE_LOADING -> ITEM_TYPE_LOADING
            else -> super.getItemViewType(position)
        }
    }


    open override fun onRefreshed() {
        // The Empty and Failed binders hold this adapter as their listener; this call does nothing
        // unless setRefreshListener was called.
        if (null != mRefreshListener) mRefreshListener!!.onRefreshed()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        mContext = parent.context
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            ITEM_TYPE_LOAD_EMPTY -> mLoadingEmptyBinder!!.createViewHolder(inflater, parent)
            ITEM_TYPE_LOADING -> mLoadingBinder!!.createViewHolder(inflater, parent)
            ITEM_TYPE_LOAD_FAILED -> mLoadFailedBinder!!.createViewHolder(inflater, parent)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Dispatches on getItemViewType again, so each bind also re-runs the auto-empty check.
        when (getItemViewType(position)) {
            ITEM_TYPE_LOAD_EMPTY -> mLoadingEmptyBinder?.bindViewHolder(holder)
            ITEM_TYPE_LOADING -> mLoadingBinder?.bindViewHolder(holder)
            ITEM_TYPE_LOAD_FAILED -> mLoadFailedBinder?.bindViewHolder(holder)
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * api
     */
    fun setLoadEmptyDrawable(drawable: Drawable) {
        // The Empty binder gets the icon slot while the Failed binder gets the image slot; whether
        // either is drawn depends on that binder's bindViewHolder.
        mLoadingEmptyBinder?.setIcon(drawable)
    }

    fun setLoadEmptyText(text: String) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        mLoadingEmptyBinder?.setText(text)
    }

    fun setLoadFailedDrawable(drawable: Drawable) {
        mLoadFailedBinder?.setImage(drawable)
    }

    fun setLoadFailedText(text: String) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        // Failed text is stored as the binder's hint, not its text.
        mLoadFailedBinder?.setHint(text)
    }

    fun setLoadingBinder(loadingBinder: AbsLoadViewBinder<BaseViewHolder>) {
        mLoadingBinder = loadingBinder
    }

    fun setLoadingEmptyBinder(loadingBinder: AbsEmptyViewBinder<BaseViewHolder>) {
        mLoadingEmptyBinder = loadingBinder
        // Registers this adapter as the binder's listener, so refresh events from that binder
        // reach onRefreshed.
        loadingBinder?.setRefreshListenerNonNull(this)
    }

    fun setLoadingFailedBinder(loadingBinder: AbsEmptyViewBinder<BaseViewHolder>) {
        mLoadFailedBinder = loadingBinder
        loadingBinder?.setRefreshListenerNonNull(this)
    }

    fun setRefreshListener(listener: OnRefreshListener) {
        mRefreshListener = listener
    }

    fun showDefaultState() {
        // Returns to the plain list, and because the first show is now over, an empty list then
        // shows the automatic Empty row.
        updateIsFirstShow()
        mState = STATE_DEFAULT
        notifyDataSetChanged()
    }

    fun showLoadFailed() {
        mIsFirstShow = false
        if (mLoadFailedBinder != null) {
            mState = STATE_LOAD_FAILED
            notifyDataSetChanged()
        }
    }

    fun showLoading() {
        updateIsFirstShow()
        if (mLoadingBinder != null) {
            mState = STATE_LOADING
            notifyDataSetChanged()
        }
    }

    fun showLoadingEmpty() {
        updateIsFirstShow()
        if (mLoadingEmptyBinder != null) {
            mState = STATE_LOAD_EMPTY
            notifyDataSetChanged()
        }
    }

    /**
     * Enables automatic Empty rows without changing the state. It does not notify the list, so the
     * change appears at the next refresh.
     */
    fun updateIsFirstShow() {
        mIsFirstShow = false
    }

    companion object {
        private const val ITEM_TYPE_LOADING = -2
        private const val ITEM_TYPE_LOAD_FAILED = -3
        private const val ITEM_TYPE_LOAD_EMPTY = -4
        private const val STATE_DEFAULT = 0
        private const val STATE_LOADING = 1
        private const val STATE_LOAD_FAILED = 2
        private const val STATE_LOAD_EMPTY = 3
    }
}
