/*
 * Shows a side-by-side comparison of two teams' players who share one position, read from a cached
 * PlayersData object, with a round-filter bottom dialog and swap controls. setPlayerData loads the
 * cache and hands off to refreshPlayerDataUI, which picks the left and right teams by side, keeps
 * up to three players per side, then runs showTeamBaseInfo, fillData and selectMatchCount in that
 * order. fillData draws each side's chosen player from homePlayerIndex or awayPlayerIndex and sets
 * the win-rate bar. After a 200 ms post it inflates the stats stub and fills the stat rows and
 * hero slots. Tapping a swap button or a small avatar rewrites slot 0 of that side's index array,
 * lets changePlayerIndex realign the other slots, and calls fillData again.
 */
package com.seltetix.score.main.biz.match.ui

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltetix.commonjisu.extensions.loadCircleHeroDrawable
import com.seltetix.commonjisu.extensions.loadCircleWithBorder
import com.seltetix.commonjisu.extensions.loadTeamDrawable
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.main.biz.match.adapter.DialogStringTitle
import com.seltetix.score.main.biz.match.adapter.MatchDialogAdapter
import com.seltetix.score.main.biz.match.model.PlayerInfo
import com.seltetix.score.main.biz.match.model.PlayersData
import com.seltetix.score.main.biz.match.model.TeamInfo
import com.seltetix.score.main.view.ViewHorizontalUpTitle
import com.seltetix.score.res.R
import com.pellario.lib.datetime.CacheManager
import com.pellario.lib.delegate.prop.delegateExtra
import com.pellario.lib.rx.ext.buildCircle
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.buildStrokeDp
import com.pellario.lib.rx.ext.dpToPxInt
import com.pellario.lib.rx.ext.setDialogFromBottom
import com.pellario.lib.common.view.ViewMatchProgressBar
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import kotlin.math.roundToInt

/**
 * Meant to be built through getInstance so its arguments carry index and gameId; every drawing
 * method looks views up through requireView, so each must run only while the fragment has a view.
 */
class MatchDetailPlayerFragment : LazyLoadFragment() {

    /**
     * Position filter: only players whose position equals index + 1 are kept, so index 0 selects
     * position 1. For Game.LOL.id, an index in 2..3 also switches the title and source entry of
     * the third stat row. It is read under the same key getInstance puts into the arguments.
     */
    private val index by delegateExtra("index", 0)
    /**
     * Compared with Game.LOL.id and Game.DOTA2.id to decide which entries of a player's basic list
     * are read and how many it must hold (16 or 12). It is also passed as an extra to the player
     * detail route.
     */
    private val gameId by delegateExtra("gameId", 1)

    /**
     * Last snapshot read from the cache by setPlayerData. It is null when the cache entry is
     * missing or is not a PlayersData, and then both sides stay empty.
     */
    private var playerData: PlayersData? = null
    /**
     * Row of list last shown as selected. fetchData reuses it, so a reload keeps the filter label
     * the user picked. It must stay within 0..5, the six rows added in initView.
     */
    private var matchCountIndex: Int = 0

    /**
     * Team whose side equals 1, drawn on the left. It can be either the home or the away team;
     * rightTeam likewise holds the side-2 team.
     */
    private var leftTeam : TeamInfo? = null
    private var rightTeam : TeamInfo? = null
    /**
     * Round-filter rows for the bottom dialog, filled in initView. A row's position doubles as the
     * matchCountIndex value, and selectMatchCount rewrites the isSelected flags.
     */
    val list = arrayListOf<DialogStringTitle>()
    /** the open round-select dialog */
    private var mDialog: Dialog? = null

    /**
     * Players drawn in the big avatars, kept in fields so the delayed stat and hero fill reads the
     * pair chosen by the latest fillData.
     */
    private var currentLeftPlayer: PlayerInfo? = null
    private var currentRightPlayer: PlayerInfo? = null
    /**
     * Three slots into leftListPlayers, which may belong to the away team despite the name. Slot 0
     * is the big avatar and slots 1 and 2 the small avatars; -1 means the slot is not yet
     * assigned. With three players the slots hold a rotation such as [1,2,0].
     */
    private var homePlayerIndex = intArrayOf(-1,-1,-1)
    /**
     * Same layout as homePlayerIndex, indexing rightListPlayers.
     */
    private var awayPlayerIndex = intArrayOf(-1,-1,-1)


    /**
     * Formats a stat with one decimal, e.g. 3.456 becomes 3.5. String.format uses the default
     * locale, so the decimal separator follows the device.
     */
    private val dataFormatter: (Double) -> String = { "%.1f".format(it) }

    /**
     * At most three players of the filtered position, rebuilt on each refreshPlayerDataUI. The
     * list is cleared in place, and the index arrays keep their values across refreshes.
     */
    private val leftListPlayers = arrayListOf<PlayerInfo>()
    private val rightListPlayers = arrayListOf<PlayerInfo>()

