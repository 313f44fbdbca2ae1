package com.pellario.lib.rx.ext

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * Observes a DataResponse live data: code 0 goes to success with the whole response, any other
 * code to fail with its message; complete runs after either.
 */
fun <T> mutObserve(
    liveData: MutableLiveData<T>,
    owner: LifecycleOwner,
    success: (T) -> Unit,
    fail: ((String?) -> Unit)? = null,
    complete: (() -> Unit)? = null
) = liveData.mutObserve(owner, success, fail, complete)

/** A short toast of a string resource. */
fun toastRes(context: Context, @StringRes res: Int) {
    Toast.makeText(context, res, Toast.LENGTH_SHORT).show()
}

/** A click that ignores repeats within 600 ms. */
fun <T : View> T.throttleClick(block: (T) -> Unit) = click(600, block)

/** Clicks, repeats within 600 ms ignored. */
fun <T : View> T.clicks(block: (T) -> Unit) = click(600, block)

/** Sets the view's top margin (px) in its margin layout params. */
fun View.setTopMargin(px: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = px
        layoutParams = it
    }
}

/** dp in this context's pixels. */
fun Context.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

/** Shows the dialog at the bottom of the screen, as wide as the screen. */
fun Dialog.setDialogFromBottom() = setDialogFromBottom(this)
