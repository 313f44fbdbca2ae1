/*
 * Shows a player's detail screen: a collapsing header with the player's name, photo, position,
 * region and team, plus a follow toggle. Below the header it hosts a PlayerDetailFragment.
 * initView reads the player and game ids from the intent, wires the header and follow listeners
 * and adds the fragment. initData then requests the player's home data and observes both the
 * player-info and follow results. initData reads mPlayerId, which is only assigned in initView, so
 * initView has to have run first. The isFollow field is shared: both observers write it and the
 * follow button reads it to decide between confirming an unfollow and following directly.
 */
package com.seltetix.score.team.func.player

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.extensions.loadCircleCountryDrawable
import com.seltetix.commonjisu.extensions.loadCirclePlayerDrawable
import com.seltetix.commonjisu.extensions.loadTeamDrawable
import com.seltetix.commonjisu.extensions.showToast
import com.seltetix.commonjisu.team.DotaPosition
import com.seltetix.commonjisu.team.LolCoachPosition
import com.seltetix.commonjisu.team.isDota2
import com.seltetix.commonjisu.team.isLol
import com.seltetix.commonjisu.vm.CommonViewModel
import com.seltetix.score.team.R
import com.seltetix.score.team.vm.player.PlayerInfoResponse
import com.seltetix.score.team.vm.player.PlayerViewModel
import com.pellario.lib.rx.ext.buildCircle
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.dp2px
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.singleClick
import com.pellario.lib.dialog.PromptDialog
import kotlinx.android.synthetic.main.activity_player_detail.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

@Route(path = "/player/detail") // 选手详情
class PlayerDetailActivity: MultipleLanActivity() {

    private val TAG = "PlayerDetailActivity"
    private val mViewModel: PlayerViewModel by viewModel()
    private val commonViewModel: CommonViewModel by viewModel()
    /**
     * Mirrors the server's follow flag (1 means followed). It picks the follow icon and whether a
     * tap asks for confirmation.
     */
    private var isFollow = false
    @JvmField @Autowired(name = "args_extra_type") var mGameId: Int? = 0
    @Autowired(name = "args_extra_value") lateinit var mPlayerId: String

    override fun getContentLayoutId(): Int  = R.layout.activity_player_detail

    override fun initData(savedInstanceState: Bundle?) {
        Log.d(TAG, " initData playerId = $mPlayerId , gameId = $mGameId ")
        // These are placeholder texts shown until player info arrives; setPlayerInfo overwrites
        // them.
        tv_match_player_expand.text = "-"
        tv_match_player_collapse.text = "-  -/-"
        mViewModel.requestPlayerHome(mPlayerId)

        mViewModel.playerInfoObserver.jsObserve(this, {
            it?.let {
                setPlayerInfo(it)
                // Only a value of exactly 1 counts as followed; any other value leaves isFollow
                // false.
                isFollow = it.isFollow == 1
                iv_match_player_follow?.setImageResource(if(isFollow) R.drawable.ic_global_favourite_white_soild else R.drawable.ic_global_favourite_white)
            }
        }, { showToast(it) })

        // 关注
        commonViewModel.followObserver.observe(this, Observer {
            // Only a response with code 0 changes isFollow and the icon; any other code leaves
            // both as they were and shows no toast.
            if (it.code == 0) {
                isFollow = it?.data?.follow == 1
                iv_match_player_follow?.setImageResource(if(it?.data?.follow == 1)  R.drawable.ic_global_favourite_white_soild else R.drawable.ic_global_favourite_white)
                if (isFollow)
                    showToast(R.string.follow_success)
                else
                    showToast(R.string.follow_canceled)
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        // These explicit reads overwrite whatever the ARouter injection set. A missing game id
        // becomes -1, so mGameId is never null when the fragment is created below with mGameId!!.
        mGameId = intent.getIntExtra("args_extra_type", -1)
        // A missing player id becomes an empty string rather than leaving the lateinit field
        // unset.
        mPlayerId = intent.getStringExtra("args_extra_value") ?: ""
        hideActionBar()

        appbar_match_player.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->
            val offset = abs(verticalOffset)
            // The offset is compared in pixels. For example, at a density of 2 the threshold is
            // 200px, so a scroll of 250px shows the collapsed row over a solid primary-colour
            // background.
            if(offset > distanceShowTopInfo) {
                cl_match_player_expand_info.visibility = View.INVISIBLE
                cl_match_player_collapse_info.visibility = View.VISIBLE
                bg_match_player.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
            } else {
                cl_match_player_expand_info.visibility = View.VISIBLE
                cl_match_player_collapse_info.visibility = View.INVISIBLE
                bg_match_player.setBackgroundResource(R.drawable.bg_player_detail_top)
            }
        })

        iv_match_back.setOnClickListener { onBackPressed() }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_match_detail_content,
                PlayerDetailFragment.newInstance(mPlayerId, mGameId!!)).commitAllowingStateLoss()

        // When already followed, the tap opens the confirmation dialog. Otherwise it follows
        // straight away.
        iv_match_player_follow.singleClick {
            if (isFollow) {
                cancelFollowDialog.show()
                // These buttons are adjusted after show(), so their labels keep their original
                // letter case.
                cancelFollowDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.isAllCaps = false
                cancelFollowDialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.isAllCaps = false
            } else {
                requestFollow()
            }
        }
    }

