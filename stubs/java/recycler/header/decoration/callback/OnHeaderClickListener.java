/*
 * Small replacement of a pinned-section header ItemDecoration library's API
 * (recycler.header.decoration), written for this project from its callers.
 */
package recycler.header.decoration.callback;

import android.view.View;

/** Receives taps on the pinned header drawn by PinnedHeaderItemDecoration. */
public abstract class OnHeaderClickListener {

    /**
     * @param view     the tapped click-id view inside the header (the whole header when no click
     *                 ids were set)
     * @param id       that view's id
     * @param position the adapter position of the pinned header row
     */
    public abstract void onHeaderClick(View view, int id, int position);
}
