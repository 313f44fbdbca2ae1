/*
 * Shows a match's betting odds in two RecyclerViews: a list grouped by bet type with one row per
 * company, and a detail view of one company's odds history for one bet. The list and the detail
 * are flat lists of typed items. The list uses a type 1 top row, type 2 bet subtitles and type 3
 * company rows. The detail uses a type 4 title, type 5 headers and type 6 history rows. initData
 * rebuilds both lists from the view model's LiveData, and dealOddsMqttInfo merges pushed protobuf
 * messages into the same lists in place. A click on a company row stores its bet and company ids,
 * swaps which RecyclerView is visible and loads the detail; pushed history rows are only added
 * when they match those stored ids.
 */
package com.seltetix.score.main.biz.match.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import com.seltetix.commonjisu.ext.showToast
import com.seltetix.score.main.R
import com.seltetix.score.main.biz.match.adapter.MatchOddsAdapter
import com.seltetix.score.main.biz.match.adapter.MatchOddsDetailData
import com.seltetix.score.main.biz.match.adapter.MatchOddsItemEntity
import com.seltetix.score.main.biz.match.adapter.MatchOddsSubTitle
import com.seltetix.score.main.biz.match.model.MatchDetailOddsDetailHeader
import com.seltetix.score.main.biz.match.model.MatchDetailOddsPlat
import com.seltetix.score.main.biz.match.model.MatchDetailOddsPlatTeam
import com.seltetix.score.main.biz.match.vm.MatchViewModel
import com.pellario.lib.delegate.prop.delegateExtra
import com.pellario.lib.rx.ext.dpToPxInt
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import proto.mqtt.match.odds.MatchOddsMessage

class MatchDetailOddsFragment : LazyLoadFragment() {

    private val viewModel: MatchViewModel by viewModel()
    /**
     * These keys are the same ones that instance() writes into the arguments bundle.
     */
    private val matchId: String by delegateExtra("match_id", "")
    private val boxNum: Int by delegateExtra("box_num", 0)
    private val totalTab: Int by delegateExtra("total_tab", 0)

    override fun getContentLayoutId(): Int {
        return R.layout.fg_match_detail_odds
    }

    /**
     * The list adapter is built over this same list, so every change here has to be followed by a
     * notify call before the view sees it.
     */
    private val list = ArrayList<MatchOddsItemEntity>()
    private val oddAdapter: MatchOddsAdapter by lazy {
        MatchOddsAdapter(this.list)
    }

    private val oddsDetailList = ArrayList<MatchOddsItemEntity>()
    /**
     * These are the bet id and company id of the detail being shown. They stay 0 until a company
     * row is clicked, and dealOddsMqttInfo checks pushed trends against them.
     */
    private var currentDetailPlayId: Int = 0
    private var currentDetailPlayPlatId: Int = 0
    private val oddDetailAdapter: MatchOddsAdapter by lazy {
        MatchOddsAdapter(this.oddsDetailList)
    }

    private fun loadDetail() {
        // The result comes back through the getMatchDetailOddsDetail() LiveData that is observed
        // in initData.
        viewModel.getMatchDetailOddsDetail(matchId, boxNum, currentDetailPlayId, currentDetailPlayPlatId)
    }

