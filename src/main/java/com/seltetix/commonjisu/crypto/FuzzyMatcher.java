/*
 * Matches a search query against text. containsFuzzy slides a query-length window along the target
 * and accepts when the given matcher's collator finds the query equal to, or a prefix of, one
 * window. matchesQuery drops spaces from the query and lowercases it and the TextConverter form of
 * the text. It then accepts either a substring or an in-order subsequence.
 */
package com.seltetix.commonjisu.crypto;

import android.text.TextUtils;

import java.text.Collator;

public class FuzzyMatcher {

  private static final char SENTINEL_CHAR = '\uFFFF';

  private final Collator collator;

  FuzzyMatcher() {
    collator = Collator.getInstance();
    collator.setStrength(Collator.PRIMARY);
    collator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);
  }

  public boolean containsFuzzy(String target, String query, FuzzyMatcher matcher) {
    int targetLength = target.length();
    int queryLength = query.length();
    if (targetLength >= queryLength && queryLength > 0) {
      int limit = targetLength - queryLength;
      for (int i = 0; i <= limit; i++) {
        String substr = target.substring(i, i + queryLength);
        if (matcher.equalsOrPrefix(query, substr)) return true;
      }
    }
    return false;
  }

  public boolean equalsOrPrefix(String source, String target) {
    int result = collator.compare(source, target);
    // -1 means source sorts before target; if source plus the highest char does not, target begins
    // with source, as "ab" with "abc".
    return result == 0 || (result == -1 && collator.compare(source + SENTINEL_CHAR, target) > -1);
  }

  public boolean matchesQuery(String text, String query) {
    StringBuilder strippedText = new StringBuilder();
    int textLength = query.length();
    for (int i = 0; i < textLength; i++) {
      char c = query.charAt(i);
      if (c != ' ') {
        strippedText.append(c);
      }
    }

    String source      = strippedText.toString().toLowerCase();
    int    targetLen   = source.length();
    String targetLower = support.text.search.convert.TextConverter.convert(text, "");
    String sourceLower = TextUtils.isEmpty(targetLower) ? "" : targetLower.toLowerCase();

    // An empty stripped query returns false here, before matchesSubsequence could read its first
    // char.
    return targetLen <= text.length() && targetLen > 0 && matchesLoosely(sourceLower, source);
  }

  private boolean matchesLoosely(String text, String query) {
    return text.contains(query) || matchesSubsequence(text, query);
  }

  private boolean matchesSubsequence(String text, String query) {
    int length   = query.length();
    int position = 0;
    char c = query.charAt(0);

    // Greedy scan: for text "abxc" and query "ac", 'a' then 'c' match, position reaches 2 and the
    // result is true.
    for (int hs = 0, ni = text.length(); hs < ni; hs++) {
      if (text.charAt(hs) == c) {
        position++;
        if (position >= length) break;
        c = query.charAt(position);
      }
    }
    return(position >= length);
  }

  public static FuzzyMatcher create() {
    return new FuzzyMatcher();
  }
}
