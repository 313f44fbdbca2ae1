/*
 * Acts as a CoordinatorLayout that is also a nested scrolling child, so scroll and fling events
 * from its inner children reach its own behaviors and then its outer nested scrolling parent
 * through NestedScrollingChildHelper. Start, stop, scroll and fling events go to the superclass
 * first and are then dispatched outward. Pre-scrolls are split by direction: each direction
 * follows a mode read from XML that decides whether the behaviors or the outer parent see the
 * delta first, or whether the parent only gets what the behaviors left. All NestedScrollingChild2
 * methods delegate to the helper created in the constructor.
 */
package com.pellario.lib.toolkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;

import com.pellario.lib.binding2.R;

public class NestedCoordinatorLayout extends CoordinatorLayout implements NestedScrollingChild2 {

    private static final String TAG = "NestedCoordinatorLayout";

    private NestedScrollingChildHelper nestedScrollingHelper;

    // order in which this layout and its nested scrolling parent consume a pre-scroll
    private static final int MODE_SUPER_FIRST = 0x00;
    private static final int MODE_DISPATCH_FIRST = 0x01;

    private static final int MODE_REMAINDER = 0x02;

    /**
     * Read from the preScrollUp and preScrollDown attributes; any value other than 1 or 2 acts as
     * MODE_SUPER_FIRST through the default branch.
     */
    private int preScrollUpMode = MODE_DISPATCH_FIRST;
    private int preScrollDownMode = MODE_REMAINDER;

    public NestedCoordinatorLayout(@NonNull Context context) {
        this(context, null);
    }

    public NestedCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NestedCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // The helper must exist before setNestedScrollingEnabled, since that override and every
        // child-side method call it.
        nestedScrollingHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.NestedCoordinatorLayout);
        preScrollUpMode = typedArray.getInt(R.styleable.NestedCoordinatorLayout_preScrollUp, MODE_DISPATCH_FIRST);
        preScrollDownMode = typedArray.getInt(R.styleable.NestedCoordinatorLayout_preScrollDown, MODE_REMAINDER);
        typedArray.recycle();
    }


    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Super runs first into a local, and the helper call sits left of the OR so the outer
        // parent always receives the fling; true if either consumed it.
        final boolean consumedBySuper = super.onNestedFling(target, velocityX, velocityY, consumed);
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed) || consumedBySuper;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        final boolean consumedBySuper = super.onNestedPreFling(target, velocityX, velocityY);
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY) || consumedBySuper;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // A positive dy selects the up mode; zero and negative dy use the down mode, and dx never
        // affects the choice.
        if (dy > 0) {
            switch (preScrollUpMode) {
                case MODE_REMAINDER:
                    preScrollRemainder(target, dx, dy, consumed, type);
                    break;
                case MODE_DISPATCH_FIRST:
                    preScrollDispatchFirst(target, dx, dy, consumed, type);
                    break;
                case MODE_SUPER_FIRST:
                default:
                    preScrollSuperFirst(target, dx, dy, consumed, type);
                    break;
            }

        } else {
            switch (preScrollDownMode) {
                case MODE_REMAINDER:
                    preScrollRemainder(target, dx, dy, consumed, type);
                    break;
                case MODE_DISPATCH_FIRST:
                    preScrollDispatchFirst(target, dx, dy, consumed, type);
                    break;
                case MODE_SUPER_FIRST:
                default:
                    preScrollSuperFirst(target, dx, dy, consumed, type);
                    break;
            }
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Forwards the child's consumed and unconsumed values unchanged, without accounting for
        // anything the behaviors scrolled.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type);

    }

    private void postScrollSuperFirst(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                      int type) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type);

    }

    private void postScrollRemainder(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                     int type) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        dispatchNestedScroll(dxConsumed - dxUnconsumed, dyConsumed - dyUnconsumed,
                dyConsumed, dyUnconsumed, null, type);

    }

    private void postScrollDispatchFirst(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                         int type) {
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type);
        super.onNestedScroll(target, dxConsumed - dxUnconsumed, dyConsumed - dyUnconsumed, dxUnconsumed, dyUnconsumed, type);
    }

    /**
     * Behaviors and outer parent each see the full delta and their shares are added; with dy 30,
     * behaviors taking 10 and the parent 5, consumed[1] ends at 15.
     */
    private void preScrollSuperFirst(View target, int dx, int dy, int[] consumed, int type) {
        final int[] parentConsumed = new int[2];
        super.onNestedPreScroll(target, dx, dy, consumed, type);
        dispatchNestedPreScroll(dx, dy, parentConsumed, null, type);
        consumed[0] += parentConsumed[0];
        consumed[1] += parentConsumed[1];
    }

    /**
     * The parent is offered only what the behaviors left; with dy 30 and behaviors taking 10, the
     * parent is offered 20, and if it takes all of it consumed[1] ends at 30.
     */
    private void preScrollRemainder(View target, int dx, int dy, int[] consumed, int type) {
        final int[] parentConsumed = new int[2];
        super.onNestedPreScroll(target, dx, dy, consumed, type);
        dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null, type);
        consumed[0] += parentConsumed[0];
        consumed[1] += parentConsumed[1];
    }

    /**
     * The parent goes first and the behaviors get the rest; with dy 30 and the parent taking 12,
     * the behaviors are offered 18, and taking them gives consumed[1] = 18 + 12 = 30.
     */
    private void preScrollDispatchFirst(View target, int dx, int dy, int[] consumed, int type) {
        final int[] parentConsumed = new int[2];
        dispatchNestedPreScroll(dx, dy, parentConsumed, null, type);
        super.onNestedPreScroll(target, dx - parentConsumed[0], dy - parentConsumed[1], consumed, type);
        consumed[0] += parentConsumed[0];
        consumed[1] += parentConsumed[1];
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // Starting with the outer parent is attempted whatever super returns, and the scroll is
        // accepted if either agrees, so events keep arriving when only the outer parent wants
        // them.
        final boolean consumedBySuper = super.onStartNestedScroll(child, target, axes, type);
        return startNestedScroll(axes, type) || consumedBySuper;
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        super.onStopNestedScroll(target, type);
        // The stop is passed on with the same type, so touch and fling sessions end separately in
        // the outer parent.
        stopNestedScroll(type);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return nestedScrollingHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        nestedScrollingHelper.stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return nestedScrollingHelper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }
}
