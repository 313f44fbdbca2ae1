package com.seltetix.score.user.entities;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * The look of a range of user levels (one UserLevelProfile entry of user_level_profile.xml).
 */
public class LevelStyle {
    public int minLevel;
    public int maxLevel;
    @ColorInt
    public int color;
    @DrawableRes
    public int iconRes;

    /** The level badge. */
    @DrawableRes
    public int getDrawable() {
        return iconRes;
    }
}
