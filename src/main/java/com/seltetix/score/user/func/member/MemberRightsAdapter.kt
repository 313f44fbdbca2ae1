/*
 * Binds each MemberRights of the given list to item_member_rights: BaseQuickAdapter inflates the
 * layout and calls convert once per row.
 */
package com.seltetix.score.user.func.member

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.extensions.loadDefault
import com.seltetix.score.startup.R
import com.seltetix.score.user.vm.MemberRights

/** The member rights grid: each right's logo and name. */
class MemberRightsAdapter(list: ArrayList<MemberRights>) :
    BaseQuickAdapter<MemberRights, BaseViewHolder>(R.layout.item_member_rights, list) {

    /**
     * rights can be null, in which case both the logo and the name are passed on as null.
     */
    override fun convert(helper: BaseViewHolder, rights: MemberRights?) {
        helper.getView<ImageView>(R.id.iv_member_rights_logo).loadDefault(rights?.logo)
        helper.setText(R.id.tv_member_rights_name, rights?.name)
    }
}
