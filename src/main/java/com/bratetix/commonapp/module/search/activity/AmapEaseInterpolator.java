/*
 * Maps animation progress to a curve that rises from 0 at input 0 to 0.5 at input 0.5 and then
 * falls back to 0 at input 1.
 */
package com.bratetix.commonapp.module.search.activity;

import android.view.animation.Interpolator;

/**
 * 动画类
 */
class AmapEaseInterpolator implements Interpolator {
    final AmapGetLocationActivity activity;

    AmapEaseInterpolator(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0.5) {
            // For example, input 0.25 gives 0.5 - 2 × 0.0625 = 0.375.
            return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
        } else {
            // For example, input 0.75 gives 0.5 - sqrt(0.25 × 0.75) ≈ 0.067.
            return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
        }
    }
}
