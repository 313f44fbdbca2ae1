/*
 * A Toolbar that, when it has no children declared in XML, places its own views: a navigation icon
 * at the start, a centered title, and menu text, menu image and action image packed from the end.
 * Setters inflate each view on first use, add it as a child and record it in childViews.
 * onFinishInflate then fixes hasChildViews, and onMeasure and onLayout either hand over to Toolbar
 * or run the custom pass over the recorded views. The top padding grows by the status bar height,
 * and setStatusBarDarkMode chooses between dark status bar icons and a mask color that onDraw
 * paints over that band, along with an optional bottom divider.
 */
package com.pellario.lib.toolkit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.widget.ImageViewCompat;

import com.pellario.lib.binding2.R;
import com.pellario.lib.toolkit.utils.DensityKt;
import com.pellario.lib.toolkit.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class MToolbar extends Toolbar {
    private static final String TAG = "MToolbar";

    // 分割线
    private Paint dividerPaint;
    /**
     * Divider thickness in pixels; onDraw also uses it as the line's offset from the bottom edge.
     */
    private int dividerWidth = DensityKt.dp2px(0.5f);
    private boolean showLine;

    // status bar
    private Drawable statusBarMask;

    // children view
    protected TextView titleView;
    protected ImageView navigationIconView;
    protected ImageView actionImageView;
    protected ImageView menuImageView;
    protected TextView menuTextView;
    /**
     * Views this class inflated or was given, in the order added. Only these are measured by the
     * custom pass. Created on first use: Toolbar's constructor may already call setTitle or
     * setNavigationIcon, before field initializers run.
     */
    private List<View> childViews;
    /**
     * True when XML declared children beyond the views this class added; measuring, layout, title
     * and navigation then fall back to Toolbar. It is assigned only in onFinishInflate, so it is
     * false while Toolbar's constructor runs and for toolbars built in code.
     */
    private boolean hasChildViews;
    private int maxChildHeight;

    // measure
    private final int minHeight;
    /**
     * Gap of 16dp between consecutive end items in the custom layout; none is added before the
     * first end item.
     */
    private final int itemSpacing;

    public MToolbar(Context context) {
        this(context, null);
    }

    public MToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (childViews == null) childViews = new ArrayList<>();

        // defStyleAttr is passed on so a theme style can supply background and bar_showLine; the
        // background is read as a color here only to choose the status bar treatment.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MToolbar, defStyleAttr, 0);
        final int background = typedArray.getColor(R.styleable.MToolbar_android_background, Color.TRANSPARENT);
        showLine = typedArray.getBoolean(R.styleable.MToolbar_bar_showLine, false);
        typedArray.recycle();

        minHeight = DensityKt.dp2px(context, 44f);
        itemSpacing = DensityKt.dp2px(context, 16f);

        // setup padding and mask
        final int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        // Moves all content below the status bar, and any XML padding is kept on top of it. The
        // extra top padding is the band the mask covers, and the custom layout leaves it out of
        // childHeight.
        setPadding(getPaddingLeft(),
                statusBarHeight + getPaddingTop(),
                getPaddingRight(),
                getPaddingBottom());
        // A toolbar with no XML background reads as TRANSPARENT and so asks for dark icons.
        setStatusBarDarkMode(background);

        initDividerPaint();
    }

    private void ensureNavigationIconView() {
        // Creates the view only once and only in custom mode. In XML-children mode it stays null
        // unless onFinishInflate found a toolbar_navigation view, and callers then fall back to
        // Toolbar.
        if (navigationIconView == null && !hasChildViews) {
            navigationIconView = (ImageView) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_toolbar_nav_image_view, this, false);
            addView(navigationIconView);
            if (childViews == null) childViews = new ArrayList<>();
            childViews.add(navigationIconView);
        }
    }

    private void initDividerPaint() {
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setStrokeWidth(dividerWidth);
        dividerPaint.setColor(getResources().getColor(R.color.toolkit_DivideLineColor));
    }

    private int getHorizontalMargins(View child) {
        // Start plus end margins, so each measured child's full footprint is taken from the width
        // left for later children.
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return MarginLayoutParamsCompat.getMarginStart(lp) + MarginLayoutParamsCompat.getMarginEnd(lp);
    }

    private int getVerticalMargins(View child) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return lp.topMargin + lp.bottomMargin;
    }

    private boolean shouldLayout(View view) {
        // Gate for both custom passes: skips views never created, views removed from this toolbar,
        // and views that are INVISIBLE or GONE, so these take no space.
        return view != null && view.getParent() == this && view.getVisibility() == VISIBLE;
    }

    public void setMenuText(int resId, @Nullable OnClickListener listener) {
        setMenuText(getResources().getString(resId), listener);
    }

    @Override
    public CharSequence getTitle() {
        // setTitle writes to titleView without calling Toolbar's setTitle, so the text has to be
        // read back from titleView; Toolbar's value is used only when no titleView exists.
        return titleView != null ? titleView.getText() : super.getTitle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (statusBarMask != null) {
            // The band runs from the top edge down to the top padding, which is the status bar
            // height plus any XML top padding.
            statusBarMask.setBounds(0, 0, getWidth(), getPaddingTop());
            statusBarMask.draw(canvas);
        }
        if (showLine) {
            float lineY = getMeasuredHeight() - dividerWidth;
            float lineStartX = getLeft();
            canvas.drawLine(lineStartX, lineY, getMeasuredWidth(), lineY, dividerPaint);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Counted after XML children are added; views this class inflated from Toolbar's
        // constructor (an XML title or navigation icon) are not XML children.
        hasChildViews = getChildCount() > childViews.size();
        // Adopts views from the inflated hierarchy by id. findViewById returns null when no view
        // has the id, and that result replaces any view assigned earlier.
        titleView = findViewById(R.id.toolbar_title);
        navigationIconView = findViewById(R.id.toolbar_navigation);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (hasChildViews) {
            super.onLayout(changed, l, t, r, b);
        } else {
            // Height of the band below the top padding; each child is centered in it. E.g. height
            // 204, top padding 72 and bottom 0 give 132, and a 96px icon with no margins then sits
            // at 72 + 18 = 90.
            final int childHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            int top = getPaddingTop();
            int left = getPaddingLeft(), right = getMeasuredWidth() - getPaddingRight();

            if (shouldLayout(navigationIconView)) {
                left = layoutStart(navigationIconView, top, left, childHeight);
            }

            // Records whether an end item is already placed, so itemSpacing goes between end items
            // and never against the right padding. E.g. with right 1080 and a 100px menu text, the
            // text ends at 980 and, with itemSpacing 48, the menu image ends at 932.
            boolean firstAdd = false;

            if (shouldLayout(menuTextView)) {
                right = layoutEnd(menuTextView, top, right, childHeight);
                firstAdd = true;
            }

            if (shouldLayout(menuImageView)) {
                right = layoutEnd(menuImageView, top, right - (firstAdd ? itemSpacing : 0), childHeight);
                firstAdd = true;
            }

            if (shouldLayout(actionImageView)) {
                right = layoutEnd(actionImageView, top, right - (firstAdd ? itemSpacing : 0), childHeight);
            }

            // The title is centered on the whole toolbar width, limited by the nearer of left and
            // right. It comes after the end items, so right already excludes them.
            if (shouldLayout(titleView)) {
                layoutCenter(titleView, top, left, right, childHeight);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (hasChildViews) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Children are measured in childViews order, so earlier-added views get width first,
            // and each child's width and margins are taken from what later ones may use. E.g. with
            // 1080px and no padding, a 120px navigation icon leaves at most 960px for the next
            // view.
            int usedWidth = 0;
            // Starting at minHeight (44dp) keeps the content band at least that tall, even when no
            // child is visible.
            int height = minHeight;

            for (View child : childViews) {
                if (!shouldLayout(child)) continue;
                measureChild(child, widthMeasureSpec, usedWidth, heightMeasureSpec, 0);

                usedWidth += child.getMeasuredWidth();
                usedWidth += getHorizontalMargins(child);

                height = Math.max(child.getMeasuredHeight(), height);
                maxChildHeight = Math.max(child.getMeasuredHeight(), maxChildHeight);
            }

            // Width always takes the spec size, whatever its mode; height is the tallest visible
            // child or minHeight, plus both paddings.
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = height + getPaddingTop() + getPaddingBottom();

            setMeasuredDimension(widthSize, heightSize);
        }
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        super.setBackgroundColor(color);
        // Re-decides the status bar icons and the mask for the new color.
        setStatusBarDarkMode(color);
    }

    public void setMenuText(int textRes) {
        setMenuText(getResources().getString(textRes), null);
    }

    @Override
    public void setNavigationIcon(@Nullable Drawable icon) {
        ensureNavigationIconView();

        if (navigationIconView != null) {
            navigationIconView.setImageDrawable(icon);
            // A null icon hides the view with GONE, so measure and layout skip it.
            setNavigationIconVisible(icon != null);
        } else {
            super.setNavigationIcon(icon);
        }
    }

    public void setNavigationIconVisible(boolean visible) {
        // Hiding never creates the view; showing creates it in custom mode.
        if (visible) {
            ensureNavigationIconView();
        }
        if (navigationIconView != null) {
            navigationIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setNavigationOnClickListener(OnClickListener listener) {
        // Order matters: if no custom navigation view exists yet, the listener goes to Toolbar's
        // own navigation button and does not move to a view created later.
        if (navigationIconView != null) {
            navigationIconView.setOnClickListener(listener);
        } else {
            super.setNavigationOnClickListener(listener);
        }
    }

    public void setNavigationView(@LayoutRes int layoutId) {
        setNavigationView((ImageView) LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    public void setShownLine(boolean shownLine) {
        this.showLine = shownLine;
        // postInvalidate queues a redraw and may be called off the UI thread.
        postInvalidate();
    }

    public void setStatusBarDarkMode(@ColorInt int color) {
        // Only the exact ints for opaque white and fully transparent count. E.g. 0xFFFEFEFE or
        // 0x80FFFFFF gives darkMode false, which clears the mask.
        boolean darkMode = color == Color.WHITE || color == Color.TRANSPARENT;
        // StatusBarUtils finds the activity under any wrapping of the context. When dark icons are
        // wanted but it cannot set them, a mask color is painted over the status bar band instead.
        // onDraw runs only while a mask is set.
        if (!StatusBarUtils.setDarkMode(getContext(), darkMode) && darkMode) {
            statusBarMask = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.toolbar_white_icon_status_bar_color_mask));
        } else {
            statusBarMask = null;
        }

        // will not draw
        setWillNotDraw(statusBarMask == null);
    }

    @Override
    public void setTitle(CharSequence title) {
        // In custom mode the title TextView is created on first use. In XML-children mode with no
        // toolbar_title view, the text goes to Toolbar's own title.
        if (titleView == null && !hasChildViews) {
            LayoutInflater li = LayoutInflater.from(getContext());
            titleView = (TextView) li.inflate(R.layout.layout_toolbar_title_text_view, this, false);
            addView(titleView);
            if (childViews == null) childViews = new ArrayList<>();
            childViews.add(titleView);
        }

        if (titleView != null) {
            titleView.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    public void setTitleGravity(int gravity) {
        if (titleView != null) {
            // The custom layout centers the title by position and never reads lp.gravity; that
            // value counts only when Toolbar lays out, while setGravity aligns the text inside the
            // view.
            final LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
            lp.gravity = gravity;
            titleView.setGravity(gravity);
        }
    }

    public void setTitleVisible(boolean visible) {
        if (titleView != null) {
            titleView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setNavigationView(@NonNull ImageView view) {
        if (navigationIconView != null) {
            // The old view leaves both the hierarchy and childViews, so neither custom pass still
            // sees it.
            removeView(navigationIconView);
            childViews.remove(navigationIconView);
        }

        navigationIconView = view;
        // Appended last, so the new view is measured after the other recorded views.
        addView(navigationIconView);
        childViews.add(navigationIconView);
    }

    public void setNavigationIconTint(@ColorInt int color) {
        if (navigationIconView != null) {
            // Sets the view's tint list, so the tint applies to the drawable shown now and to any
            // set later.
            ImageViewCompat.setImageTintList(navigationIconView, ColorStateList.valueOf(color));
        }
    }

    public void setMenuImage(@Nullable Drawable drawable, @Nullable OnClickListener listener) {
        if (menuImageView == null) {
            // Inflated once and then reused; later calls only swap the drawable.
            menuImageView = (ImageView) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_toolbar_image_view, this, false);
            addView(menuImageView);
            childViews.add(menuImageView);
        }
        menuImageView.setImageDrawable(drawable);
        // A null listener leaves any earlier listener in place instead of clearing it.
        if (listener != null) {
            menuImageView.setOnClickListener(listener);
        }
    }

    public void setMenuText(@NonNull CharSequence text, @Nullable OnClickListener listener) {
        if (menuTextView == null) {
            // Created on first call; later calls only change the text.
            menuTextView = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_toolbar_text_view, this, false);
            addView(menuTextView);
            childViews.add(menuTextView);
        }
        menuTextView.setText(text);
        if (listener != null) {
            menuTextView.setOnClickListener(listener);
        }
    }

    public void setMenuImage(@DrawableRes int drawableId, @Nullable OnClickListener listener) {
        setMenuImage(AppCompatResources.getDrawable(getContext(), drawableId), listener);
    }

    private void measureChild(View child, int parentWidthMeasureSpec, int widthUsed,
                              int parentHeightMeasureSpec, int heightUsed) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

        // Width subtracts the horizontal padding, the child's left and right margins and
        // widthUsed. Height subtracts only the vertical margins and heightUsed, not padding.
        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin
                        + widthUsed, lp.width);
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                lp.topMargin + lp.bottomMargin + heightUsed, lp.height);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    public void setActionImage(@Nullable Drawable drawable, @Nullable OnClickListener listener) {
        if (actionImageView == null) {
            // Shares the image layout with the menu image but is a separate view, and the layout
            // pass places it furthest from the end.
            actionImageView = (ImageView) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_toolbar_image_view, this, false);
            addView(actionImageView);
            childViews.add(actionImageView);
        }
        actionImageView.setImageDrawable(drawable);
        if (listener != null) {
            actionImageView.setOnClickListener(listener);
        }
    }

    // lays the view out against the given end edge and returns the end edge for the next view
    private int layoutEnd(View view, int top, int end, int childHeight) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        // E.g. end 1080, rightMargin 0, width 100 and leftMargin 8: the view spans 980 to 1080 and
        // the next end edge is 972.
        top = top + ((childHeight - view.getMeasuredHeight() - getVerticalMargins(view)) / 2) + lp.topMargin;
        end -= lp.rightMargin;
        int left = end - view.getMeasuredWidth();
        view.layout(left, top, end, top + view.getMeasuredHeight());
        return end - (view.getMeasuredWidth() + lp.leftMargin);
    }

    public void setActionImage(@DrawableRes int drawableId, @Nullable OnClickListener listener) {
        setActionImage(AppCompatResources.getDrawable(getContext(), drawableId), listener);
    }

    private int layoutStart(View view, int top, int start, int childHeight) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        // E.g. start 0, leftMargin 8, width 120 and rightMargin 8: the view spans 8 to 128 and the
        // next start is 136.
        top = top + ((childHeight - view.getMeasuredHeight() - getVerticalMargins(view)) / 2) + lp.topMargin;
        start += lp.leftMargin;
        int right = start + view.getMeasuredWidth();
        view.layout(start, top, right, top + view.getMeasuredHeight());
        return start + (view.getMeasuredWidth() + lp.rightMargin);
    }

    private int layoutCenter(View view, int top, int left, int right, int childHeight) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        top = top + ((childHeight - view.getMeasuredHeight() - getVerticalMargins(view)) / 2) + lp.topMargin;

        // Centers on the full width rather than on the free space, and the half-width is the
        // shorter distance from the center to left or right. E.g. width 1080, left 150 and right
        // 900 give min(360, 390) * 2 = 720, so a 500px title spans 290 to 790.
        final int center = getWidth() / 2;
        int centerLayoutWidth = Math.min(right - center, center - left) * 2;
        centerLayoutWidth = centerLayoutWidth - lp.leftMargin - lp.rightMargin;
        centerLayoutWidth = Math.min(centerLayoutWidth, view.getMeasuredWidth());

        // Integer halving makes an odd width one pixel narrower; e.g. 501 lays out as 500.
        centerLayoutWidth = centerLayoutWidth / 2;
        left = center - centerLayoutWidth;
        right = center + centerLayoutWidth;

        view.layout(left, top, right, top + view.getMeasuredHeight());
        return right + lp.rightMargin;
    }
}
