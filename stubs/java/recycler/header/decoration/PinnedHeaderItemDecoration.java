/*
 * Small replacement of a pinned-section header ItemDecoration library's API
 * (recycler.header.decoration), written for this project from its callers.
 */
package recycler.header.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import recycler.header.decoration.callback.OnHeaderClickListener;

/**
 * Keeps the last header row (rows of one view type) above the first visible row pinned at the top
 * of the list; the next header pushes it up as it arrives. The pinned copy is a view holder of the
 * list's own adapter, bound again whenever the adapter's data changes. Taps on the pinned header
 * go to the click listener and not to the rows beneath.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHeaderType;
    private final boolean mDisableHeaderClick;
    private final OnHeaderClickListener mClickListener;
    private final int[] mClickIds;

    private RecyclerView mParent;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ViewHolder mHeaderHolder;
    private int mHeaderPosition = RecyclerView.NO_POSITION;
    private final Rect mHeaderRect = new Rect();
    private boolean mHeaderShown;

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mHeaderPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    private final RecyclerView.SimpleOnItemTouchListener mTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
        private float mDownX;
        private float mDownY;
        private boolean mDownInHeader;

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (mDisableHeaderClick || mClickListener == null) {
                return false;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = e.getX();
                    mDownY = e.getY();
                    mDownInHeader = mHeaderShown && mHeaderRect.contains((int) mDownX, (int) mDownY);
                    return false;
                case MotionEvent.ACTION_UP:
                    int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                    boolean tap = mDownInHeader && mHeaderShown
                            && Math.abs(e.getX() - mDownX) <= slop && Math.abs(e.getY() - mDownY) <= slop;
                    mDownInHeader = false;
                    // Returning true cancels the touch for the row under the header.
                    return tap && dispatchClick((int) e.getX() - mHeaderRect.left, (int) e.getY() - mHeaderRect.top);
                case MotionEvent.ACTION_CANCEL:
                    mDownInHeader = false;
                    return false;
                default:
                    return false;
            }
        }
    };

    private PinnedHeaderItemDecoration(Builder builder) {
        mHeaderType = builder.mHeaderType;
        mDisableHeaderClick = builder.mDisableHeaderClick;
        mClickListener = builder.mClickListener;
        mClickIds = builder.mClickIds;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        attach(parent);
        mHeaderShown = false;
        if (mAdapter == null || parent.getChildCount() == 0) {
            return;
        }
        View firstChild = parent.getChildAt(0);
        int first = parent.getChildAdapterPosition(firstChild);
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = first;
        while (headerPosition >= 0 && mAdapter.getItemViewType(headerPosition) != mHeaderType) {
            headerPosition--;
        }
        int topEdge = parent.getPaddingTop();
        if (headerPosition < 0 || (headerPosition == first && firstChild.getTop() >= topEdge)) {
            return; // no header above, or the header row is fully in its own place
        }
        View header = bindHeader(parent, headerPosition);

        // The next header row pushes the pinned one up once it reaches the pinned one's bottom.
        int top = topEdge;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && mAdapter.getItemViewType(position) == mHeaderType) {
                top = Math.min(topEdge, child.getTop() - header.getHeight());
                break;
            }
        }
        int left = parent.getPaddingLeft();
        c.save();
        c.translate(left, top);
        header.draw(c);
        c.restore();
        mHeaderRect.set(left, top, left + header.getWidth(), top + header.getHeight());
        mHeaderShown = true;
    }

    @SuppressWarnings("unchecked")
    private void attach(RecyclerView parent) {
        if (mParent != parent) {
            if (mParent != null) {
                mParent.removeOnItemTouchListener(mTouchListener);
            }
            parent.addOnItemTouchListener(mTouchListener);
            mParent = parent;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != mAdapter) {
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mDataObserver);
            }
            if (adapter != null) {
                adapter.registerAdapterDataObserver(mDataObserver);
            }
            mAdapter = adapter;
            mHeaderHolder = null;
            mHeaderPosition = RecyclerView.NO_POSITION;
        }
    }

    @SuppressWarnings("unchecked")
    private View bindHeader(RecyclerView parent, int position) {
        if (mHeaderHolder == null) {
            mHeaderHolder = mAdapter.createViewHolder(parent, mHeaderType);
        }
        View header = mHeaderHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (mHeaderPosition != position || header.getWidth() == 0 && width > 0) {
            mAdapter.bindViewHolder(mHeaderHolder, position);
            mHeaderPosition = position;
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int lpWidth = lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width;
            int lpHeight = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
            header.measure(
                    ViewGroup.getChildMeasureSpec(
                            View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY), 0, lpWidth),
                    ViewGroup.getChildMeasureSpec(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, lpHeight));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }

    /** x and y are relative to the pinned header. Returns whether the tap was taken. */
    private boolean dispatchClick(int x, int y) {
        View header = mHeaderHolder.itemView;
        if (mClickIds.length == 0) {
            mClickListener.onHeaderClick(header, header.getId(), mHeaderPosition);
            return true;
        }
        for (int id : mClickIds) {
            View view = header.findViewById(id);
            if (view != null && contains(header, view, x, y)) {
                mClickListener.onHeaderClick(view, id, mHeaderPosition);
                break;
            }
        }
        return true;
    }

    /** Whether (x, y), relative to the header, falls on view, which must be shown. */
    private static boolean contains(View header, View view, int x, int y) {
        int left = 0;
        int top = 0;
        for (View v = view; v != header; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
            View parent = (View) v.getParent();
            left += v.getLeft() - parent.getScrollX();
            top += v.getTop() - parent.getScrollY();
        }
        return x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight();
    }

    /** Builds a PinnedHeaderItemDecoration for rows of one view type. */
    public static class Builder {
        private final int mHeaderType;
        private boolean mDisableHeaderClick;
        private OnHeaderClickListener mClickListener;
        private int[] mClickIds = new int[0];

        public Builder(int headerType) {
            mHeaderType = headerType;
        }

        /** With true, taps on the pinned header are left to the rows beneath. Default false. */
        public Builder disableHeaderClick(boolean disable) {
            mDisableHeaderClick = disable;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener listener) {
            mClickListener = listener;
            return this;
        }

        /** Only taps on these views inside the header are reported; none set means the whole header. */
        public Builder setClickIds(int... ids) {
            mClickIds = ids == null ? new int[0] : ids;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
