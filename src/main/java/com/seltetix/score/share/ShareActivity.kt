/*
 * Shows a bottom share dialog for a ShareMessage passed in the launching intent and hands the
 * chosen platform to the Umeng share API. start() launches it for a result under the message's
 * requestCode. onCreate reads the message, applies its theme and shows the dialog. Each button
 * carries its SHARE_MEDIA in its view tag, and onShared reads it back to build an image or link
 * share, then dismisses the dialog. shareListener turns the SDK outcome into a result intent and
 * finishes, while onResume schedules a delayed finish once the dialog is gone.
 */
package com.seltetix.score.share

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.pellario.lib.toolkit.utils.ActivityUtils
import com.pellario.lib.toolkit.utils.FileUtils
import com.pellario.lib.toolkit.utils.HandlerUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import kotlinx.android.synthetic.main.dialog_shared_app.view.*
import java.io.File

class ShareActivity : AppCompatActivity() {
    val TAG = " ShareActivity "

    /**
     * Read once in onCreate; when it is null there, the activity finishes at once and nothing else
     * reads it.
     */
    private var message: ShareMessage? = null
    /**
     * Not assigned when onCreate finishes early, which is why dismissDialog checks isInitialized
     * before using it.
     */
    private lateinit var shareDialog: Dialog

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results of activities started by the share SDK so it can complete the share and
        // report to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.setup(this)
        // Default result, so every exit that skips finishWithResult reports RESULT_CANCELED with
        // no data: the cancel button, dialog cancel, a missing message and the delayed finish.
        setResult(Activity.RESULT_CANCELED)
        message = intent.getParcelableExtra(EXTRA_SHARE_MSG)
        if (message == null) {
            finish()
            return
        }
        // A themeResId of 0 means "no theme"; createShareDialog applies the same rule when it
        // picks the dialog style.
        if (message?.themeResId != 0) {
            setTheme(message?.themeResId!!)
        }
        shareDialog = createShareDialog()
        shareDialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
        // Drops a finish still pending from onResume.
        HandlerUtils.removeCallbacks(finishTask)
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the dialog shown in onCreate is still up, so nothing is posted.
        // After onShared dismisses it and the user comes back, finishTask runs 2000 ms later
        // unless a share callback finishes first.
        if (!shareDialog.isShowing) {
            HandlerUtils.postDelayed(finishTask, DISMISS_DELAY_MS)
        }
    }

    /**
     * Kept as one instance so onDestroy can cancel exactly the task that onResume posted.
     */
    private val finishTask = {
        finish()
    }

    /**
     * Every outcome except onStart shows a toast and finishes with a status: cancel and error
     * report RESULT_CANCELED, and success reports RESULT_OK.
     */
    private val shareListener = object : UMShareListener {
        override fun onCancel(media: SHARE_MEDIA) {
            toast(R.string.share_cancel_tip)
            finishWithResult(Activity.RESULT_CANCELED, STATUS_CANCEL, media.getName())
        }

        override fun onError(media: SHARE_MEDIA, throwable: Throwable) {
            toast(R.string.share_error_tip)
            finishWithResult(Activity.RESULT_CANCELED, STATUS_ERROR, media.getName(), throwable.message)
        }

        override fun onResult(media: SHARE_MEDIA) {
            toast(R.string.share_success_tip)
            finishWithResult(Activity.RESULT_OK, STATUS_SUCCESS, media.getName())
        }

        override fun onStart(media: SHARE_MEDIA) {
        }
    }

    /**
     * Called only with one of the six platforms that resetContentOauthView can choose.
     */
    private fun getOauthViewLabel(media: SHARE_MEDIA): String {
        return getString(
            when (media) {
                SHARE_MEDIA.WEIXIN -> R.string.wechat
                SHARE_MEDIA.QQ -> R.string.QQ
                SHARE_MEDIA.SINA -> R.string.sina_weibo
                SHARE_MEDIA.WEIXIN_CIRCLE -> R.string.friend_group
                SHARE_MEDIA.FACEBOOK -> R.string.facebook
                SHARE_MEDIA.TWITTER -> R.string.twitter
                else -> 0
            }
        )
    }

    private fun getOauthViewDrawable(media: SHARE_MEDIA): Drawable? {
        val icon = when (media) {
            SHARE_MEDIA.WEIXIN -> R.drawable.ic_global_share_wechat
            SHARE_MEDIA.QQ -> R.drawable.ic_global_share_qq
            SHARE_MEDIA.SINA -> R.drawable.ic_global_share_weibo
            SHARE_MEDIA.WEIXIN_CIRCLE -> R.drawable.ic_global_share_friend_circle
            SHARE_MEDIA.FACEBOOK -> R.drawable.ic_global_share_facebook
            SHARE_MEDIA.TWITTER -> R.drawable.ic_global_share_twitter
            else -> 0
        }
        return getDrawable(icon)
    }

    /**
     * For example, an error while sharing to QQ yields RESULT_CANCELED, status "error", the
     * platform name and the throwable's message; the other outcomes leave the error extra null.
     */
    private fun finishWithResult(result: Int, status: String, media: String, errorMsg: String? = null) {
        val resultIntent = Intent().apply {
            putExtra(RESULT_STATUS_KEY, status)
            putExtra(RESULT_SHARE_MEDIA_KEY, media)
            putExtra(RESULT_ERROR_MESSAGE_KEY, errorMsg)
        }
        setResult(result, resultIntent)
        finish()
    }

    /**
     * Chooses a platform from the button's id and the language flag, then sets the label, the top
     * icon and the tag that onShared later reads. With chinese false, tv_shared_qq_twitter becomes
     * TWITTER. An unmatched id leaves the view untouched.
     */
    private fun resetContentOauthView(rootView: View, textView: TextView) {
        when (textView.id) {
            rootView.tv_shared_wechat_facebook.id -> {
                if (isChinese()) SHARE_MEDIA.WEIXIN else SHARE_MEDIA.FACEBOOK
            }
            rootView.tv_shared_friend_group.id -> SHARE_MEDIA.WEIXIN_CIRCLE
            rootView.tv_shared_qq_twitter.id -> {
                if (isChinese()) SHARE_MEDIA.QQ else SHARE_MEDIA.TWITTER
            }
            rootView.tv_shared_weibo.id -> SHARE_MEDIA.SINA
            else -> null
        }?.let {
            textView.apply {
                text = getOauthViewLabel(it)
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, getOauthViewDrawable(it), null, null)
                tag = it
            }
        }
    }

    private fun createShareDialog(): Dialog {
        // Uses the message's theme when it is nonzero, otherwise OsBaseDialog; the window sits at
        // the bottom, full width, with height wrapping its content.
        return Dialog(this, message?.themeResId?.takeIf { it != 0 } ?: R.style.OsBaseDialog).apply {
            window?.let {
                it.attributes = it.attributes.apply {
                    gravity = Gravity.BOTTOM
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
            }
            setContentView(getSharedContentView())
            // Cancelling the dialog, for example with Back, closes the activity with the default
            // cancelled result.
            setOnCancelListener {
                finish()
            }
        }
    }

    private fun getSharedContentView(): View {
        val rootView = LayoutInflater.from(this).inflate(R.layout.dialog_shared_app, null)
        // If a view has no tag, the safe cast gives null and onShared ignores the click.
        rootView.tv_shared_cancel.setOnClickListener { finish() }
        rootView.tv_shared_wechat_facebook.setOnClickListener { onShared(it.tag as? SHARE_MEDIA) }
        rootView.tv_shared_friend_group.setOnClickListener { onShared(it.tag as? SHARE_MEDIA) }
        rootView.tv_shared_qq_twitter.setOnClickListener { onShared(it.tag as? SHARE_MEDIA) }
        rootView.tv_shared_weibo.setOnClickListener { onShared(it.tag as? SHARE_MEDIA) }

        //根据语言重新设置
        resetContentOauthView(rootView, rootView.tv_shared_wechat_facebook)
        resetContentOauthView(rootView, rootView.tv_shared_friend_group)
        resetContentOauthView(rootView, rootView.tv_shared_qq_twitter)
        resetContentOauthView(rootView, rootView.tv_shared_weibo)
        // Friend circle and Weibo appear only for Chinese. INVISIBLE rather than GONE keeps their
        // space, so the other two buttons stay in place.
        val displayView = if (isChinese()) View.VISIBLE else View.INVISIBLE
        rootView.tv_shared_friend_group.visibility = displayView
        rootView.tv_shared_weibo.visibility = displayView
        return rootView
    }

    private fun dismissDialog() {
        // The dialog is never created when the activity finishes early in onCreate
        if (::shareDialog.isInitialized) {
            shareDialog.dismiss()
        }
    }

    private fun isChinese(): Boolean {
        // Treated as Chinese when no message is present.
        return message?.chinese ?: true
    }

    private fun onShared(media: SHARE_MEDIA?) {
        media ?: return
        val shareAction = ShareAction(this)
        // An existing file at shareImagePath takes priority. Otherwise the link in message.info is
        // shared, with a thumbnail only when thumb is non-empty.
        if (FileUtils.isFileExists(message?.shareImagePath)) {
            //图片分享
            shareAction.withMedia(UMImage(this, File(message?.shareImagePath)))
        } else {//分享链接
            shareAction.withMedia(message?.info?.let {
                UMWeb(it.url).apply {
                    setTitle(it.title);//标题
                    if (!TextUtils.isEmpty(it.thumb)) {
                        setThumb(UMImage(this@ShareActivity, it.thumb));  //缩略图
                    }
                    setDescription(it.description);//描述
                }
            })
        }
        // The text is attached only when it is non-empty.
        if (!TextUtils.isEmpty(message?.shareMessage)) {
            shareAction.withText(message?.shareMessage)
        }
        shareAction.setPlatform(media).setCallback(shareListener).share()
        // Dismissing here is what lets the next onResume see the dialog as gone and schedule
        // finishTask.
        dismissDialog()
    }

    private fun toast(msgResId: Int) {
        Toast.makeText(this, resources.getString(msgResId), Toast.LENGTH_SHORT).show()
    }

    companion object {

        const val REQUEST_SHARE = 3001

        private const val DISMISS_DELAY_MS = 2000L

        /**
         * Intent extra key under which start() stores the ShareMessage parcelable.
         */
        const val EXTRA_SHARE_MSG = "args_share_msg"
        private const val RESULT_STATUS_KEY = "result_status"
        private const val RESULT_SHARE_MEDIA_KEY = "result_share_media"
        private const val RESULT_ERROR_MESSAGE_KEY = "result_error_message"

        private const val STATUS_CANCEL = "cancel"
        private const val STATUS_ERROR = "error"
        private const val STATUS_SUCCESS = "success"

        /**
         * Launches only from an Activity context, since it uses startActivityForResult with
         * shareMessage.requestCode; for any other context the cast yields null and nothing starts.
         */
        fun start(
            context: Context,
            shareMessage: ShareMessage) {

            Intent(context, ShareActivity::class.java).apply {
                putExtra(EXTRA_SHARE_MSG, shareMessage)
            }.also {
                (context as? Activity)?.startActivityForResult(it, shareMessage.requestCode)
            }
        }
    }
}
