/*
 * Draws a row or column of small dot views and marks one as selected by swapping its background
 * drawable and running an animator on it. Construction reads XML attributes into an
 * IndicatorConfig, and applyConfig turns that config into the protected fields for size,
 * animators, drawables, orientation and gravity. setIndicators creates or removes child views to
 * match a count and snaps each one to its final state with zero-duration animators. selectItem
 * then animates the change from currentPosition to a new index, and it only finds dots that
 * setIndicators has already added. Both methods share currentPosition and the child list.
 */
package com.seltetix.score.main.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.seltetix.score.res.R;

class BaseCircleIndicator extends LinearLayout {

    /**
     * Fallback size in dp for width, height and margin when the config value is negative.
     */
    private static final int DEFAULT_SIZE_DP = 5;

    @Nullable
    private IndicatorCreatedListener indicatorCreatedListener;

    /**
     * Each state has two animators loaded from the same resource, because each animator holds only
     * one target. The plain pair animates changes in selectItem; the instant pair has duration 0
     * so setIndicators can jump straight to end values.
     */
    protected Animator selectedAnimator;
    protected Animator unselectedAnimator;
    protected Animator selectedInstantAnimator;
    protected Animator unselectedInstantAnimator;
    protected int selectedDrawable;
    protected int unselectedDrawable;

    protected int margin = -1;
    protected int width = -1;
    protected int height = -1;
    /**
     * Index of the selected dot, or -1 before any selection. selectItem compares against it to
     * skip repeats and to find the dot to deselect.
     */
    protected int currentPosition = -1;

