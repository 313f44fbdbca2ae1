/*
 * Routes taps on LongClickableSpan text in a TextView to onClick or onLongClick. On ACTION_DOWN
 * over a span it selects the span's text and posts a delayed long-press runnable to a shared
 * Handler. ACTION_UP cancels that runnable and clicks unless the long press already fired, and
 * ACTION_CANCEL resets the same state. Touches that miss every span fall through to
 * LinkMovementMethod.
 */
package com.seltetix.commonjisu.view;

import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Text click 을 지원하는 TextView용 MovementMethod.
 * 클릭 이벤트가 들어온 이 클래스에서 후킹하여 클릭 처리한다.
 */
public class SpanClickMovementMethod extends LinkMovementMethod {


    private Handler handler;

    private static SpanClickMovementMethod instance;


    /**
     * Shared by all widgets. The delayed runnable sets it, and ACTION_UP or ACTION_CANCEL clears it.
     */
    private boolean longPressTriggered = false;
    private static int longPressDelay = 500; // milliseconds

    /**
     * Lazily builds the single shared instance; the no-argument Handler binds to the looper of the
     * thread making the first call.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new SpanClickMovementMethod();
            instance.handler = new Handler();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // long click 용 runnable 취소 하기 위해 필요함
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL) {
            if (handler != null) {
                // Passing null removes every pending runnable on the handler, including a long
                // press posted for any widget.
                handler.removeCallbacksAndMessages(null);
            }
            longPressTriggered = false;
        }

        // 클릭 이벤트 관련 코드
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates by removing padding and adding
            // scroll, so the offset lookup hits the touched character.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Spans covering the touched offset; when several overlap, only the first is used.
            final LongClickableSpan[] spans = buffer.getSpans(off, off, LongClickableSpan.class);

            if (spans.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    // A fired long press sets the flag, so lifting the finger afterwards does not
                    // also click.
                    if (!longPressTriggered) {
                        spans[0].onClick(widget);
                    }
                    longPressTriggered = false;
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(spans[0]),
                            buffer.getSpanEnd(spans[0]));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            spans[0].onLongClick(widget);
                            longPressTriggered = true;
                        }
                    }, longPressDelay);
                }

                return true;
            }

            if (action == MotionEvent.ACTION_UP) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                longPressTriggered = false;
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

}
