/*
 * Binds a mixed list of follow entries to two row layouts chosen by each entry's item type. The
 * init block registers one layout per type. The base adapter then inflates the matching layout
 * before convert fills it from the entry's payload.
 */
package com.seltetix.score.user.func.info.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.seltetix.score.startup.R
import com.seltetix.score.user.vm.FollowData

class MyFollowAdapter(list: List<FollowItemEntity>) : BaseMultiItemQuickAdapter<FollowItemEntity, BaseViewHolder>(list) {

    init {
        //绑定 layout
        addItemType(FollowItemType.TYPE_GAME, R.layout.item_follow_game)
        addItemType(FollowItemType.TYPE_LIST, R.layout.item_follow_list)
    }

    /**
     * A null item, or a type with no registered branch, matches nothing here and leaves the row
     * unbound.
     */
    override fun convert(helper: BaseViewHolder, item: FollowItemEntity?) {
        when (item?.getItemType()) {
            FollowItemType.TYPE_GAME -> {
                helper.setText(
                    R.id.tv_follow_game_name,
                    item.data as String
                )
            }
            FollowItemType.TYPE_LIST -> {
                // The payload's class is tied to the item type: game rows must carry a String and
                // list rows a FollowData, or the cast throws ClassCastException.
                val data = item.data as FollowData
                val ivLogo: ImageView = helper.getView(R.id.iv_follow_logo)
                Glide.with(ivLogo).load(data.logo).into(ivLogo)
                helper.setText(R.id.tv_follow_name, data.name)
                helper.setImageResource(
                    R.id.iv_follow,
                    if (data.isFollow) R.drawable.ic_global_follow_star_light else R.drawable.ic_global_follow_star_gray
                )
                // These views report taps through the adapter's item-child click listener rather
                // than the whole-row click.
                helper.addOnClickListener(R.id.iv_follow_logo)
                helper.addOnClickListener(R.id.tv_follow_name)
                helper.addOnClickListener(R.id.iv_follow)
            }
        }
    }
}