    public BaseCircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public BaseCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseCircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Returns a config with the IndicatorConfig defaults when there are no attributes. Otherwise
     * every value comes from the attributes, with -1 for a missing size, orientation or gravity so
     * that applyConfig substitutes its own defaults.
     */
    private IndicatorConfig readConfig(Context context, AttributeSet attrs) {
        IndicatorConfig config = new IndicatorConfig();
        if (attrs == null) {
            return config;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs
                , R.styleable.BaseCircleIndicator);
        config.width = typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_width, -1);
        config.height = typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_height, -1);
        config.margin = typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_margin, -1);

        config.selectedAnimatorRes = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_animator,
                R.animator.scale_with_alpha);
        config.unselectedAnimatorRes = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_animator_reverse, 0);

        config.selectedDrawable = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_drawable,
                R.drawable.circle_indicator_white_radius);
        // A missing unselected drawable reuses the selected one, so both states share one shape.
        config.unselectedDrawable = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_drawable_unselected,
                config.selectedDrawable);

        config.orientation = typedArray.getInt(R.styleable.BaseCircleIndicator_ci_orientation, -1);
        config.gravity = typedArray.getInt(R.styleable.BaseCircleIndicator_ci_gravity, -1);

        // The TypedArray is recycled only after the last read from it.
        typedArray.recycle();
        return config;
    }

    private void init(Context context, AttributeSet attrs) {
        IndicatorConfig config = readConfig(context, attrs);
        applyConfig(config);
        // In the layout editor this shows three dots with the second selected, so the preview has
        // content.
        if (isInEditMode()) {
            setIndicators(3, 1);
        }
    }

    /**
     * Resolves config into the fields used by later calls. Only dots added afterwards pick up a
     * new width, height and margin, because existing children keep their layout params.
     */
    public void applyConfig(IndicatorConfig config) {
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts 5 dp to pixels, rounded to the nearest pixel: at density 3.0 this is 15 + 0.5 =
        // 15 px, and at 1.5 it is 7.5 + 0.5 = 8 px.
        int defaultSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_SIZE_DP, displayMetrics) + 0.5f);
        // Only negative values fall back; 0 is kept and gives zero-sized dots or no gap.
        width = config.width < 0 ? defaultSize : config.width;
        height = config.height < 0 ? defaultSize : config.height;
        margin = config.margin < 0 ? defaultSize : config.margin;

        selectedAnimator = createSelectedAnimator(config);
        selectedInstantAnimator = createSelectedAnimator(config);
        selectedInstantAnimator.setDuration(0);

        unselectedAnimator = createUnselectedAnimator(config);
        unselectedInstantAnimator = createUnselectedAnimator(config);
        unselectedInstantAnimator.setDuration(0);

        selectedDrawable = config.selectedDrawable == 0 ? R.drawable.circle_indicator_white_radius : config
                .selectedDrawable;
        // Falls back to the config's selected drawable when no unselected one was given.
        unselectedDrawable = config.unselectedDrawable == 0 ? config.selectedDrawable : config.unselectedDrawable;

        // Anything other than vertical falls back to horizontal
        final int orientation = config.orientation == VERTICAL ? VERTICAL : HORIZONTAL;
        setOrientation(orientation);

        int gravity = config.gravity < 0 ? Gravity.CENTER : config.gravity;
        setGravity(gravity);
    }

    public void setIndicatorCreatedListener(@Nullable IndicatorCreatedListener indicatorCreatedListener) {
        this.indicatorCreatedListener = indicatorCreatedListener;
    }

    protected Animator createSelectedAnimator(IndicatorConfig config) {
        return AnimatorInflater.loadAnimator(getContext(), config.selectedAnimatorRes);
    }

    /**
     * Ends any running animations so they jump to their final values before being retargeted. The
     * old dot then gets the unselected drawable and animation, and the new dot gets the selected
     * ones. A position with no child, including one past the count, animates nothing but is still
     * stored as current.
     */
    public void selectItem(int position) {
        if (currentPosition == position) {
            return;
        }
        if (unselectedAnimator.isRunning()) {
            unselectedAnimator.end();
            unselectedAnimator.cancel();
        }
        if (selectedAnimator.isRunning()) {
            selectedAnimator.end();
            selectedAnimator.cancel();
        }

        if (currentPosition >= 0) {
            View currentView = getChildAt(currentPosition);
            if (currentView != null) {
                currentView.setBackgroundResource(unselectedDrawable);
                unselectedAnimator.setTarget(currentView);
                unselectedAnimator.start();
            }
        }

        View indicator = getChildAt(position);
        if (indicator != null) {
            indicator.setBackgroundResource(selectedDrawable);
            selectedAnimator.setTarget(indicator);
            selectedAnimator.start();
        }

        currentPosition = position;
    }

    /**
     * With no separate reverse resource, this loads the selected animator again and plays it
     * backwards through ReverseInterpolator, so a deselected dot returns from the selected end
     * values to the start values.
     */
    protected Animator createUnselectedAnimator(IndicatorConfig config) {
        Animator unselectedAnimator;
        if (config.unselectedAnimatorRes == 0) {
            unselectedAnimator = AnimatorInflater.loadAnimator(getContext(), config.selectedAnimatorRes);
            unselectedAnimator.setInterpolator(new ReverseInterpolator());
        } else {
            unselectedAnimator = AnimatorInflater.loadAnimator(getContext(), config.unselectedAnimatorRes);
        }
        return unselectedAnimator;
    }

    /**
     * Makes the child count equal count by removing surplus dots from the end or appending new
     * ones. It then sets every dot's drawable and snaps it to its state by starting and
     * immediately ending a zero-duration animator. The listener is called for every dot, existing
     * or new, and a currentItem with no child leaves all dots unselected.
     */
    public void setIndicators(int count, int currentItem) {
        // Stops any earlier snap before these animators are retargeted to new dots.
        if (selectedInstantAnimator.isRunning()) {
            selectedInstantAnimator.end();
            selectedInstantAnimator.cancel();
        }
        if (unselectedInstantAnimator.isRunning()) {
            unselectedInstantAnimator.end();
            unselectedInstantAnimator.cancel();
        }

        final int currentCount = getChildCount();
        if (count < currentCount) {
            removeViews(count, currentCount - count);
        } else if (count > currentCount) {
            int addCount = count - currentCount;
            int orientation = getOrientation();
            for (int i = 0; i < addCount; i++) {
                addIndicator(orientation);
            }
        }

        for (int i = 0; i < count; i++) {
            View indicator = getChildAt(i);
            if (currentItem == i) {
                indicator.setBackgroundResource(selectedDrawable);
                selectedInstantAnimator.setTarget(indicator);
                selectedInstantAnimator.start();
                selectedInstantAnimator.end();
            } else {
                indicator.setBackgroundResource(unselectedDrawable);
                unselectedInstantAnimator.setTarget(indicator);
                unselectedInstantAnimator.start();
                unselectedInstantAnimator.end();
            }
            if (indicatorCreatedListener != null) {
                indicatorCreatedListener.onIndicatorCreated(indicator, i);
            }
        }
        currentPosition = currentItem;
    }

    public interface IndicatorCreatedListener {
        void onIndicatorCreated(View view, int position);
    }

    /**
     * Each dot gets margin on both sides along the layout axis, so with a margin of 15 px adjacent
     * dots are 30 px apart.
     */
    protected void addIndicator(int orientation) {
        View indicator = new View(getContext());
        LayoutParams params = generateDefaultLayoutParams();
        params.width = width;
        params.height = height;
        if (orientation == HORIZONTAL) {
            params.leftMargin = params.rightMargin = margin;
        } else {
            params.topMargin = params.bottomMargin = margin;
        }
        addView(indicator, params);
    }

    // Runs an animator backwards
    protected class ReverseInterpolator implements Interpolator {
        /**
         * Maps progress t to 1 - t: 0 gives 1, 0.25 gives 0.75 and 1 gives 0, so the animator
         * starts at its end values. The abs keeps inputs above 1 from producing negative values.
         */
        @Override
        public float getInterpolation(float value) {
            return Math.abs(1.0f - value);
        }
    }

}
