package com.seltetix.commonjisu.extensions

import android.widget.ImageView

/** Square image with the team placeholder, as load() does. */
fun ImageView.load2(url: String?) = load(url)
