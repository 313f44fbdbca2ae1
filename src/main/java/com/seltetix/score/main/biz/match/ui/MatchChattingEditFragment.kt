/*
 * A bottom-sheet chat input where the user either types a message or taps a quick phrase, and each
 * choice is reported to the host through callbacks. newInstance packs the phrases, starting mode
 * and draft text into arguments. onCreateView reads them into hotList, type and mTextMsg before
 * inflating. onViewCreated then calls initView, which wires the listeners and opens either the
 * keyboard or the phrase list. Both send paths pass the text and a mode code to sendMsgCallBack,
 * clear the field and dismiss, and onDismiss closes a keyboard left open.
 */
package com.seltetix.score.main.biz.match.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.seltetix.score.main.biz.match.adapter.MatchChatHotAdapter
import com.seltetix.score.res.R
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.toolkit.utils.isSoftInputShowing

class MatchChattingEditFragment : BottomSheetDialogFragment() {
    /**
     * Receives the whole field text after every change, including programmatic ones.
     */
    var inputCallBack: ((String) -> Unit)? = null
    /**
     * Gets the sent text plus EDIT_POPUP_TYPE_SOFT for a keyboard send or EDIT_POPUP_TYPE_HOT for
     * a tapped phrase.
     */
    var sendMsgCallBack: ((String, Int) -> Unit)? = null
    private val hotList = arrayListOf<String>()
    /**
     * Built over hotList itself, so it shows whatever onCreateView loaded into that list before
     * initView first touches the adapter.
     */
    private val hotAdapter by lazy { MatchChatHotAdapter(hotList) }
    /**
     * Starting mode used by initView, overwritten from arguments in onCreateView.
     */
    var type = EDIT_POPUP_TYPE_SOFT
    private var mTextMsg = ""

    // 软键盘显示
    fun showSoftInput(view: View) {
        // The 150 ms delay puts the show request after initView has focused the field and the
        // sheet has had time to lay out.
        view.postDelayed(Runnable {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, 0)
        }, 150L)
    }

    // 切换键盘的显示与隐藏
    fun toggleSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // This flips the current keyboard state rather than setting one, so callers must already
        // know whether it is open; onDismiss checks first for that reason.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun hideSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun initView() {

        requireView().findViewById<RecyclerView>(R.id.rcv_match_chatting_hot)?.apply {
            layoutManager = FlexboxLayoutManager(context)
        }
        // Position indexes hotList directly because the adapter is backed by that same list.
        hotAdapter.setOnItemClickListener { _, _, position ->
            sendMsgCallBack?.invoke(hotList[position], EDIT_POPUP_TYPE_HOT)
            requireView().findViewById<EditText>(R.id.et_edit_chatting_room).setText("")
            dismiss()
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_match_chatting_hot)?.apply {
            adapter = hotAdapter
        }
        requireView().findViewById<EditText>(R.id.et_edit_chatting_room)?.background = GradientDrawable().buildCornerDp(20f).buildSolid(resources.getColor(R.color.activityBackgroundGray))

        requireView().findViewById<EditText>(R.id.et_edit_chatting_room)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Because this watcher is added before the draft is restored below, the host also
                // receives the restored draft; clearing the field on send reports an empty string.
                inputCallBack?.invoke(s?.toString() ?: "")
            }

        })
        requireView().findViewById<EditText>(R.id.et_edit_chatting_room)?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the send action is consumed; returning false for any other action leaves it
                // to the editor's default handling.
                when (actionId) {
                    EditorInfo.IME_ACTION_SEND -> {
                        sendMsgCallBack?.invoke(v.text.toString(), EDIT_POPUP_TYPE_SOFT)
                        requireView().findViewById<EditText>(R.id.et_edit_chatting_room).setText("")
                        dismiss()
                        return true
                    }
                }
                return false
            }

        })
        requireView().findViewById<ImageView>(R.id.iv_edit_match_chatting_hot)?.setOnClickListener {
            // The icon is a two-state switch: with the list showing it closes the sheet, otherwise
            // it flips the keyboard and reveals the list.
            if (requireView().findViewById<RecyclerView>(R.id.rcv_match_chatting_hot)?.isVisible == true) {
                dismiss()
            } else {
                toggleSoftInput(requireView().findViewById<EditText>(R.id.et_edit_chatting_room))
                requireView().findViewById<RecyclerView>(R.id.rcv_match_chatting_hot)?.isVisible = true
            }
        }
        // SOFT hides the list and focuses the field for typing; HOT shows the list without asking
        // for the keyboard; any other value keeps the layout's own visibility.
        when (type) {
            EDIT_POPUP_TYPE_SOFT -> {
                requireView().findViewById<RecyclerView>(R.id.rcv_match_chatting_hot)?.isVisible = false
                requireView().findViewById<EditText>(R.id.et_edit_chatting_room).requestFocus()
                showSoftInput(requireView().findViewById<EditText>(R.id.et_edit_chatting_room))
            }
            EDIT_POPUP_TYPE_HOT -> {
                requireView().findViewById<RecyclerView>(R.id.rcv_match_chatting_hot)?.isVisible = true
            }
        }
        requireView().findViewById<EditText>(R.id.et_edit_chatting_room)?.setText(mTextMsg)
        // Puts the caret after the draft, e.g. a draft of "hi" gives selection 2.
        requireView().findViewById<EditText>(R.id.et_edit_chatting_room)?.setSelection(mTextMsg.length)

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        hotList.clear()
        // Missing arguments yield an empty list, so no phrases are shown.
        hotList.addAll(arguments?.getStringArrayList("hot") ?: arrayListOf())
        type = arguments?.getInt("type") ?: EDIT_POPUP_TYPE_SOFT
        mTextMsg = arguments?.getString("text") ?: ""
        return inflater.inflate(
            R.layout.fg_chatting_edit, container, false
        )

    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<EditText>(R.id.et_edit_chatting_room)?.removeTextChangedListener(null)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

    }

    override fun onDismiss(dialog: DialogInterface) {
        requireView().findViewById<EditText>(R.id.et_edit_chatting_room)?.let {
            // Toggling only while the keyboard is open keeps dismissal from opening it instead.
            if (activity!!.isSoftInputShowing()) {
                toggleSoftInput(requireView().findViewById<EditText>(R.id.et_edit_chatting_room))
            }
        }
        super.onDismiss(dialog)
    }

    companion object {
        val EDIT_POPUP_TYPE_SOFT = 1
        val EDIT_POPUP_TYPE_HOT = 2

        /**
         * A null textMsg is stored as null and becomes an empty draft through the fallback in
         * onCreateView.
         */
        fun newInstance(hot: ArrayList<String>, type: Int, textMsg: String? = ""): MatchChattingEditFragment {
            val fg = MatchChattingEditFragment()
            val bundle = Bundle()
            bundle.putStringArrayList("hot", hot)
            bundle.putInt("type", type)
            bundle.putString("text", textMsg)
            fg.arguments = bundle
            return fg
        }

    }
}
