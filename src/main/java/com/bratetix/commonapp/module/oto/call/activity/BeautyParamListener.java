/*
 * Forwards every beauty-setting change from the BeautyChangeListener callbacks to the receiving
 * activity's beautyFilter, calling the base implementation first in each method. Callbacks that
 * report a seek-bar position as progress and max are turned into a fraction before forwarding.
 * Callbacks that deliver a float, int or string pass their value through unchanged. Each method
 * dereferences the activity's beautyFilter without a check, so it must be non-null whenever any
 * callback fires.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.ksy.BeautyChangeListener;

class BeautyParamListener extends BeautyChangeListener {
    final OtoReceiveActivity activity;

    BeautyParamListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBaseGrind(float value) {
        // The base handler is invoked before the filter changes, both here and in every override
        // below.
        super.onBaseGrind(value);
        activity.beautyFilter.changeBaseGrind(value);
    }

    @Override
    public void onBaseRed(float red) {
        super.onBaseRed(red);
        activity.beautyFilter.changeBaseRed(red);
    }

    @Override
    public void onBaseWhite(float white) {
        super.onBaseWhite(white);
        activity.beautyFilter.changeBaseWhite(white);
    }

    @Override
    public void onFaceU_5_0FaceShapeLevel(int progress, int max) {
        super.onFaceU_5_0FaceShapeLevel(progress, max);
        // The cast to float happens before dividing so the ratio keeps its fraction: progress 30
        // with max 100 gives 0.3f, where integer division would give 0. A max of 0 yields Infinity
        // or NaN instead of throwing.
        activity.beautyFilter.changeFaceU_5_0FaceShapeLevel((float) progress / max);
    }

    @Override
    public void onFaceU_5_0FilterLevel(int progress, int max) {
        super.onFaceU_5_0FilterLevel(progress, max);
        // The same progress/max normalization applies here: progress 50 with max 200 becomes
        // 0.25f.
        activity.beautyFilter.changeFaceU_5_0FilterLevel((float) progress / max);
    }

    @Override
    public void onFaceU_5_0RedLevel(int progress, int max) {
        super.onFaceU_5_0RedLevel(progress, max);
        // This is normalized like the other progress/max callbacks, so 100 of 100 gives 1.0f.
        activity.beautyFilter.changeFaceU_5_0RedLevel((float) progress / max);
    }

    @Override
    public void onFaceU_5_3EyeBright(float f) {
        super.onFaceU_5_3EyeBright(f);
        // The 5_3 float callbacks already deliver a float, so the value reaches the filter without
        // scaling.
        activity.beautyFilter.changeFaceU_5_3EyeBright(f);
    }

    @Override
    public void onFaceU_5_3EyeEnlarge(float f) {
        super.onFaceU_5_3EyeEnlarge(f);
        activity.beautyFilter.changeFaceU_5_3EyeEnlarge(f);
    }

    @Override
    public void onFaceU_5_3FaceShape(float f) {
        super.onFaceU_5_3FaceShape(f);
        activity.beautyFilter.changeFaceU_5_3FaceShape(f);
    }

    @Override
    public void onFaceU_5_3FilterLevel(float f) {
        super.onFaceU_5_3FilterLevel(f);
        activity.beautyFilter.changeFaceU_5_3FilterLevel(f);
    }

    @Override
    public void onFaceU_5_3HeavyBlur(float f) {
        super.onFaceU_5_3HeavyBlur(f);
        activity.beautyFilter.changeFaceU_5_3HeavyBlur(f);
    }

    @Override
    public void onFaceU_5_3IntensityChin(float f) {
        super.onFaceU_5_3IntensityChin(f);
        activity.beautyFilter.changeFaceU_5_3IntensityChin(f);
    }

    @Override
    public void onFaceU_5_3IntensityForehead(float f) {
        super.onFaceU_5_3IntensityForehead(f);
        activity.beautyFilter.changeFaceU_5_3IntensityForehead(f);
    }

    @Override
    public void onFaceU_5_3IntensityMouth(float f) {
        super.onFaceU_5_3IntensityMouth(f);
        activity.beautyFilter.changeFaceU_5_3IntensityMouth(f);
    }

    @Override
    public void onFaceU_5_3IntensityNose(float f) {
        super.onFaceU_5_3IntensityNose(f);
        activity.beautyFilter.changeFaceU_5_3IntensityNose(f);
    }

    @Override
    public void onFaceU_5_3RedLevel(float f) {
        super.onFaceU_5_3RedLevel(f);
        activity.beautyFilter.changeFaceU_5_3RedLevel(f);
    }

    @Override
    public void onFaceU_5_3SkinDetect(float f) {
        super.onFaceU_5_3SkinDetect(f);
        activity.beautyFilter.changeFaceU_5_3SkinDetect(f);
    }

    @Override
    public void onFaceU_5_3ToothWhiten(float f) {
        super.onFaceU_5_3ToothWhiten(f);
        activity.beautyFilter.changeFaceU_5_3ToothWhiten(f);
    }

    @Override
    public void onFaceU_5_0Filter(String filter) {
        super.onFaceU_5_0Filter(filter);
        // The filter selection arrives as a string and is passed through as is.
        activity.beautyFilter.changeFaceU_5_0Filter(filter);
    }

    @Override
    public void onFaceU_5_0BlurLevel(int value) {
        super.onFaceU_5_0BlurLevel(value);
        // The blur level is an int forwarded unscaled, unlike the progress/max callbacks that
        // become fractions.
        activity.beautyFilter.changeFaceU_5_0BlurLevel(value);
    }

    @Override
    public void onFaceU_5_0EnlargeEye(int progress, int max) {
        super.onFaceU_5_0EnlargeEye(progress, max);
        // Eye enlargement is scaled as progress divided by max, so 25 of 100 becomes 0.25f.
        activity.beautyFilter.changeFaceU_5_0EnlargeEye((float) progress / max);
    }

    @Override
    public void onFaceU_5_3BlurLevel(float f) {
        super.onFaceU_5_3BlurLevel(f);
        activity.beautyFilter.changeFaceU_5_3BlurLevel(f);
    }

    @Override
    public void onFaceU_5_3CheekThin(float f) {
        super.onFaceU_5_3CheekThin(f);
        activity.beautyFilter.changeFaceU_5_3CheekThin(f);
    }

    @Override
    public void onFaceU_5_3ColorLevel(float f) {
        super.onFaceU_5_3ColorLevel(f);
        activity.beautyFilter.changeFaceU_5_3ColorLevel(f);
    }

    @Override
    public void onFaceU_5_0ALLBlurLevel(int value) {
        super.onFaceU_5_0ALLBlurLevel(value);
        // This is forwarded as a raw int, with no normalization.
        activity.beautyFilter.changeFaceU_5_0ALLBlurLevel(value);
    }

    @Override
    public void onFaceU_5_0ColorLevel(int progress, int max) {
        super.onFaceU_5_0ColorLevel(progress, max);
        // The colour level is normalized, so 70 of 100 yields 0.7f.
        activity.beautyFilter.changeFaceU_5_0ColorLevel((float) progress / max);
    }

    @Override
    public void onFaceU_5_0FaceShape(int value) {
        super.onFaceU_5_0FaceShape(value);
        // The face shape value passes through as an int, not a fraction.
        activity.beautyFilter.changeFaceU_5_0FaceShape(value);
    }

    @Override
    public void onFaceU_5_0CheekThin(int progress, int max) {
        super.onFaceU_5_0CheekThin(progress, max);
        // Cheek thinning uses the progress/max ratio, so 10 of 40 gives 0.25f.
        activity.beautyFilter.changeFaceU_5_0CheekThin((float) progress / max);
    }

    @Override
    public void onFaceU_5_3Filter(String filter) {
        super.onFaceU_5_3Filter(filter);
        // The string filter is forwarded unchanged, the same way as the 5_0 variant.
        activity.beautyFilter.changeFaceU_5_3Filter(filter);
    }
}
