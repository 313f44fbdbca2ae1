/*
 * Shows a paged list of the user's followed tournaments, players or teams, picked by the "type"
 * argument, and lets the user open an item's detail page or toggle following it. Loads start in
 * fetchData, pull-to-refresh or load-more and all go through loadData. Results come back through
 * the UserViewModel observer in initData, which appends them to the shared list that the adapter
 * draws. Follow toggles go through CommonViewModel, and its response updates the row at
 * currentIndex. A login-status event only sets needRefresh, which onResume or setUserVisibleHint
 * turns into a full refresh once the page is visible.
 */
package com.seltetix.score.user.func.info

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.seltetix.commonjisu.consts.RouteFactory.buildPostcard
import com.seltetix.commonjisu.extensions.showToast
import com.seltetix.commonjisu.vm.CommonViewModel
import com.seltetix.score.R
import com.seltetix.score.user.func.info.adapter.FollowItemEntity
import com.seltetix.score.user.func.info.adapter.MyFollowAdapter
import com.seltetix.score.user.vm.FollowData
import com.seltetix.score.user.vm.UserViewModel
import com.pellario.lib.common.base.vm.TeamResponse
import com.pellario.lib.delegate.prop.delegateExtra
import com.pellario.lib.binding.rxbus.RxBus
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.pellario.lib.dialog.PromptDialog
import com.pellario.lib.toolkit.widget.EmptyView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/user/my_follow")
class MyFollowFragment : LazyLoadFragment() {
    /**
     * 数据回调
     */
    private val viewModel by viewModel<UserViewModel>()
    private val commonViewModel by viewModel<CommonViewModel>()

    /**
     * 列表数据
     */
    private var page = 1
    private val type by delegateExtra("type", 0)//关注类型;12 关注竞赛;39 关注选手;40关注战队

    /**
     * Read from the "game_id" argument, default 0, and passed unchanged with every list request.
     */
    private val gameId by delegateExtra("game_id", 0)
    /**
     * A value of -1 means no row is chosen; list.getOrNull(-1) is null, so a follow response then
     * updates no row.
     */
    private var currentIndex = -1
    private var currentId: String = ""

    private val list = ArrayList<FollowItemEntity>()

    /**
     * Built lazily on first show, so its wording reflects type at that moment; the positive button
     * sends the same toggle request that following uses, for currentId.
     */
    private val cancelFollowDialog by lazy {
        PromptDialog.PromptDialogBuilder(requireContext()).setTitle(R.string.follow_cancel).setMessage(
            getString(
                R.string.follow_cancel_sure_hint, getString(
                    when (this@MyFollowFragment.type) {
                        12 -> {
                            R.string.follow_tournament
                        }
                        39 -> {
                            R.string.follow_player
                        }
                        else -> {
                            R.string.follow_team
                        }
                    }
                )
            )
        )
            .setGravity(Gravity.CENTER).setDismissOnClick(false).setPositiveButton(R.string.follow_no_more,
                { di, _ ->
                    commonViewModel.requestatchFollow(currentId)
                    di.dismiss()
                }).setNeutralButton(R.string.follow_continue, { _, _ -> }).create()
    }

