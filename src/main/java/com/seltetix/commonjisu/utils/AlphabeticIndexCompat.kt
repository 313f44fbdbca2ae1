package com.seltetix.commonjisu.utils

import android.content.Context
import android.icu.text.AlphabeticIndex
import java.util.Locale

/**
 * The index letter a name is listed under (ICU's alphabetic index: Latin initials, pinyin initials
 * for Chinese names); names with no letter go under "#".
 */
class AlphabeticIndexCompat(context: Context) {

    private val chinese = AlphabeticIndex<Any>(Locale.SIMPLIFIED_CHINESE).addLabels(Locale.ENGLISH).buildImmutableIndex()
    private val latin = AlphabeticIndex<Any>(Locale.ENGLISH).buildImmutableIndex()

    fun computeSectionName(name: CharSequence, isChinese: Boolean): String {
        val index = if (isChinese) chinese else latin
        val label = index.getBucket(index.getBucketIndex(name.toString().trim())).label
        return if (label.isNullOrEmpty() || !Character.isLetterOrDigit(label.codePointAt(0))) "#" else label
    }
}