    /**
     * The three left hero image slots, looked up on first access. That access must come after the
     * view exists because requireView throws otherwise.
     */
    private val leftHeroesIV by lazy {
        listOf<ImageView>(
            requireView().findViewById(R.id.iv_match_player_use_hero_left1),
            requireView().findViewById(R.id.iv_match_player_use_hero_left2),
            requireView().findViewById(R.id.iv_match_player_use_hero_left3)
        )
    }
    /**
     * Win/lose text slots paired one-to-one with leftHeroesIV.
     */
    private val leftHeroesTV by lazy {
        listOf<TextView>(
            requireView().findViewById(R.id.tv_match_player_use_hero_name_left1),
            requireView().findViewById(R.id.tv_match_player_use_hero_name_left2),
            requireView().findViewById(R.id.tv_match_player_use_hero_name_left3)
        )
    }
    /**
     * Right-side hero image slots, looked up on first access like the left ones.
     */
    private val rightHeroesIV by lazy {
        listOf<ImageView>(
            requireView().findViewById(R.id.iv_match_player_use_hero_right1),
            requireView().findViewById(R.id.iv_match_player_use_hero_right2),
            requireView().findViewById(R.id.iv_match_player_use_hero_right3)
        )
    }
    /**
     * Win/lose text slots paired one-to-one with rightHeroesIV.
     */
    private val rightHeroesTV by lazy {
        listOf<TextView>(
            requireView().findViewById(R.id.tv_match_player_use_hero_name_right1),
            requireView().findViewById(R.id.tv_match_player_use_hero_name_right2),
            requireView().findViewById(R.id.tv_match_player_use_hero_name_right3)
        )
    }

    /**
     * Null-tolerant one-decimal formatter for each part of the slash-joined text under the KDA
     * row; a missing entry prints 0.0.
     */
    private fun getKDAData(data: Double?): String {
        return "%.1f".format(data ?: 0.0)
    }

    /**
     * Realigns slots 1 and 2 after slot 0 was changed by a caller, each slot being the previous
     * one plus one, wrapped to 0 at the list end. With three players a swap tap turns [0,1,2] into
     * [1,2,0], then [2,0,1], then back to [0,1,2].
     */
    private fun changePlayerIndex(isLeft: Boolean) {
        if (isLeft) {
            // Wraps slot 0 back to the first player once an increment passes the end, e.g. three
            // players and slot 0 at 3 gives 0.
            if (homePlayerIndex[0] >= leftListPlayers.size) {
                homePlayerIndex[0] = 0
            }
            homePlayerIndex[1] = homePlayerIndex[0] + 1
            if (homePlayerIndex[1] >= leftListPlayers.size) {
                homePlayerIndex[1] = 0
            }
            // With two players showSmallPlayer never assigns slot 2, so it stays -1 and only slots
            // 0 and 1 trade places: [0,1,-1] becomes [1,0,-1].
            if (homePlayerIndex[2] == -1) return

            // Slot 2 follows slot 1 with wrap-around, so slot 0 at 1 with three players ends as
            // [1,2,0].
            homePlayerIndex[2] = homePlayerIndex[1] + 1
            if (homePlayerIndex[2] >= leftListPlayers.size) {
                homePlayerIndex[2] = 0
            }
        } else {
            // Same rotation as the left branch, applied to awayPlayerIndex and rightListPlayers.
            if (awayPlayerIndex[0] >= rightListPlayers.size) {
                awayPlayerIndex[0] = 0
            }
            awayPlayerIndex[1] = awayPlayerIndex[0] + 1
            if (awayPlayerIndex[1] >= rightListPlayers.size) {
                awayPlayerIndex[1] = 0
            }
            if (awayPlayerIndex[2] == -1) return

            awayPlayerIndex[2] = awayPlayerIndex[1] + 1
            if (awayPlayerIndex[2] >= rightListPlayers.size) {
                awayPlayerIndex[2] = 0
            }
        }
    }

    /**
     * Rebuilds the whole screen from playerData for the given filter row. The order matters:
     * fillData reads leftTeam, rightTeam and the filtered lists set here, and selectMatchCount
     * indexes list with the row.
     */
    private fun refreshPlayerDataUI(matchCountIndex: Int) {
        val teams = playerData?.teams
        this.matchCountIndex = matchCountIndex

        // Side 1 goes left whatever the home or away role. If neither team has side 1, or teams is
        // null, the left side is null and fillData skips it. Example: home on side 2 and away on
        // side 1 puts away on the left.
        leftTeam = when {
            (teams?.home_team?.side == 1) -> {
                teams.home_team
            }

            (teams?.away_team?.side == 1) -> {
                teams.away_team
            }

            else -> null
        }

        // Side 2 goes right by the same rule.
        rightTeam = when {
            (teams?.home_team?.side == 2) -> {
                teams.home_team
            }

            (teams?.away_team?.side == 2) -> {
                teams.away_team
            }

            else -> null
        }

        // Keeps only players at position index + 1, at most three to fit the three index slots. A
        // null team or player list yields an empty list.
        leftListPlayers.clear()
        leftListPlayers.addAll((leftTeam?.players?: listOf()).filter { it.position == index + 1 }.take(3))

        rightListPlayers.clear()
        rightListPlayers.addAll((rightTeam?.players?: listOf()).filter { it.position == index + 1 }.take(3))

        showTeamBaseInfo()
        fillData()
        selectMatchCount(matchCountIndex)
    }

