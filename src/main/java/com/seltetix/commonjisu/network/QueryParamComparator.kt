/*
 * Orders query parameter names in natural String order, nulls first.
 */
package com.seltetix.commonjisu.network

internal class QueryParamComparator<T> : Comparator<T> {

    override fun compare(o1: T?, o2: T?): Int {
        return compareValues(o1 as String?, o2 as String?)
    }
}
