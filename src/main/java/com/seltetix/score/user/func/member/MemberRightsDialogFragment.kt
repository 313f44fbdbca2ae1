package com.seltetix.score.user.func.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.seltetix.score.startup.R
import com.seltetix.score.user.vm.MemberRights

/** The member rights one page each, opened at the tapped one. */
class MemberRightsDialogFragment : DialogFragment() {

    // Both live in the arguments, so a dialog rebuilt after a rotation or a restart shows them again.
    @Suppress("UNCHECKED_CAST")
    private val rights get() = requireArguments().getSerializable(ARG_RIGHTS) as List<MemberRights>
    private val position get() = requireArguments().getInt(ARG_POSITION)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val pager = inflater.inflate(R.layout.dialog_member_rights, container, false) as ViewPager
        pager.adapter = MemberRightsPagerAdapter(rights, requireContext())
        pager.setPageTransformer(false, ScalePageTransformer())
        pager.currentItem = position
        return pager
    }

    companion object {
        private const val ARG_RIGHTS = "rights"
        private const val ARG_POSITION = "position"

        fun newInstance(rights: List<MemberRights>, position: Int) = MemberRightsDialogFragment().apply {
            arguments = bundleOf(ARG_RIGHTS to ArrayList(rights), ARG_POSITION to position)
        }
    }
}
