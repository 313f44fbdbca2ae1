/*
 * Supplies empty-state text and drawables for team and tournament screens, taken from the app's
 * resources. It pushes them into either a recycler adapter or a multiple-state layout. Each public
 * setup call fetches the pair from the given context and hands it to a private helper, which sets
 * the text and then the drawable on the target. Team and tournament share the same no-data string,
 * so only the drawable tells them apart.
 */
package com.seltetix.commonjisu.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import com.pellario.lib.toolkit.adapter.BaseRecyclerViewAdapter
import com.pellario.lib.toolkit.widget.MultipleStateLayout
import com.seltetix.commonjisu.R

fun Context.getTeamEmptyDrawableTip(): Drawable = resources.getDrawable(R.drawable.ic_load_state_empty_team)

/**
 * Same string resource as the tournament tip, so editing it changes both screens.
 */
fun Context.getTeamEmptyTextTip(): String = getString(R.string.load_state_empty_no_data)

fun Context.getTournamentEmptyDrawableTip(): Drawable = resources.getDrawable(R.drawable.ic_load_state_empty_tournament)

fun Context.getTournamentEmptyTextTip(): String = getString(R.string.load_state_empty_no_data)


private fun <T> BaseRecyclerViewAdapter<T>.setAdapterEmptyState(text: String, drawable: Drawable) {
    setLoadEmptyText(text)
    setLoadEmptyDrawable(drawable)
}

fun <T> BaseRecyclerViewAdapter<T>.setupTournamentStatePage(ctx: Context) =
    setAdapterEmptyState(ctx.getTournamentEmptyTextTip(), ctx.getTournamentEmptyDrawableTip())

private fun MultipleStateLayout.setLayoutEmptyState(text: String, drawable: Drawable) {
    setEmptyText(text)
    setEmptyDrawable(drawable)
}

fun MultipleStateLayout.setupTournamentStatePage(ctx: Context) =
    setLayoutEmptyState(ctx.getTournamentEmptyTextTip(), ctx.getTournamentEmptyDrawableTip())

fun <T> BaseRecyclerViewAdapter<T>.setupTeamStatePage(ctx: Context) =
    setAdapterEmptyState(ctx.getTeamEmptyTextTip(), ctx.getTeamEmptyDrawableTip())

fun MultipleStateLayout.setupTeamStatePage(ctx: Context) =
    setLayoutEmptyState(ctx.getTeamEmptyTextTip(), ctx.getTeamEmptyDrawableTip())
