/*
 * Holds constant string fragments for tab keys: one prefix, many suffixes that each begin with an
 * underscore, and one standalone key.
 */
package com.seltetix.commonjisu

/**tab key 前缀与后缀*/
object TabKeys {
  const val selectPrefix: String = "select_"
  const val searchSuffix: String = "_search"
  const val filterSuffix: String = "_filter"
  const val allSuffix: String = "_all"
  const val liveSuffix: String = "_live"
  const val scheduleSuffix: String = "_schedule"
  const val resultsSuffix: String = "_results"
  const val favoritesSuffix: String = "_favorites"
  /**
   * The match sub-tab suffixes below all start with this stem, so each is a longer form of it
   * rather than a separate family.
   */
  const val matchSuffix: String = "_match"
  const val matchChatSuffix: String = "_match_chat"
  const val matchLiveSuffix: String = "_match_matchLive"
  const val matchLivestreamSuffix: String = "_match_livestream"
  const val matchOddsSuffix: String = "_match_odds"
  const val matchStatsSuffix: String = "_match_stats"
  const val matchAnalyseSuffix: String = "_match_analyse"
  /**
   * Casing varies across these values, so any key built from them must be compared exactly as
   * written.
   */
  const val matchBracketSuffix: String = "_match_Bracket"
  const val floatOdds: String = "float_odds"
}
