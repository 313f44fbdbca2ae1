package com.pellario.lib.toolkit.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds text whose 《…》 segments (for example agreement titles) carry a span, usually a
 * ClickableSpan, made by the caller.
 */
public final class SpannableUtils {

    private static final char OPEN = '《';
    private static final char CLOSE = '》';

    private SpannableUtils() {
    }

    public interface SpanCreator {
        /**
         * @param sequence the segment, brackets included, e.g. "《Privacy Policy》"
         * @return the span to set over it, or null for none
         */
        Object createSpan(CharSequence sequence);
    }

    /**
     * Every 《…》 segment of text, brackets included, gets the span creator makes for it. Text
     * without such segments comes back unchanged.
     */
    public static SpannableStringBuilder buildSpannable(CharSequence text, SpanCreator creator) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        String value = builder.toString();
        int start = value.indexOf(OPEN);
        while (start >= 0) {
            int end = value.indexOf(CLOSE, start + 1);
            if (end < 0) {
                break;
            }
            Object span = creator.createSpan(value.substring(start, end + 1));
            if (span != null) {
                builder.setSpan(span, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = value.indexOf(OPEN, end + 1);
        }
        return builder;
    }
}
