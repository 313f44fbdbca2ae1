/*
 * Shows a match's paid report, or a panel offering to open it by membership or by paying gold.
 * Loading is started by the lazy fetch, by every login-status event on the RxBus and after a
 * successful purchase; each of these calls getMatchVipReport with the same matchId. The report
 * observer rebuilds the shared list from the home, away and neutral team reports and shows the
 * RecyclerView, while its error path shows the offer panel instead. The bus subscription made in
 * initData must be unregistered in onDestroy.
 */
package com.seltetix.score.main.biz.match.ui

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltetix.commonjisu.ext.showToast as showMessage
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.UserProviderClient
import com.seltetix.score.main.biz.match.adapter.MatchVipInfoAdapter
import com.seltetix.score.main.biz.match.adapter.MatchVipInfoMultiItem
import com.seltetix.score.main.biz.match.adapter.TYPE_VIP_INFO_CONTENT
import com.seltetix.score.main.biz.match.adapter.TYPE_VIP_INFO_SUB_TITLE
import com.seltetix.score.main.biz.match.adapter.TYPE_VIP_INFO_TITLE
import com.seltetix.score.main.biz.match.model.MatchVipInfoContent
import com.seltetix.score.main.biz.match.model.MatchVipInfoTeam
import com.seltetix.score.main.biz.match.model.MatchVipTeamReports
import com.seltetix.score.main.biz.match.vm.MatchViewModel
import com.seltetix.score.res.R
import com.pellario.lib.delegate.prop.delegateExtra
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.clickWithTrigger
import com.pellario.lib.binding.rxbus.RxBus
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.pellario.lib.dialog.PromptDialog
import io.reactivex.Observable
import org.koin.androidx.viewmodel.ext.android.viewModel

class MatchVipInfoFragment : LazyLoadFragment() {

    /**
     * Read from the "match_id" argument that instance() writes, so the two keys must stay equal;
     * it falls back to an empty string when absent.
     */
    private val matchId by delegateExtra<String>("match_id", "")

    private val viewModel: MatchViewModel by viewModel()

    /**
     * The adapter keeps this same list, so it is cleared and refilled in place and never
     * reassigned.
     */
    private val list = ArrayList<MatchVipInfoMultiItem>()
    private val adapter by lazy { MatchVipInfoAdapter(list) }

    /**
     * Held so that onDestroy can unregister the exact observable that was registered.
     */
    private var loginStatusChangeObservable: Observable<Boolean>? = null

