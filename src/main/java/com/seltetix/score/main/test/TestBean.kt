/*
 * Plain immutable data holder pairing a name with an age.
 */
package com.seltetix.score.main.test

data class TestBean(
    val name: String,
    val age: Int,
)
