/*
 * Extension helpers that start an Activity through IntentBuilder, convert between dp, sp and
 * pixels using the system display metrics, show plain or custom-layout toasts, and pin a Dialog to
 * the bottom of the screen. The builder toast runs the caller's lambda on a fresh PageState, then
 * showCustomToast reads that state to build the toast.
 */
package com.pellario.lib.rx.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.pellario.lib.rx.R

/**
 * Reified T lets T::class.java be read at run time; each pair becomes an extra, and a value of an
 * unsupported type throws IllegalArgumentException.
 */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    startActivity(
        IntentBuilder.createIntent(
            this, T::class.java, params
        )
    )
}

val Float.dpToPx: Float
    get() {
        // Resources.getSystem() gives the system metrics, not the app's configuration; the added
        // 0.5f is kept in the Float, e.g. 10dp at density 2 gives 20.5.
        val metrics = Resources.getSystem().displayMetrics
        return this * metrics.density + 0.5f
    }


val Float.spToPx: Int
    get() {
        val metrics = Resources.getSystem().displayMetrics
        // The 0.5f rounds before truncation, e.g. 14sp at scaledDensity 3 gives 42.5, then 42.
        return (this * metrics.scaledDensity + 0.5f).toInt()
    }


val Float.spToPxFloat: Float
    get() {
        val metrics = Resources.getSystem().displayMetrics
        return this * metrics.scaledDensity + 0.5F
    }

fun Context.toast(msg: String?, length: Int = Toast.LENGTH_SHORT) {
    // Concatenating with "" turns a null msg into the text "null".
    Toast.makeText(this, msg + "", length).show()
}


fun Context.toast(@StringRes res: Int, length: Int = Toast.LENGTH_SHORT) {
    toast(resources.getString(res), length)
}


fun Context.toast(init: PageState.() -> Unit) {
    val state = PageState()
    state.init()
    showCustomToast(this, state)
}




@SuppressLint("ShowToast")
private fun showCustomToast(context: Context, state: PageState) {
    val inflater = LayoutInflater.from(context.applicationContext)
    val layout = R.layout.toast_custom_view
    var view = inflater.inflate(layout, null)
    var toast: Toast? = null

    // A Toast is created only when msg or code is set; with both set, the code's string is written
    // last and wins, and with neither, toast stays null and nothing is shown.
    state.msg?.let {
        toast = Toast(context.applicationContext)
        view.findViewById<TextView>(R.id.tv_toast)
            .text = it
    }

    state.code?.let {
        toast = Toast(context.applicationContext)
        view.findViewById<TextView>(R.id.tv_toast)
            .text = context.getString(it)
    }


    toast?.setView(view)

    // The color is applied only if the custom layout has a view with android.R.id.message.
    state.page?.let {
        toast?.view?.findViewById<TextView>(android.R.id.message)
            ?.let { it1 -> it1.textColor(it) }
    }

    state.total?.let {
        toast?.view?.setBackgroundResource(it)
    }

    if (state.enabled) {
        toast?.setGravity(Gravity.CENTER, 0, 0)
    }
    toast?.duration = Toast.LENGTH_SHORT
    toast?.show()
}


fun Int.pxToDp(): Float {
    val metrics = Resources.getSystem().displayMetrics
    // No rounding here, e.g. 30px at density 2 gives 15.0.
    return this / metrics.density
}

fun Float.dpToPxInt(): Int {
    val metrics = Resources.getSystem().displayMetrics
    // E.g. 1.3dp at density 1.5 gives 2.45, truncated to 2.
    return (this * metrics.density + 0.5f).toInt()
}

/**
 * 使 Dialog 从底部出现
 */
fun Dialog.fromBottom() {
    window?.apply {
        attributes.apply {
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Writing the params back through Window.setAttributes is what makes the window apply
            // the new gravity and size.
            attributes = this
        }
    }
}
