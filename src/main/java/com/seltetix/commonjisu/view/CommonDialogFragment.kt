/*
 * Shows a dialog with an optional title, an optional message and up to two buttons. Callers set
 * the public fields and call the rightClicks/leftClicks builders before showing it. The builders
 * only store DialogClick settings, and init applies them once the view exists, from onViewCreated,
 * so all setup must happen before the view is created. The title, message and left button are made
 * visible only when set, while the right button keeps the layout's own visibility.
 */
package com.seltetix.commonjisu.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.seltetix.commonjisu.R

class CommonDialogFragment :DialogFragment(){
    private var rightClicks:DialogClick?=null
    private var leftClicks:DialogClick?=null
    var title:String?=null
    var message:String?=null
    var cancelOutside=true
    /**
     * Settings for one button: its label, the action run on click, and whether the dialog closes
     * afterwards.
     */
    class DialogClick{
        var key:String?=null
        var dismissAfterClick = false
        var isLight=true
        var click:()->Unit={}
    }

    private fun init(){
        // The dialog's cancelable flag comes from cancelOutside, which stays true unless the
        // caller changes it.
        dialog?.setCancelable(cancelOutside)
        title?.let {
            requireView().findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_title).text =it
        }
        message?.let {
            requireView().findViewById<TextView>(R.id.tv_message).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_message).text =it
        }
        rightClicks?.let {
            // A null key falls back to "Yes", as the left button falls back to "No".
            requireView().findViewById<TextView>(R.id.tv_right).text = it.key?:"Yes"
            requireView().findViewById<TextView>(R.id.tv_right).setOnClickListener {v->
                it.click.invoke()
            // The action runs first, and dismissAllowingStateLoss then closes the dialog even if
            // the host's state is already saved.
            if (it.dismissAfterClick)    dismissAllowingStateLoss()
            }
        }
        leftClicks?.let {
            requireView().findViewById<TextView>(R.id.tv_left).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_left).text = it.key?:"No"
            requireView().findViewById<TextView>(R.id.tv_left).setOnClickListener {v->
                it.click.invoke()
                if (it.dismissAfterClick)    dismissAllowingStateLoss()
            }
        }
    }

    fun rightClicks(init : DialogClick.() -> Unit ): DialogClick? {
        rightClicks= DialogClick()
        // Dismiss-after-click defaults to true and is set before the init block runs, so the block
        // can turn it off. Calling the builder again replaces the earlier settings.
        rightClicks?.dismissAfterClick=true
        rightClicks?.apply(init)
        return rightClicks
    }
    fun leftClicks(init:DialogClick.() -> Unit): DialogClick? {
        leftClicks= DialogClick()
        leftClicks?.dismissAfterClick=true
        leftClicks?.apply(init)
        return leftClicks
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_common, container)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init uses requireView, so it can only run once the view has been created.
        init()
    }
    companion object {
        fun newInstance() = CommonDialogFragment()
    }
}