    /**
     * Draws both sides from the current index slots, then sets the win-rate bar. It runs again
     * after every swap, which re-registers the click listeners and posts the delayed stat fill
     * again.
     */
    fun fillData() {
        // A side's rate stays 0.0 when it has no team, no player, a null basic list or a list too
        // short for the game. That feeds the bar's zero-sum case below.
        var leftWinrate = 0.0
        var rightWinrate = 0.0
        // The chosen player is null for an empty list. For a single player, slot 0 is forced to 0.
        // Otherwise slot 0 is used, and an unassigned -1 defaults to the first player.
        leftTeam?.let {team ->
            val currentPlayer = if (leftListPlayers.isEmpty()) null
                else if (leftListPlayers.size == 1) {
                    homePlayerIndex[0] = 0
                    leftListPlayers[0]
            } else {
                if (homePlayerIndex[0] == -1) {
                    homePlayerIndex[0] = 0
                }
                leftListPlayers[homePlayerIndex[0]]
            }
            // Stored for the delayed stat and hero fill, which runs after this call returns.
            currentLeftPlayer = currentPlayer
            requireView().findViewById<ImageView>(R.id.iv_match_player_logo_left)?.apply {
                // Captures this call's player, so the tap opens the player drawn by this pass.
                setOnClickListener {
                    toPlayDetail(currentPlayer?.id_str)
                }
                this.loadCircleWithBorder(
                    currentPlayer?.logo ?: "",
                    borderColor = resources.getColor(R.color.divideLineGray),
                    error = R.drawable.ic_default_player_circle_place_holder,
                    placeholder = R.drawable.ic_default_player_circle_place_holder
                )
            }
            // Small avatars show slots 1 and 2. They are drawn after slot 0 is settled so that
            // showSmallPlayer can fill any -1 slot.
            requireView().findViewById<ImageView>(R.id.iv_match_player_logo_small_left).apply {
                showSmallPlayer(this, true, 1)
            }
            requireView().findViewById<ImageView>(R.id.iv_match_player_logo_small_left2).apply {
                showSmallPlayer(this, true, 2)
            }
            requireView().findViewById<ImageView>(R.id.iv_match_player_change_left).apply {
                // The swap button appears only when there is another player to swap to.
                visibility = if (leftListPlayers.size > 1) VISIBLE else GONE
                background = GradientDrawable().buildCircle().buildSolid(
                    ContextCompat.getColor(
                        activity!!,
                        R.color.colorPrimary
                    )
                )
                // Advances slot 0 by one, lets changePlayerIndex wrap it and realign slots 1 and
                // 2, then redraws.
                setOnClickListener {
                    homePlayerIndex[0]++
                    changePlayerIndex(true)
                    fillData()
                }
            }

            currentPlayer?.let { player ->
                player.basic?.let {
                    // For Game.LOL.id the basic list needs at least 16 entries. Entry 1 is a
                    // fraction shown as a whole percent (0.625 shows 63%) and also feeds the bar.
                    // Entries 13 and 12 go to the lose and win texts, truncated by toInt.
                    if (gameId == Game.LOL.id && it.size >= 16 ) {
                        leftWinrate = it[1].toDouble()
                        requireView().findViewById<TextView>(R.id.tv_match_player_percent_left).apply {
                            text = "${(it[1].toDouble() * 100).roundToInt()}%"
                        }
                        requireView().findViewById<TextView>(R.id.tv_match_player_lose_left).apply {
                            text = it[13].toInt().toString()
                        }
                        requireView().findViewById<TextView>(R.id.tv_match_player_win_left).apply {
                            text = it[12].toInt().toString()
                        }
                    } else if (gameId == Game.DOTA2.id && it.size >= 12 ) {
                        leftWinrate = it[1].toDouble()
                        requireView().findViewById<TextView>(R.id.tv_match_player_percent_left).apply {
                            text = "${(it[1].toDouble() * 100).roundToInt()}%"
                        }
                        requireView().findViewById<TextView>(R.id.tv_match_player_lose_left).apply {
                            text = it[7].toInt().toString()
                        }
                        requireView().findViewById<TextView>(R.id.tv_match_player_win_left).apply {
                            text = it[6].toInt().toString()
                        }
                    } else {
                        leftWinrate = 0.0
                        requireView().findViewById<TextView>(R.id.tv_match_player_percent_left).apply {
                            text = "0%"
                        }
                        requireView().findViewById<TextView>(R.id.tv_match_player_lose_left).apply {
                            text = "0"
                        }
                        requireView().findViewById<TextView>(R.id.tv_match_player_win_left).apply {
                            text = "0"
                        }
                    }
                }
            }
            requireView().findViewById<TextView>(R.id.tv_match_player_name_left).apply {
                // Shows -- when this side has no player at the position.
                text = currentPlayer?.name ?: "--"
            }
        }

        // Mirror of the left block for the side-2 team, with colorGreenDark on its swap button.
        rightTeam?.let { team ->
            val currentPlayer = if (rightListPlayers.isEmpty()) null
            else if (rightListPlayers.size == 1) {
                awayPlayerIndex[0] = 0
                rightListPlayers[0]
            } else {
                if (awayPlayerIndex[0] == -1) {
                    awayPlayerIndex[0] = 0
                }
                rightListPlayers[awayPlayerIndex[0]]
            }
            currentRightPlayer = currentPlayer
            requireView().findViewById<ImageView>(R.id.iv_match_player_logo_right)?.apply {
                setOnClickListener {
                    toPlayDetail(currentPlayer?.id_str)
                }
                this.loadCircleWithBorder(
                    currentPlayer?.logo,
                    borderColor = resources.getColor(R.color.divideLineGray),
                    error = R.drawable.ic_default_player_circle_place_holder,
                    placeholder = R.drawable.ic_default_player_circle_place_holder
                )
            }
            requireView().findViewById<ImageView>(R.id.iv_match_player_logo_small_right).apply {
                showSmallPlayer(this, false, 1)
            }
            requireView().findViewById<ImageView>(R.id.iv_match_player_logo_small_right2).apply {
                showSmallPlayer(this, false, 2)
            }
            requireView().findViewById<ImageView>(R.id.iv_match_player_change_right)?.apply {
                visibility = if (rightListPlayers.size > 1) VISIBLE else GONE
                background = GradientDrawable().buildCircle().buildSolid(
                    ContextCompat.getColor(
                        activity!!,
                        R.color.colorGreenDark
                    )
                )
                // Same step as the left swap button, applied to awayPlayerIndex.
                setOnClickListener {
                    awayPlayerIndex[0]++
                    changePlayerIndex(false)
                    fillData()
                }
            }
            currentPlayer?.let { player ->
                player.basic?.let {
                    // Reads the same entry layout as the left side: 16 entries with 12 and 13 for
                    // the counts, or 12 entries with 6 and 7.
                    if (gameId == Game.LOL.id && it.size >= 16 ) {
                        rightWinrate = it[1].toDouble()
                        requireView().findViewById<TextView>(R.id.tv_match_player_percent_right).apply {
                            text = "${(it[1].toDouble() * 100).roundToInt()}%"
                        }
                        requireView().findViewById<TextView>(R.id.tv_match_player_lose_right).apply {
                            text = it[13].toInt().toString()
                        }
                        requireView().findViewById<TextView>(R.id.tv_match_player_win_right).apply {
                            text = it[12].toInt().toString()
                        }
                    } else if (gameId == 3 && it.size >= 12 ) {
                        rightWinrate = it[1].toDouble()
                        requireView().findViewById<TextView>(R.id.tv_match_player_percent_right).apply {
                            text = "${(it[1].toDouble() * 100).roundToInt()}%"
                        }
                        requireView().findViewById<TextView>(R.id.tv_match_player_lose_right).apply {
                            text = it[7].toInt().toString()
                        }
                        requireView().findViewById<TextView>(R.id.tv_match_player_win_right).apply {
                            text = it[6].toInt().toString()
                        }
                    } else {
                        rightWinrate = 0.0
                        requireView().findViewById<TextView>(R.id.tv_match_player_percent_right).apply {
                            text = "0%"
                        }
                        requireView().findViewById<TextView>(R.id.tv_match_player_lose_right).apply {
                            text = "0"
                        }
                        requireView().findViewById<TextView>(R.id.tv_match_player_win_right).apply {
                            text = "0"
                        }
                    }
                }
            }
            requireView().findViewById<TextView>(R.id.tv_match_player_name_right).apply {
                text = currentPlayer?.name ?: "--"
            }
        }

        // The stat rows and hero slots live behind viewstub_player. The posted task first checks
        // view, so it does nothing if the fragment's view is gone by then. inflate runs only on
        // the first pass, because an inflated ViewStub removes itself and later lookups of its id
        // return null.
        requireView().findViewById<ViewMatchProgressBar>(R.id.percent_match_player)?.postDelayed(
            {
            view?.findViewById<ViewMatchProgressBar>(R.id.percent_match_player)
                ?.let {
                    requireView().findViewById<ViewStub>(R.id.viewstub_player)?.inflate()
                    // Reads currentLeftPlayer and currentRightPlayer when the task runs, so after
                    // several quick swaps every posted task shows the last chosen pair.
                    showMatchViewData(currentLeftPlayer?.basic, true)
                    showMatchViewData(currentRightPlayer?.basic, false)
                    showLeftHero()
                    showRightHero()
                }
            },
            200L
        )
        // Right side's share of the summed win rates as a whole percent: left 0.6 and right 0.4
        // give 40. A zero sum gives -1 instead of dividing by zero.
        val percent = if (leftWinrate + rightWinrate == 0.0) -1 else  (rightWinrate / (leftWinrate + rightWinrate) * 100).roundToInt()
        // The bar gets 100 when neither side has a rate, and 0 when one side holds all of it
        // (percent 0 or 100). Otherwise it gets the share itself, e.g. 40.
        requireView().findViewById<ViewMatchProgressBar>(R.id.percent_match_player)
            .setProgress(if (percent != -1) {
                if (percent == 100 || percent == 0) {
                    0
                } else {
                    percent
                }
            } else {
                100
            })
    }

