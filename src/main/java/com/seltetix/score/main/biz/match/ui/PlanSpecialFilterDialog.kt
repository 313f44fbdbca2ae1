/*
 * Shows the three filter rows as a bottom sheet where the user picks one choice per row. The picks
 * are written into the selected flags of the items of the filter passed in. Confirming hands that
 * same filter object to onConfirm and then dismisses. A row is rebuilt from its items whenever a
 * choice is tapped, so its colors follow the flags.
 */
package com.seltetix.score.main.biz.match.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.seltetix.score.main.biz.match.model.SpecialPLanFilter
import com.seltetix.score.main.biz.match.model.SpecialPlanFilterItem
import com.seltetix.score.res.R
import com.pellario.lib.rx.ext.click

/**
 * The filter of an expert's plan list: one row of choices per filter (game, scope, play type), one
 * picked in each row. Confirming hands the filter, with the picks marked selected, to [onConfirm].
 */
class PlanSpecialFilterDialog(
    context: Context,
    private val filter: SpecialPLanFilter?,
    private val onConfirm: (SpecialPLanFilter?) -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_plan_special_filter)
        // Full width, wrapped height and bottom gravity place the dialog along the screen's bottom
        // edge.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        fillRow(findViewById(R.id.ll_special_filter_game), filter?.game_filter)
        fillRow(findViewById(R.id.ll_special_filter_scope), filter?.scope_filter)
        fillRow(findViewById(R.id.ll_special_filter_odd_type), filter?.odd_type_filter)
        findViewById<TextView>(R.id.tv_special_filter_confirm).click {
            // Passes the filter itself, already changed in place by the row clicks; a null filter
            // leaves every row empty and is passed on as null.
            onConfirm(filter)
            dismiss()
        }
    }

    private fun fillRow(row: LinearLayout, items: MutableList<SpecialPlanFilterItem>?) {
        row.removeAllViews()
        items?.forEach { item ->
            row.addView(TextView(context).apply {
                text = item.label
                setPadding(24, 12, 24, 12)
                click {
                    // one pick per row
                    items.forEach { it.selected = it === item }
                    // Rebuilding the row is what recolors it, since changing the flags alone does
                    // not touch the views already shown.
                    fillRow(row, items)
                }
                setTextColor(ContextCompat.getColor(context, if (item.selected) R.color.colorPrimary else R.color.textColorSecondary))
            })
        }
    }
}
