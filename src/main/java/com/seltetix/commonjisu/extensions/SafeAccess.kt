/*
 * Index access that yields null or an empty string past the end.
 */
package com.seltetix.commonjisu.extensions

fun <T> List<T>.checkAndGetData(index: Int): T? = if (index <= lastIndex) this[index] else null

fun String.opt(index: Int): String = if (index >= length) "" else this[index].toString()
