/*
 * Sends the trimmed text of the feedback field through UserViewModel and closes on success. The
 * showLoading call before sending is paired with dismissLoading in the status observer's last
 * handler.
 */
package com.seltetix.score.user.func.about

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.score.user.R
import com.seltetix.score.user.vm.UserViewModel
import com.pellario.lib.rx.ext.click
import com.pellario.lib.rx.ext.mutObserve
import com.pellario.lib.rx.ext.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The mine tab's "Feedback" row: a text sent to the backend; an empty one is refused. */
@Route(path = "/user/feedback", extras = 1)
class FeedbackActivity : MultipleLanActivity() {

    private val viewModel: UserViewModel by viewModel()

    override fun getContentLayoutId() = R.layout.ac_feedback

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(R.string.feedback)
        findViewById<View>(R.id.btn_feedback_send).click {
            // Because of the trim, a field holding only spaces is refused like an empty one.
            val content = findViewById<EditText>(R.id.et_feedback).text.toString().trim()
            if (content.isEmpty()) {
                toast(R.string.feedback_empty)
            } else {
                showLoading()
                viewModel.sendFeedback(content)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // On success it shows a note and finishes. An error only shows its message and leaves the
        // text in place for another try.
        viewModel.feedbackStatus.mutObserve(this, {
            toast(R.string.feedback_sent)
            finish()
        }, { toast(it) }, { dismissLoading() })
    }
}
