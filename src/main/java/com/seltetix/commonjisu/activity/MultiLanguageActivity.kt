package com.seltetix.commonjisu.activity

/** The screens that follow the app's language: the same as [MultipleLanActivity]. */
abstract class MultiLanguageActivity : MultipleLanActivity()
