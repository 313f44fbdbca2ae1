// Stand-in for the text-search library's converter (support.text.search.convert), written for this
// project: ICU's transliteration spells Chinese characters in pinyin letters, so a Latin query
// matches a Chinese name.
package support.text.search.convert;

import android.icu.text.Transliterator;

public final class TextConverter {

    private static Transliterator toLatin;

    private TextConverter() {
    }

    /** The text in plain Latin letters, words joined with separator; the text itself if ICU can't. */
    public static synchronized String convert(String text, String separator) {
        if (text == null) {
            return null;
        }
        try {
            if (toLatin == null) {
                toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            String latin = toLatin.transliterate(text);
            return separator == null ? latin : latin.replace(" ", separator);
        } catch (RuntimeException e) {
            return text;
        }
    }
}
