/*
 * Data-binding adapters that turn match data into list and detail views: scores, status labels and
 * icons, start times, odds, economy leads, per-game event icons, tournament names and the banner
 * slider. Each adapter reads a MatchInfo or loose fields, branches on the game id and MatchStatus,
 * and writes text, color, visibility or images to the bound view. Private helpers add event icons
 * and flash changed odds. Game-specific stats lists are read at fixed positions, mostly after size
 * checks. State kept between calls is the lazily built date format, red span and icon layout
 * params, plus one banner adapter and one auto-scroll subscription that the latest banner bind
 * replaces.
 */
package com.seltetix.score.main.utils

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.seltetix.commonjisu.extensions.getListItemOrNull
import com.seltetix.commonjisu.extensions.loadUrl
import com.seltetix.commonjisu.extensions.loadUrlDirect
import com.seltetix.commonjisu.extensions.loadUrlWithOptions
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.main.application.JisuESportsApplication
import com.seltetix.score.main.biz.match.adapter.MatchBannerAdapter
import com.seltetix.score.main.biz.match.model.MatchDetailOddsPlatTeam
import com.seltetix.score.main.biz.match.model.MatchInfo
import com.seltetix.score.main.biz.match.model.MatchListOddsItem
import com.seltetix.score.main.biz.match.model.MatchSliderResponse
import com.seltetix.score.main.biz.match.model.MatchStatus
import com.seltetix.score.res.R
import com.pellario.lib.datetime.UtilsDate
import com.pellario.lib.rx.ext.ClickUtils
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.buildStrokeDp
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

object MatchBindingHelper {
    /**
     * Formats start times as 24-hour hours and minutes in the device's default time zone and
     * locale. It is created on first use and reused for every bind.
     */
    private val hmSdf by lazy { SimpleDateFormat("HH:mm") }
    /**
     * One span in the odd_red color, built once from the application context. setMatchScore
     * attaches this same object to each new SpannableString to mark the winner's digits.
     */
    private val redColorSpan by lazy {
        ForegroundColorSpan(ContextCompat.getColor(JisuESportsApplication.application, R.color.odd_red))
    }

    /**
     * Shows one side's live score. For LOL and KOG it is stats[0], for DOTA2 stats[7], for CSGO
     * the team's c_score, and 0 for other games. A DOTA2 team with only 7 stats entries therefore
     * shows 0.
     */
    @JvmStatic
    @BindingAdapter("singleScore", "isHome")
    fun setOddsSingleScore(textView: TextView, matchInfo: MatchInfo?, isHome: Boolean) {
        // A null match returns before touching the view, so the text and color already on it stay
        // as they were.
        matchInfo ?: return
        if (matchInfo.status_id != MatchStatus.LIVE) {
            textView.text = ""
        } else {
            val team = if (isHome) matchInfo.home else matchInfo.away
            // stats is null when the chosen team is null, so the LOL, DOTA2 and KOG branches fall
            // back to 0 through isNullOrEmpty.
            val stats = team?.stats

            val score = if (matchInfo.game_id == Game.LOL.id) {
                if (stats.isNullOrEmpty()) 0 else stats[0]
            } else if (matchInfo.game_id == Game.CSGO.id) {
                (if (isHome) matchInfo.home else matchInfo.away)?.c_score
            } else if (matchInfo.game_id == Game.DOTA2.id) {
                // The size is checked before reading position 7, so fewer than 8 entries gives 0
                // instead of an index error.
                if (stats.isNullOrEmpty() || stats.size < 8) 0 else stats[7]
            } else if (matchInfo.game_id == Game.KOG.id) {
                if (stats.isNullOrEmpty()) 0 else stats[0]
            } else {
                0
            }

            textView.text = score.toString()
            // The accent color is applied only on the live path; clearing the text for other
            // statuses leaves the color unchanged.
            ClickUtils.setTextColorRes(textView, R.color.colorAccent)
        }
    }

