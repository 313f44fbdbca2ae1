package com.seltetix.score.team.func.detail.info

// Orders honor items by match time, latest first
class MatchTimeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val item1 = a as TeamHonorItem
        val item2 = b as TeamHonorItem
        // Arguments are swapped for descending order. Null responses or match times sort last.
        return compareValues(item2.response?.matchTime, item1.response?.matchTime)
    }
}
