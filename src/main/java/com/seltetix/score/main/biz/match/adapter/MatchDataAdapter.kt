package com.seltetix.score.main.biz.match.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.main.biz.match.model.MatchDataMultiItemEntity
import com.seltetix.score.res.R

/**
 * 比赛数据: the data table of a match's data tab; title rows name the sections below them.
 * [showDialog] opens a bottom list (title, rows, position) for a row that offers a choice.
 */
class MatchDataAdapter(
    list: ArrayList<MatchDataMultiItemEntity>,
    private val showDialog: (String, ArrayList<DialogStringTitle>, Int) -> Unit = { _, _, _ -> },
    private val refresh: () -> Unit = {},
    private val gameId: Int = Game.LOL.id
) : BaseMultiItemQuickAdapter<MatchDataMultiItemEntity, BaseViewHolder>(list) {

    init {
        addItemType(MATCH_DATA_TITLE, R.layout.item_match_data_title)
    }

    override fun convert(helper: BaseViewHolder, item: MatchDataMultiItemEntity?) {
        if (item?.itemType == MATCH_DATA_TITLE) {
            helper.setText(R.id.tv_match_data_title, item.title)
        }
    }
}

//历史统计
const val MATCH_DATA_HISTORY_STATIS = 2

//历史交锋详情
const val MATCH_DATA_HISTORY_DETAIL = 3

//近期走势统计
const val MATCH_DATA_RECENT_STATIS = 4

//两队近期详情
const val MATCH_DATA_RECENT_DETAIL = 5

//近期赛事详情
const val MATCH_DATA_RECENT_MATCH = 6

//标题
const val MATCH_DATA_TITLE = 1


//历史交锋左侧标题统计
const val MATCH_DATA_DETAIL_LEFT_TITLE = 11

//历史交锋左侧数据统计
const val MATCH_DATA_DETAIL_LEFT_DATA = 12

//历史交锋右侧标题统计
const val MATCH_DATA_DETAIL_RIGHT_TITLE = 13

//历史交锋右侧数据统计
const val MATCH_DATA_DETAIL_RIGHT_DATA = 14

//历史交锋中间联赛标题统计
const val MATCH_DATA_DETAIL_LEAGUE_TITLE = 15

//历史交锋中间联赛数据
const val MATCH_DATA_DETAIL_LEAGUE_DATA = 16

//历史交锋中间联赛数据(网页版)
const val MATCH_DATA_DETAIL_LEAGUE_DATA_WEB = 17

//历史交锋中间联赛数据为空
const val MATCH_DATA_DETAIL_EMPTY = 99

//kog 历史交锋左侧标题
const val MATCH_DATA_KOG_HISTORY_MATCH_LEFT_TITLE = 21

//kog 历史交锋左侧数据
const val MATCH_DATA_KOG_HISTORY_MATCH_LEFT_DATA = 22

//kog 历史交锋右侧标题
const val MATCH_DATA_KOG_HISTORY_MATCH_RIGHT_TITLE = 23

//kog 历史交锋右侧数据
const val MATCH_DATA_KOG_HISTORY_MATCH_RIGHT_DATA = 24

//kog 近期赛事标题
const val MATCH_DATA_RECENT_MATCH_TITLE = 25

//kog 近期赛事数据
const val MATCH_DATA_RECENT_MATCH_ITEM = 26
