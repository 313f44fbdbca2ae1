/*
 * Fills a match detail screen from one MatchInfoNavData payload: header text, follow icon, team
 * logos and names, the video and animation entry, the odds topic subscription, and a tab bar with
 * its pager. State is written into fields on the activity (startTime, currentStatus, videoUrlList,
 * animation lists, animPlayIndex, hasAnimPro, oddsTopic, chatIndex) before the activity methods
 * that read them are called, so the order of steps matters. Tabs come from match_tabs ids, which
 * are mapped to a FragmentMapping list. The order of that list fixes each tab position, pager page
 * and the selected index. Page changes and tab selection both pass the fragment at that position
 * to fetchMatchChatData.
 */
package com.seltetix.score.main.biz.match.ui

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.seltetix.commonjisu.base.MappingPagerAdapter
import com.seltetix.commonjisu.crypto.DateUtils
import com.seltetix.commonjisu.crypto.TabLayoutUtils
import com.seltetix.commonjisu.extensions.load
import com.seltetix.commonjisu.extensions.loadCircle
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.main.biz.match.adapter.DialogStringTitle
import com.seltetix.score.main.biz.match.model.MatchInfoNavData
import com.seltetix.score.res.R
import com.pellario.lib.common.base.vm.FragmentMapping
import com.pellario.lib.rx.ext.buildCircle
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.buildStrokeDp
import com.pellario.lib.rx.ext.onPageSelected

/**
 * Implements a plain (MatchInfoNavData?) -> Unit function so it can be handed over as a callback.
 * Its only state is the activity reference; every result is written onto that activity.
 */
