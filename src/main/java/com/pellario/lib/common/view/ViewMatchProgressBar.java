/*
 * A ring gauge that reads no XML attributes and does no measuring of its own. Each setter stores
 * its value and calls invalidate, and onDraw repaints everything from the fields with one shared
 * Paint and RectF that are reset on every draw. The ring fits in the top-left square whose side is
 * the smaller of the view's width and height.
 */
package com.pellario.lib.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that compares two sides: the whole ring in the round colour, the progress (of max) drawn
 * over it as an arc in the progress colour, the inside filled with the inner colour.
 */
public class ViewMatchProgressBar extends View {

    /**
     * This paint is shared across draws so onDraw allocates nothing; its style and colour are set
     * again before each shape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int roundWidth = 10;
    private int roundColor = 0xFFE3E6EB;
    private int roundProgressColor = 0xFF1E2A44;
    /**
     * A value of 0 skips the inner fill.
     */
    private int innerRoundColor = 0;
    private int max = 100;
    private int progress = 0;

    public ViewMatchProgressBar(Context context) {
        this(context, null);
    }

    public ViewMatchProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewMatchProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getRoundWidth() {
        return roundWidth;
    }

    /** The ring's width in pixels. */
    public void setRoundWidth(int roundWidth) {
        this.roundWidth = roundWidth;
        invalidate();
    }

    public int getRoundColor() {
        return roundColor;
    }

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
        invalidate();
    }

    public int getRoundProgressColor() {
        return roundProgressColor;
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
        invalidate();
    }

    public int getInnerRoundColor() {
        return innerRoundColor;
    }

    public void setInnerRoundColor(int innerRoundColor) {
        this.innerRoundColor = innerRoundColor;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // Progress keeps its current value here, so call setMax before setProgress for the clamp
        // to use the new max.
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Clamped to 0..max. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's outline, so the oval is inset by half the ring width
        // to keep the ring inside the square.
        float half = roundWidth / 2f;
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        if (innerRoundColor != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(innerRoundColor);
            // The fill radius is half the side minus the full ring width, so the fill stops at the
            // ring's inner edge: a side of 100 and a ring of 10 give radius 40, with the ring
            // covering 40 to 50.
            canvas.drawCircle(size / 2f, size / 2f, size / 2f - roundWidth, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        // The full background ring is drawn before the progress arc so the arc paints over it.
        canvas.drawArc(oval, 0, 360, false, paint);
        // With max 0 the arc is skipped, which also avoids a division by zero.
        if (max > 0 && progress > 0) {
            paint.setColor(roundProgressColor);
            // The arc starts at twelve o'clock (-90 degrees) and runs clockwise: progress 25 of
            // 100 sweeps 90 degrees.
            canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        }
    }
}