    /**
     * Parses a pushed odds message and merges it into the open list and detail. A message whose
     * box number differs from this fragment's boxNum is ignored, and bytes that fail to parse
     * throw before anything is changed.
     */
    @Throws(InvalidProtocolBufferException::class)
    fun dealOddsMqttInfo(message: ByteString) {
        val match = MatchOddsMessage.parseFrom(message)
        if (boxNum == match.getBoxNum()) {
            if (match.getListList().isNotEmpty()) {
                // This snapshot of the bet subtitles is taken once, before the loop, so subtitles
                // appended while this message is handled are not matched again.
                val existedSubTitles = list.filter { it.getItemType() == 2 }
                match.getListList().forEach { play ->
                    var found = false
                    existedSubTitles.forEach { eSubT ->
                        if (eSubT.data is MatchOddsSubTitle) {
                            // The elvis operator binds tighter than ==, so a null subtitle id is
                            // compared as 0.
                            if ((eSubT.data as MatchOddsSubTitle).id ?: 0 == play.getId()) {
                                found = true
                                //更新已存在的play
                                val matchingPlats = list.filter { it.getItemType() == 3 && (it.data as? MatchDetailOddsPlat)?.playId == play.getId() }
                                play.getPlatformsList().forEach { mqttPlat ->
                                    var nHas = false
                                    matchingPlats.forEach { mPlat ->
                                        if ((mPlat.data as? MatchDetailOddsPlat)?.id == mqttPlat.getId()) {
                                            nHas = true
                                            //更新已存在的play.plat
                                            (mPlat.data as? MatchDetailOddsPlat)?.let { existedPlat ->
                                                existedPlat.name = mqttPlat.getName()
                                                existedPlat.status = mqttPlat.getStatus()
                                                existedPlat.has_handicap = play.getHasHandicap()
                                                if (existedPlat.a == null) existedPlat.a = MatchDetailOddsPlatTeam()
                                                existedPlat.a!!.let {
                                                    // The old count is read before now_num is
                                                    // overwritten at the line below, and that order is
                                                    // what makes the trend mark possible.
                                                    val s1 = it.now_num?.toDoubleOrNull() ?: 0.0
                                                    val s2 = mqttPlat.getA().getNowNum()?.toDoubleOrNull() ?: 0.0
                                                    // uptag is 1 when the new count is higher, 2 when
                                                    // lower and 0 when equal, and a missing or
                                                    // non-numeric value counts as 0.0. For example,
                                                    // "1.85" going to "1.92" gives 1, and "1.85" going
                                                    // to "abc" gives 2.
                                                    it.uptag = if (s2 > s1) 1 else if (s2 < s1) 2 else 0

                                                    it.now_handicap = mqttPlat.getA().getNowHandicap()
                                                    it.now_num = mqttPlat.getA().getNowNum()
                                                    it.start_handicap = mqttPlat.getA().getStartHandicap()
                                                    it.start_num = mqttPlat.getA().getStartNum()
                                                }
                                                // Side b gets the same create-if-missing,
                                                // compare-then-overwrite treatment as side a.
                                                if (existedPlat.b == null) existedPlat.b = MatchDetailOddsPlatTeam()
                                                existedPlat.b!!.let {
                                                    val s1 = it.now_num?.toDoubleOrNull() ?: 0.0
                                                    val s2 = mqttPlat.getB().getNowNum()?.toDoubleOrNull() ?: 0.0
                                                    it.uptag = if (s2 > s1) 1 else if (s2 < s1) 2 else 0

                                                    it.now_handicap = mqttPlat.getB().getNowHandicap()
                                                    it.now_num = mqttPlat.getB().getNowNum()
                                                    it.start_handicap = mqttPlat.getB().getStartHandicap()
                                                    it.start_num = mqttPlat.getB().getStartNum()
                                                }
                                            }
                                        }
                                    }

                                    // A company the bet does not yet have gets a new row with
                                    // uptag 0. The new row goes after the bet's last existing
                                    // company row, or right after its subtitle when it has none.
                                    if (!nHas) {
                                        // matchingPlats is a snapshot, so several new companies in
                                        // one message are all inserted at the same index. Each
                                        // later one pushes the earlier ones down.
                                        val lastItemIndex = list.indexOf(matchingPlats.lastOrNull() ?: eSubT)
                                        //添加不存在的play.plat
                                        val platEntity = MatchDetailOddsPlat(
                                            mqttPlat.getId(),
                                            mqttPlat.getName(),
                                            mqttPlat.getStatus(),
                                            MatchDetailOddsPlatTeam(
                                                mqttPlat.getA().getNowHandicap(),
                                                mqttPlat.getA().getNowNum(),
                                                mqttPlat.getA().getStartHandicap(),
                                                mqttPlat.getA().getStartNum(),
                                                0),
                                            MatchDetailOddsPlatTeam(
                                                mqttPlat.getB().getNowHandicap(),
                                                mqttPlat.getB().getNowNum(),
                                                mqttPlat.getB().getStartHandicap(),
                                                mqttPlat.getB().getStartNum(),
                                                0),
                                            play.getHasHandicap(),
                                            play.getId()
                                        )
                                        // The insert is used while the anchor is not the last
                                        // item, and otherwise the row is appended. With 5 items
                                        // and the anchor at index 4, 5 is greater than 4, so the
                                        // row is appended.
                                        if (lastItemIndex + 1 <= list.lastIndex) {
                                            list.add(lastItemIndex + 1, MatchOddsItemEntity(3, platEntity))
                                        } else {
                                            list.add(MatchOddsItemEntity(3, platEntity))
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A bet with no matching subtitle is added at the end of the list as a
                    // subtitle followed by all of its companies, each with uptag 0.
                    if (!found) {
                        //添加不存在的play
                        list.add(
                            MatchOddsItemEntity(2, MatchOddsSubTitle(play.getId(), play.getName(),
                                play.getHeader()?.getA(), play.getHeader()?.getB()))
                        )

                        play.getPlatformsList()?.forEach { plat ->
                            //添加不存在的play.plat
                            list.add(MatchOddsItemEntity(3, MatchDetailOddsPlat(
                                plat.getId(),
                                plat.getName(),
                                plat.getStatus(),
                                MatchDetailOddsPlatTeam(
                                    plat.getA().getNowHandicap(),
                                    plat.getA().getNowNum(),
                                    plat.getA().getStartHandicap(),
                                    plat.getA().getStartNum(),
                                    0),
                                MatchDetailOddsPlatTeam(
                                    plat.getB().getNowHandicap(),
                                    plat.getB().getNowNum(),
                                    plat.getB().getStartHandicap(),
                                    plat.getB().getStartNum(),
                                    0),
                                play.getHasHandicap(),
                                play.getId())
                            ))
                        }
                    }
                }

                // The type 1 top row is put at position 0 if the list does not have one, for
                // example when the list was empty before the first push.
                val sectionTitle = list.filter { it.getItemType() == 1 }
                if (sectionTitle.isEmpty()) {
                    list.add(0, MatchOddsItemEntity(1))
                }
                // The change is reported for the whole list, because rows were updated and
                // inserted at several positions.
                oddAdapter.notifyDataSetChanged()
            }

            // Trend handling runs even when the message has no bets, but only while the detail
            // view is showing.
            val rcvOddsDetail = requireView().findViewById<RecyclerView>(R.id.rcv_odds_detail)
            if (rcvOddsDetail.visibility == View.VISIBLE) {
                if (match.getTrendsList().isNotEmpty()) {
                    // Only the first trend is looked at, and it must be for the same bet and
                    // company that the open detail was loaded for.
                    val oddsDetailMqtt = match.getTrendsList()[0]
                    if (oddsDetailMqtt.getId() == currentDetailPlayPlatId && oddsDetailMqtt.getPlayId() == currentDetailPlayId) {
                        // The first three items are normally the title, the headers and the newest
                        // history row.
                        val oddsDetailTopExclude = oddsDetailList.take(3)
                        val headerTitle = oddsDetailTopExclude.filter { it.getItemType() == 5 }
                        val obHeaders = headerTitle.getOrNull(0)?.data as? ArrayList<MatchDetailOddsDetailHeader>
                        // When no headers are found, the function returns and the detail is left
                        // unchanged.
                        if (obHeaders.isNullOrEmpty()) return

                        // The row currently at the top becomes the comparison source for the new
                        // row, as index + 1 is in initData.
                        val itemData = oddsDetailTopExclude.filter { it.getItemType() == 6 }.getOrNull(0)?.data as? MatchOddsDetailData
                        val newlist = ArrayList<String>()
                        newlist.addAll(oddsDetailMqtt.getOddsList())
                        val detailData = MatchOddsDetailData(
                            newlist,
                            itemData?.data,
                            obHeaders
                        )
                        // With a newest row present, the new row is put at index 2, above it, so
                        // the newest row stays at the top. Otherwise the list is only title and
                        // header, and appending also puts the row at index 2.
                        if (oddsDetailTopExclude.size == 3) {
                            oddsDetailList.add(2, MatchOddsItemEntity(6, detailData))
                        } else {
                            oddsDetailList.add(MatchOddsItemEntity(6, detailData))
                        }
                        oddDetailAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun fetchData() {
        super.fetchData()
        // The odds list comes back through the getMatchDetailOddsDetail-less getMatchDetailOdds()
        // LiveData that is observed in initData.
        viewModel.getMatchDetailOdds(matchId, boxNum)
    }

    override fun initData() {
        super.initData()
        // Each emission rebuilds the list from scratch. A null emission leaves the current rows as
        // they are, and an empty one clears the list without adding the top row.
        viewModel.getMatchDetailOdds().observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            list.clear()
            if (it.isNotEmpty()) {
                list.add(MatchOddsItemEntity(1))
                it.forEach { play ->
                    list.add(MatchOddsItemEntity(2, MatchOddsSubTitle(play.id, play.name, play.header?.a, play.header?.b)))
                    play.platforms?.forEach { plat ->
                        plat.has_handicap = play.has_handicap
                        plat.playId = play.id
                        list.add(MatchOddsItemEntity(3, plat))
                    }
                }
            }
            oddAdapter.notifyDataSetChanged()
        })

        viewModel.getMatchDetailOddsDetail().observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            oddsDetailList.clear()
            // A code of 0 means the detail is filled in. Any other code shows the message, and the
            // detail is left empty because it was cleared just above.
            if (it.code == 0) {
                //title
                oddsDetailList.add(MatchOddsItemEntity(4, it.data?.title ?: ""))
                //header
                oddsDetailList.add(MatchOddsItemEntity(5, it.data.headers))
                //odds detail
                val detail = ArrayList<MatchOddsItemEntity>()
                // Each row is paired with the older entry after it, and the last row gets null. For
                // example, [r0, r1, r2] gives (r0, r1), (r1, r2), (r2, null).
                it.data.list.toList().forEachIndexed { index, _ ->
                    detail.add(
                        MatchOddsItemEntity(
                            6,
                            MatchOddsDetailData(
                                it.data.list[index],
                                it.data.list.getOrNull(index + 1),
                                it.data.headers
                            )
                        )
                    )
                }
                // The detail list ends up as the title, then the headers, then the history rows in
                // the order the server sent them.
                oddsDetailList.addAll(detail.toList())
            } else {
                showToast(it.msg)
            }
            oddDetailAdapter.notifyDataSetChanged()
        })
    }

    override fun initView() {
        super.initView()
        // Only a single-tab screen gets a 4dp top padding on the odds list.
        if (totalTab == 1) {
            requireView().findViewById<RecyclerView>(R.id.rcv_odds).setPadding(0, 4F.dpToPxInt(), 0, 0)
        } else {
            requireView().findViewById<RecyclerView>(R.id.rcv_odds).setPadding(0, 0, 0, 0)
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_odds).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = oddAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_odds_detail).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = oddDetailAdapter
        }
        // a company's row opens its changes of that bet; the close button goes back to the list
        oddAdapter.setOnItemChildClickListener { _, _, position ->
            val plat = list.getOrNull(position)?.data as? MatchDetailOddsPlat ?: return@setOnItemChildClickListener
            // A null playId becomes 0, and the pushed trend check then compares against that 0.
            currentDetailPlayId = plat.playId ?: 0
            currentDetailPlayPlatId = plat.id
            requireView().findViewById<RecyclerView>(R.id.rcv_odds).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rcv_odds_detail).visibility = View.VISIBLE
            loadDetail()
        }
        // Any child click in the detail goes back to the list. The detail's old rows stay until
        // the next loadDetail response replaces them.
        oddDetailAdapter.setOnItemChildClickListener { _, _, _ ->
            requireView().findViewById<RecyclerView>(R.id.rcv_odds_detail).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rcv_odds).visibility = View.VISIBLE
        }
    }

    companion object {

        /**
         * Packs the match id, box number and tab count into the arguments under the keys that the
         * delegated properties read.
         */
        fun instance(matchId: String, boxNum: Int, totalTab: Int): MatchDetailOddsFragment {
            val fragment = MatchDetailOddsFragment()
            val arguments = Bundle()
            arguments.putString("match_id", matchId)
            arguments.putInt("box_num", boxNum)
            arguments.putInt("total_tab", totalTab)
            fragment.arguments = arguments
            return fragment
        }
    }
}
