/*
 * A Toolbar subclass that swaps in its own measure and layout. Title, subtitle, navigation and
 * menu views are created on demand and marked FLAG_ON by addSystemView, while children declared in
 * XML keep FLAG_OFF and count as custom. onMeasure and onLayout handle children in one order: the
 * navigation icon at the start edge, the menu and sub-menu icons at the end edge, and custom
 * children after the navigation icon. The title is then centred and the subtitle placed by
 * subTitleGravity in the space that is left. Top padding is widened by the status bar height, and
 * onDraw can paint a mask over that band. hasCustom, set after inflation, turns off title and
 * subtitle handling.
 */
package com.pellario.lib.toolkit.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import com.pellario.lib.res.R
import com.pellario.lib.toolkit.utils.dp2px
import com.pellario.lib.toolkit.utils.StatusBarUtils
import kotlin.math.max
import kotlin.math.min

class AToolbar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Toolbar(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "AToolbar"

        // Values of ALayoutParams.flag: FLAG_ON marks views added by the toolbar itself, FLAG_OFF custom children
        private const val FLAG_ON = 1
        private const val FLAG_OFF = 0
    }

    private var navigationIconView: ImageView? = null
    private var titleTextView: TextView? = null
    private var subTitleTextView: TextView? = null
    /**
     * Created by setMenuIcon and also kept in mMenuViews, so onMeasure reserves its width before
     * the title is measured.
     */
    private var menuIconView: ImageView? = null
    /**
     * Typed as View because setMenuSubIcon(View) can install any view; only the Drawable overload
     * treats it as an ImageView.
     */
    private var menuSubIconView: View? = null
    /**
     * While true, setTitle and ensureSubTitleView create nothing, and onMeasure and onLayout skip
     * the title and subtitle branches.
     */
    private var hasCustom = false
    /**
     * Non-null only when a mask must be drawn over the status bar band; setStatusBarDarkMode keeps
     * setWillNotDraw in step with it.
     */
    private var statusBarBackground: Drawable? = null
    /**
     * TOP and BOTTOM stack the subtitle with the title, and START and END place it beside the
     * title. onLayout places the subtitle for these four values only.
     */
    private var subTitleGravity = Gravity.BOTTOM
    /**
     * The three lazy sizes are first read in init, when the padding is widened.
     */
    private val statusBarHeight by lazy { StatusBarUtils.getStatusBarHeight(context) }
    private val actionBarSize by lazy { dp2px(context, 44f) }
    private val minPadding by lazy { dp2px(context, 6f) }
    /**
     * Holds the menu and sub-menu views in the order they were added, and onMeasure subtracts
     * their widths in that order.
     */
    private val mMenuViews: MutableList<View> = ArrayList()

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.AToolbar, defStyleAttr, 0)
        // With no background set the result is 0, which equals Color.TRANSPARENT, so
        // setStatusBarDarkMode then asks for dark status bar icons.
        val bg = ta.getColor(R.styleable.AToolbar_android_background, 0)
        ta.recycle()
        // The status bar height is added to the top padding so content starts below it. For
        // example, a 63 px status bar and a top padding of 0 put the content top at y = 63.
        // onMeasure adds paddingTop back to the height.
        setPadding(paddingStart + minPadding, paddingTop + statusBarHeight, paddingEnd + minPadding, paddingBottom)

        setStatusBarDarkMode(bg)
    }

    fun getSubTitleView(): TextView? = subTitleTextView

    fun getTitleView(): TextView? = titleTextView

    /**
     * The subtitle depends on an existing title view, so setSubtitle or setSubTitleGravity called
     * before setTitle creates nothing. This also guarantees that a subtitle view always has a
     * title view.
     */
    private fun ensureSubTitleView() {
        if (subTitleTextView != null) {
            return
        }

        if (titleTextView == null) {
            return
        }

        if (hasCustom) {
            return
        }

        subTitleTextView = LayoutInflater.from(context).inflate(R.layout.theme_toolbar_sub_title_text_view, this, false) as TextView
        addSystemView(subTitleTextView)
    }

    private fun ensureNavigationIcon() {
        if (navigationIconView == null) {
            navigationIconView = LayoutInflater.from(context).inflate(R.layout.theme_toolbar_nav_image_view, this, false) as ImageView
            addSystemView(navigationIconView)
        }
    }

    /**
     * Width used counts this toolbar's paddings, the child's own margins and the widthUsed passed
     * in. For example, paddings of 18 + 18 and widthUsed 40 on an EXACTLY 360 spec give the child
     * at most 284. The return value adds the horizontal margins back on.
     */
    private fun measureChildConstrained(
            child: View, parentWidthSpec: Int, widthUsed: Int, parentHeightSpec: Int, heightUsed: Int
    ): Int {
        val lp = child.layoutParams as MarginLayoutParams
        var childWidthUsed = paddingStart + paddingEnd + lp.marginStart + lp.marginEnd
        childWidthUsed += widthUsed
        val childWidthSpec = getChildMeasureSpec(parentWidthSpec, childWidthUsed, lp.width)
        val childHeightSpec = getChildMeasureSpec(parentHeightSpec, lp.topMargin + lp.bottomMargin + heightUsed, lp.height)
        child.measure(childWidthSpec, childHeightSpec)
        return (child.measuredWidth + getHorizontalMargins(child))
    }

    /**
     * Every caller passes a non-null view that carries MarginLayoutParams.
     */
    private fun getHorizontalMargins(v: View?): Int {
        val mlp = v?.layoutParams as MarginLayoutParams
        return (MarginLayoutParamsCompat.getMarginStart(mlp) + MarginLayoutParamsCompat.getMarginEnd(mlp))
    }

    private fun getVerticalMargins(v: View): Int {
        val mlp = v.layoutParams as MarginLayoutParams
        return (mlp.topMargin + mlp.bottomMargin)
    }

    /**
     * Every child must carry ALayoutParams, otherwise this cast throws. addView guarantees this
     * through checkLayoutParams.
     */
    private fun isCustomView(view: View): Boolean {
        return (view.layoutParams as ALayoutParams).flag == FLAG_OFF
    }

    /**
     * Only an exactly white or transparent background asks for dark icons. The mask is created
     * only when that request returns false. For any other colour, or when the request succeeds, no
     * mask is kept and drawing is skipped.
     */
    private fun setStatusBarDarkMode(@ColorInt backgroundColor: Int) {
        val needForceDarkMode = (backgroundColor == Color.WHITE) || (backgroundColor == Color.TRANSPARENT)
        // A mask is kept only when dark status bar icons could not be applied on a light background
        statusBarBackground =
                if (StatusBarUtils.setDarkMode(context, needForceDarkMode) || needForceDarkMode.not()) {
                    null
                } else {
                    ColorDrawable(ContextCompat.getColor(context, R.color.toolbar_white_icon_status_bar_color_mask))
                }
        setWillNotDraw(statusBarBackground == null)
    }

    /**
     * The background is drawn before onDraw, so the mask sits on top of it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The mask covers the status bar band at the top.
        statusBarBackground?.run {
            // The bounds are set on every draw, so changes in width are followed.
            setBounds(0, 0, width, statusBarHeight)
            draw(canvas)
        }
    }

    /**
     * The parent check excludes views that have been removed, and both GONE and INVISIBLE children
     * are left out of measure and layout.
     */
    private fun shouldLayout(view: View?): Boolean {
        return view != null && view.parent == this && view.visibility == View.VISIBLE
    }

    fun setSubTitle(subtitle: CharSequence, gravity: Int) {
        // Must run first, because setSubtitle creates the subtitle view that the gravity applies
        // to.
        setSubtitle(subtitle)
        setSubTitleGravity(gravity)
    }

    /**
     * Rejecting anything that is not ALayoutParams makes ViewGroup.addView and addSystemView
     * convert the params through generateLayoutParams(ViewGroup.LayoutParams).
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return super.checkLayoutParams(p) && p is ALayoutParams
    }

    /**
     * When this toolbar owns a title view, its text is returned as a String. Otherwise the
     * Toolbar's stored title is used.
     */
    override fun getTitle(): CharSequence? {
        if (titleTextView != null) {
            return titleTextView?.text.toString()
        }
        return super.getTitle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only children declared in XML count here, not views the toolbar added for an XML title
        // or icon. When any exist, title and subtitle views are never created, and their measure
        // and layout steps are skipped.
        hasCustom = (0 until childCount).any { isCustomView(getChildAt(it)) }
    }

    /**
     * Two cursors shrink the free band. rightLeft moves forward from the start padding and
     * leftRight moves back from the end padding, and each layoutChild call returns the new cursor.
     * In RTL the navigation icon takes the right edge and the menus take the left.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL
        var rightLeft = paddingStart
        var leftRight = width - paddingEnd
        // This is the available height below the status bar padding, and every child is centred
        // vertically within it.
        val yMax = height - paddingTop - paddingBottom
        val yTop = paddingTop
        // Holds the title's outer left and right edges, margins included. It stays {0, 0} when no
        // title is laid out.
        var centerRange = intArrayOf(0, 0)

        val navigationView = navigationIconView
        if (navigationView != null && shouldLayout(navigationView)) {
            if (isRtl) {
                leftRight = layoutChildRight(navigationView, yTop, rightLeft, leftRight, yMax)
            } else {
                rightLeft = layoutChildLeft(navigationView, yTop, rightLeft, leftRight, yMax)
            }
        }

        val menuView = menuIconView
        if (menuView != null && shouldLayout(menuView)) {
            if (isRtl) {
                rightLeft = layoutChildLeft(menuView, yTop, rightLeft, leftRight, yMax)
            } else {
                leftRight = layoutChildRight(menuView, yTop, rightLeft, leftRight, yMax)
            }
        }

        val menuSubView = menuSubIconView
        if (menuSubView != null && shouldLayout(menuSubView)) {
            if (isRtl) {
                rightLeft = layoutChildLeft(menuSubView, yTop, rightLeft, leftRight, yMax)
            } else {
                leftRight = layoutChildRight(menuSubView, yTop, rightLeft, leftRight, yMax)
            }
        }

        // Custom children are packed on the navigation side, one after another, in child order.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (isCustomView(child) && shouldLayout(child)) {
                if (isRtl) {
                    leftRight = layoutChildRight(child, yTop, rightLeft, leftRight, yMax)
                } else {
                    rightLeft = layoutChildLeft(child, yTop, rightLeft, leftRight, yMax)
                }
            }
        }

        if (hasCustom.not()) {
            val titleView = titleTextView
            if (titleView != null && shouldLayout(titleView)) {
                centerRange = layoutChildCenter(titleView, yTop, rightLeft, leftRight, yMax)
            }

            if (shouldLayout(subTitleTextView)) {
                when (subTitleGravity) {
                    Gravity.TOP, Gravity.BOTTOM -> {
                        val firstView = if (subTitleGravity == Gravity.TOP) subTitleTextView else titleTextView
                        val secondView = if (subTitleGravity == Gravity.BOTTOM) subTitleTextView else titleTextView
                        // The !! operators hold because a subtitle view is only created once a
                        // title view exists, and setTitle never clears it.
                        layoutTitleVertical(firstView!!, secondView!!, yTop, rightLeft, leftRight, yMax)
                    }

                    Gravity.START -> {
                        if (isRtl) {
                            layoutChildLeft(subTitleTextView!!, yTop, centerRange[1], leftRight, yMax)
                        } else {
                            // In LTR a START subtitle is right-aligned against the title's left
                            // outer edge.
                            layoutChildRight(subTitleTextView!!, yTop, rightLeft, centerRange[0], yMax)
                        }
                    }

                    Gravity.END -> {
                        if (isRtl) {
                            layoutChildRight(subTitleTextView!!, yTop, rightLeft, centerRange[0], yMax)
                        } else {
                            // In LTR an END subtitle starts at the title's right outer edge and
                            // may extend up to the menu cursor.
                            layoutChildLeft(subTitleTextView!!, yTop, centerRange[1], leftRight, yMax)
                        }
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height starts at 44 dp and only grows, taking the largest child height plus vertical
        // margins.
        var height = actionBarSize

        var occupyStart = 0

        val navigationView = navigationIconView
        if (navigationView != null && shouldLayout(navigationView)) {
            val label = measureChildConstrained(
                    navigationView, widthMeasureSpec, occupyStart, heightMeasureSpec, 0
            )
            occupyStart += label
            height = max(
                    height, navigationView.measuredHeight + getVerticalMargins(navigationView)
            )
        }

        // Menu and custom widths pile up after the navigation width, so each later child is
        // measured against less width, and the title against all of it.
        var occupyEnd = occupyStart

        mMenuViews.forEach {
            measureChildConstrained(it, widthMeasureSpec, occupyEnd, heightMeasureSpec, 0)
            occupyEnd += it.measuredWidth + getHorizontalMargins(it)
            height = max(height, it.measuredHeight + getVerticalMargins(it))
        }

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (isCustomView(child) && shouldLayout(child)) {
                measureChildConstrained(child, widthMeasureSpec, occupyEnd, heightMeasureSpec, 0)
                occupyEnd += (child.measuredWidth + getHorizontalMargins(child))
                height = max(height, child.measuredHeight + getVerticalMargins(child))
            }
        }

        if (hasCustom.not()) {
            val verticalMargin = titleMarginTop + titleMarginBottom
            val horizontalMargin = titleMarginStart + titleMarginEnd
            var titleWidth = 0
            var titleHeight = 0

            val titleView = titleTextView
            if (titleView != null && shouldLayout(titleView)) {
                measureChildConstrained(
                        titleView, widthMeasureSpec, occupyEnd, heightMeasureSpec, 0
                )
                titleWidth = (titleView.measuredWidth + getHorizontalMargins(titleView))
                titleHeight = (titleView.measuredHeight + getVerticalMargins(titleView))
                height = max(height, titleHeight)
            }

            val subTitleView = subTitleTextView
            if (subTitleView != null && shouldLayout(subTitleView)) {
                // For START and END the title's width is also used up, leaving the subtitle the
                // space beside the title. The title margins are always subtracted as well.
                val subTitleStartWidth = occupyEnd + when (subTitleGravity) {
                    Gravity.START, Gravity.END -> titleWidth
                    else -> 0
                }
                measureChildConstrained(
                        subTitleView, widthMeasureSpec, subTitleStartWidth + horizontalMargin, heightMeasureSpec,
                        when (subTitleGravity) {
                            Gravity.TOP, Gravity.BOTTOM -> titleHeight
                            else -> 0
                        } + verticalMargin
                )

                // For TOP and BOTTOM the stacked title and subtitle heights are added; for other
                // gravities only the title height counts. For example, 30 + 18 = 48 px raises the
                // height whenever it exceeds the 44 dp start value.
                height = max(height, when (subTitleGravity) {
                    Gravity.TOP, Gravity.BOTTOM -> titleHeight + subTitleView.measuredHeight + getVerticalMargins(
                            subTitleView
                    )
                    else -> titleHeight
                })
            }
        }
        // The width always takes the spec's size. paddingTop is added because the height so far
        // covers content only, not the status bar band.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + paddingTop)
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        // The mask decision is made again for the new colour. A background set by other means is
        // only assessed in init.
        setStatusBarDarkMode(color)
    }

    fun setMenuSubIcon(resId: Int) {
        // A resource that resolves to no drawable leaves the sub-menu unchanged.
        AppCompatResources.getDrawable(context, resId)?.run {
            setMenuSubIcon(this)
        }
    }

    /**
     * The view is created even for a null icon, which is then hidden with GONE so it takes no
     * space.
     */
    override fun setNavigationIcon(icon: Drawable?) {
        ensureNavigationIcon()
        navigationIconView?.run {
            setImageDrawable(icon)
            setNavigationIconVisible(icon != null)
        }
    }

    /**
     * Hiding never creates the view, while showing does.
     */
    fun setNavigationIconVisible(visible: Boolean) {
        if (visible) {
            ensureNavigationIcon()
        }

        navigationIconView?.run {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun setNavigationOnClickListener(listener: OnClickListener) {
        // The listener is attached only if the navigation view already exists, so call this after
        // setNavigationIcon.
        navigationIconView?.setOnClickListener(SingleClickListener(listener))
    }

    fun setSubTitleGravity(gravity: Int) {
        ensureSubTitleView()
        // The gravity is stored even when no subtitle view could be created, and it applies to one
        // created later.
        subTitleGravity = gravity
    }

    override fun setSubtitle(subtitle: CharSequence) {
        ensureSubTitleView()
        subTitleTextView?.text = subtitle
    }

    override fun setTitle(title: CharSequence) {
        // With custom children the title is not created, and the text is dropped.
        if (titleTextView == null && !hasCustom) {
            titleTextView =
                    LayoutInflater.from(context).inflate(R.layout.theme_toolbar_title_text_view, this, false) as? TextView
            addSystemView(titleTextView!!)
        }

        titleTextView?.apply {
            text = title
        }
    }

    fun setTitleVisible(visible: Boolean) {
        titleTextView?.run {
            visibility = if (visible) VISIBLE else GONE
        }
    }

    /**
     * The view is created and registered once. Later calls only swap the drawable, and a null
     * listener keeps the listener already set.
     */
    fun setMenuIcon(icon: Drawable, listener: OnClickListener? = null) {
        if (menuIconView == null) {
            menuIconView =
                    LayoutInflater.from(context).inflate(R.layout.theme_toolbar_image_view, this, false) as ImageView

            addSystemView(menuIconView)
            mMenuViews.add(menuIconView!!)
        }

        menuIconView?.setImageDrawable(icon)

        listener?.let {
            menuIconView?.setOnClickListener(SingleClickListener(it))
        }
    }

    fun setMenuIcon(@DrawableRes resId: Int, listener: OnClickListener? = null) {
        AppCompatResources.getDrawable(context, resId)?.also {
            setMenuIcon(it, listener)
        }
    }

    fun setMenuSubIcon(icon: Drawable, listener: OnClickListener? = null) {
        if (menuSubIconView == null) {
            menuSubIconView =
                    LayoutInflater.from(context).inflate(R.layout.theme_toolbar_image_view, this, false) as ImageView

            addSystemView(menuSubIconView)
            mMenuViews.add(menuSubIconView!!)
        }
        (menuSubIconView as? ImageView)?.setImageDrawable(icon)

        listener?.let {
            menuSubIconView?.setOnClickListener(SingleClickListener(it))
        }
    }

    /**
     * Any existing sub-menu is removed first, so passing null clears it. A listener given together
     * with a null view is not attached.
     */
    fun setMenuSubIcon(view: View?, listener: OnClickListener? = null) {
        menuSubIconView?.also {
            removeView(it)
            mMenuViews.remove(it)
            menuSubIconView = null
        }

        view?.also {
            menuSubIconView = it
            // addSystemView marks the caller's view FLAG_ON, so it is handled as a menu view and
            // never as a custom child.
            addSystemView(menuSubIconView)
            mMenuViews.add(menuSubIconView!!)
        }

        listener?.let {
            menuSubIconView?.setOnClickListener(SingleClickListener(it))
        }
    }

    /**
     * Forwards each click to the wrapped listener, and a null listener makes clicks do nothing.
     */
    class SingleClickListener(private val clickListener: OnClickListener?) : OnClickListener {
        override fun onClick(v: View) {
            clickListener?.onClick(v)
        }
    }

    /**
     * Params made here start with flag FLAG_OFF; addSystemView switches them to FLAG_ON.
     */
    override fun generateDefaultLayoutParams(): ALayoutParams {
        return ALayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * XML attributes yield plain Toolbar.LayoutParams. addView then fails checkLayoutParams and
     * converts them to ALayoutParams with FLAG_OFF, so inflated children count as custom.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams? {
        return LayoutParams(context, attrs)
    }

    /**
     * Each branch picks the copy constructor of its smart-cast type, keeping margins or gravity
     * where the source has them. A copied ALayoutParams still restarts at FLAG_OFF.
     */
    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ALayoutParams {
        return when (p) {
            is ALayoutParams -> ALayoutParams(p)
            is ActionBar.LayoutParams -> ALayoutParams(p)
            is MarginLayoutParams -> ALayoutParams(p)
            else -> ALayoutParams(p)
        }
    }

    /**
     * flag tells views created by the toolbar (FLAG_ON) apart from custom children (FLAG_OFF).
     */
    inner class ALayoutParams : LayoutParams {
        var flag = FLAG_OFF

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs)

        constructor(width: Int, height: Int) : super(width, height)

        constructor(width: Int, height: Int, gravity: Int) : super(width, height, gravity)

        constructor(gravity: Int) : super(gravity)

        constructor(source: LayoutParams?) : super(source)

        constructor(source: ActionBar.LayoutParams?) : super(source)

        constructor(source: MarginLayoutParams?) : super(source)

        constructor(source: ViewGroup.LayoutParams?) : super(source)
    }

    private fun addSystemView(view: View?) {
        if (view == null) {
            return
        }

        val vlp = view.layoutParams
        // A view with no params gets the defaults, and foreign params are converted. Params that
        // are already ALayoutParams are reused, and their flag is overwritten.
        val lp = when {
            vlp == null -> {
                generateDefaultLayoutParams()
            }

            checkLayoutParams(vlp).not() -> {
                generateLayoutParams(vlp)
            }

            else -> {
                vlp as ALayoutParams
            }
        }.apply {
            this.flag = FLAG_ON
        }
        addView(view, lp)
    }

    /**
     * The child is centred on the whole toolbar width, not on the free band. Its width is limited
     * to twice the distance to the nearer cursor. For example, width 360, cursors 66 and 300,
     * measured 150 and no margins give min(228, 150) / 2 = 75, so it spans 105 to 255.
     */
    private fun layoutChildCenter(
            child: View, yTop: Int, rightLeft: Int, leftRight: Int, availableHeight: Int
    ): IntArray {
        val lp = child.layoutParams as LayoutParams
        val childTop = yTop + (availableHeight - child.measuredHeight - getVerticalMargins(child)) /
                2 + lp.topMargin
        val centerX = width / 2
        val halfWantSpaceWidth = min(
                min(
                        leftRight - centerX, centerX - rightLeft
                ) * 2 - lp.marginStart - lp.marginEnd, child.measuredWidth
        ) / 2

        val left = centerX - halfWantSpaceWidth
        val right = centerX + halfWantSpaceWidth
        child.layout(left, childTop, right, childTop + child.measuredHeight)
        // The outer edges are returned so a START or END subtitle can be placed against the
        // title's margins.
        return intArrayOf(left - lp.marginStart, right + lp.marginEnd)
    }

    /**
     * The width is limited to the free band between the cursors. For example, rightLeft 18 and a
     * measured width of 48 with no margins place the child from 18 to 66 and return 66.
     */
    private fun layoutChildLeft(
            child: View, yTop: Int, rightLeft: Int, leftRight: Int, availableHeight: Int
    ): Int {
        val lp = child.layoutParams as LayoutParams
        val childTop = yTop + (availableHeight - child.measuredHeight - getVerticalMargins(child)) /
                2 + lp.topMargin
        val left = rightLeft + lp.marginStart
        val wantSpaceWidth = min(
                child.measuredWidth, leftRight - rightLeft
        )
        child.layout(rightLeft, childTop, rightLeft + wantSpaceWidth, childTop + child.measuredHeight)

        return left + (wantSpaceWidth + lp.marginEnd)
    }

    /**
     * For example, leftRight 342 and a measured width of 40 with no margins place the child from
     * 302 to 342 and return 302 as the new end cursor.
     */
    private fun layoutChildRight(
            child: View, yTop: Int, rightLeft: Int, leftRight: Int, availableHeight: Int
    ): Int {
        val lp = child.layoutParams as LayoutParams
        val childTop = yTop + (availableHeight - child.measuredHeight - getVerticalMargins(child)) /
                2 + lp.topMargin
        val right = leftRight - lp.marginEnd
        val wantSpaceWidth = min(
                child.measuredWidth, leftRight - rightLeft
        )
        child.layout(leftRight - wantSpaceWidth, childTop, leftRight, childTop + child.measuredHeight)

        return right - (wantSpaceWidth + lp.marginStart)
    }

    /**
     * The two views form one block, limited to the available height and centred vertically. The
     * top view ends at mid, where the bottom one begins. Both are centred horizontally and limited
     * by the nearer cursor, less the top view's horizontal margins.
     */
    private fun layoutTitleVertical(
            top: View, bottom: View, yTop: Int, rightLeft: Int, leftRight: Int, availableHeight: Int
    ) {
        val lp: LayoutParams = top.layoutParams as LayoutParams

        val titleHeight = top.measuredHeight + getVerticalMargins(top)
        val subTitleHeight = bottom.measuredHeight + getVerticalMargins(bottom)

        val titleBlockHeight = min(availableHeight, titleHeight + subTitleHeight)
        val childTop = yTop + (availableHeight - titleBlockHeight) / 2 + lp.topMargin
        val mid = childTop + titleHeight

        val centerX = width / 2
        val maxWidth = min(
                leftRight - centerX, centerX - rightLeft
        ) * 2 - getHorizontalMargins(top)

        val wantTopSpaceWidth = min(maxWidth, top.measuredWidth) / 2
        val wantBottomSpaceWidth = min(maxWidth, bottom.measuredWidth) / 2
        top.layout(centerX - wantTopSpaceWidth, childTop, centerX + wantTopSpaceWidth, mid)

        bottom.layout(
                centerX - wantBottomSpaceWidth, mid, centerX + wantBottomSpaceWidth, mid + subTitleHeight
        )
    }
}
