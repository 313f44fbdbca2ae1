/*
 * Fragment versions of the themed toast and safe loading helpers, using the same colour and
 * background resources.
 */
package com.seltetix.commonjisu.extensions

import androidx.fragment.app.Fragment
import com.seltetix.commonjisu.R
import com.pellario.lib.rx.ext.toast as toastConfigured
import com.pellario.lib.toolkit.base.fragment.BaseFragment

fun Fragment.toastTheme(text:String?){
    this.toastConfigured {
        this.msg = text
        this.page = R.color.textColorWhite
        this.total = R.drawable.shape_bg_toast_blue
    }
}
fun Fragment.toastTheme(textId:Int){
    toastTheme(resources.getString(textId))
}

fun BaseFragment.showLoadingSafely() {
    // A fragment with no activity shows nothing.
    if (activity != null && !activity!!.isFinishing) showLoading()
}
