package com.seltetix.score.user.func.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.seltetix.score.startup.R
import com.seltetix.score.user.vm.MemberRights

/** The member rights one page each, opened at the tapped one. */
class MemberRightsDialogFragment : DialogFragment() {

    private var rights: List<MemberRights> = emptyList()
    private var position = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val pager = inflater.inflate(R.layout.dialog_member_rights, container, false) as ViewPager
        pager.adapter = MemberRightsPagerAdapter(rights, requireContext())
        pager.setPageTransformer(false, ScalePageTransformer())
        pager.currentItem = position
        return pager
    }

    companion object {
        fun newInstance(rights: List<MemberRights>, position: Int) = MemberRightsDialogFragment().apply {
            this.rights = rights
            this.position = position
        }
    }
}
