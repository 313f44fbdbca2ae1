/*
 * Binds a match's odds screen to a RecyclerView built on BaseMultiItemQuickAdapter: each
 * MatchOddsItemEntity picks one of six row layouts by its itemType, and convert fills that layout
 * from the entity's data. List rows show the two sides of a line, each drawn by showOddsTeam with
 * opening values on top and current values below. Detail header rows decide through
 * MatchDetailOddsDetailHeader entries which of five columns appear. Detail data rows reuse those
 * headers per column to hide cells, color changes against previous values and format the time
 * column.
 */
package com.seltetix.score.main.biz.match.adapter

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.extensions.parseDoubleWithPercent
import com.seltetix.score.main.R
import com.seltetix.score.main.biz.match.model.MatchDetailOddsDetailHeader
import com.seltetix.score.main.biz.match.model.MatchDetailOddsPlat
import com.seltetix.score.main.biz.match.model.MatchDetailOddsPlatTeam
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Top-level type codes with the same values as the companion constants; the adapter registers
 * layouts and dispatches on the companion ones.
 */
const val ODD_TYPE_LIST_TITLE = 1
const val ODD_TYPE_LIST_SUB_TITLE = 2
const val ODD_TYPE_LIST_ITEM = 3
const val ODD_TYPE_DETAIL_NAME = 4
const val ODD_TYPE_DETAIL_TITLE = 5
const val ODD_TYPE_DETAIL_ITEM = 6

/**
 * The list passed in is handed to the base adapter and is also read directly in convert to find
 * the last row, so both must refer to the same data.
 */
class MatchOddsAdapter(val list: List<MatchOddsItemEntity>) : BaseMultiItemQuickAdapter<MatchOddsItemEntity,BaseViewHolder>(list){
    /**
     * Each code must equal the itemType an entity reports, so that addItemType below and the when
     * in convert pick the same layout.
     */
    companion object {
        const val ITEM_ODDS_LIST_TITLE : Int = 1
        const val ITEM_ODDS_LIST_SUB_TITLE : Int = 2
        const val ITEM_ODDS_LIST_ITEM : Int = 3
        const val ITEM_ODDS_DETAIL_NAME : Int = 4
        const val ITEM_ODDS_DETAIL_TITLE : Int = 5
        const val ITEM_ODDS_DETAIL_ITEM : Int = 6

    }

    /**
     * Maps each type code to its row layout, so the base adapter inflates the matching layout for
     * every entity.
     */
    init {
        addItemType(ITEM_ODDS_LIST_TITLE, R.layout.layout_odds_list_title);
        addItemType(ITEM_ODDS_LIST_SUB_TITLE, R.layout.layout_odds_list_sub_title);
        addItemType(ITEM_ODDS_LIST_ITEM, R.layout.layout_odds_list_item);
        addItemType(ITEM_ODDS_DETAIL_NAME, R.layout.layout_odds_detail_name);
        addItemType(ITEM_ODDS_DETAIL_TITLE, R.layout.layout_odds_detail_title);
        addItemType(ITEM_ODDS_DETAIL_ITEM, R.layout.layout_odds_detail_item);
    }

