package com.seltetix.score.user.utils.check

/**
 * A nickname: 2 to 16 letters (any script), digits, '_' or '-'; an empty name is refused.
 */
object NameValidator {
    private val PATTERN = Regex("^[\\p{L}\\p{N}_-]{2,16}$")

    fun isValid(name: CharSequence?): Boolean = name != null && PATTERN.matches(name)
}
