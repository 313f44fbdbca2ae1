/*
 * Shows one tournament's teams in a grid, each row with a logo, a name, a state and, while a
 * switch is on, a player list. When the lazy load triggers fetchData, ARouter injects the game id
 * and tournament id from the arguments, and the view model is asked for the teams. The result goes
 * to onLoadSuccess or onLoadFailed, which put the adapter into its data, empty or failed state.
 * The switch toggles the player rows, and the adapter's refresh listener repeats the request.
 * CS:GO players are placed by list order and other games by each player's position. LoL slots get
 * icons and other games get text labels.
 */
package com.seltetix.score.tournament.func.detail.team

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.extensions.load
import com.seltetix.commonjisu.extensions.loadCountryDrawable
import com.seltetix.commonjisu.extensions.setupTournamentStatePage
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.team.isCsgo
import com.seltetix.score.tournament.R
import com.seltetix.score.tournament.vm.TournamentTeamResponse
import com.seltetix.score.tournament.vm.TournamentViewModel
import com.pellario.lib.rx.ext.dpToPxInt
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.toast
import com.pellario.lib.toolkit.adapter.BaseRecyclerViewAdapter
import com.pellario.lib.toolkit.adapter.OnRefreshListener
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.pellario.lib.toolkit.utils.logD
import com.pellario.lib.toolkit.widget.SwitchButton
import com.pellario.lib.toolkit.widget.VectorCompatTextView
import kotlinx.android.synthetic.main.fragment_tournament_team.*
import kotlinx.android.synthetic.main.item_tournament_team_content.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/tournament/detail/team")
class TournamentTeamFragment : LazyLoadFragment() {

    /**
     * Filled by the generated injector from Bundle.getInt, so a missing key gives 0, not null. It
     * is compared with Game.LOL.id and passed to isCsgo to choose how player slots are laid out.
     */
    @Autowired(name = "args_extra_type")
    @JvmField
    var mGameId: Int? = 0

    /**
     * Set only by ARouter injection in fetchData. As a lateinit property it throws if read before
     * that, so requestData must not run earlier.
     */
    @Autowired(name = "args_extra_value")
    lateinit var mTournamentId: String

    private val mViewModel: TournamentViewModel by viewModel()

    private fun isLoLType() = mGameId == Game.LOL.id