    /**
     * The dialog is built once, on the first unfollow tap, and reused after that. Because
     * setDismissOnClick is false, each button dismisses the dialog itself.
     */
    private val cancelFollowDialog by lazy {
        with(PromptDialog.PromptDialogBuilder(this)) {
            setTitle(R.string.follow_cancel)
            setMessage(getString(R.string.follow_cancel_sure_hint, getString(R.string.follow_player)))
            setGravity(Gravity.CENTER)
            setDismissOnClick(false)
            setPositiveButton(R.string.follow_no_more) { dialog, which ->
                requestFollow()
                dialog.dismiss()
            }
            setNeutralButton(R.string.follow_continue) { dialog, _ -> dialog.dismiss() }
            create()
        }
    }

    private fun setPlayerInfo(bean: PlayerInfoResponse){
        // A position label is looked up only for LoL and Dota 2. A result of 0 means there is no
        // label.
        val positionAliasResId = when {
            isLol(mGameId) -> LolCoachPosition.getResIdForPosition(bean.position)
            isDota2(mGameId) -> DotaPosition.getResIdForPosition(bean.position)
            else -> 0
        }
        val position = if (positionAliasResId != 0) getString(positionAliasResId) else ""
        tv_match_player_expand.text = bean.displayName                  // 选手名称
        iv_match_player_expand.background = GradientDrawable().buildCircle().buildSolid(ContextCompat.getColor(this, R.color.contentBackgroundWhite))
        iv_match_player_expand.loadCirclePlayerDrawable(bean.logo)                    // 选手图片
        iv_match_player_expand_position.text = position
        // With an empty position the badge is removed from the layout. Below, the collapsed text
        // stays "Name Team" instead of becoming "Name Team/Position".
        iv_match_player_expand_position.visibility = if(position.isNotEmpty()) View.VISIBLE else View.GONE
        iv_match_player_expand_country.loadCircleCountryDrawable(bean.country.logo)   // 地区图片
        iv_match_player_expand_team.loadTeamDrawable(bean.team.logo)                  // 战队图片
        tv_match_player_expand_team.text = bean.team.name               // 战队名称

        iv_match_player_collapse.loadCirclePlayerDrawable(bean.logo)
        tv_match_player_collapse.text = "${bean.displayName} ${bean.team.name}"
        if(position.isNotEmpty()) tv_match_player_collapse.text = "${tv_match_player_collapse.text}/$position"
    }

    private fun requestFollow() {
        commonViewModel.requestatchFollow(mPlayerId)
    }

    /**
     * This is the scroll threshold of 100dp converted to pixels, computed on the first offset
     * callback.
     */
    private val distanceShowTopInfo by lazy {   dp2px(100f) }
}
