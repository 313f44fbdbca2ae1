/*
 * Shows draggable rows of games, each with an icon marking it selected or not. Tapping the icon
 * counts the selected entries across the whole shared list. If the tapped game is the only
 * selected one, the tap is refused with a toast; otherwise its flag flips and the icon is redrawn.
 * The flags live on the list items, so getList exposes the updated selection.
 */
package com.seltetix.score.user.func.main

import android.widget.ImageView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.extensions.showToast
import com.seltetix.commonjisu.model.GameManagerItem
import com.seltetix.score.startup.R
import com.pellario.lib.rx.ext.click

class GameManagerAdapter(private val list: ArrayList<GameManagerItem>) :
    BaseItemDraggableAdapter<GameManagerItem, BaseViewHolder>(R.layout.item_game_manager, list) {
    override fun convert(helper: BaseViewHolder, item: GameManagerItem?) {
        val ivLogo = helper.getView<ImageView>(R.id.iv_game_manager_logo)
        val game = item?.game
        // Resource 0 clears the image when the item or its game is null.
        ivLogo.setImageResource(game?.gameIcon ?: 0)
        helper.setText(R.id.tv_game_manager_name, game?.title)
        val ivStats = helper.getView<ImageView>(R.id.iv_game_manager_stats)
        updateStatsIcon(ivStats, item)
        ivStats.click {
            val size = mutableListOf<GameManagerItem>().apply {
                list.forEach {
                    if (it.selected) add(it)
                }
            }.size
            // Example: with one game selected, tapping it shows the toast and keeps it selected.
            // Tapping an unselected game instead selects it, giving two.
            if (size == 1 && item?.selected == true) {
                mContext.showToast(R.string.game_more_one)
            } else {
                item?.selected = item?.selected?.not() ?: false
                updateStatsIcon(ivStats, item)
            }
        }
    }

    private fun updateStatsIcon(view: ImageView, item: GameManagerItem?) {
        view.setImageResource(
            if (item?.selected == true)
                R.drawable.icon_game_manager_del
            else
                R.drawable.icon_game_manager_add
        )
    }

    fun getList(): ArrayList<GameManagerItem> {
        return list
    }
}
