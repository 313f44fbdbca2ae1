package com.seltetix.score.main.biz.match.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.seltetix.commonjisu.extensions.loadUrl
import com.seltetix.score.main.biz.match.model.MatchSlider
import com.seltetix.score.main.biz.match.ui.MatchDetailActivity
import com.seltetix.score.res.R

/**
 * The match list's banner pages. With n slides it has n + 2 pages, the last slide first and the
 * first slide last, so the pager can wrap round (see MatchBindingHelper.matchListBanner): page i
 * shows slide (i - 1) mod n. A tap opens the slide's match.
 */
class MatchBannerAdapter(
    banners: List<MatchSlider>?,
    private val context: Context,
    private val gameId: Int
) : PagerAdapter() {

    private var bannerList: List<MatchSlider> = banners ?: emptyList()

    fun setBannerList(banners: List<MatchSlider>?) {
        bannerList = banners ?: emptyList()
        notifyDataSetChanged()
    }

    fun slideAt(position: Int): MatchSlider? {
        if (bannerList.isEmpty()) return null
        val n = bannerList.size
        return bannerList[((position - 1) % n + n) % n]
    }

    override fun getCount(): Int = if (bannerList.isEmpty()) 0 else bannerList.size + 2

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val slide = slideAt(position)
        val image = ImageView(container.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.contentDescription = slide?.title
        image.loadUrl(slide?.img, defaultDrawable = R.drawable.ic_default_team_place_holder, failedDrawable = R.drawable.ic_default_team_place_holder)
        image.setOnClickListener {
            val matchId = slide?.match_id
            if (!matchId.isNullOrEmpty()) {
                MatchDetailActivity.getInstance(matchId, gameId).navigation(context)
            }
        }
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getItemPosition(obj: Any): Int = POSITION_NONE
}
