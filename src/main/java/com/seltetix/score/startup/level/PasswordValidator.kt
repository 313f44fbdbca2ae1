package com.seltetix.score.startup.level

/**
 * Password rules shown under the password field: 6 to 16 characters with at least one letter and
 * one digit, no spaces.
 */
object PasswordValidator {
    object Rules {
        private val PATTERN = Regex("^(?=.*[A-Za-z])(?=.*\\d)\\S{6,16}$")

        fun isValid(password: CharSequence?): Boolean = password != null && PATTERN.matches(password)
    }
}