    /**
     * Fills one side of a list row. The top pair always shows the opening number and handicap, and
     * the handicap texts appear only when has_handicap is 1. When status is 1 the lower half is
     * replaced by the lock icon. Otherwise the current number and handicap show, colored by uptag.
     */
    private fun showOddsTeam(
            has_handicap: Int, status: Int,
            oddsTeam: MatchDetailOddsPlatTeam,
            leftTopView: TextView,
            leftTopSubView: TextView,
            leftBottomView: TextView,
            leftBottomSubView: TextView,
            leftLockView: ImageView,
            leftRankView: ImageView
    ) {
        leftTopView.text = oddsTeam.start_num.toString()
        leftTopSubView.visibility = if (has_handicap == 1) View.VISIBLE else View.GONE
        leftTopSubView.text = oddsTeam.start_handicap

        if (status == 1) {
            leftLockView.visibility = View.VISIBLE
            leftBottomView.visibility = View.GONE
            leftBottomSubView.visibility = View.GONE
            leftRankView.visibility = View.GONE
        } else {
            leftLockView.visibility = View.GONE
            leftBottomView.visibility = View.VISIBLE
            leftBottomView.text = oddsTeam.now_num.toString()
            leftBottomSubView.visibility = if (has_handicap == 1) View.VISIBLE else View.GONE
            leftBottomSubView.text = oddsTeam.now_handicap

            // uptag 1 gives red text and the upward arrow, and 2 gives green text and the downward
            // arrow. Any other value hides the arrow and keeps the primary color. The when yields
            // the color resource applied below.
            val textColor :Int = when(oddsTeam.uptag){
                1 -> {
                    //升
                    leftRankView.visibility = View.VISIBLE
                    leftRankView.setImageResource(R.drawable.icon_odds_rank_more)
                    // The arrow is shown only briefly: after 3000 ms it is set to GONE, matching
                    // the animation length below.
                    leftRankView.postDelayed( {
                        leftRankView.visibility = View.GONE
                    }, 3 * 1000)
                    // Six alpha keyframes spread over 3000 ms give five segments of 600 ms, so the
                    // arrow fades in three times before the delayed hide removes it.
                    ObjectAnimator.ofFloat(leftRankView, "alpha", 0f, 1f, 0f, 1f, 0f, 1f).let {
                        it.duration = 3 * 1000
                        it.start()
                    }
                    R.color.odd_red
                }
                2 -> {
                    //降
                    leftRankView.visibility = View.VISIBLE
                    leftRankView.setImageResource(R.drawable.icon_odds_rank_less)
                    // Same show-then-hide timing of 3000 ms as the rising case.
                    leftRankView.postDelayed( {
                        leftRankView.visibility = View.GONE
                    }, 3 * 1000)
                    ObjectAnimator.ofFloat(leftRankView, "alpha", 0f, 1f, 0f, 1f, 0f, 1f).let {
                        it.duration = 3 * 1000
                        it.start()
                    }
                    R.color.odd_green
                }
                else -> {
                    // Hiding here matters because row views are reused, and an arrow left visible
                    // by an earlier bind would otherwise remain.
                    leftRankView.visibility = View.GONE
                    R.color.textColorPrimary
                }

            }
            // Applied on every bind that is not locked, so a reused view does not keep an earlier
            // row's red or green.
            leftBottomView.setTextColor(ContextCompat.getColor(mContext,textColor))
        }
    }