    companion object {
        fun instance(matchId: String): MatchVipInfoFragment {
            val fragment = MatchVipInfoFragment()
            val bundle = Bundle().apply {
                putString("match_id", matchId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Adds a sub-title row, except for neutral reports, then one content row per string. The two
     * flags mark the last row, and the last row when showBottom is set. For example, ["a","b"]
     * with showBottom true gives a(false,false) and b(true,true). Null or empty input adds
     * nothing.
     */
    private fun addReports(listType: Int, listReport: ArrayList<String>?, showBottom: Boolean, isNeu: Boolean) {
        listReport ?: return
        if (listReport.isEmpty()) return
        if (!isNeu) {
            list.add(MatchVipInfoMultiItem(TYPE_VIP_INFO_SUB_TITLE, MatchVipInfoContent(listType, "")))
        }
        list.addAll(listReport.mapIndexed { index, s ->
            MatchVipInfoMultiItem(TYPE_VIP_INFO_CONTENT, MatchVipInfoContent(listType, s, index == listReport.lastIndex, index == listReport.lastIndex && showBottom))
        })
    }

    /**
     * The team title comes only when good or bad reports exist. The good block gets the bottom
     * flag only when no bad block follows, so the flag lands on the team's final row. Neutral data
     * adds no team title and no sub-titles for its good or bad rows.
     */
    private fun addTeamReports(teamReports: MatchVipTeamReports?, isNeu: Boolean) {
        if (teamReports == null) return

        val goodReports = teamReports.reports?.good
        val badReports = teamReports.reports?.bad
        if (!goodReports.isNullOrEmpty() || !badReports.isNullOrEmpty()) {
            if (!isNeu) {
                list.add(MatchVipInfoMultiItem(TYPE_VIP_INFO_TITLE, teamReports.team))
            }

            val hasBadReports = !teamReports.reports?.bad.isNullOrEmpty()
            addReports(1, goodReports, !hasBadReports, isNeu)
            addReports(2, badReports, true, isNeu)
        }

        val listNetWorkReport = teamReports.reports?.list
        // The list reports are read only for the neutral entry, under a title built from the
        // neutral string, with type 3.
        if (isNeu && !listNetWorkReport.isNullOrEmpty()) {
            list.add(MatchVipInfoMultiItem(TYPE_VIP_INFO_TITLE, MatchVipInfoTeam(neutral = getString(R.string.jisunew_neutral))))
            addReports(3, listNetWorkReport, true, isNeu)
        }
    }

    override fun getContentLayoutId() = R.layout.fg_match_vip_info

    override fun fetchData() {
        super.fetchData()

        loadData()
    }

    override fun initData() {
        super.initData()

        // Each login-status event reloads the report, so the view switches between the list and
        // the offer after login or logout; errors in the stream are only printed.
        loginStatusChangeObservable = RxBus.getDefault().register("event_action_login_status_changed")
        loginStatusChangeObservable?.subscribe({
            loadData()
        }, { it.printStackTrace() })

        // the backend answers the news to a member or a user who paid for it, else the offer to open it shows
        viewModel.getMatchReport().mutObserve(this, { data ->
            list.clear()
            // Clearing first makes a reload replace the rows instead of appending; this call order
            // sets home, then away, then neutral on screen.
            addTeamReports(data?.home, false)
            addTeamReports(data?.away, false)
            addTeamReports(data?.neutral, true)
            adapter.notifyDataSetChanged()
            showNews(true)
        }, { showNews(false) })

        viewModel.getBuyMatchReportResult().mutObserve(this, { data ->
            requireView().findViewById<NestedScrollView>(R.id.nsv_match_vip_info_not_vip).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rcv_match_vip_info).visibility = View.VISIBLE
            UserProviderClient.setUserGold(data?.gold)
            loadData()
        }, { msg ->
            showMessage(msg)
        })
    }

    override fun initView() {
        super.initView()

        // Rounded backgrounds are built in code: a 5dp card and 15dp buttons.
        requireView().findViewById<View>(R.id.view_match_vip_info_hide_tint_bg).background =
            GradientDrawable().buildCornerDp(5f)
                .buildSolid(ContextCompat.getColor(requireContext(), R.color.contentBackgroundWhite))
        requireView().findViewById<TextView>(R.id.tv_match_vip_info_vip_open).background =
            GradientDrawable().buildCornerDp(15f)
                .buildSolid(ContextCompat.getColor(requireContext(), R.color.colorYellowLight_10))
        requireView().findViewById<TextView>(R.id.tv_match_vip_info_gold_open).background =
            GradientDrawable().buildCornerDp(15f)
                .buildSolid(ContextCompat.getColor(requireContext(), R.color.colorYellowLight_10))

        // Both the button and the link open the member center; the two gold views below both lead
        // to the payment dialog.
        requireView().findViewById<TextView>(R.id.tv_match_vip_info_vip_open).clickWithTrigger { toMemberCenter() }
        requireView().findViewById<TextView>(R.id.tv_match_vip_info_to_vip_open).clickWithTrigger { toMemberCenter() }

        requireView().findViewById<TextView>(R.id.tv_match_vip_info_gold_open).clickWithTrigger { goldOpen() }
        requireView().findViewById<TextView>(R.id.tv_match_vip_info_gold_open_tint).clickWithTrigger { goldOpen() }

        requireView().findViewById<RecyclerView>(R.id.rcv_match_vip_info).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@MatchVipInfoFragment.adapter
        }
    }

    /**
     * Unregisters with the same event key and instance used in initData.
     */
    override fun onDestroy() {
        loginStatusChangeObservable?.also {
            RxBus.getDefault().unregister("event_action_login_status_changed", it)
        }
        super.onDestroy()
    }

    /**
     * Keeps exactly one of the two views visible: the list when open is true, the offer panel
     * otherwise.
     */
    private fun showNews(open: Boolean) {
        requireView().findViewById<NestedScrollView>(R.id.nsv_match_vip_info_not_vip).visibility = if (open) View.GONE else View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rcv_match_vip_info).visibility = if (open) View.VISIBLE else View.GONE
    }

    private fun toMemberCenter() {
        RouteFactory.buildPostcard("/user/member/center").navigation()
    }

    private fun loadData() {
        viewModel.getMatchVipReport(matchId)
    }

    /**
     * Confirming calls buyMatchReport; its result arrives in the getBuyMatchReportResult observer
     * set up in initData.
     */
    private fun goldOpen() {
        PromptDialog.PromptDialogBuilder(requireContext()).apply {
            setTitle(R.string.dialog_simple_tip_title)
            setMessage(R.string.pay_10_gold)

            setNeutralButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            setPositiveButton(R.string.pay) { _, _ -> viewModel.buyMatchReport(matchId) }
        }.show().run {
            // The button case is changed after show(), and the safe calls skip any button that is
            // not present.
            getButton(DialogInterface.BUTTON_POSITIVE)?.isAllCaps = false
            getButton(DialogInterface.BUTTON_NEUTRAL)?.isAllCaps = false
        }
    }
}
