/*
 * Shows a match's maps, together with the home and away team logos and names, using data from
 * MatchViewModel. getInstance stores the match id under the "matchId" argument key, and the
 * delegated matchId property reads it back. fetchData asks the view model to load maps for that
 * id. initView subscribes to the result and sets up the RecyclerView. Each result refills
 * mapsList, the list the adapter was given when it was created.
 */
package com.seltetix.score.main.biz.match.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltetix.commonjisu.extensions.load
import com.seltetix.score.main.biz.match.adapter.MatchCSgoMapsAdapter
import com.seltetix.score.main.biz.match.model.MatchMapsItemData
import com.seltetix.score.main.biz.match.vm.MatchViewModel
import com.seltetix.score.res.R
import com.pellario.lib.delegate.prop.delegateExtra
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class MatchCSgoMapFragment : LazyLoadFragment() {

    private val viewModel by viewModel<MatchViewModel>()
    /**
     * The key must match the one written in getInstance.
     */
    private val matchId by delegateExtra("matchId", "")
    /**
     * This list is cleared and refilled in place, never reassigned.
     */
    private val mapsList = ArrayList<MatchMapsItemData>()
    private val adapter by lazy { MatchCSgoMapsAdapter(mapsList) }

    override fun fetchData() {
        super.fetchData()
        viewModel.getMatchMapsData(matchId)
    }

    override fun getContentLayoutId() = R.layout.fg_macth_csgo_map

    override fun initView() {
        super.initView()
        // A null result is skipped, so the previous logos, names and rows stay on screen.
        viewModel.getMatchMapsData().mutObserve(this, {
            it?.let {
                requireView().findViewById<ImageView>(R.id.iv_match_csgo_map_left).load(it.home?.logo.orEmpty())
                requireView().findViewById<ImageView>(R.id.iv_match_csgo_map_right).load(it.away?.logo.orEmpty())
                requireView().findViewById<TextView>(R.id.tv_match_csgo_map_left).text = it.home?.name.orEmpty()
                requireView().findViewById<TextView>(R.id.tv_match_csgo_map_right).text = it.away?.name.orEmpty()
                mapsList.clear()
                // A null list leaves the RecyclerView empty, because the old rows were already
                // cleared.
                mapsList.addAll(it.list ?: arrayListOf())
                adapter.notifyDataSetChanged()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rcv_match_csgo_map).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rcv_match_csgo_map).adapter = adapter
    }

    companion object {

        /**
         * Use this to create the fragment so that matchId is present in its arguments.
         */
        fun getInstance(matchId: String) = MatchCSgoMapFragment().apply {
            arguments = Bundle().apply {
                putString("matchId", matchId)
            }
        }
    }
}