internal class MatchInfoObserver(
    private val activity: MatchDetailActivity,
) : Function1<MatchInfoNavData?, Unit> {

    /**
     * A null payload is ignored, and the screen keeps whatever it showed before.
     */
    override fun invoke(data: MatchInfoNavData?) {
        if (data != null) {
            val matchInfo = data.match_info

            // start_time is treated as seconds: it is multiplied by 1000 before it is formatted
            // below.
            activity.startTime = matchInfo.start_time
            // A missing status falls back to 1. This field must be set here, before the tab loop,
            // because tab id 6 passes currentStatus to its fragment.
            activity.currentStatus = matchInfo.status_id ?: 1

            activity.findViewById<TextView>(R.id.tv_match_name).text = matchInfo.title

            // The formatted date gets the box count appended, e.g. box 3 gives "<date time> BO3".
            activity.findViewById<TextView>(R.id.tv_match_time_top).text = DateUtils.formatDateAndTime(
                matchInfo.start_time * 1000, activity
            ) + " BO${matchInfo.box}"

            //展示关注图标
            activity.findViewById<ImageView>(R.id.iv_match_favourite).visibility = View.VISIBLE
            // The elvis binds tighter than ==, so this reads (is_follow ?: 0) == 1: null counts as
            // not followed, and only an exact 1 shows the solid icon.
            activity.findViewById<ImageView>(R.id.iv_match_favourite).setImageResource(if (matchInfo.is_follow ?: 0 == 1) {
                R.drawable.ic_global_favourite_white_soild
            } else {
                R.drawable.ic_global_favourite_white
            })

            // With no home team object, the left-side views keep their previous content and
            // listeners.
            val homeTeamSimple = matchInfo.home
            if (homeTeamSimple != null) {

                activity.findViewById<ImageView>(R.id.iv_match_left).setOnClickListener {
                    // 处理主队图标点击
                }
                activity.findViewById<TextView>(R.id.tv_match_left).setOnClickListener {
                    // 处理主队名称点击
                }

                // 加载主队图标
                if (homeTeamSimple.logo.isNullOrEmpty()) {
                    // With no logo, the image is cleared and the default team drawable is set as
                    // the background, so the slot is not left blank.
                    activity.findViewById<ImageView>(R.id.iv_match_left).setImageDrawable(null)
                    activity.findViewById<ImageView>(R.id.iv_match_left).setBackgroundResource(R.drawable.icon_default_team_transparent)
                } else {
                    // The default team drawable is passed twice, apparently as the placeholder and
                    // the error image, so a slow or failed load still shows something.
                    activity.findViewById<ImageView>(R.id.iv_match_left).loadCircle(
                        homeTeamSimple.logo,
                        R.drawable.icon_default_team_transparent,
                        R.drawable.icon_default_team_transparent
                    )
                    // A circular background with a 0.5dp divider-colored stroke and a white_10
                    // fill sits behind the round logo.
                    activity.findViewById<ImageView>(R.id.iv_match_left).background = GradientDrawable().buildCircle().buildStrokeDp(
                        0.5f, ContextCompat.getColor(activity, R.color.divideLineGray)
                    ).buildSolid(ContextCompat.getColor(activity, R.color.white_10))
                }

                // 此处是 顶部的团队logo
                activity.findViewById<ImageView>(R.id.iv_match_top_left).load(
                    homeTeamSimple.logo, R.drawable.icon_default_team_transparent,
                    R.drawable.icon_default_team_transparent
                )

                // A null name clears the text.
                activity.findViewById<TextView>(R.id.tv_match_left).text = homeTeamSimple.name
            }

            // The away team follows the same steps as the home team but uses the right-side views.
            val awayTeamSimple = matchInfo.away
            if (awayTeamSimple != null) {

                activity.findViewById<ImageView>(R.id.iv_match_right).setOnClickListener {
                    // 处理客队图标点击
                }
                activity.findViewById<TextView>(R.id.tv_match_right).setOnClickListener {
                    // 处理客队名称点击
                }

                // 加载客队图标
                if (awayTeamSimple.logo.isNullOrEmpty()) {
                    activity.findViewById<ImageView>(R.id.iv_match_right).setImageDrawable(null)
                    activity.findViewById<ImageView>(R.id.iv_match_right).setBackgroundResource(R.drawable.icon_default_team_transparent)
                } else {
                    activity.findViewById<ImageView>(R.id.iv_match_right).loadCircle(
                        awayTeamSimple.logo,
                        R.drawable.icon_default_team_transparent,
                        R.drawable.icon_default_team_transparent
                    )

                    activity.findViewById<ImageView>(R.id.iv_match_right).background = GradientDrawable().buildCircle().buildStrokeDp(
                        0.5f, ContextCompat.getColor(activity, R.color.divideLineGray)
                    ).buildSolid(ContextCompat.getColor(activity, R.color.white_10))
                }

                // 此处是 顶部的团队logo
                activity.findViewById<ImageView>(R.id.iv_match_top_right).load(
                    awayTeamSimple.logo, R.drawable.icon_default_team_transparent, R.drawable.icon_default_team_transparent
                )

                activity.findViewById<TextView>(R.id.tv_match_right).text = awayTeamSimple.name
            }

            // The block is hidden only when there are no live animations and neither video flag
            // equals 1. For example, empty animations with is_videotape 1 still show the block as
            // a replay.
            if ((matchInfo.live_animations.isNullOrEmpty() && !(matchInfo.is_live_video == 1 || matchInfo.is_videotape == 1))) {
                activity.findViewById<LinearLayout>(R.id.ll_video_live).visibility = View.GONE
            } else {
                activity.findViewById<LinearLayout>(R.id.ll_video_live).visibility = View.VISIBLE
                // The video list is cleared before it is refilled, so calling this again replaces
                // the entries instead of adding to them.
                activity.videoUrlList.clear()

                // Live video wins when is_live_video and is_videotape are both 1; the replay
                // branch is then skipped.
                if (matchInfo.is_live_video == 1) {
                    //直播
                    activity.hasLiveVideo = true
                    activity.isLive = true

                    activity.findViewById<LinearLayout>(R.id.ll_match_video).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_match_video).text = activity.getString(R.string.match_video_live)
                    activity.findViewById<ImageView>(R.id.iv_match_video_icon).setImageResource(R.drawable.icon_match_detail_video_live)

                    // Each source becomes a DialogStringTitle with a null name mapped to "". The
                    // last argument is the VIP tag drawable, or 0 when need_vip is not 1.
                    matchInfo.live_video?.forEach {
                        activity.videoUrlList.add(
                            DialogStringTitle(
                                false,
                                it.name ?: "",
                                it.id,
                                null,
                                if (it.need_vip == 1) R.drawable.icon_vip_tag else 0
                            )
                        )
                    }
                } else if (matchInfo.is_videotape == 1) {


                    activity.isLive = false
                    activity.findViewById<LinearLayout>(R.id.ll_match_video).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_match_video).text = activity.getString(R.string.match_video_review)
                    activity.findViewById<ImageView>(R.id.iv_match_video_icon).setImageResource(R.drawable.icon_match_detail_anim_live)

                    matchInfo.videotapes?.forEach {
                        activity.videoUrlList.add(
                            DialogStringTitle(
                                false,
                                it.name ?: "",
                                it.id,
                                null,
                                if (it.need_vip == 1) R.drawable.icon_vip_tag else 0
                            )
                        )
                    }
                } else {
                    //不存在视频
                    activity.findViewById<LinearLayout>(R.id.ll_match_video).visibility = View.GONE
                }

                // This is called only after videoUrlList and isLive hold this payload's values.
                activity.showVideoIcon()


                // The animation label shows only when at least one live animation exists.
                if (matchInfo.live_animations.isNullOrEmpty()) {
                    activity.findViewById<TextView>(R.id.tv_match_animation_live).visibility = View.GONE
                } else {
                    activity.findViewById<TextView>(R.id.tv_match_animation_live).visibility = View.VISIBLE
                }

                // Every animation is appended to both lists. When several have type 1, the last
                // one sets animPlayIndex: types [0,1,1] end with index 2.
                matchInfo.live_animations?.forEachIndexed { index, data ->
                    activity.animUrlList.add(data)

                    val isPro = data.type == 1
                    if (isPro) {
                        activity.animPlayIndex = index
                    }

                    activity.animDialogList.add(
                        DialogStringTitle(
                            isPro,
                            activity.getString(if (isPro) R.string.match_live_anim_pro
                            else R.string.match_live_anim_normal)
                        )
                    )
                }

                // This checks the whole animUrlList for any type 1 entry, not only this payload's
                // list.
                activity.hasAnimPro = activity.animUrlList.filter { it.type == 1 }.isNotEmpty()

                //如果视频都不支持专业的，则播放普通的
                if (!activity.hasAnimPro) {
                    if (!matchInfo.live_animations.isNullOrEmpty()) {
                        // This is the fallback when no professional animation exists: play the
                        // first entry, e.g. types [0,0] give 0. The empty check keeps the index
                        // from pointing into an empty list.
                        activity.animPlayIndex = 0
                    }
                }

                // This runs last, so the button UI sees the final video flags and animation index.
                activity.showVideoAndAnimBtnUI()
            }

            // The team summary is refreshed on each payload, whatever the video state.
            activity.showTeamVsInfo(matchInfo, false)

            // The topic is taken only once. After it is non-empty, later payloads neither change
            // it nor subscribe again. An empty or null numer_topic leaves it empty, so a later
            // payload can still provide it.
            if (activity.oddsTopic.isEmpty()) {
                activity.oddsTopic = matchInfo.numer_topic ?: ""
                if (activity.oddsTopic.isNotEmpty()) {
                    activity.subscribeOddsTopic()
                }
            }

            // The order of the tabs from the server decides tab positions and pager pages.
            val lives = data.match_tabs
            val fragments = mutableListOf<FragmentMapping>()

            // Stays 0 when selected_id matches no tab.
            var selectPosition = 0
            // Ids outside 1 to 10 add no fragment, so positions stay dense. Right after an add,
            // fragments.lastIndex is the new tab's position.
            lives.tabs.forEachIndexed { index, it ->
                when (it.id) {
                    1 -> {
                        fragments.add(FragmentMapping(activity.liveFragment, activity.getString(R.string.match_detail_tab_live)))
                    }
                    2 -> {
                        // The description is stored only when a chat tab is present.
                        activity.mDescription = data.match_info?.description ?: ""
                        fragments.add(FragmentMapping(activity.chatFragment, activity.getString(R.string.match_detail_tab_chat)))
                        // This records the chat tab's position. The page listener compares against
                        // it to set isOnChatTab.
                        activity.chatIndex = fragments.lastIndex
                    }
                    3 -> {
                        fragments.add(FragmentMapping(activity.oddsFragment, activity.getString(R.string.btn_odd)))
                    }
                    4 -> {
                        fragments.add(
                            FragmentMapping(
                                MatchDetailContainFragment.getInstance(2, activity.gameId, activity.match_id ?: ""),
                                activity.getString(R.string.match_detail_tab_squad)
                            )
                        )
                    }
                    // CSGO matches get their own player fragment; every other game uses the shared
                    // container with type 3.
                    5 -> {
                        fragments.add(
                            FragmentMapping(
                                if (activity.gameId != Game.CSGO.id) MatchDetailContainFragment.getInstance(
                                    3,
                                    activity.gameId,
                                    activity.match_id ?: ""
                                )
                                else MatchDetailCSgoPlayFragment.getInstance(activity.match_id ?: ""),
                                activity.getString(R.string.match_detail_tab_player)
                            )
                        )
                    }
                    6 -> {
                        fragments.add(
                            FragmentMapping(
                                MatchDetailDataFragment.getInstance(activity.gameId, activity.match_id ?: "", activity.currentStatus),
                                activity.getString(R.string.match_detail_tab_data)
                            )
                        )
                    }
                    7 -> {
                        fragments.add(
                            FragmentMapping(
                                MatchCSgoMapFragment.getInstance(activity.match_id ?: ""),
                                activity.getString(R.string.match_detail_tab_maps)
                            )
                        )

                    }
                    // The results tab is a routed web view fragment given this tab's url.
                    8 -> {
                        fragments.add(
                            FragmentMapping(
                                RouteFactory.buildPostcard("/webview/main/fragment")
                                    .withString("args_extra_value", it.url).navigation() as Fragment,
                                activity.getString(R.string.tournament_detail_match_result)
                            )
                        )
                    }
                    9 -> {
                        fragments.add(FragmentMapping(MatchVipInfoFragment.instance(activity.match_id ?: ""), activity.getString(R.string.jisu_news)))
                    }
                    10 -> {
                        fragments.add(
                            FragmentMapping(
                                FG_MatchDetailPlane.instance(activity.match_id ?: ""),
                                activity.getString(R.string.match_detail_tab_plane)
                            )
                        )
                    }
                }

                // This check sits after the when, so lastIndex is the tab just added. If the
                // selected id was not recognized, it points to the tab before it, or to -1 when
                // none exists. Example: tabs [1, 99] with selected_id 99 give 0.
                if (lives.selected_id == it.id) {
                    selectPosition = fragments.lastIndex
                }
            }

            //开始刷新 tab ui
            activity.findViewById<TabLayout>(R.id.tab_match_detail).removeAllTabs()

            // Tabs are built in the same order as fragments, so tab i and page i refer to the same
            // entry.
            fragments.forEachIndexed { index, data ->
                val tab = activity.findViewById<TabLayout>(R.id.tab_match_detail).newTab()

                val tabView = activity.layoutInflater.inflate(R.layout.tab_match_detail, null)
                tabView.findViewById<TextView>(R.id.tv_tab_main_btm_nav_title).text = data.title

                val viewCircle = tabView.findViewById<View>(R.id.view_circle)
                // The dot view is optional in the tab layout. When it exists it gets a solid
                // accent-colored circle; when it is missing nothing is set.
                viewCircle?.background = viewCircle?.run {
                    GradientDrawable().buildCircle().buildSolid(ContextCompat.getColor(activity, R.color.colorAccent))
                }

                tab.customView = tabView

                activity.findViewById<TabLayout>(R.id.tab_match_detail).addTab(tab)
            }

            // 初始化 adapter
            val mAdapter = MappingPagerAdapter(activity.supportFragmentManager, fragments)
            // The adapter uses the same list the listeners index into, which keeps position
            // lookups consistent.
            activity.findViewById<ViewPager>(R.id.vp_match_detail).adapter = mAdapter
            // The limit equals the tab count, so all pages stay loaded instead of being destroyed
            // while swiping.
            activity.findViewById<ViewPager>(R.id.vp_match_detail).offscreenPageLimit = fragments.size
            // Swiping updates the chat-tab flag before fetching data for the newly shown fragment.
            activity.findViewById<ViewPager>(R.id.vp_match_detail).onPageSelected { position ->
                // 处理页面改变事件
                activity.isOnChatTab = position == activity.chatIndex

                val item = fragments[position]
                activity.fetchMatchChatData(item.fragment)
            }

            // Tab selection calls the same fetch on its own, separate from the pager listener.
            activity.findViewById<TabLayout>(R.id.tab_match_detail).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab or position does nothing.
                    tab?.position?.let { position ->
                        val item = fragments[position]
                        activity.fetchMatchChatData(item.fragment)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })

            // The pager opens on the tab the server marked as selected.
            activity.findViewById<ViewPager>(R.id.vp_match_detail).currentItem = selectPosition

            //调整 tab 与文字的宽度
            TabLayoutUtils.adjustTabMargins(activity.findViewById<TabLayout>(R.id.tab_match_detail))

            // A fetch for the starting page is queued explicitly, so it does not depend on a
            // listener firing for the first selection. coerceAtLeast turns a -1 position into 0,
            // and getOrNull skips the fetch when no tabs exist.
            activity.findViewById<TabLayout>(R.id.tab_match_detail).post {
                fragments.getOrNull(selectPosition.coerceAtLeast(0))?.let { item ->
                    activity.fetchMatchChatData(item.fragment)
                }
            }
        }
    }
}
