/*
 * Name-and-age data holder that supports Java serialization through Serializable.
 */
package com.seltetix.score.main.test

import java.io.Serializable

data class TestBeanSerizable(
    val name: String,
    val age: Int,
) : Serializable
