/*
 * Shows one onboarding page whose background, icon, title and body text come from resource IDs
 * stored in the arguments Bundle by instance(). initView applies each ID only when it is nonzero.
 * The start button is shown only on the page flagged as the end. Tapping it saves guide
 * completion, opens MainActivity and finishes the hosting activity.
 */
package com.seltetix.score.main.biz.system.ui

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.score.main.biz.MainActivity
import com.seltetix.score.res.R
import com.pellario.lib.delegate.prop.delegateExtra
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.toolkit.base.fragment.BaseFragment

class GuideFragment : BaseFragment() {

    // 延迟加载
    private val spHelper by lazy {
        // Being lazy, this is first read in the click handler, where activity!! throws if the
        // fragment is no longer attached.
        PrefsHelper.getInstance(activity!!)
    }

    /**
     * Each key here must match the one instance() writes. A default of 0 makes initView keep the
     * layout's own value.
     */
    private val bgResId: Int by delegateExtra("bgResId", 0)

    private val iconResId: Int by delegateExtra("iconResId", 0)

    private val titleResId: Int by delegateExtra("titleResId", 0)

    private val contentResId: Int by delegateExtra("contentResId", 0)

    /**
     * Only true on the final page, and it controls whether the start button is visible.
     */
    private val isEnd: Boolean by delegateExtra("is_end", false)

    companion object {
        // Arguments go in a Bundle rather than constructor parameters, because the framework
        // recreates fragments through the empty constructor.
        fun instance(bgResId: Int, iconResId: Int, titleResId: Int, contentResId: Int, isEnd: Boolean): GuideFragment {
            return GuideFragment().apply {
                arguments = Bundle().also {
                    it.putInt("bgResId", bgResId)
                    it.putInt("iconResId", iconResId)
                    it.putInt("titleResId", titleResId)
                    it.putInt("contentResId", contentResId)
                    it.putBoolean("is_end", isEnd)
                }
            }
        }
    }

    override fun getContentLayoutId() = R.layout.fg_guide

    override fun initView() {
        super.initView()
        if (bgResId != 0) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_guide).setBackgroundResource(bgResId)
        }

        if (iconResId != 0) {
            requireView().findViewById<ImageView>(R.id.iv_guide).setImageResource(iconResId)
        }

        if (titleResId != 0) {
            requireView().findViewById<TextView>(R.id.tv_guide_title).setText(titleResId)
        }

        if (contentResId != 0) {
            requireView().findViewById<TextView>(R.id.tv_guide_content).setText(contentResId)
        }

        requireView().findViewById<TextView>(R.id.tv_guide_start).apply {
            visibility = if (isEnd) View.VISIBLE else View.GONE
            // The button gets a solid white background with 24dp rounded corners.
            background = GradientDrawable().buildSolid(ContextCompat.getColor(activity!!, R.color.textColorWhite)).buildCornerDp(24F)
        }

        requireView().findViewById<TextView>(R.id.tv_guide_start).setOnClickListener {
            // The flag is saved before MainActivity starts. Calling finish() afterwards removes
            // the guide from the back stack, so pressing back does not return to it.
            spHelper.setGuideFinished(true)
            startActivity(Intent(activity, MainActivity::class.java))
            activity?.finish()
        }
    }


}