    /**
     * Injection must come first because requestData reads mTournamentId. The adapter's state page
     * is set up before requestData calls showLoading.
     */
    override fun fetchData() {
        ARouter.getInstance().inject(this)
        " fetchData mTournamentId $mTournamentId mGameId = $mGameId ".logD()

        context?.run {
            mTeamAdapter.setupTournamentStatePage(this)
        }
        requestData()
        // A successful response whose list is null reaches onLoadSuccess as null and is shown as a
        // failure, not as an empty list.
        mViewModel.tournamentTeamObserver.jsObserve(
            this,
            success = {
                onLoadSuccess(it?.list?.toMutableList())
            },
            error =
            {
                onLoadFailed(it)
            }
        ) {}
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_tournament_team

    override fun initView() {
        rlv_tournament_team.setHasFixedSize(true)
        rlv_tournament_team.adapter = mTeamAdapter
        rlv_tournament_team.addItemDecoration(object : RecyclerView.ItemDecoration() {

            // The 8dp value is converted to pixels once, when the decoration is created, and
            // reused for every item.
            private val spacing = dpToPxInt(8f)

            // Every grid cell gets an 8dp bottom gap, and every cell outside the first column also
            // gets an 8dp left gap, so horizontal space appears only between columns. With two
            // spans, the item at span index 0 gets no left gap and the item at span index 1 gets
            // 8dp. Layouts that are not grids return before any offset is set.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val layoutManager = parent.layoutManager
                if (layoutManager !is GridLayoutManager) {
                    return
                }

                val spanSizeLookup = layoutManager.spanSizeLookup
                val spanCount = layoutManager.spanCount
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                val spanIndex = spanSizeLookup.getSpanIndex(childAdapterPosition, spanCount)
                " spanIndex $spanIndex".logD()
                if (spanIndex == 0) {
                    outRect.set(0, 0, 0, spacing)
                } else {
                    outRect.set(spacing, 0, 0, spacing)
                }
            }
        })

        // The switch only changes what the adapter shows and does not reload data.
        switch_button_tour_team.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                mTeamAdapter.setShownPlayer(isChecked)
            }
        })
        // A refresh reported by the adapter repeats the same request, which relies on
        // mTournamentId having been injected already.
        mTeamAdapter.setRefreshListener(object : OnRefreshListener {
            override fun onRefreshed() {
                requestData()
            }
        })
    }

    override fun useLazyLayout(): Boolean = true

    /**
     * Shows the loading state first. The outcome arrives later through the observer registered in
     * fetchData.
     */
    private fun requestData() {
        mTeamAdapter.showLoading()
        mViewModel.requestGetTournamentTeam(mTournamentId)
    }

    private val mTeamAdapter = TeamAdapter()

    /**
     * A null or empty message skips the toast, but the failed state is shown in every case.
     */
    private fun onLoadFailed(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            toast(msg)
        }
        mTeamAdapter.showLoadFailed()
    }

    /**
     * A null list shows the failed page, an empty list shows the empty page, and any other list
     * replaces the adapter's data.
     */
    private fun onLoadSuccess(lists: MutableList<TournamentTeamResponse>?) {
        if (lists == null) {
            mTeamAdapter.showLoadFailed()
            return
        }
        if (lists.isEmpty()) {
            mTeamAdapter.showLoadingEmpty()
            return
        }
        mTeamAdapter.setNewData(lists)
    }


    inner class TeamAdapter : BaseRecyclerViewAdapter<TournamentTeamResponse>(
        R.layout.item_tournament_team_content
    ) {

        /**
         * Read in convert for every bound row and changed only through setShownPlayer.
         */
        private var isShowPlayer = false
        /**
         * Slot numbers 1 to 5, one for each player row in the item layout. The clearing loop in
         * setupPlayer walks TOP..SUPPORT, so these numbers must stay contiguous.
         */
        private val TOP = 1
        private val JUNGLE = 2
        private val MID = 3
        private val ADC = 4
        private val SUPPORT = 5

        /**
         * notifyDataSetChanged rebinds every row, so convert reapplies the container visibility
         * and fills in the players when the switch turns on.
         */
        fun setShownPlayer(show: Boolean) {
            isShowPlayer = show
            notifyDataSetChanged()
        }

        /**
         * Null items are skipped, and an empty teamState is shown as --.
         */
        override fun convert(helper: BaseViewHolder, item: TournamentTeamResponse?) {
           item ?: return
            helper.itemView.iv_item_tour_team_icon.load(item.teamLogo)
            helper.itemView.tv_item_tour_team_name.text = item.teamName
            helper.itemView.tv_item_tour_team_type.text =
                if (TextUtils.isEmpty(item.teamState)) "--" else item.teamState

            // isInvisible hides the container without collapsing it, so a row keeps the same
            // height whether players are shown or not.
            helper.itemView.layout_tour_team_player_container.isInvisible = !isShowPlayer
            if (isShowPlayer) {
                helper.itemView.setupPlayer(item)
            }
        }

        /**
         * Puts each player into a slot from 1 to 5 and fills that slot's label, flag and name. A
         * posType outside 1..5 finds no views, so that player is left out; with CS:GO, a sixth
         * player in the list gets slot 6 and is not shown.
         */
        private fun View.setupPlayer(item: TournamentTeamResponse) {
            val players = item.players
            val playerCount = players.size
            // Every slot is cleared first, so a recycled row keeps nothing from its previous team.
            for (slot in TOP..SUPPORT) {
                getPlayerLabelView(this, slot)?.run {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    text = null
                }
                getPlayerCountryView(this, slot)?.loadCountryDrawable(null)
                getPlayerNameView(this, slot)?.text = null
            }
            for (position in 0 until playerCount) {
                val player = players[position]
                // 这里需要判断下csgo的顺序
                val posType = if (isCsgo(mGameId)) position + 1 else player.position
                val playerLabelView = getPlayerLabelView(this, posType)
                val playerCountryView = getPlayerCountryView(this, posType)
                val playerNameView = getPlayerNameView(this, posType)

                // CS:GO slots get no label, so they stay blank after the clearing loop.
                if (playerLabelView != null && !isCsgo(mGameId)) {
                    setPlayerLeftLabel(playerLabelView, posType)
                }

                // A player without a country passes a null logo, the same argument used above to
                // clear the flag.
                playerCountryView?.loadCountryDrawable(player.country?.logo)
                playerNameView?.text = player.playerName
            }
        }

        /**
         * Maps a slot number to its label view. The name and flag lookups below use the same slot
         * order, and any other number gives null.
         */
        private fun getPlayerLabelView(itemView: View, position: Int): VectorCompatTextView? {
            return when (position) {
                TOP -> {
                    itemView.tv_tour_team_first_player
                }
                JUNGLE -> {
                    itemView.tv_tour_team_second_player
                }
                MID -> {
                    itemView.tv_tour_team_third_player
                }
                ADC -> {
                    itemView.tv_tour_team_fourth_player
                }
                SUPPORT -> {
                    itemView.tv_tour_team_fifth_player
                }
                else -> {
                    null
                }
            }
        }

        private fun getPlayerNameView(itemView: View, position: Int): TextView? {
            return when (position) {
                TOP -> {
                    itemView.tv_tour_team_first_player_name
                }
                JUNGLE -> {
                    itemView.tv_tour_team_second_player_name
                }
                MID -> {
                    itemView.tv_tour_team_third_player_name
                }
                ADC -> {
                    itemView.tv_tour_team_fourth_player_name
                }
                SUPPORT -> {
                    itemView.tv_tour_team_fifth_player_name
                }
                else -> {
                    null
                }
            }
        }

        private fun getPlayerCountryView(itemView: View, position: Int): ImageView? {
            return when (position) {
                TOP -> {
                    itemView.iv_tour_team_first_player_country
                }
                JUNGLE -> {
                    itemView.iv_tour_team_second_player_country
                }
                MID -> {
                    itemView.iv_tour_team_third_player_country
                }
                ADC -> {
                    itemView.iv_tour_team_fourth_player_country
                }
                SUPPORT -> {
                    itemView.iv_tour_team_fifth_player_country
                }
                else -> {
                    null
                }
            }
        }

        /**
         * drawableRes holds a drawable id for LoL and a string id for every other game, so the two
         * steps below must branch on isLoLType the same way. LoL gets the icon and no text; other
         * games get the string and no icon. For example, MID outside LoL shows
         * player_dota_position_third as text.
         */
        private fun setPlayerLeftLabel(itemView: VectorCompatTextView, position: Int) {
            val drawableRes = when (position) {
                TOP -> {
                    if (this@TournamentTeamFragment.isLoLType()) {
                        R.drawable.ic_global_player_position_top
                    } else {
                        R.string.player_dota_position_first
                    }
                }
                JUNGLE -> {
                    if (this@TournamentTeamFragment.isLoLType()) {
                        R.drawable.ic_global_player_position_jungle
                    } else {
                        R.string.player_dota_position_second
                    }
                }
                MID -> {
                    if (this@TournamentTeamFragment.isLoLType()) {
                        R.drawable.ic_global_player_position_mid
                    } else {
                        R.string.player_dota_position_third
                    }
                }
                ADC -> {
                    if (this@TournamentTeamFragment.isLoLType()) {
                        R.drawable.ic_global_player_position_adc
                    } else {
                        R.string.player_dota_position_fourth
                    }
                }
                SUPPORT -> {
                    if (this@TournamentTeamFragment.isLoLType()) {
                        R.drawable.ic_global_player_position_support
                    } else {
                        R.string.player_dota_position_fifth
                    }
                }
                else -> {
                    -1
                }
            }

            // -1 marks a slot outside TOP..SUPPORT, which stops getString from being called with
            // it.
            if (drawableRes == -1) {
                return
            }
            itemView.setCompoundDrawablesWithIntrinsicBounds(
                if (this@TournamentTeamFragment.isLoLType()) drawableRes else 0,
                0,
                0,
                0
            )
            itemView.text = if (!this@TournamentTeamFragment.isLoLType()) {
                this@TournamentTeamFragment.getString(drawableRes)
            } else {
                null
            }
        }
    }

}
