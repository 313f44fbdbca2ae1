/*
 * Shows match event cards in a popup above the bottom of the screen, with at most three cards at
 * once. Each card animates in, stays three seconds and then animates out. addEvent queues a model
 * in readyList and calls nextEvent, which moves the head of the queue into eventShowingList and
 * builds its card. When a card's exit animation ends, removeEvent removes the view, polls
 * eventShowingList and calls nextEvent again. That call either pulls the next queued event or
 * dismisses the window once nothing is left. The three lists are shared by these calls and only
 * change through them.
 */
package com.seltetix.commonjisu.view

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.seltetix.commonjisu.R
import com.seltetix.commonjisu.model.EventPopupModel
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.toolkit.utils.StatusBarUtils
import com.pellario.lib.toolkit.utils.dpToPx
import java.util.LinkedList

class EventPopupWindow(private val context: Context) : PopupWindow(context) {

    /**
     * Holds the card views. Its LayoutTransition makes the remaining cards slide over 300ms when
     * one is added or removed.
     */
    private var llPopEventContainer: LinearLayout //赛事推送提示容器

    // 待展示赛事列表
    private val readyList = LinkedList<EventPopupModel>()

    // 已经推送赛事列表
    private val eventShowingList = LinkedList<EventPopupModel>()

    // 渲染的View列表
    private val viewList = LinkedList<View>()

    val mPrefsHelper: PrefsHelper by lazy { PrefsHelper.getInstance(context) }

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow_event, null, false)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // A fixed 220dp leaves room for three cards: 3 × (54dp height + 8dp margin) = 186dp.
        height = dpToPx(context, 220f)
        // A non-touchable popup lets touches pass through to the window underneath.
        isTouchable = false
        llPopEventContainer = contentView.findViewById<LinearLayout>(R.id.ll_pop_event_container)
        llPopEventContainer.layoutTransition = LayoutTransition().apply {
            setDuration(300)
        }
    }

    // 添加比赛
    fun addEvent(event: EventPopupModel?) {
        if (event == null) return
        readyList.add(event)
        // If three cards are already showing, the event stays in readyList until a removal calls
        // nextEvent again.
        nextEvent()
    }

    // 销毁比赛
    fun destroy() {
        // Both queues are cleared before dismissing. Any removals still pending then reach
        // nextEvent with nothing left to show.
        eventShowingList.clear()
        readyList.clear()
        dismiss()
    }

    // 删除比赛
    fun removeEvent(eventView: View?) {
        // Guards against an empty container and a null view, which viewList.poll() returns when
        // viewList is empty.
        if (llPopEventContainer.childCount > 0 && eventView != null) {
            val animation = getGoalOutAnimator()
            eventView.animation = animation
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    // The view removal and the list updates are posted to run after the animation
                    // callback returns, instead of changing the view tree inside it.
                    Handler().post {
                        llPopEventContainer.removeView(eventView)
                        // poll drops the oldest showing model. Cards are added and timed in order,
                        // so this keeps the list size equal to the number of cards on screen.
                        eventShowingList.poll()
                        nextEvent()
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationStart(animation: Animation?) {

                }
            })
            eventView.startAnimation(animation)
        }
    }

    // 往UI添加比赛
    private fun addEventUI(event: EventPopupModel?) {
        if (event == null) return
        val layoutParams = LinearLayout.LayoutParams(dpToPx(context, 310f), dpToPx(context, 54f))
        layoutParams.bottomMargin = dpToPx(context, 8f)
        val eventView = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow_event_item, null, false)
        eventView.layoutParams = layoutParams
        val ll_event_item = eventView.findViewById<ConstraintLayout>(R.id.ll_event_item)
        ll_event_item.background = GradientDrawable().buildCornerDp(4f).buildSolid(ContextCompat.getColor(context, R.color.colorPrimary))
        // viewList keeps cards in the order they were added. The 3-second timer removes a card
        // only if viewList.remove succeeds, so a card already polled by nextEvent is not removed
        // twice.
        viewList.add(eventView)
        llPopEventContainer.addView(eventView)
        dealData(event, eventView)
        if (readyList.isEmpty() && eventShowingList.size == 1) {
        }
        // 赛事上了3秒后隐藏
        eventView.postDelayed({ if (viewList.remove(eventView)) removeEvent(eventView) }, 3000)
        eventView.startAnimation(getGoalInAnimator())
        // The window is shown, and eventShowCount in prefs is incremented, only when the first
        // card appears while the window is hidden.
        if (!isShowing) {
            mPrefsHelper.eventShowCount = mPrefsHelper.eventShowCount + 1
            showAtLocation(
                contentView,
                Gravity.BOTTOM,
                0,
                dpToPx(context, 74f) + StatusBarUtils.getStatusBarHeight(
                    context
                )
            )
        }
    }

    private fun getGoalInAnimator(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.anim_goal_in)
    }

    private fun getGoalOutAnimator(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.anim_goal_out)
    }

    private fun nextEvent() {
        // A full screen starts the exit of the oldest card. For example, a fourth event waits
        // because the size stays at 3 until that animation ends and poll brings it to 2. The
        // follow-up nextEvent then shows the fourth event.
        if (eventShowingList.size == 3 && viewList.size == 3) removeEvent(viewList.poll())
        if (eventShowingList.size < 3 && !readyList.isEmpty()) {
            val event = readyList.poll()
            if (event != null) {
                eventShowingList.add(event)
                addEventUI(event)
            }
        }
        // Dismisses only when no event is showing, no card is tracked and the container holds no
        // views.
        if (eventShowingList.isEmpty() && eventShowingList.isEmpty() && viewList.isEmpty() && llPopEventContainer.childCount == 0)
            dismiss()
    }

    /**
     * Null teams show an empty name and a score of 0.
     */
    private fun dealData(event: EventPopupModel, eventView: View) {
        eventView.findViewById<ImageView>(R.id.iv_event_game).setImageResource(event.game_icon_id)
        eventView.findViewById<TextView>(R.id.tv_event_team_name).text = event.eventTeam?.name ?: ""
        eventView.findViewById<TextView>(R.id.tv_event_other_team_name).text = event.otherTeam?.name ?: ""
        eventView.findViewById<TextView>(R.id.tv_event_team_score).text = "${event.eventTeam?.score ?: 0}"
        eventView.findViewById<TextView>(R.id.tv_event_other_team_score).text =
            "${event.otherTeam?.score ?: 0}"
        eventView.findViewById<ImageView>(R.id.iv_event_logo).setImageResource(event.eventIcon)
        eventView.findViewById<TextView>(R.id.tv_event_name).text = event.eventName
        eventView.findViewById<TextView>(R.id.tv_event_time_or_map).text = event.timeOrMapStr
    }

}
