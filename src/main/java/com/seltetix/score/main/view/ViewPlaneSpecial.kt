/*
 * Renders an expert's header card from a PlanSpecial model: avatar, name, title, hit-rate badge,
 * optional tag list, and either the rate block or a follow button. setData fills the views and
 * caches the model. changeFollow and initFollow later switch the card to the follow button and
 * keep the cached is_subscribing in step with what the button shows. UtilsPlan.setFollowUI draws
 * each follow state. The layout is inflated in init, so the view references are ready before any
 * of these calls.
 */
package com.seltetix.score.main.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.seltetix.commonjisu.extensions.loadCircleWithBorder
import com.seltetix.commonjisu.consts.RouteFactory.buildPostcard
import com.seltetix.score.main.R
import com.seltetix.score.main.biz.match.adapter.AD_PlaneSpecialTag
import com.seltetix.score.main.biz.match.model.PlanSpecial
import com.seltetix.score.main.utils.UtilsPlan
import com.pellario.lib.rx.ext.buildCircle
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.buildStrokeDp
import com.pellario.lib.rx.ext.click
import kotlinx.android.synthetic.main.view_plane_header_special.view.*

class ViewPlaneSpecial @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr) {
    // Model from the last setData call, or null when that call got null; the follow methods update
    // its is_subscribing in place.
    private var mSpecial: PlanSpecial? = null

    init {
        inflate(mContext, R.layout.view_plane_header_special, this)
    }

    fun setData(
        special: PlanSpecial?,
        showFollow: Boolean = false,
        followClickAction: (() -> Unit)? = null
    ): ViewPlaneSpecial {
        // On null the model is cleared but no view is touched, so the card keeps whatever it
        // showed before.
        mSpecial = special
        if (special != null) {
            iv_plane_special_header.loadCircleWithBorder(
                special.avatar,
                0,
                ContextCompat.getColor(
                    iv_plane_special_header.context,
                    R.color.divideLineGray
                ),
                R.drawable.ic_default_player_circle_place_holder,
                R.drawable.ic_default_player_circle_place_holder
            )
            // Tapping the avatar opens the detail route with this expert's id.
            iv_plane_special_header.click {
                buildPostcard("/match/plane/special/detail")
                    .withString("id", special.id)
                    .navigation()
            }
            tv_plane_special_name.text = special.name
            // Only an explicit true shows the fire icon; null and false both hide it.
            val hideFire = special.show_fire == true
            iv_plane_special_header_fire.isVisible =
                hideFire
            with(iv_plane_special_header_fire) {
                Glide.with(this).load(R.drawable.icon_special_fire).into(this)

                background = GradientDrawable().buildCircle()
                    .buildSolid(color = ContextCompat.getColor(context, R.color.special_hot_bg))
            }
            tv_plane_special_desc.text = special.title
            // A missing rate counts as zero; the fraction is scaled to a percent and shown with
            // one decimal, so 0.625 becomes 62.5%.
            val htm = special.htr_in_10 ?: 0.0
            val wr = htm * 100
            tv_plane_special_rate.text = "${String.format("%.1f", wr)}%"
            val bgColor: Int
            val textColor: Int
            // Only values strictly above 50 use the accent colours; exactly 50.0 (from 0.5) takes
            // the primary ones.
            if (wr > 50) {
                bgColor =
                    ContextCompat.getColor(context, R.color.colorAccentAlpha_40)
                textColor = ContextCompat.getColor(context, R.color.colorAccent)
            } else {
                bgColor =
                    ContextCompat.getColor(context, R.color.colorPrimaryAlpha_40)
                textColor = ContextCompat.getColor(context, R.color.colorPrimary)
            }
            // The rate label gets a solid fill with only its top corners rounded, while the frame
            // around the block is a thin outline in the faded colour.
            tv_plane_special_rate.background =
                GradientDrawable().buildSolid(color = textColor).buildCornerDp(
                    topLeftRadius = 2f,
                    topRightRadius = 2f
                )
            tv_plane_special_rate_title.setTextColor(textColor)
            view_plane_special_rate_bg.background = GradientDrawable()
                .buildStrokeDp(width = 0.5f, color = bgColor)
                .buildCornerDp(radius = 2f)
            // Null and empty badge lists both hide the tags; the non-null assertion below holds
            // because a positive size implies the list exists.
            if (special.badge?.size ?: 0 > 0) {
                rcv_plane_special_tags.isVisible = true
                rcv_plane_special_tags.run {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    adapter = AD_PlaneSpecialTag(special.badge!!)
                }
            } else {
                rcv_plane_special_tags.isVisible = false
            }
            // Follow mode swaps the rate block for the follow button, whose look depends on
            // is_subscribing, with null read as not following.
            if (showFollow) {
                tv_plane_special_rate.isVisible = false
                tv_plane_special_rate_title.isVisible = false
                view_plane_special_rate_bg.isVisible = false
                tv_plane_special_follow.isVisible = true
                UtilsPlan.setFollowUI(
                    context,
                    tv_plane_special_follow,
                    special.is_subscribing ?: false
                )
                // A click handler is attached only when an action was passed.
                followClickAction?.also {
                    tv_plane_special_follow.click {
                        followClickAction()
                    }
                }
            } else {
                tv_plane_special_follow.isVisible = false
                tv_plane_special_rate.isVisible = true
                tv_plane_special_rate_title.isVisible = true
                view_plane_special_rate_bg.isVisible = true
            }
        }
        return this
    }

    // Flips the cached follow state locally (null becomes true) and redraws the button; with no
    // cached model, the button is drawn as not following.
    fun changeFollow() {
        tv_plane_special_rate.isVisible = false
        tv_plane_special_rate_title.isVisible = false
        view_plane_special_rate_bg.isVisible = false
        tv_plane_special_follow.isVisible = true
        mSpecial?.also {
            it.is_subscribing = !(it.is_subscribing ?: false)
        }
        UtilsPlan.setFollowUI(
            context,
            tv_plane_special_follow,
            mSpecial?.is_subscribing ?: false
        )
    }


    // The headline at the top of an expert's page, under the name.
    fun setTitleTop(title: String?) {
        tv_plane_special_desc.text = title
    }

    // Shows the follow button in the given state (the expert's page knows it from its detail).
    fun initFollow(isFollow: Boolean) {
        tv_plane_special_rate.isVisible = false
        tv_plane_special_rate_title.isVisible = false
        view_plane_special_rate_bg.isVisible = false
        tv_plane_special_follow.isVisible = true
        // Stores the given state in the cached model, so a later changeFollow flips from it.
        mSpecial?.is_subscribing = isFollow
        UtilsPlan.setFollowUI(context, tv_plane_special_follow, isFollow)
    }
}