    /**
     * Shows the slot numbered index (1 or 2) of one side as a small avatar only when that side has
     * more than index players: two players show slot 1 only, three show both. An unassigned -1
     * slot first takes its own number, which gives the starting order [0,1,2]. Otherwise the view
     * is hidden and the slot is left untouched.
     */
    private fun showSmallPlayer(
        view: ImageView,
        isLeft: Boolean,
        index: Int
    ) {
        view.visibility = if ((if (isLeft) leftListPlayers.size else rightListPlayers.size) > index) {
            if ((if (isLeft) homePlayerIndex else awayPlayerIndex)[index] == -1) {
                (if (isLeft) homePlayerIndex else awayPlayerIndex)[index] = index
            }
            view.loadCircleWithBorder(
                (if (isLeft) leftListPlayers else rightListPlayers)[(if (isLeft) homePlayerIndex else awayPlayerIndex)[index]].logo,
                borderColor = view.resources.getColor(R.color.divideLineGray),
                error = R.drawable.ic_default_player_circle_place_holder,
                placeholder = R.drawable.ic_default_player_circle_place_holder
            )
            VISIBLE
        } else {
            GONE
        }
    }

    /**
     * Fills the left or right half of the five stat rows from one player's basic list, setting the
     * titles again on every call. Only Game.LOL.id and Game.DOTA2.id are handled; for any other
     * gameId the rows are left as they are. A null or too-short list shows zeros.
     */
    private fun showMatchViewData(list: List<Double>?, isLeft: Boolean) {
        if (gameId == Game.LOL.id) {
            requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data1).setTitle(
                "KDA"
            )
            requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data2).setTitle(
                getString(R.string.stats_data_title_join_war_rate)
            )
            // For Game.LOL.id, index 2 or 3 picks the stats_data_title_minute_are_farm title and
            // other index values pick stats_data_title_minute_are_been_damage. The data branches
            // below repeat the same choice.
            requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data3).setTitle(
                getString(
                    if (gameId == Game.LOL.id && index in 2..3) {
                        R.string.stats_data_title_minute_are_farm
                    } else {
                        R.string.stats_data_title_minute_are_been_damage
                    }
                )
            )
            requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data4).setTitle(
                getString(R.string.stats_data_title_minute_damage)
            )
            requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data5).setTitle(
                getString(R.string.stats_data_title_minute_are_eco)
            )
            // Sixteen entries are required because the highest entry read is 15.
            if ((list?.size ?: 0) >= 16) {
                if (isLeft) {
                    // Entry 0 is the row value. Entries 9, 10 and 11 are each formatted with one
                    // decimal and joined with slashes, e.g. 2.0/1.5/3.0.
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data1).setLeftData(
                        "KDA",
                        list?.get(0) ?: -1.0,
                        dataFormatter,
                        getKDAData(list?.get(9)) + "/" + getKDAData(list?.get(10)) + "/" + getKDAData(
                            list?.get(11)
                        )
                    )
                    // This row's value is a fraction shown as a whole percent, e.g. 0.456 shows
                    // 46%.
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data2).setLeftData(
                        getString(R.string.stats_data_title_join_war_rate),
                        list?.get(5) ?: -1.0,
                        { "${(it * 100).roundToInt()}%" }
                    )
                    // The third row reads entry 15 for index 2 or 3 and entry 14 otherwise,
                    // matching the title chosen above.
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data3).setLeftData(
                        getString(
                            if (gameId == Game.LOL.id && index in 2..3) {
                                R.string.stats_data_title_minute_are_farm
                            } else {
                                R.string.stats_data_title_minute_are_been_damage
                            }
                        ),
                        list?.get(
                            if (gameId == Game.LOL.id && index in 2..3) {
                                15
                            } else {
                                14
                            }
                        ) ?: -1.0,
                        dataFormatter
                    )
                    // Entries 7 and 6 feed the fourth and fifth rows, both with one decimal.
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data4).setLeftData(
                        getString(R.string.stats_data_title_minute_damage),
                        list?.get(7) ?: -1.0,
                        dataFormatter
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data5).setLeftData(
                        getString(R.string.stats_data_title_minute_are_eco),
                        list?.get(6) ?: -1.0,
                        dataFormatter
                    )
                } else {
                    // Same entries as the left branch, written to the right half of each row.
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data1).setRightData(
                        "KDA",
                        list?.get(0) ?: -1.0,
                        dataFormatter,
                        getKDAData(list?.get(9)) + "/" + getKDAData(list?.get(10)) + "/" + getKDAData(
                            list?.get(11)
                        )
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data2).setRightData(
                        getString(R.string.stats_data_title_join_war_rate),
                        list?.get(5) ?: -1.0,
                        { "${(it * 100).roundToInt()}%" }
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data3).setRightData(
                        getString(
                            if (gameId == Game.LOL.id && index in 2..3) {
                                R.string.stats_data_title_minute_are_farm
                            } else {
                                R.string.stats_data_title_minute_are_been_damage
                            }
                        ),
                        list?.get(
                            if (gameId == Game.LOL.id && index in 2..3) {
                                15
                            } else {
                                14
                            }
                        ) ?: -1.0,
                        dataFormatter
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data4).setRightData(
                        getString(R.string.stats_data_title_minute_damage),
                        list?.get(7) ?: -1.0,
                        dataFormatter
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data5).setRightData(
                        getString(R.string.stats_data_title_minute_are_eco),
                        list?.get(6) ?: -1.0,
                        dataFormatter
                    )
                }
            } else {
                // Zero placeholders when the list is null or shorter than 16, so a side without
                // data shows 0.0 rather than the previous player's values.
                if (isLeft) {
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data1).setLeftData(
                        "KDA",
                        0.0,
                        dataFormatter,
                        "0.0/0.0/0.0"
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data2).setLeftData(
                        getString(R.string.stats_data_title_join_war_rate),
                        0.0,
                        { "${(it * 100).roundToInt()}%" }
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data3).setLeftData(
                        getString(
                            if (gameId == Game.LOL.id && index in 2..3) {
                                R.string.stats_data_title_minute_are_farm
                            } else {
                                R.string.stats_data_title_minute_are_been_damage
                            }
                        ),
                        0.0,
                        dataFormatter
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data4).setLeftData(
                        getString(R.string.stats_data_title_minute_damage),
                        0.0,
                        dataFormatter
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data5).setLeftData(
                        getString(R.string.stats_data_title_minute_are_eco),
                        0.0,
                        dataFormatter
                    )
                } else {
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data1).setRightData(
                        "KDA",
                        0.0,
                        dataFormatter,
                        "0.0/0.0/0.0"
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data2).setRightData(
                        getString(R.string.stats_data_title_join_war_rate),
                        0.0,
                        { "${(it * 100).roundToInt()}%" }
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data3).setRightData(
                        getString(
                            if (gameId == Game.LOL.id && index in 2..3) {
                                R.string.stats_data_title_minute_are_farm
                            } else {
                                R.string.stats_data_title_minute_are_been_damage
                            }
                        ),
                        0.0,
                        dataFormatter
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data4).setRightData(
                        getString(R.string.stats_data_title_minute_damage),
                        0.0,
                        dataFormatter
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data5).setRightData(
                        getString(R.string.stats_data_title_minute_are_eco),
                        0.0,
                        dataFormatter
                    )
                }
            }
        } else if (gameId == Game.DOTA2.id) {
            requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data1).setTitle(
                "KDA"
            )
            requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data2).setTitle(
                getString(R.string.stats_data_title_join_war_rate)
            )
            requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data3).setTitle(
                getString(
                    R.string.stats_data_title_game_gpm_avg
                )
            )
            requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data4).setTitle(
                getString(R.string.stats_data_title_game_xpm_avg)
            )
            requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data5).setTitle(
                getString(R.string.stats_data_title_game_damage_avg)
            )
            // Twelve entries are required because the highest entry read is 11.
            if ((list?.size ?: 0) >= 12) {
                if (isLeft) {
                    // Entry 0 is the row value and entries 3, 4 and 5 form the slash-joined text;
                    // entry 2 is shown as a percent, and entries 9, 10 and 11 fill the three
                    // remaining rows.
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data1).setLeftData(
                        "KDA",
                        list?.get(0) ?: -1.0,
                        dataFormatter,
                        getKDAData(list?.get(3)) + "/" + getKDAData(list?.get(4)) + "/" + getKDAData(
                            list?.get(5)
                        )
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data2).setLeftData(
                        getString(R.string.stats_data_title_join_war_rate),
                        list?.get(2) ?: -1.0,
                        { "${(it * 100).roundToInt()}%" }
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data3).setLeftData(
                        getString(
                            R.string.stats_data_title_game_gpm_avg
                        ),
                        list?.get(9) ?: -1.0,
                        dataFormatter
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data4).setLeftData(
                        getString(R.string.stats_data_title_game_xpm_avg),
                        list?.get(10) ?: -1.0,
                        dataFormatter
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data5).setLeftData(
                        getString(R.string.stats_data_title_game_damage_avg),
                        list?.get(11) ?: -1.0,
                        dataFormatter
                    )
                } else {
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data1).setRightData(
                        "KDA",
                        list?.get(0) ?: -1.0,
                        dataFormatter,
                        getKDAData(list?.get(3)) + "/" + getKDAData(list?.get(4)) + "/" + getKDAData(
                            list?.get(5)
                        )
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data2).setRightData(
                        getString(R.string.stats_data_title_join_war_rate),
                        list?.get(2) ?: -1.0,
                        { "${(it * 100).roundToInt()}%" }
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data3).setRightData(
                        getString(
                            R.string.stats_data_title_game_gpm_avg
                        ),
                        list?.get(9) ?: -1.0,
                        dataFormatter
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data4).setRightData(
                        getString(R.string.stats_data_title_game_xpm_avg),
                        list?.get(10) ?: -1.0,
                        dataFormatter
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data5).setRightData(
                        getString(R.string.stats_data_title_game_damage_avg),
                        list?.get(11) ?: -1.0,
                        dataFormatter
                    )
                }
            } else {
                // Zero placeholders for a null or shorter-than-12 list, in the same layout as the
                // filled case.
                if (isLeft) {
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data1).setLeftData(
                        "KDA",
                        0.0,
                        dataFormatter,
                        "0.0/0.0/0.0"
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data2).setLeftData(
                        getString(R.string.stats_data_title_join_war_rate),
                        0.0,
                        { "${(it * 100).roundToInt()}%" }
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data3).setLeftData(
                        getString(
                            R.string.stats_data_title_game_gpm_avg
                        ),
                        0.0,
                        dataFormatter
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data4).setLeftData(
                        getString(R.string.stats_data_title_game_xpm_avg),
                        0.0,
                        dataFormatter
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data5).setLeftData(
                        getString(R.string.stats_data_title_game_damage_avg),
                        0.0,
                        dataFormatter
                    )
                } else {
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data1).setRightData(
                        "KDA",
                        0.0,
                        dataFormatter,
                        "0.0/0.0/0.0"
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data2).setRightData(
                        getString(R.string.stats_data_title_join_war_rate),
                        0.0,
                        { "${(it * 100).roundToInt()}%" }
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data3).setRightData(
                        getString(
                            R.string.stats_data_title_game_gpm_avg
                        ),
                        0.0,
                        dataFormatter
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data4).setRightData(
                        getString(R.string.stats_data_title_game_xpm_avg),
                        0.0,
                        dataFormatter
                    )
                    requireView().findViewById<ViewHorizontalUpTitle>(R.id.view_match_player_data5).setRightData(
                        getString(R.string.stats_data_title_game_damage_avg),
                        0.0,
                        dataFormatter
                    )
                }
            }
        }
    }

    /**
     * Hides all three hero slots, then shows one per hero of currentLeftPlayer with its logo and a
     * win/lose text such as 3/1. Hiding first keeps a previous player's slots from staying visible
     * when the new player has fewer heroes. Slot i shows heros[i].
     */
    private fun showLeftHero() {
        leftHeroesTV.forEach {
            it.visibility = View.GONE
        }
        leftHeroesIV.forEach {
            it.visibility = View.GONE
        }
        currentLeftPlayer?.heros?.let {
            for (i in it.indices) {
                leftHeroesIV[i].visibility = View.VISIBLE
                leftHeroesIV[i].loadCircleHeroDrawable(
                    it[i].logo
                )
                leftHeroesTV[i].visibility = View.VISIBLE
                leftHeroesTV[i].text = it[i].win.toString() +"/"+ it[i].lose.toString()
            }
        }
    }

    /**
     * Sets the logo and name for each side that has a team; a side with no team keeps whatever it
     * showed before.
     */
    private fun showTeamBaseInfo() {
        leftTeam?.let { team ->
            requireView().findViewById<ImageView>(R.id.iv_match_player_left).apply {
                this.loadTeamDrawable(team.logo)
            }
            requireView().findViewById<TextView>(R.id.tv_match_player_team_name_left).apply {
                text = team.name
            }
        }
        rightTeam?.let { team ->
            requireView().findViewById<ImageView>(R.id.iv_match_player_right).apply {
                this.loadTeamDrawable(team.logo)
            }
            requireView().findViewById<TextView>(R.id.tv_match_player_team_name_right).apply {
                text = team.name
            }
        }
    }

    /**
     * Right-side counterpart of showLeftHero, reading currentRightPlayer.
     */
    private fun showRightHero() {
        rightHeroesTV.forEach {
            it.visibility = View.GONE
        }
        rightHeroesIV.forEach {
            it.visibility = View.GONE
        }
        currentRightPlayer?.heros?.let {
            for (i in it.indices) {
                rightHeroesIV[i].visibility = VISIBLE
                rightHeroesIV[i].loadCircleHeroDrawable(
                    it[i].logo
                )
                rightHeroesTV[i].visibility = View.VISIBLE
                rightHeroesTV[i].text = it[i].win.toString() +"/"+ it[i].lose.toString()
            }
        }
    }

    /**
     * Opens a bottom dialog listing the rows of list. Picking a position closes it and calls
     * setPlayerData(position), which reads the same cache key again and marks that row selected.
     * The cancel text dismisses through mDialog, which is assigned right after show.
     */
    private fun showRoundSelectDialog() {
        // Dismisses an earlier dialog first, so only the latest one is tracked through mDialog.
        mDialog?.dismiss()
        context!!.let {
            val dialog = Dialog(it, R.style.FromBottomDialogStyle)
            dialog.setDialogFromBottom()
            val contentView =
                LayoutInflater.from(dialog.context).inflate(R.layout.dialog_bottom_recyclerview, null)
            contentView.findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener {
                mDialog?.dismiss()
            }
            contentView.findViewById<TextView>(R.id.tv_dialog_title).apply {
                text = getString(R.string.match_lineup_round_select)
            }
            // The adapter is given the shared list, whose isSelected flags selectMatchCount keeps
            // current.
            val adapter = MatchDialogAdapter(list)
            adapter.setOnItemClickListener { _, _, position ->
                mDialog?.dismiss()
                setPlayerData(position)
            }
            contentView.findViewById<RecyclerView>(R.id.rcv_dialog).apply {
                this.adapter = adapter
            }
            dialog.setContentView(contentView)
            dialog.show()
            mDialog = dialog
        }
    }

    /**
     * Opens the player detail route only for a non-empty id, passing the id and gameId as extras;
     * a null or empty id does nothing.
     */
    fun toPlayDetail(id_str: String?) {
        id_str?.takeIf {
            it.isNotEmpty()
        }?.let {
            RouteFactory.buildPostcard("/player/detail")
                .withString("args_extra_value", id_str)
                .withInt("args_extra_type", gameId)
                .navigation(mContext)
        }
    }

    companion object {
        const val ET_LOAD_PLAYER = "ET_LOAD_PLAYER"

        /**
         * Creates the fragment with index and gameId in its arguments, under the keys the
         * delegated fields read.
         */
        fun getInstance(index: Int, gameId: Int): MatchDetailPlayerFragment {
            return MatchDetailPlayerFragment().apply {
                arguments = Bundle().apply {
                    putInt("index", index)
                    putInt("gameId", gameId)
                }
            }
        }
    }

    /**
     * Reloads from the cache with the current filter row, which is 0 until a row is picked.
     */
    override fun fetchData() {
        setPlayerData(matchCountIndex)
    }

    /**
     * Styles the win-rate bar, builds the six filter rows and wires the small avatars. The round
     * color is colorPrimary and the progress color colorGreenDark, the same colors as the left and
     * right swap buttons. selectMatchCount indexes list, so these rows must exist before
     * setPlayerData first runs.
     */
    override fun initView() {
        requireView().findViewById<ViewMatchProgressBar>(R.id.percent_match_player).apply {
            setRoundWidth(dpToPxInt(6f))
            setRoundColor(this@MatchDetailPlayerFragment.resources.getColor(R.color.colorPrimary))
            setRoundProgressColor(this@MatchDetailPlayerFragment.resources.getColor(R.color.colorGreenDark))
        }

        // Row 0 starts selected; rows 1 to 5 are the round filters, and a row's position is the
        // matchCountIndex that selectMatchCount receives.
        list.add(DialogStringTitle(true, getString(R.string.match_sub_tab_all)))
        list.add(DialogStringTitle(false, getString(R.string.stats_data_filter_round_10)))
        list.add(DialogStringTitle(false, getString(R.string.stats_data_filter_round_20)))
        list.add(DialogStringTitle(false, getString(R.string.stats_data_filter_round_30)))
        list.add(DialogStringTitle(false, getString(R.string.stats_data_filter_round_40)))
        list.add(DialogStringTitle(false, getString(R.string.stats_data_filter_round_50)))

        requireView().findViewById<TextView>(R.id.tv_match_player_dounds)
            .setOnClickListener {
                showRoundSelectDialog()
            }

        // Tapping small avatar 1 promotes slot 1 to the big avatar and rotates the rest: [0,1,2]
        // becomes [1,2,0], and with two players [0,1,-1] becomes [1,0,-1].
        requireView().findViewById<ImageView>(R.id.iv_match_player_logo_small_left)
            .setOnClickListener {
                homePlayerIndex[0] = homePlayerIndex[1]
                changePlayerIndex(true)
                fillData()
            }
        requireView().findViewById<ImageView>(R.id.iv_match_player_logo_small_right)
            .setOnClickListener {
                awayPlayerIndex[0] = awayPlayerIndex[1]
                changePlayerIndex(false)
                fillData()
            }
        // Tapping small avatar 2 promotes slot 2: [0,1,2] becomes [2,0,1].
        requireView().findViewById<ImageView>(R.id.iv_match_player_logo_small_left2)
            .setOnClickListener {
                homePlayerIndex[0] = homePlayerIndex[2]
                changePlayerIndex(true)
                fillData()
            }
        requireView().findViewById<ImageView>(R.id.iv_match_player_logo_small_right2)
            .setOnClickListener {
                awayPlayerIndex[0] = awayPlayerIndex[2]
                changePlayerIndex(false)
                fillData()
            }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fg_match_player_info
    }

    override fun initData() {

    }

    /**
     * Marks only row matchCountIndex as selected and shows its title on the filter label. It also
     * gives the label a 0.5 dp grey border with 2 dp corners. An index outside 0..5 throws
     * IndexOutOfBoundsException.
     */
    fun selectMatchCount(matchCountIndex: Int) {
        // map is used only for its side effect of clearing every flag; the returned list is
        // discarded.
        list.map { it.isSelected = false }
        list[matchCountIndex].isSelected = true
        requireView().findViewById<TextView>(R.id.tv_match_player_dounds).apply {
            text = list[matchCountIndex].title
        }
        requireView().findViewById<TextView>(R.id.tv_match_player_dounds).apply { 
            background = GradientDrawable().buildStrokeDp(
                0.5f,
                this@MatchDetailPlayerFragment.resources.getColor(R.color.divideLineGray)
            ).buildCornerDp( 2f)
        }
    }

    /**
     * Reads the cached players object and redraws for the given row; activity!! throws if the
     * fragment is not attached. A missing or differently typed entry makes playerData null. Both
     * sides then stay empty, and the bar is set to 100.
     */
    fun setPlayerData(matchCountIndex: Int) {
        playerData = CacheManager.get(activity!!).getAsObject("ACACHE_DETAIL_PLAYERS") as? PlayersData
        refreshPlayerDataUI(matchCountIndex)
    }

}
