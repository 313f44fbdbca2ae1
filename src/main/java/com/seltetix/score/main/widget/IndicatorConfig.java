/*
 * Holds the settings that BaseCircleIndicator.applyConfig reads: dot size and margin in pixels,
 * animator and drawable resource ids, orientation and gravity. Negative sizes and a zero
 * unselected animator or drawable tell applyConfig to use its fallback. The constructor is
 * package-private, so code outside the package gets a config from Builder. Each Builder setter
 * writes one field of a single instance and returns the builder for chaining.
 */
package com.seltetix.score.main.widget;

import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.AnimatorRes;
import androidx.annotation.DrawableRes;

import com.seltetix.score.res.R;

public class IndicatorConfig {

    int width = -1;
    int height = -1;
    int margin = -1;

    @AnimatorRes
    int selectedAnimatorRes = R.animator.scale_with_alpha;
    @AnimatorRes
    int unselectedAnimatorRes = 0;

    @DrawableRes
    int selectedDrawable = R.drawable.circle_indicator_white_radius;
    @DrawableRes
    int unselectedDrawable;

    int orientation = LinearLayout.HORIZONTAL;
    int gravity = Gravity.CENTER;

    IndicatorConfig() {
    }

    public static class Builder {

        private final IndicatorConfig config;

        public Builder() {
            config = new IndicatorConfig();
        }

        public Builder selectedAnimator(@AnimatorRes int selectedAnimatorRes) {
            config.selectedAnimatorRes = selectedAnimatorRes;
            return this;
        }

        public Builder unselectedAnimator(@AnimatorRes int unselectedAnimatorRes) {
            config.unselectedAnimatorRes = unselectedAnimatorRes;
            return this;
        }

        public Builder selectedDrawable(@DrawableRes int selectedDrawable) {
            config.selectedDrawable = selectedDrawable;
            return this;
        }

        public Builder unselectedDrawable(@DrawableRes int unselectedDrawable) {
            config.unselectedDrawable = unselectedDrawable;
            return this;
        }

        public Builder gravity(int gravity) {
            config.gravity = gravity;
            return this;
        }

        public Builder height(int height) {
            config.height = height;
            return this;
        }

        public Builder margin(int margin) {
            config.margin = margin;
            return this;
        }

        public Builder orientation(int orientation) {
            config.orientation = orientation;
            return this;
        }

        public Builder width(int width) {
            config.width = width;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so setters called after build still
         * change that config.
         */
        public IndicatorConfig build() {
            return this.config;
        }

    }

}