    /**
     * Dispatches on the entity's itemType, and a null entity matches no branch. The sub-title,
     * list-item and detail-item branches first check the data's runtime type and skip binding when
     * it does not match.
     */
    override fun convert(helper: BaseViewHolder, entity: MatchOddsItemEntity?) {
        when (entity?.itemType) {
            // The title layout has nothing to fill from the entity.
            ITEM_ODDS_LIST_TITLE -> {

            }
            ITEM_ODDS_LIST_SUB_TITLE -> {
                if (entity.data is MatchOddsSubTitle) {
                    var subTitle: MatchOddsSubTitle = entity.data as MatchOddsSubTitle
                    helper.setText(R.id.tv_odds_sub_title_name, subTitle.oddsName)
                    helper.setText(R.id.tv_odds_sub_title_left_name, subTitle.oddsLeftName)
                    helper.setText(R.id.tv_odds_sub_title_right_name, subTitle.oddsRightName)
                }
            }
            ITEM_ODDS_LIST_ITEM -> {
                if (entity.data is MatchDetailOddsPlat) {
                    var oddsPlat: MatchDetailOddsPlat = entity.data as MatchDetailOddsPlat
                    helper.setText(R.id.tv_odds_item_name, oddsPlat.name)
                    // Side a fills the left views and side b the right. Both sides share the
                    // platform's has_handicap and status, and a null in either is read as 0,
                    // meaning no lock and no handicap text.
                    oddsPlat.a?.let {
                        val has_handicap : Int = oddsPlat.has_handicap ?: 0
                        val status : Int = oddsPlat.status ?: 0

                        var leftTopView  : TextView = helper.getView(R.id.tv_odds_left_top_data)
                        var leftTopSubView  : TextView = helper.getView(R.id.tv_odds_left_top_sub_data)
                        var leftBottomView  : TextView = helper.getView(R.id.tv_odds_left_bottom_data)
                        var leftBottomSubView  : TextView = helper.getView(R.id.tv_odds_left_bottom_sub_data)
                        var leftLockView : ImageView = helper.getView(R.id.iv_odds_left_bottom_lock)
                        var leftRankView : ImageView = helper.getView(R.id.iv_odds_left_bottom_arrow)
                        showOddsTeam(has_handicap,status, it, leftTopView, leftTopSubView, leftBottomView, leftBottomSubView, leftLockView, leftRankView)
                    }
                    oddsPlat.b?.let {
                        val has_handicap : Int = oddsPlat.has_handicap ?: 0
                        val status : Int = oddsPlat.status ?: 0

                        var rightTopView  : TextView = helper.getView(R.id.tv_odds_right_top_data)
                        var rightTopSubView  : TextView = helper.getView(R.id.tv_odds_right_top_sub_data)
                        var rightBottomView  : TextView = helper.getView(R.id.tv_odds_right_bottom_data)
                        var rightBottomSubView  : TextView = helper.getView(R.id.tv_odds_right_bottom_sub_data)
                        var rightLockView : ImageView = helper.getView(R.id.iv_odds_right_bottom_lock)
                        var rightRankView : ImageView = helper.getView(R.id.iv_odds_right_bottom_arrow)
                        showOddsTeam(has_handicap,status, it, rightTopView, rightTopSubView, rightBottomView, rightBottomSubView, rightLockView, rightRankView)
                    }
                    // The click is registered on the whole row and reaches the owner through the
                    // base adapter's child-click callback.
                    helper.addOnClickListener(R.id.cl_odds_list_item)
                }


            }
            ITEM_ODDS_DETAIL_NAME -> {
                // Data that is not a String sets the text to null, which shows as empty.
                helper.setText(R.id.tv_odds_detail_name, entity?.data as? String)
                helper.addOnClickListener(R.id.iv_odds_detail_close)
            }
            ITEM_ODDS_DETAIL_TITLE -> {
                // A list of MatchDetailOddsDetailHeader, one per column in the order of the five
                // views below. Each element is cast without a check, so the list must hold only
                // headers.
                val arrayList: ArrayList<*>? = entity?.data as? ArrayList<*>

                // Header i controls view i here, and headers past the fifth are ignored through
                // getOrNull.
                val odds_detail_item_ids = arrayOf(
                        helper.getView<View>(R.id.iv_odds_detail_score),
                        helper.getView<View>(R.id.tv_odds_detail_left),
                        helper.getView<View>(R.id.tv_odds_detail_mid),
                        helper.getView<View>(R.id.tv_odds_detail_right),
                        helper.getView<View>(R.id.tv_odds_detail_time)
                )

                arrayList?.forEachIndexed { index, it ->
                    val hide = (it as MatchDetailOddsDetailHeader).hide
                    if (hide == 1) {
                        odds_detail_item_ids.getOrNull(index)?.isVisible = false
                    } else {
                        odds_detail_item_ids.getOrNull(index)?.isVisible = true
                        // A null or empty name keeps the layout's own text, and a name is only set
                        // on a view that is a TextView.
                        if ((it.name?.length ?: 0) > 0 && odds_detail_item_ids.getOrNull(index) is TextView) {
                            (odds_detail_item_ids.getOrNull(index) as? TextView)?.text = it.name
                        }
                    }
                }


            }
            ITEM_ODDS_DETAIL_ITEM -> {
                if (entity?.data is MatchOddsDetailData) {
                    val detailData: MatchOddsDetailData = entity?.data as MatchOddsDetailData
                    // layoutPosition counts every row of the adapter, so the last-row check and
                    // the striping use the row's place in the whole list.
                    val position: Int = helper.layoutPosition

                    // The bottom divider appears only under the row at the list's last index.
                    helper.setVisible(R.id.view_odds_detail_bottom, position == list.lastIndex)
                    // Rows alternate backgrounds by parity: position 4 gets the white background
                    // and position 5 the translucent primary.
                    helper.setBackgroundColor(
                            R.id.ll_odds_detail_item,
                            ContextCompat.getColor(mContext, if (position % 2 == 0) R.color.contentBackgroundWhite else R.color.colorPrimaryAlpha_03)
                    )

                    val odds_detail_item_ids = arrayOf(
                            helper.getView<TextView>(R.id.tv_odds_detail_score),
                            helper.getView<TextView>(R.id.tv_odds_detail_left_data),
                            helper.getView<TextView>(R.id.tv_odds_detail_mid_data),
                            helper.getView<TextView>(R.id.tv_odds_detail_right_data),
                            helper.getView<TextView>(R.id.tv_odds_detail_time_data)
                    )

                    // Each value is matched by index to a header and a view. A missing header
                    // gives a null hide, so the cell is shown without rate coloring.
                    detailData.data?.forEachIndexed { index, it ->
                        val header = detailData.headers?.getOrNull(index)
                        val hide = header?.hide
                        if (hide == 1) {
                            odds_detail_item_ids.getOrNull(index)?.isVisible = false
                        } else {
                            val currentView = odds_detail_item_ids.getOrNull(index)
                            if(currentView != null){
                                // The previous value at the same index is empty when lastData or
                                // that entry is missing, and an empty previous value means no
                                // comparison and the primary color.
                                val lastIt : String = detailData.lastData?.getOrNull(index).orEmpty()
                                // Only the left, mid and right columns are compared, while the
                                // score and time cells always use the secondary color.
                                if(arrayOf(
                                        R.id.tv_odds_detail_left_data,
                                        R.id.tv_odds_detail_mid_data,
                                        R.id.tv_odds_detail_right_data
                                ).contains(currentView.id)){
                                    if(lastIt.isEmpty()){
                                        currentView.setTextColor(ContextCompat.getColor(mContext, R.color.textColorPrimary))
                                    }else{
                                        val isRate : Int? = header?.is_rate
                                        // Rate coloring applies only when the header has is_rate
                                        // 1. Both texts are parsed with parseDoubleWithPercent,
                                        // and an unparsable text counts as 0.0. For example, a
                                        // current 1.95 against a previous 2.05 is lower and turns
                                        // green, 2.10 against 2.05 turns red, and equal values
                                        // stay primary.
                                        if(isRate == 1){
                                           val lastData  = parseDoubleWithPercent(lastIt) ?: 0.0
                                           val itData = parseDoubleWithPercent(it) ?: 0.0
                                           val textColor = if(itData > lastData){
                                               R.color.odd_red
                                           }else if(itData < lastData){
                                               R.color.odd_green
                                           }else{
                                               R.color.textColorPrimary
                                           }
                                           currentView.setTextColor(ContextCompat.getColor(mContext, textColor))
                                        }else{
                                            currentView.setTextColor(ContextCompat.getColor(mContext, R.color.textColorPrimary))
                                        }
                                    }
                                }else{
                                    currentView.setTextColor(ContextCompat.getColor(mContext, R.color.textColorSecondary))
                                }
                                // Set visible again because an earlier bind of this reused view
                                // may have hidden it for a header with hide 1.
                                currentView.visibility = View.VISIBLE
                                // Header id 5 marks the time column, whose value is read as
                                // seconds and multiplied by 1000. If it falls on the same year and
                                // day of year as now in the default calendar, it shows as HH:mm,
                                // such as 09:05; otherwise it shows as MM-dd HH:mm. Text that is
                                // not a whole number is treated as 0. Other columns show the raw
                                // string.
                                val formatData : String = if (header?.id == 5) {
                                    val timeLong: Long = (it.toLongOrNull() ?: 0L) * 1000
                                    val calendar = Calendar.getInstance()
                                    calendar.timeInMillis = timeLong
                                    val year: Int = calendar.get(Calendar.YEAR)
                                    val day: Int = calendar.get(Calendar.DAY_OF_YEAR)

                                    val todayCalendar = Calendar.getInstance()
                                    todayCalendar.timeInMillis = System.currentTimeMillis()
                                    val otherYear: Int = todayCalendar.get(Calendar.YEAR)
                                    val otherDay: Int = todayCalendar.get(Calendar.DAY_OF_YEAR)

                                    if (year == otherYear && day == otherDay) {
                                        SimpleDateFormat("HH:mm").format(timeLong)
                                    } else {
                                        SimpleDateFormat("MM-dd HH:mm").format(timeLong)
                                    }
                                } else {
                                    it
                                }
                                currentView.text = formatData
                            }

                        }
                    }

                }
            }
        }
    }

}