    /**
     * Wraps the same list instance the observers mutate, so each change is followed by a notify
     * call on this adapter.
     */
    private val followAdapter by lazy {
        MyFollowAdapter(list).apply {
            emptyView = EmptyView(requireContext()).apply {
                setTextWithIcon(getString(R.string.load_state_empty_no_focus), R.drawable.ic_load_state_empty_default)
                setBackground(R.color.activityBackgroundGray)
            }
            setOnItemChildClickListener { adapter, view, position ->
                if (list[position].data is FollowData) {
                    val data = list[position].data as FollowData
                    when (view.id) {
                        // A logo or name tap opens a detail page chosen by type; a type other than
                        // 40, 39 or 12 does nothing.
                        com.seltetix.score.R.id.iv_follow_logo, com.seltetix.score.R.id.tv_follow_name -> {
                            when (type) {
                                40 -> { // 关注战队
                                    // The team page gets game_id as its type extra and a
                                    // TeamResponse built from the row's id, logo and name.
                                    buildPostcard("/team/detail").withInt("args_extra_type", data.game_id)
                                        .withParcelable(
                                            "args_extra_value", TeamResponse(
                                                data.id, data.logo, data.name
                                            )
                                        ).navigation(mContext)
                                }
                                39 -> { //关注选手
                                    buildPostcard("/player/detail").withString(
                                        "args_extra_value",
                                        data.id
                                    ).withInt("args_extra_type", data.game_id).navigation(mContext)
                                }
                                // Unlike the other two branches, this navigation passes only the
                                // id and no context.
                                12 -> { //关注竞赛
                                    buildPostcard("/tournament/detail").withString(
                                        "args_extra_value", data.id
                                    ).navigation()
                                }
                            }
                        }
                        // Remembers the tapped row and its id so followObserver can update that
                        // row; a null id becomes "".
                        com.seltetix.score.R.id.iv_follow -> {
                            currentIndex = position
                            currentId = data.id ?: ""
                            // Unfollowing asks for confirmation first, while following is sent at
                            // once.
                            if (data.isFollow) {
                                cancelFollowDialog.show()
                                // The buttons are adjusted after show(); the safe call skips a
                                // button that is not there.
                                cancelFollowDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.isAllCaps = false
                                cancelFollowDialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.isAllCaps = false
                            } else {
                                commonViewModel.requestatchFollow(data.id ?: "")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Kept so onDestroyView can unregister it.
     */
    var loginChangeObservable: Observable<Boolean>? = null

    var mainTabChangeObservable: Observable<String>? = null

    /**
     * Set by the login-status event and cleared at the end of refresh.
     */
    private var needRefresh = false

    override fun getContentLayoutId(): Int {
        return R.layout.fg_my_follow
    }

    override fun initData() {
        super.initData()
        // Both refresh and load-more animations are stopped on every response. On a failed
        // load-more page, for example page 3, page drops back to 2, so the next load-more asks for
        // page 3 again.
        viewModel.getFollowList().observe(this, {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_common).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_common).finishLoadMore()
            if (it.code == 0) {
                it.data.list.forEach { entity ->
                    if (lastGameId == 0 || lastGameId != entity.game_id) {
                        lastGameId = entity.game_id
                    }
                    // Every row from this list is marked followed, since the list only holds
                    // followed items.
                    list.add(FollowItemEntity(2, entity.apply { isFollow = true }))
                }
                followAdapter.notifyDataSetChanged()
            } else if (page > 1) page--
        })
        // On success the chosen row takes its new state from follow == 1, is redrawn and a toast
        // names the result; an out-of-range currentIndex skips both. Any failure shows the server
        // message.
        commonViewModel.followObserver.observe(this, {
            if (it.code == 0) {
                (list.getOrNull(currentIndex)?.data as? FollowData)?.apply {
                    isFollow = it.data.follow == 1
                    followAdapter.notifyItemChanged(currentIndex)
                    if (isFollow) {
                        requireContext().showToast(R.string.follow_success)
                    } else {
                        requireContext().showToast(R.string.follow_canceled)
                    }
                }
            } else {
                requireContext().showToast(it.msg)
            }
        })
        this.loginChangeObservable =
            RxBus.getDefault().register<Boolean>("event_action_login_status_changed")?.apply {
                // The handler only flags a refresh; errors are swallowed by the empty handler.
                subscribe({ loginStatus ->
                    needRefresh = true
                }, { })
            }
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_common).setOnRefreshListener {
            refresh()
        }
        // page is advanced before loading, and the list observer rolls it back if that page fails.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_common).setOnLoadMoreListener {
            page++
            loadData()
        }
        mainTabChangeObservable =
            RxBus.getDefault().register<String>("event_main_tab_reselect")?.apply {
                this.subscribe({
                    // Only a reselect of this route while visible scrolls to the top and starts a
                    // refresh.
                    if (it == "/user/my_follow" && isVisibleToUser) {
                        requireView().findViewById<RecyclerView>(R.id.rlv_refresh_list_common).apply {
                            scrollToPosition(0)
                        }
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_common)
                            .autoRefresh(0, 300, 1f, false)
                    }
                })
            }
        requireView().findViewById<RecyclerView>(R.id.rlv_refresh_list_common).apply {
            adapter = followAdapter
            followAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Both bus registrations are released before the view is torn down.
     */
    override fun onDestroyView() {
        loginChangeObservable?.let {
            RxBus.getDefault().unregister("event_action_login_status_changed", it)
        }
        mainTabChangeObservable?.let {
            RxBus.getDefault().unregister("event_main_tab_reselect", it)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Along with setUserVisibleHint, this is one of two places where a pending login change
        // leads to a reload.
        if (isVisibleToUser) {
            if (needRefresh) {
                refresh()
            }
        }
    }

    override fun fetchData() {
        super.fetchData()
        loadData()
    }

    /**
     * Resets paging and the chosen row and clears the list, so the page-1 response that follows is
     * appended to an empty list.
     */
    private fun refresh() {
        page = 1
        lastGameId = 0
        currentId = ""
        currentIndex = -1
        list.clear()
        loadData()
        needRefresh = false
    }

    private fun loadData() {
        // The result arrives later through the getFollowList observer set in initData.
        viewModel.getFollowList(type, gameId, page)
    }

    var lastGameId = 0

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (needRefresh) {
                refresh()
            }
        }
    }

    companion object {
        /**
         * The bundle keys match those read by the delegateExtra fields.
         */
        fun newInstance(type: Int, gameId: Int) = MyFollowFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
                putInt("game_id", gameId)
            }
        }
    }
}
