package com.seltetix.commonjisu.extensions

import android.widget.ImageView
import com.seltetix.commonjisu.R

/** Square image with the team placeholder, as load() does. */
fun ImageView.load2(
    url: String?,
    placeholder: Int = R.drawable.ic_default_team_place_holder,
    error: Int = R.drawable.ic_default_team_place_holder
) = load(url, placeholder, error)
