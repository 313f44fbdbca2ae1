package com.seltetix.score.main.push.model

/**
 * A notification's extras (JSON). code picks the page to open, e.g. 101 for a match detail; the
 * data that goes with a code is read by the entity of that code.
 */
open class PushEntity(
    val code: Int? = null
)
