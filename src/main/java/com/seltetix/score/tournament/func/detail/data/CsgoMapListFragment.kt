/*
 * Shows a routed, lazily loaded list of map statistics for one tournament. fetchData injects the
 * route arguments, subscribes to the view model's data stream, hooks the adapter's refresh
 * callback and sends the first request, and each later request also goes through requestList.
 * Results reach onLoadSucceed or onLoadFailed, which switch the adapter between its failure, empty
 * and data states, while the inner adapter binds each entry's name, logo and three stat values.
 */
package com.seltetix.score.tournament.func.detail.data

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.extensions.loadRound
import com.seltetix.commonjisu.extensions.setupTournamentStatePage
import com.seltetix.score.tournament.R
import com.seltetix.score.tournament.vm.TournamentDataResponse
import com.seltetix.score.tournament.vm.TournamentViewModel
import com.pellario.lib.datetime.FormatType
import com.pellario.lib.datetime.formatByType
import com.pellario.lib.rx.ext.dpToPxInt
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.toast
import com.pellario.lib.toolkit.adapter.BaseRecyclerViewAdapter
import com.pellario.lib.toolkit.adapter.OnRefreshListener
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import kotlinx.android.synthetic.main.fragment_tournament_csgo_map.*
import kotlinx.android.synthetic.main.item_tournament_csgo_map.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * <p>
 *     csgo 地图列表界面
 * </p>
 *
 */
@Route(path = "/tournament/detail/map_list")
class CsgoMapListFragment : LazyLoadFragment() {
    private val mViewModel: TournamentViewModel by viewModel()
    @Autowired(name = "args_extra_type")
    @JvmField
    var mGameId: Int? = 0

    @Autowired(name = "args_extra_value")
    lateinit var mTournamentId: String

    @Autowired(name = "args_tournament_detail_tab_id")
    @JvmField
    var mTypeId: Int? = 0

    private val mAdapter = MapListAdapter()

    override fun fetchData() {
        // Must run before requestList reads the route fields, since mTournamentId stays unset
        // until injection.
        ARouter.getInstance().inject(this)
        context?.let { mAdapter.setupTournamentStatePage(it) }

        // A success whose wrapper is null passes null on and so ends in the failure state, just
        // like the error branch.
        mViewModel.tournamentDataObserver.jsObserve(this, { list ->
            onLoadSucceed(list?.list)

        }, { errMsg ->
            onLoadFailed(errMsg)
        })

        // A refresh from the adapter repeats the same request with the same route arguments.
        mAdapter.setRefreshListener(object : OnRefreshListener {
            override fun onRefreshed() {
                requestList()
            }
        })

        requestList()
    }

    /**
     * Throws if the route did not supply the tournament id (lateinit); without a tab id it asks for tab 0.
     */
    private fun requestList() {
        mViewModel.requestGetTournamentDataList(mTournamentId, mTypeId!!, 0)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_tournament_csgo_map
    }

    override fun onViewInitiated(view: View, savedInstanceState: Bundle?) {
        // The fixed-size flag tells RecyclerView that changes to the adapter's contents do not
        // change the list view's own size.
        rlv_csgo_map_list.setHasFixedSize(true)
        rlv_csgo_map_list.adapter = mAdapter
    }

    private fun onLoadSucceed(list: List<TournamentDataResponse>?) {
        // Null is treated as a failed load, an empty list shows the empty page, and any other list
        // replaces the adapter's data.
        when {
            list == null -> {
                mAdapter.showLoadFailed()
            }
            list.isEmpty() -> {
                mAdapter.showLoadingEmpty()
            }
            else -> {
                mAdapter.setNewData(list)
            }
        }
    }

    private fun onLoadFailed(errMsg: String?) {
        // A null or empty message skips the toast, but the failure page is still shown.
        if (!TextUtils.isEmpty(errMsg)) {
            toast(errMsg)
        }

        mAdapter.showLoadFailed()
    }


    /**
     * Declared inner so that binding can call the fragment's getString.
     */
    inner class MapListAdapter :
        BaseRecyclerViewAdapter<TournamentDataResponse>(R.layout.item_tournament_csgo_map) {
        override fun convert(helper: BaseViewHolder, item: TournamentDataResponse?) {
            val itemView = helper.itemView
            if (item != null) {
                val data = item.stats
                itemView.tv_item_map_name.text = item.name

                // formatByType reads the stats by index: index 0 is an integer count placed in the
                // string template, and indexes 1 and 2 are whole percentages for the T and CT win
                // fields.
                itemView.tv_item_map_count.text =
                    getString(
                        R.string.stats_data_map_count,
                        formatByType(mContext, data, 0, FormatType.INT)
                    )
                itemView.tv_item_map_t_win.text =
                    formatByType(mContext, data, 1, FormatType.PERCENT_INT)

                itemView.tv_item_map_ct_win.text =
                    formatByType(mContext, data, 2, FormatType.PERCENT_INT)
                // The 4 dp corner radius is converted to pixels for the current screen before the
                // logo loads.
                itemView.iv_csgo_map.loadRound(item.logo, 4f.dpToPxInt(), true)

            }
        }
    }
}
