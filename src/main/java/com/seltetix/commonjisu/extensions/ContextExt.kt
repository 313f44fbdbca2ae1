/*
 * Activity and Context helpers for showing the shared dialog fragment, detecting right-to-left
 * layout from the app's chosen language, themed toasts, full screen height and a loading view that
 * is skipped for finishing activities. None of them keep state.
 */
package com.seltetix.commonjisu.extensions

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import com.seltetix.commonjisu.R
import com.seltetix.commonjisu.language.LanguageManager
import com.seltetix.commonjisu.view.CommonDialogFragment
import com.pellario.lib.base.activity.BaseActivity
import com.pellario.lib.rx.ext.toast as toastConfigured

fun AppCompatActivity.showDialog( settingsBlock: CommonDialogFragment.() -> Unit ):
        CommonDialogFragment {

    // The settings block runs before show, so its settings are in place when the dialog first
    // appears.
    val fragment = CommonDialogFragment.newInstance()
    fragment.settingsBlock()
    val ft = supportFragmentManager.beginTransaction()
    // Any old "dialog" fragment is removed in the same transaction, and since that transaction
    // goes on the back stack, going back undoes both the removal and the new dialog.
    supportFragmentManager.findFragmentByTag("dialog")?.let {
        ft.remove(it)
    }
    ft.addToBackStack(null)
    fragment.show(ft, "dialog")
    return fragment
}

/**
 * 判断是否为从右到左布局
 */
fun Context.isRtl(): Boolean = TextUtilsCompat.getLayoutDirectionFromLocale(
    LanguageManager.lazyInstance.getLocalLanguage(this)
) == ViewCompat.LAYOUT_DIRECTION_RTL


fun Context.toastTheme(text:String?){
    this.toastConfigured {
        this.msg = text
        this.page = R.color.textColorWhite
        this.total = R.drawable.shape_bg_toast_blue
    }
}
fun Context.toastTheme(textId:Int){
    toastTheme(resources.getString(textId))
}

fun Context.getScreenHeight():Int{
    val outMetrics =  DisplayMetrics()
    (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(outMetrics)
    return outMetrics.heightPixels
}

/**
 * 安全显示loading
 */
fun BaseActivity.showLoadingSafely() {
    if (!this.isFinishing) showLoading()
}