    /**
     * Colors one side's score. Before FINISH, both sides use the primary text color. Once
     * finished, the side with the higher final score gets the accent color and a tie leaves both
     * primary. A missing team or score counts as 0, so home 2 against a null away team colors only
     * the home side.
     */
    @JvmStatic
    @BindingAdapter("isHome", "matchInfo")
    fun setOddsSingleScoreColor(textView: TextView, isHome: Boolean, matchInfo: MatchInfo) {
        if (matchInfo.status_id != MatchStatus.FINISH) {
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.textColorPrimary))
        } else {
            val homeScore = matchInfo.home?.score ?: 0
            val awayScore = matchInfo.away?.score ?: 0
            if (homeScore > awayScore) {
                textView.setTextColor(
                    ContextCompat.getColor(
                        textView.context, if (isHome) R.color.colorAccent else R.color.textColorPrimary
                    )
                )
            } else if (awayScore > homeScore) {
                textView.setTextColor(
                    ContextCompat.getColor(
                        textView.context, if (isHome) R.color.textColorPrimary else R.color.colorAccent
                    )
                )
            } else {
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.textColorPrimary))
            }
        }
    }

    /**
     * Writes the combined "home - away" text in one of three ways chosen by status. LIVE reads
     * each side's score from game stats with the same rules as setOddsSingleScore and shows it in
     * accent. FINISH uses the teams' final score fields and marks the winner's digits red. Any
     * other status shows VS.
     */
    @JvmStatic
    @BindingAdapter("match")
    fun setMatchScore(textView: TextView, matchInfo: MatchInfo?) {
        matchInfo ?: return
        when (matchInfo.status_id) {
            MatchStatus.LIVE -> {
                val homeTeam = matchInfo.home
                val homeStats = homeTeam?.stats
                val homeScore = when {
                    matchInfo.game_id == Game.LOL.id -> if (homeStats.isNullOrEmpty()) 0 else homeStats[0]
                    matchInfo.game_id == Game.CSGO.id -> homeTeam?.c_score
                    matchInfo.game_id == Game.DOTA2.id -> if (homeStats.isNullOrEmpty() || homeStats.size < 8) 0 else homeStats[7]
                    matchInfo.game_id == Game.KOG.id -> if (homeStats.isNullOrEmpty()) 0 else homeStats[0]
                    else -> 0
                }

                val awayTeam = matchInfo.away
                val awayStats = awayTeam?.stats
                val awayScore = when {
                    matchInfo.game_id == Game.LOL.id -> if (awayStats.isNullOrEmpty()) 0 else awayStats[0]
                    matchInfo.game_id == Game.CSGO.id -> awayTeam?.c_score
                    matchInfo.game_id == Game.DOTA2.id -> if (awayStats.isNullOrEmpty() || awayStats.size < 8) 0 else awayStats[7]
                    matchInfo.game_id == Game.KOG.id -> if (awayStats.isNullOrEmpty()) 0 else awayStats[0]
                    else -> 0
                }

                textView.text = "$homeScore - $awayScore"
                // Fake bold is set on the view's paint in every case because a rebound view keeps
                // the previous paint state; the VS case turns it back off.
                textView.paint.isFakeBoldText = true
                ClickUtils.setTextColorRes(textView, R.color.colorAccent)
            }
            MatchStatus.FINISH -> {
                textView.paint.isFakeBoldText = true
                val homeScore = matchInfo.home?.score ?: 0
                val awayScore = matchInfo.away?.score ?: 0
                // Span ranges are character offsets. For home 2 and away 1 the text is "2 - 1" and
                // the red span covers offsets 0 to 1, only the home digit.
                if (homeScore > awayScore) {
                    val span = SpannableString("$homeScore - $awayScore")
                    span.setSpan(redColorSpan, 0, homeScore.toString().length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    textView.text = span
                } else if (homeScore == awayScore) {
                    // A draw has no winner, so no span is used and the whole text takes the accent
                    // color.
                    textView.text = "$homeScore - $awayScore"
                    ClickUtils.setTextColorRes(textView, R.color.colorAccent)
                } else {
                    // The away digits sit at the end. For home 1 and away 12 the text "1 - 12" has
                    // length 6, so the span covers offsets 4 to 6.
                    val text = "$homeScore - $awayScore"
                    val span = SpannableString(text)
                    span.setSpan(
                        redColorSpan,
                        text.length - awayScore.toString().length,
                        text.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    textView.text = span
                }
            }
            else -> {
                // Any status other than LIVE or FINISH, including unstarted, shows the VS
                // placeholder in the secondary color.
                textView.text = "VS"
                textView.paint.isFakeBoldText = false
                ClickUtils.setTextColorRes(textView, R.color.textColorSecondary)
            }
        }
    }

    @JvmStatic
    @BindingAdapter("matchStartTime", "matchUIType")
    fun matchStartTime(textView: TextView, time: Long, matchUIType: Int) {
        // time is in epoch seconds and is multiplied by 1000 to give the milliseconds the
        // formatter expects. Because hmSdf uses the device zone, a value of 3600 formats as 01:00
        // only when that zone is UTC.
        textView.text = hmSdf.format(time * 1000)
        // The height is 8dp when matchUIType is 0 and 100dp for any other type, converted to whole
        // pixels.
        ClickUtils.setViewHeight(
            textView,
            ClickUtils.dpToPx(textView.context, if (matchUIType == 0) 8.0f else 100.0f).toInt()
        )
    }

    /**
     * Builds the status label. Most statuses map to one string resource in the secondary color.
     * LIVE switches to accent and builds text from the current box: CSGO shows the box label and
     * map name, a BP phase shows the box label and the BP string, and other games show the elapsed
     * time with the timing suffix. Unknown statuses give an empty label.
     */
    @JvmStatic
    @BindingAdapter("gameId", "matchStatus", "currentBox", "timeList", "timing", "mapName", "isBp")
    fun matchStatus(
        textView: TextView,
        gameId: Int,
        matchStatus: Int,
        currentBox: Int,
        timeList: List<Int>?,
        timing: String?,
        mapName: String?,
        isBp: Int?
    ) {
        // The secondary color is set first so every branch except LIVE keeps it. A view previously
        // bound as live does not stay accent colored.
        ClickUtils.setTextColorRes(textView, R.color.textColorSecondary)
        val content = when (matchStatus) {
            MatchStatus.UN_STARTED -> {
                textView.context.getString(R.string.match_status_un_coming)
            }
            MatchStatus.LIVE -> {
                ClickUtils.setTextColorRes(textView, R.color.colorAccent)
                // Box labels are indexed by currentBox - 1, clamped at 0. currentBox 3 reads
                // boxArray[2], and both 0 and 1 read boxArray[0].
                val boxArray = textView.context.resources.getStringArray(R.array.match_list_box_array)
                if (gameId == Game.CSGO.id) {
                    "${boxArray[if (currentBox - 1 < 0) 0 else currentBox - 1]} $mapName"
                } else if (isBp == 1) {
                    "${boxArray[if (currentBox - 1 < 0) 0 else currentBox - 1]} ${textView.context.resources.getString(
                        R.string.match_list_bp
                    )}"
                } else {
                    // The countdown comes from timeList, or from an empty list when timeList is
                    // null, corrected by the application's timeDiffer offset.
                    val countdown = UtilsDate.formatCountdownSafe(
                        timeList ?: ArrayList(),
                        JisuESportsApplication.application.timeDiffer
                    )
                    // first two characters are the elapsed time, without a leading zero
                    var time = countdown.substring(0, 2)
                    // Strips a leading zero: "07" becomes "7" and "00" becomes "0", while values
                    // of 10 or more keep both characters.
                    if (time.toInt() < 10) time = time.substring(1, 2)
                    // Outside a box (currentBox 0) the time is always shown. Inside a box, an
                    // elapsed time of "0" becomes empty text, so box 2 at "00" shows only the
                    // second box label followed by a space.
                    var content_tmp = when(currentBox) {
                        0 -> "$time $timing"
                        else -> if (time != "0") "$time $timing" else ""
                    }
                    // The box label is prefixed only when currentBox is not 0; box 0 shows the
                    // time and timing alone.
                    when(currentBox) {
                        0 -> "$content_tmp"
                        else  -> "${boxArray[if(currentBox - 1 < 0) 0 else currentBox - 1]} $content_tmp"
                    }
                }
            }
            MatchStatus.FINISH -> {
                textView.context.getString(R.string.match_status_ended)
            }
            MatchStatus.INTERRUPT -> {
                textView.context.getString(R.string.match_status_interrupt)
            }
            MatchStatus.CANCEL -> {
                textView.context.getString(R.string.match_status_cancel)
            }
            MatchStatus.POSTPONED -> {
                textView.context.getString(R.string.match_status_delay)
            }
            MatchStatus.CUT -> {
                textView.context.getString(R.string.match_status_half)
            }
            MatchStatus.PENDING -> {
                textView.context.getString(R.string.match_status_to_be)
            }
            else -> {
                ""
            }
        }
        // The text is written once at the end, so every status path, including the empty fallback,
        // replaces the previous label.
        textView.text = content
    }

    @JvmStatic
    @BindingAdapter("gameId", "matchStatus", "isVideoType", "isLiveVideo")
    fun matchStatusLogo(
        imageView: ImageView, gameId: Int, matchStatus: Int, isVideoType: Int, isLiveVideo: Int
    ) {
        // First pass: a live icon for UN_STARTED or LIVE when isLiveVideo is 1, or a video-tape
        // icon for FINISH when isVideoType is 1. Otherwise -1 marks that no status icon applies.
        var srcRes =
            when (matchStatus) {
                MatchStatus.UN_STARTED, MatchStatus.LIVE -> {
                    if (isLiveVideo == 1) R.drawable.ic_match_status_live else -1
                }
                MatchStatus.FINISH -> {
                    if (isVideoType == 1) R.drawable.ic_match_status_videotape else -1
                }
                else -> -1
            }

        // -1 falls back to the game's default icon, and an unknown gameId uses the LOL default.
        // The view therefore always receives some resource.
        if (srcRes == -1) {
            srcRes = when {
                gameId == Game.LOL.id -> R.drawable.ic_match_status_default_lol
                gameId == Game.DOTA2.id -> R.drawable.ic_match_status_default_dota2
                gameId == Game.CSGO.id -> R.drawable.ic_match_status_default_csgo
                gameId == Game.KOG.id -> R.drawable.ic_match_status_default_kog
                else -> R.drawable.ic_match_status_default_lol
            }
        }

        imageView.setImageResource(srcRes)
    }

    @JvmStatic
    @BindingAdapter("imageUrl", "error", "loadType")
    fun loadImage(view: ImageView, url: String?, error: Drawable, loadType: Int = 0) {
        // loadType picks the loading helper: 1 uses loadUrlWithOptions, 2 uses loadUrlDirect and 0
        // uses loadUrl. Each shows the team placeholder while loading and on failure. Any other
        // loadType leaves the image unchanged.
        when (loadType) {
            1 -> {
                view.loadUrlWithOptions(url, defaultDrawable = R.drawable.ic_default_team_place_holder, failedDrawable = R.drawable.ic_default_team_place_holder)
            }
            2 -> {
                view.loadUrlDirect(url, defaultDrawable = R.drawable.ic_default_team_place_holder, failedDrawable = R.drawable.ic_default_team_place_holder)
            }
            0 -> {
                view.loadUrl(url, defaultDrawable = R.drawable.ic_default_team_place_holder, failedDrawable = R.drawable.ic_default_team_place_holder)
            }
        }
    }

    @JvmStatic
    @BindingAdapter("matchItemUIType")
    fun matchItemUIType(constraintLayout: ConstraintLayout, matchUIType: Int) {
        // The layout's width becomes 1dp for matchUIType 0 and 8dp for any other value, converted
        // to whole pixels.
        ClickUtils.setViewWidth(constraintLayout, ClickUtils.dpToPx(constraintLayout.context, if (matchUIType == 0) 1.0f else 8.0f).toInt())
    }

    /**
     * Shows the banner slider only when there are two or more banners; with one or none the pager
     * is hidden. A null slider list changes nothing at all. One galleryAdapter is created on first
     * use and then handed each new list, so every bound slider shares it.
     */
    @JvmStatic
    @BindingAdapter("data", "gameId")
    fun matchListBanner(frameLayout: FrameLayout, data: MatchSliderResponse, gameId: Int) {
        // The pager is looked up by id inside the bound frame, so the frame's layout must contain
        // vp_slider.
        val vpHomeBanner: ViewPager = frameLayout.findViewById(R.id.vp_slider)
        data.slider?.let { banners ->
            if (banners.size > 1) {
                vpHomeBanner.visibility = View.VISIBLE
                if (galleryAdapter == null) {
                    galleryAdapter = MatchBannerAdapter(data.slider, frameLayout.context, gameId)
                } else {
                    galleryAdapter?.setBannerList(data.slider)
                }
                vpHomeBanner.adapter = galleryAdapter
                // The offscreen limit equals the banner count, so ViewPager keeps that many pages
                // on each side instead of destroying and recreating them while cycling.
                vpHomeBanner.offscreenPageLimit = banners.size
                vpHomeBanner.currentItem = 0
                vpHomeBanner.visibility = View.VISIBLE

                // auto-scroll every 3 seconds, of the pager bound last: the one before is let go
                disposable?.dispose()
                // The initial delay is 0, so the first tick fires at once. Counting runs on the
                // computation scheduler and each tick is delivered on the main thread, where the
                // pager may be changed. Each tick advances one page with the default smooth
                // scroll.
                disposable = Observable
                    .interval(0, 3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        vpHomeBanner.currentItem = vpHomeBanner.currentItem + 1
                    }
                // Makes the slider wrap around. With 3 banners, nearly finishing a scroll past
                // page 3 jumps without animation to page 1. Resting at the very start of page 0
                // jumps to page 3. A new listener is added on each bind that has two or more
                // banners.
                vpHomeBanner.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    // set while a jump runs: the jump scrolls the pager again, and a pager not laid
                    // out yet reports page 0 again, so a nested jump would repeat without end
                    private var jumping = false

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        if (jumping) return
                        jumping = true
                        when {
                            // The 0.99 and 0.01 thresholds fire the jump only at the very edge of
                            // a page, so a swipe still in progress is not cut short.
                            position == banners.size && positionOffset > 0.99 -> {
                                vpHomeBanner.setCurrentItem(1, false)
                            }
                            position == 0 && positionOffset < 0.01 -> {
                                vpHomeBanner.setCurrentItem(banners.size, false)
                            }
                        }
                        jumping = false
                    }

                    override fun onPageSelected(position: Int) {

                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }
                })
            } else {
                // With a single banner there is nothing to cycle, so the pager is hidden. Any
                // earlier subscription is not touched here.
                vpHomeBanner.visibility = View.GONE
            }
        }
    }

    /**
     * Auto-scroll subscription of the slider bound most recently. It is disposed and replaced on
     * each bind with two or more banners, and lives on the object, so all sliders share one.
     */
    private var disposable: Disposable? = null

    /**
     * Banner adapter shared by every slider bind. It is created from the first list with two or
     * more banners and afterwards updated through setBannerList.
     */
    private var galleryAdapter: MatchBannerAdapter? = null

    @JvmStatic
    @BindingAdapter("onLineCount")
    fun setOnLineCount(textView: TextView, count: Int) {
        // Counts of 10000 and above are capped at the text "9999+". 12000 shows "9999+" and 9999
        // shows "9999".
        textView.text = if (count >= 10000) {
            "9999+"
        } else {
            count.toString()
        }
    }

    @JvmStatic
    @BindingAdapter("showNumberIcon")
    fun setShowNumberIcon(imageView: ImageView, count: Int) {
        // Uses the same 10000 threshold as setOnLineCount. A high count loads the fire icon
        // through Glide; otherwise the grey-blue count icon is set directly as a resource.
        if (count >= 10000) {
            Glide.with(imageView).load(R.drawable.icon_hot_fire).into(imageView)
        } else {
            imageView.setImageResource(R.drawable.ic_match_online_count_gray_blue)
        }
    }

    @JvmStatic
    @BindingAdapter("tournamentName", "tournamentTier", "matchUIType")
    fun setTournamentColor(textView: TextView, tournamentName: String?, tournamentTier: Int?, matchUIType: Int) {
        // Each tier from 1 to 3 has its own color, and null or any other tier uses the tier 4
        // color. The name is visible only when matchUIType is 1 and gone for every other type.
        textView.text = tournamentName
        ClickUtils.setTextColorRes(textView, when(tournamentTier) {
            1 -> R.color.tournament_tier_1
            2 -> R.color.tournament_tier_2
            3 -> R.color.tournament_tier_3
            else -> R.color.tournament_tier_4
        })
        textView.visibility = if(matchUIType != 1) View.GONE else View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter("odds")
    fun matchListOdds(constraintLayout: ConstraintLayout, odds: List<MatchListOddsItem>?) {
        // Three slots (win, score, total) are filled from the first three odds items. Each slot
        // has home, away and pankou text plus a lock icon, and the views are found by id in the
        // bound layout. A present, unlocked item shows values; a locked one shows only the lock; a
        // missing item hides everything. Text is hidden with INVISIBLE so the row keeps its
        // layout.
        val homeOddsData = arrayOf(constraintLayout.findViewById<TextView>(R.id.tv_match_list_odds_win_home),
                        constraintLayout.findViewById<TextView>(R.id.tv_match_list_odds_score_home),
                        constraintLayout.findViewById<TextView>(R.id.tv_match_list_odds_total_home))
        val awayOddsData = arrayOf(constraintLayout.findViewById<TextView>(R.id.tv_match_list_odds_win_away),
                        constraintLayout.findViewById<TextView>(R.id.tv_match_list_odds_score_away),
                        constraintLayout.findViewById<TextView>(R.id.tv_match_list_odds_total_away))
        val pankouOddsData = arrayOf(constraintLayout.findViewById<TextView>(R.id.tv_match_list_odds_win_pankou),
                        constraintLayout.findViewById<TextView>(R.id.tv_match_list_odds_score_pankou),
                        constraintLayout.findViewById<TextView>(R.id.tv_match_list_odds_total_pankou))
        val lockList = arrayOf(constraintLayout.findViewById<ImageView>(R.id.iv_match_list_odds_win_lock),
                        constraintLayout.findViewById<ImageView>(R.id.iv_match_list_odds_score_lock),
                        constraintLayout.findViewById<ImageView>(R.id.iv_match_list_odds_total_lock))

        (0..2).forEachIndexed { index, _ ->
            if ((odds?.lastIndex ?: -1) >= index) {
                val bean = odds?.getListItemOrNull(index)
                // status 1 means the odds are locked
                if (bean?.status != 1) {
                    lockList[index].visibility = View.GONE
                    homeOddsData[index].visibility = View.VISIBLE
                    awayOddsData[index].visibility = View.VISIBLE
                    pankouOddsData[index].visibility = View.VISIBLE

                    // Side a feeds both the home value and the pankou handicap; side b feeds only
                    // the away value. Each side's uptag then decides whether its own text flashes,
                    // while the pankou text never does.
                    val a = odds?.getOrNull(index)?.a
                    homeOddsData[index].text = a?.now_num
                    pankouOddsData[index].text = a?.now_handicap
                    showOddsTv(homeOddsData[index], a)

                    val b = odds?.getOrNull(index)?.b
                    awayOddsData[index].text = b?.now_num
                    showOddsTv(awayOddsData[index], b)
                } else {
                    lockList[index].visibility = View.VISIBLE
                    homeOddsData[index].visibility = View.INVISIBLE
                    awayOddsData[index].visibility = View.INVISIBLE
                    pankouOddsData[index].visibility = View.INVISIBLE
                }
            } else {
                // Without an item the lock is GONE, unlike the locked case, so an absent market
                // shows an empty slot rather than a lock.
                lockList[index].visibility = View.GONE
                homeOddsData[index].visibility = View.INVISIBLE
                awayOddsData[index].visibility = View.INVISIBLE
                pankouOddsData[index].visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Shows the economy lead on the leading side only. differ is home minus guest economy: a
     * positive value shows this view only if it is the home one, a negative value only if it is
     * the guest one, and 0 hides both. For example, home 12000 and guest 9500 give 2500 on the
     * home view.
     */
    private fun setEconomyVisible(textView: TextView, isHome: Boolean, differ: Int) {
        if (differ > 0) {
            textView.visibility =
                if (isHome) View.VISIBLE else View.GONE
        } else if (differ < 0) {
            textView.visibility =
                if (isHome) View.GONE else View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
        // The text is the absolute difference, formatted by UtilsJisu.getMoneyStrIsK with 1 as the
        // second argument. It is set even when the view ends up hidden.
        textView.text = UtilsJisu.getMoneyStrIsK(Math.abs(differ), 1)
    }

    @JvmStatic
    @BindingAdapter("gameId", "isHome", "matchStatus", "homeStats", "guestStats")
    fun matchEconomy(
        textView: TextView,
        gameId: Int,
        isHome: Boolean,
        matchStatus: Int,
        homeStats: List<Int>?,
        guestStats: List<Int>?
    ) {
        // The view is hidden first, so a non-live status, an early return or an unmatched game
        // always leaves it hidden.
        textView.visibility = View.GONE
        if (matchStatus != MatchStatus.LIVE) return
        // LOL and KOG show the lead between the teams through setEconomyVisible. DOTA2 shows the
        // side's own value, and CSGO never shows one.
        when {
            gameId == Game.LOL.id -> {
                // LOL economy is stats position 2, read only when the list has at least 12
                // entries. A shorter or null list counts as 0, so a missing home list against
                // guest 5000 gives a guest lead of 5000.
                val homeEco = if (homeStats != null && homeStats.size >= 12) homeStats[2] else 0
                val guestEco = if (guestStats != null && guestStats.size >= 12) guestStats[2] else 0
                setEconomyVisible(textView, isHome, homeEco - guestEco)
            }
            gameId == Game.CSGO.id -> {
                textView.visibility = View.GONE
            }
            gameId == Game.DOTA2.id -> {
                // DOTA2 reads position 14 of this side's own list, which needs more than 14
                // entries. A value of 0, including the missing-list fallback, hides the view.
                val dota2Economy = if (isHome) {
                    if (homeStats != null && homeStats.size > 14) homeStats[14] else 0
                } else {
                    if (guestStats != null && guestStats.size > 14) guestStats[14] else 0
                }
                if (dota2Economy != 0) {
                    textView.text = UtilsJisu.getMoneyStrIsK(dota2Economy, 1)
                    textView.visibility = View.VISIBLE
                } else {
                    textView.visibility = View.GONE
                }
            }
            gameId == Game.KOG.id -> {
                // KOG economy is position 8, which needs at least 9 entries; a shorter list counts
                // as 0 for that side.
                val kogEco = if (homeStats != null && homeStats.size >= 9) homeStats[8] else 0
                val kogEco2 = if (guestStats != null && guestStats.size >= 9) guestStats[8] else 0
                setEconomyVisible(textView, isHome, kogEco - kogEco2)
            }
        }
    }

    /**
     * Maps a slot index to an LOL stats position and adds an icon when that position holds 1. Slot
     * 0 reads position 5 (first-blood icon), 1 reads 7, 2 reads 11, 3 reads 6 and 6 reads 10 (win
     * icon). Slots 4 and 5 add nothing. matchEvent guarantees 12 entries, which covers position
     * 11.
     */
    private fun setLolMatchEvent(layout: LinearLayout, index: Int, list: List<Int>) {
        when (index) {
            0 -> if (list[5] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                setImageResource(R.drawable.icon_match_detail_first_blood_guess)
                layout.addView(this)
            }
            1 -> if (list[7] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                setImageResource(R.drawable.icon_match_detail_five_kill_guess)
                layout.addView(this)
            }
            2 -> if (list[11] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                setImageResource(R.drawable.icon_match_detail_ten_kill_guess)
                layout.addView(this)
            }
            3 -> if (list[6] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                setImageResource(R.drawable.icon_match_detail_first_tower_guess)
                layout.addView(this)
            }
            6 -> if (list[10] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                setImageResource(R.drawable.ic_match_event_win)
                layout.addView(this)
            }
        }
    }

    /**
     * KOG mapping: slot 0 reads position 1, 1 reads 2, 2 reads 3, 3 reads 4 and 6 reads 7 (win
     * icon); other slots add nothing. matchEvent requires 9 entries, more than position 7 needs.
     */
    private fun setKogMatchEvent(layout: LinearLayout, index: Int, list: List<Int>) {
        when (index) {
            0 -> if (list[1] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                setImageResource(R.drawable.icon_match_detail_first_blood_guess)
                layout.addView(this)
            }
            1 -> if (list[2] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                setImageResource(R.drawable.icon_match_detail_first_tower_guess)
                layout.addView(this)
            }
            2 -> if (list[3] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                setImageResource(R.drawable.icon_match_detail_five_kill_guess)
                layout.addView(this)
            }
            3 -> if (list[4] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                setImageResource(R.drawable.icon_match_detail_ten_kill_guess)
                layout.addView(this)
            }
            6 -> if (list[7] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                setImageResource(R.drawable.ic_match_event_win)
                layout.addView(this)
            }
        }
    }

    /**
     * CSGO mapping: slot 0 reads position 1, 1 reads 0, 2 reads 2, 3 reads 6 and 4 reads 5 (win
     * icon); slot 5 adds nothing. Position 6 has its own size check because matchEvent only
     * guarantees 6 entries.
     */
    private fun setCsgoMatchEvent(layout: LinearLayout, index: Int, list: List<Int>, cTotal: Int) {
        when (index) {
            0 -> if (list[1] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                setImageResource(R.drawable.icon_match_event_csgo_up_pistol)
                layout.addView(this)
            }
            1 -> if (list[0] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                setImageResource(R.drawable.icon_csgo_first_five_green)
                layout.addView(this)
            }
            2 -> if (list[2] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                // cTotal, passed from roundNum, decides through isCsgoOver24Round which of the two
                // down-pistol icons is shown.
                if (isCsgoOver24Round(cTotal)) {
                    setImageResource(R.drawable.icon_match_event_csgo_down_pistol)
                } else {
                    setImageResource(R.drawable.icon_match_event_csgo_down_pistol_13)
                }

                layout.addView(this)
            }
            3 -> if (list.size > 6 && list[6] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                setImageResource(R.drawable.icon_csgo_first_ten_green)
                layout.addView(this)
            }
            4 -> if (list[5] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                setImageResource(R.drawable.ic_match_event_win)
                layout.addView(this)
            }
        }
    }

    /**
     * One 18dp by 18dp LayoutParams, built once from the application context and assigned to every
     * event icon in every layout.
     */
    private val homeEventParam by lazy {
        LinearLayout.LayoutParams(
            ClickUtils.dpToPx(
                JisuESportsApplication.application, 18f
            ).toInt(),
            ClickUtils.dpToPx(JisuESportsApplication.application, 18f).toInt()
        )
    }

    /**
     * DOTA2 mapping: slot 0 reads position 3, 1 reads 10, 2 reads 6, 3 reads 4 (DOTA2 first-tower
     * icon) and 4 reads 9 (win icon). matchEvent requires 11 entries, so position 10 exists.
     */
    private fun setDota2MatchEvent(layout: LinearLayout, index: Int, list: List<Int>) {
        when (index) {
            0 -> if (list[3] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                setImageResource(R.drawable.icon_match_detail_first_blood_guess)
                layout.addView(this)
            }
            1 -> if (list[10] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                setImageResource(R.drawable.icon_match_detail_five_kill_guess)
                layout.addView(this)
            }
            2 -> if (list[6] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                setImageResource(R.drawable.icon_match_detail_ten_kill_guess)
                layout.addView(this)
            }
            3 -> if (list[4] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                setImageResource(R.drawable.icon_match_detail_first_tower_dota2_guess)
                layout.addView(this)
            }
            4 -> if (list[9] == 1) ImageView(layout.context).apply {
                layoutParams = homeEventParam
                setImageResource(R.drawable.ic_match_event_win)
                layout.addView(this)
            }
        }
    }

    /**
     * Rebuilds one side's row of event icons; the matching helper adds one icon for each slot
     * whose flag is 1.
     */
    @JvmStatic
    @BindingAdapter("gameId", "isHome", "matchStatus", "statsList", "roundNum")
    fun matchEvent(
        layout: LinearLayout, gameId: Int, isHome: Boolean, matchStatus: Int, statsList: List<Int>?, roundNum: Int
    ) {
        // Clearing first means a rebind never stacks icons on top of those from the previous bind,
        // and every early return below leaves the row empty.
        layout.removeAllViews()

        if (matchStatus != MatchStatus.LIVE) return

        if (statsList.isNullOrEmpty() == true) return

        // Each game needs a minimum length before its helper indexes the list: LOL 12, CSGO 6,
        // DOTA2 11, KOG 9. The home side walks the slots in reverse, so its icons appear mirrored
        // from the away side. An LOL home row with first blood and a win shows the win icon first.
        when {
            gameId == Game.LOL.id -> {
                if (statsList.size < 12) return
                if (isHome) {
                    (6 downTo 0).forEach { index ->
                        setLolMatchEvent(layout, index, statsList)
                    }
                } else {
                    (0..6).forEach { index ->
                        setLolMatchEvent(layout, index, statsList)
                    }
                }
            }
            gameId == Game.CSGO.id -> {
                if (statsList.size < 6) return
                if (isHome) {
                    (5 downTo 0).forEach { index ->
                        setCsgoMatchEvent(layout, index, statsList, roundNum)
                    }
                } else {
                    (0..5).forEach { index ->
                        setCsgoMatchEvent(layout, index, statsList, roundNum)
                    }
                }
            }
            gameId == Game.DOTA2.id -> {
                if (statsList.size < 11) return
                if (isHome) {
                    (5 downTo 0).forEach { index ->
                        setDota2MatchEvent(layout, index, statsList)
                    }
                } else {
                    (0..5).forEach { index ->
                        setDota2MatchEvent(layout, index, statsList)
                    }
                }
            }
            gameId == Game.KOG.id -> {
                if (statsList.size < 9) return
                if (isHome) {
                    (6 downTo 0).forEach { index ->
                        setKogMatchEvent(layout, index, statsList)
                    }
                } else {
                    (0..6).forEach { index ->
                        setKogMatchEvent(layout, index, statsList)
                    }
                }
            }
        }
    }

    @JvmStatic
    @BindingAdapter("showPlan")
    fun showPlan(textView: TextView, plan: Int) {
        // Any non-zero plan shows the label with a 2dp-cornered, 0.5dp outline in
        // colorPrimaryAlpha_40; 0 hides it. A new drawable is built on each bind.
        if (plan != 0) {
            textView.visibility = View.VISIBLE
            val res = GradientDrawable()
                .buildCornerDp(2f)
                .buildStrokeDp(0.5f, ContextCompat.getColor(textView.context, R.color.colorPrimaryAlpha_40))
            textView.background = res
        } else {
            textView.visibility = View.GONE
        }
    }

    @JvmStatic
    @BindingAdapter("showVipVideo")
    fun showVipVideo(textView: TextView, vip: Int) {
        // Uses the same outline badge as showPlan but in the accent color. It is shown only when
        // vip is exactly 1, so any other value, 2 included, hides it.
        if (vip == 1) {
            textView.visibility = View.VISIBLE
            val res = GradientDrawable()
                .buildCornerDp(2f)
                .buildStrokeDp(0.5f, ContextCompat.getColor(textView.context, R.color.colorAccent))
            textView.background = res
        } else {
            textView.visibility = View.GONE
        }
    }

    @JvmStatic
    @BindingAdapter("tournamentLogo")
    fun loadTournamentLogo(view: ImageView, url: String?) {
        // The small tournament placeholder is used both while the logo loads and when loading
        // fails.
        view.loadUrl(
            url,
            defaultDrawable = R.drawable.ic_default_tournament_place_holder_small,
            failedDrawable = R.drawable.ic_default_tournament_place_holder_small
        )
    }

    /**
     * Flags an odds change by uptag. 1 gives white text on a red rounded background, 2 gives white
     * on green, and anything else, null included, restores the normal look at once.
     */
    private fun showOddsTv(textView: TextView, oddsData: MatchDetailOddsPlatTeam?) {
        when (oddsData?.uptag) {
            1 -> {
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.textColorWhite))
                val bg = GradientDrawable()
                    .buildSolid(color = ContextCompat.getColor(textView.context, R.color.odd_red))
                    .buildCornerDp(2f)
                textView.background = bg

                // Alpha blinks 1, 0.5 and back three times: six steps over 3000ms, or 500ms each.
                // The end callback then restores the normal look via showOddsTvNormal.
                val changeAnim = ObjectAnimator.ofFloat(textView, "alpha", 1.0f, 0.5f, 1.0f, 0.5f, 1.0f, 0.5f, 1.0f)
                    .apply {
                        doOnEnd {
                            showOddsTvNormal(textView)
                        }

                        doOnCancel {
                        }

                        duration = 3000
                    }

                changeAnim.start()
            }
            2 -> {
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.textColorWhite))
                val bg = GradientDrawable()
                    .buildSolid(color = ContextCompat.getColor(textView.context, R.color.odd_green))
                    .buildCornerDp(2f)
                textView.background = bg

                val changeAnim = ObjectAnimator.ofFloat(textView, "alpha", 1.0f, 0.5f, 1.0f, 0.5f, 1.0f, 0.5f, 1.0f)
                    .apply {
                        doOnEnd {
                            showOddsTvNormal(textView)
                        }

                        doOnCancel {
                        }

                        duration = 3000
                    }

                changeAnim.start()
            }
            else -> showOddsTvNormal(textView)
        }
    }

    /**
     * Restores the primary text color and removes the background. It is used both for unchanged
     * odds and after a flash ends.
     */
    private fun showOddsTvNormal(textView: TextView) {
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.textColorPrimary))
        textView.background = null
    }
}
