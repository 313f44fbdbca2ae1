/*
 * Runs a search screen where the user picks a game and submits a query, and each search opens a
 * result destination in a nested navigation graph with the chosen game id. ARouter injects the
 * starting game id, which sets the initial icon and the selected popup entry. Picking a game in
 * the popup and submitting text both go through toResult. A history key emitted by the view model
 * is put back into the field and submitted again.
 */
package com.seltetix.score.main.biz.search

import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.model.SelectedItem
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.view.ChooseItemPopupWindow
import com.seltetix.score.main.biz.search.vm.SearchViewModel
import com.seltetix.score.res.R
import com.pellario.lib.rx.ext.singleClick
import com.pellario.lib.toolkit.utils.tint
import kotlinx.android.synthetic.main.activity_search.*

@Route(path = "/search/search")
class SearchActivity : MultipleLanActivity(), SearchView.OnQueryTextListener {

    // Starts as 0 until ARouter.inject fills it in onCreate; a popup pick later overwrites it.
    @Autowired(name = "args_extra_type")
    @JvmField
    var mGameId = 0

    private val gameList = arrayListOf<SelectedItem>()

    // Any id other than these four returns 0.
    private fun getGameIconByGameId(gameId: Int): Int {
        return if (gameId == Game.LOL.id) {
            R.drawable.icon_event_pop_game_setting_lol
        } else if (gameId == Game.DOTA2.id) {
            R.drawable.icon_event_pop_game_setting_dota
        } else if (gameId == Game.CSGO.id) {
            R.drawable.icon_event_pop_game_setting_csgo
        } else if (gameId == Game.KOG.id) {
            R.drawable.icon_event_pop_game_setting_kog
        } else 0
    }

    private lateinit var mNavController: NavController
    private val mViewModel by viewModels<SearchViewModel>()

    override fun getContentLayoutId() = R.layout.activity_search

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the loop below reads mGameId.
        ARouter.getInstance().inject(this)

        // Built once from the injected id, so the entry matching mGameId is the one marked
        // selected.
        Game.values().forEach {
            gameList.add(SelectedItem(it.id, it.title, it.id == mGameId))
        }

        iv_search_game_icon.setImageResource(getGameIconByGameId(mGameId))
        iv_search_game_icon.singleClick {
            val popupWindow = ChooseItemPopupWindow(this) {
                mGameId = it.id
                iv_search_game_icon.setImageResource(getGameIconByGameId(mGameId))
                // A new game choice reloads results at once, even with no new query.
                toResult()
            }
            popupWindow.setData(gameList)
            popupWindow.showAsDropDown(iv_search_game_icon)
        }

        val drawable = resources.getDrawable(R.drawable.ic_global_back_black).tint(
            resources.getColor(R.color.NavigationColor)
        )
        mToolbar?.navigationIcon = drawable

        // Set before the listener and observer are attached, since both can reach toResult, which
        // uses this lateinit field.
        mNavController = findNavController(R.id.search_nav_host)
        search_field.setOnQueryTextListener(this)

        mViewModel.sHistorySearchKey.observe(this) {
            // Passing true submits the query, so a history key navigates and updates sSearchKey
            // through onQueryTextSubmit.
            search_field.setQuery(it, true)
        }
    }

    private fun toResult() {
        mNavController.navigate(R.id.action_search_result, Bundle().apply {
            putInt("game_id", mGameId)
        })
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Null or empty text is ignored, but true is still returned.
        if (!TextUtils.isEmpty(query)) {
            toResult()
            mViewModel.sSearchKey.value = query
        }
        return true
    }

    // Typing alone never starts a search.
    override fun onQueryTextChange(newText: String?): Boolean {
        return true
    }
}
