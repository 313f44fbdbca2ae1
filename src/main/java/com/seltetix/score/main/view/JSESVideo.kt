/*
 * Extends the JzvdStd player with a custom layout, a 4G-data reminder overlay, a next-video
 * countdown and a container whose height switches between full screen and 210dp. JzvdStd drives
 * the lifecycle through its overridden callbacks; those callbacks toggle views here and pass
 * events to three optional listeners. The time labels and seek bar stay hidden until playback
 * starts. The application-wide isShowBullet flag is set when the user taps the 4G overlay, and
 * onStatePrepared reads it to decide whether the overlay can be dropped.
 */
package com.seltetix.score.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.jzvd.JzvdStd
import com.seltetix.score.main.application.JisuESportsApplication
import com.seltetix.score.res.R
import com.pellario.lib.datetime.DeviceUtils
import com.pellario.lib.common.ext.dpToPxInt

class JSESVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : JzvdStd(context, attrs) {
    private var seekProgressBar: SeekBar? = null
    private var currentTimeView: TextView? = null
    private var totalTimeView: TextView? = null

    private var startLayout: LinearLayout? = null
    private var playStateListener: OnPlayStateListener? = null
    private var screenStateListener: OnScreenStateListener? = null
    private var videoClickListener: OnVideoClickListener? = null
    /**
     * Public so callers can read or clear it. Within this class it only goes from false to true,
     * which makes onHalfPlayed fire once until someone resets it.
     */
    var isOverHalf: Boolean = false
    private var videoCommentView: ImageView? = null
    private var nextTitleView: TextView? = null
    private var fullNextReplayText: TextView? = null
    private var fullNextReplayView: ImageView? = null
    private var videoContainer: ConstraintLayout? = null

    private var use4gLayout: LinearLayout? = null

    private var startView: ImageView? = null

    /**
     * Countdown window in seconds, compared with the whole seconds left in onProgress.
     */
    private val leftTimeHint = 10
    /**
     * While this is empty, the next-video countdown never appears, even in fullscreen.
     */
    private var nextTitleText = ""

    private var showBullet = true

    override fun getLayoutId(): Int {
        return R.layout.detail_jz_video_center
    }

    override fun init(context: Context?) {
        super.init(context)
        videoCommentView = findViewById(R.id.iv_video_comment)
        nextTitleView = findViewById(R.id.tv_next_title)
        fullNextReplayText = findViewById(R.id.tv_full_next_replay)
        fullNextReplayView = findViewById(R.id.iv_full_next_replay)
        startLayout = findViewById(R.id.start_layout)
        videoContainer = findViewById(R.id.cl_video)
        use4gLayout = findViewById(R.id.ll_use_4g)
        startView = findViewById(R.id.start)
        seekProgressBar = findViewById(R.id.bottom_seek_progress)
        currentTimeView = findViewById(R.id.current)
        totalTimeView = findViewById(R.id.total)

        // These stay invisible until onStatePlaying, so a view that has not started shows no 00:00
        // labels or idle seek bar.
        currentTimeView?.visibility = View.INVISIBLE
        totalTimeView?.visibility = View.INVISIBLE
        seekProgressBar?.visibility = View.INVISIBLE

        // Replay rewinds with seekTo(0) and zeroes both progress bars at once, so the bars do not
        // show the old position before the next progress update.
        fullNextReplayView?.setOnClickListener {
            q_2?.seekTo(0L)
            progressBar.setProgress(0)
            bottomProgressBar.setProgress(0)
            z()
        }
        videoCommentView?.setOnClickListener {
            hideTop()
            videoClickListener?.onCommentClick()
        }
        use4gLayout?.setOnClickListener {
            // Records app-wide that the user accepted mobile-data playback, so later players drop
            // the overlay in onStatePrepared.
            JisuESportsApplication.instance.isShowBullet = true
            hide4GRemind()
        }
        // screen mode 2 is fullscreen
        setContainerHeight(b_3 == 2)
    }

    fun showBullet(isShow: Boolean) {
        this.showBullet = isShow
    }

