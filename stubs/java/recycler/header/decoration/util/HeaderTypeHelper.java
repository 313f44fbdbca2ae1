/*
 * Small replacement of a pinned-section header ItemDecoration library's API
 * (recycler.header.decoration), written for this project from its callers.
 */
package recycler.header.decoration.util;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** Makes rows of the pinned header type span the whole width in grid and staggered layouts. */
public final class HeaderTypeHelper {

    private HeaderTypeHelper() {
    }

    /** Call from the adapter's onAttachedToRecyclerView; wraps the grid's current span lookup. */
    public static void attachRecyclerView(RecyclerView recyclerView, final RecyclerView.Adapter<?> adapter,
                                          final int headerType) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.getItemViewType(position) == headerType ? grid.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }

    /** Call from the adapter's onViewAttachedToWindow, with the same header type. */
    public static void attachViewHolder(RecyclerView.ViewHolder holder, RecyclerView.Adapter<?> adapter, int headerType) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && holder.getItemViewType() == headerType) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
