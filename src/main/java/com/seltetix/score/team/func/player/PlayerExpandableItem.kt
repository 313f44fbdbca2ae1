/*
 * Row model for a multi-type expandable list: rows carry an integer type, a title or an untyped
 * payload, and PlayerMatchSubItem children through the base class.
 */
package com.seltetix.score.team.func.player

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class PlayerExpandableItem : AbstractExpandableItem<PlayerMatchSubItem>, MultiItemEntity {

    private var itemType = -1
    var title = ""
    var data: Any? = null

    constructor(itemType: Int, data: Any?) {
        this.itemType = itemType
        this.data = data
    }

    /**
     * Title rows get type 1, which getLevel maps to level 1.
     */
    constructor(title: String) {
        this.itemType = 1
        this.title = title
    }


    /**
     * Type-only rows keep an empty title and null data.
     */
    constructor(itemType: Int) {
        this.itemType = itemType
    }

    override fun getItemType(): Int = itemType

    // Type 8 is the top level; every other type sits one level below it
    override fun getLevel(): Int = if (itemType != 8) 1 else 0

}