    override fun onClick(v: View) {
        // Clicks are ignored while n is null, n.b is empty or n.c() is null, so the base handler
        // never runs in that case.
        if (n == null || n.b.isEmpty() || n.c() == null) {
            return
        }
        super.onClick(v)
        val id = v.id
    }

    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)
        // seconds left until the end of the video
        val leftTime = (duration - position) / 1000
        // With duration 300000 ms and position 292500 ms, leftTime is 7500 / 1000 = 7 by integer
        // division. That is within 10, so in fullscreen with a next title set, the hint shows 7.
        if (leftTime <= leftTimeHint && b_3 == 2 && nextTitleText.isNotEmpty()) {
            // The visibility check shows the three next-video views together on entering the
            // window, then only the text is refreshed on each tick.
            if (nextTitleView?.visibility == View.GONE) {
                nextTitleView?.visibility = View.VISIBLE
                fullNextReplayText?.visibility = View.VISIBLE
                fullNextReplayView?.visibility = View.VISIBLE
            }
            nextTitleView?.text = String.format(resources.getString(R.string.video_next_hint), leftTime.toString(), nextTitleText)
        } else if (nextTitleView?.visibility == View.VISIBLE) {
            nextTitleView?.visibility = View.GONE
            fullNextReplayText?.visibility = View.GONE
            fullNextReplayView?.visibility = View.GONE
        }
        // Compares progress as a percentage: 50 or more crosses the halfway mark.
        if (!isOverHalf && progress >= 50) {
            isOverHalf = true
            playStateListener?.onHalfPlayed()
        }
    }

    override fun setScreenFullscreen() {
        super.setScreenFullscreen()
        // In fullscreen the battery/time bar and comment icon are hidden, and the container
        // expands to full height.
        batteryTimeLayout.visibility = View.GONE
        screenStateListener?.onScreenFullscreen()
        videoCommentView?.visibility = View.GONE
        setContainerHeight(true)
    }

    override fun setScreenNormal() {
        super.setScreenNormal()
        screenStateListener?.onScreenNormal()
        videoCommentView?.visibility = View.VISIBLE
        setContainerHeight(false)
    }

    override fun onAutoCompletion() {
        super.onAutoCompletion()
        playStateListener?.onPlayReset()
    }

    override fun onStatePrepared() {
        super.onStatePrepared()
        // If mobile data was already accepted, only the overlay is removed; hide4GRemindNoPlay
        // does not click start a second time.
        if (JisuESportsApplication.instance.isShowBullet) {
            hide4GRemindNoPlay()
        }
        playStateListener?.onPlayResumed()
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        currentTimeView?.visibility = View.VISIBLE
        totalTimeView?.visibility = View.VISIBLE
        seekProgressBar?.visibility = View.VISIBLE
    }

    override fun onStatePause() {
        super.onStatePause()
    }

    override fun updateStartImage() {
        // Value 3 shows the pause icon, 6 shows the play icon with replay text, and 7 hides the
        // button. Any other value shows the play selector without changing the button's
        // visibility.
        when (a_4) {
            3 -> {
                startButton.visibility = View.VISIBLE
                startButton.setImageResource(cn.jzvd.R.drawable.jz_click_pause_selector)
                replayTextView.visibility = View.GONE
            }
            6 -> {
                startButton.visibility = View.VISIBLE
                startButton.setImageResource(R.drawable.jz_play_normal)
                replayTextView.visibility = View.VISIBLE
            }
            7 -> {
                startButton.visibility = View.INVISIBLE
                replayTextView.visibility = View.GONE
            }
            else -> {
                startButton.setImageResource(R.drawable.jz_click_play_selector)
                replayTextView.visibility = View.GONE
            }
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        var width = width
        var height = height
        // 4:3 videos are stretched to the screen width at a fixed height
        if (width.toDouble() / height == 4.0 / 3) {
            // Uses the same 210dp as the portrait container height in setContainerHeight.
            height = 210f.dpToPxInt()
            width = DeviceUtils.getScreenWidth(context)
        }
        textureView?.run {
            if (this@JSESVideo.p != 0) {
                rotation = this@JSESVideo.p.toFloat()
            }
            a(width, height)
        }
    }


    fun setNextTitle(nextTitle: String) {
        nextTitleText = nextTitle
    }

    /**
     * Unlike hide4GRemindNoPlay, this also simulates a start click once the same guard as onClick
     * passes, so dismissing the overlay resumes playback.
     */
    fun hide4GRemind() {
        startLayout?.setBackgroundResource(R.color.colorTransparent)
        use4gLayout?.visibility = View.INVISIBLE
        startLayout?.visibility = View.VISIBLE

        if (n == null || n.b.isEmpty() || n.c() == null) {
            return
        } else {
            startButton.performClick()
        }

    }

    fun hide4GRemindNoPlay() {
        startLayout?.setBackgroundResource(R.color.colorTransparent)
        use4gLayout?.visibility = View.INVISIBLE
        startLayout?.visibility = View.VISIBLE
    }

    fun hideTop() {
        topContainer.visibility = View.GONE
    }

    fun setOnPlayStateListener(playStateListener: OnPlayStateListener) {
        this.playStateListener = playStateListener
    }

    fun setOnScreenStateListener(screenStateListener: OnScreenStateListener) {
        this.screenStateListener = screenStateListener
    }

    /**
     * The simulated click when a_4 is 3 or 1 covers value 3, for which updateStartImage shows the
     * pause icon. The click toggles that playback while the overlay is shown.
     */
    fun show4GRemind() {
        startLayout?.visibility = View.INVISIBLE
        use4gLayout?.visibility = View.VISIBLE
        if (a_4 == 3 || a_4 == 1) {
            startButton.performClick()
        }
    }

    fun setOnVideoClickListener(videoClickListener: OnVideoClickListener) {
        this.videoClickListener = videoClickListener
    }

    fun showTop() {
        topContainer.visibility = View.VISIBLE
    }

    /**
     * Hides the start view so the loading spinner is not drawn on top of a play button.
     */
    fun showLoading() {
        loadingProgressBar.visibility = View.VISIBLE
        startView?.visibility = View.INVISIBLE
    }

    /**
     * -1 is ViewGroup.LayoutParams.MATCH_PARENT. Both videoContainer and i are resized together so
     * they stay the same height, either full screen or 210dp.
     */
    private fun setContainerHeight(landscape: Boolean) {
        if (landscape) {
            (videoContainer as ConstraintLayout).layoutParams.height = -1
            (i as FrameLayout).layoutParams.height = -1
        } else {
            (videoContainer as ConstraintLayout).layoutParams.height = 210f.dpToPxInt()
            (i as FrameLayout).layoutParams.height = 210f.dpToPxInt()
        }
    }

    /**
     * onHalfPlayed comes from onProgress, onPlayReset comes on completion, and onPlayResumed comes
     * when the video is prepared.
     */
    interface OnPlayStateListener {
        fun onPlayReset()
        fun onHalfPlayed()
        fun onPlayResumed()
    }

    /**
     * Called after the base class has switched screen mode, so listeners see the new state.
     */
    interface OnScreenStateListener {
        fun onScreenNormal()
        fun onScreenFullscreen()
    }

    interface OnVideoClickListener {
        fun onVideoClick()
        fun onCommentClick()
    }
}
