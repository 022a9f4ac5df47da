/*
 * A class with empty methods rather than an interface, so an anonymous subclass overrides only the
 * settings its filter uses and the rest are ignored. The base hooks pass floats. The 5_0 hooks
 * mostly pass a seek position together with its max and leave the scaling to the receiver, while
 * each 5_3 hook passes a single float.
 */
package com.bratetix.ksy;

/**
 * Hears the beauty settings chosen in a beauty panel (base grind/red/white and the FaceU 5.0 and
 * 5.3 parameters). Every hook does nothing here; a screen overrides the ones its filter applies.
 */
public class BeautyChangeListener {

    public void onBaseGrind(float value) {
    }

    public void onBaseRed(float red) {
    }

    public void onBaseWhite(float white) {
    }

    /**
     * progress is out of max; for example, 30 of 100 is passed as is for the override to turn into
     * a level.
     */
    public void onFaceU_5_0FaceShapeLevel(int progress, int max) {
    }

    public void onFaceU_5_0FilterLevel(int progress, int max) {
    }

    public void onFaceU_5_0RedLevel(int progress, int max) {
    }

    public void onFaceU_5_3EyeBright(float f) {
    }

    public void onFaceU_5_3EyeEnlarge(float f) {
    }

    public void onFaceU_5_3FaceShape(float f) {
    }

    public void onFaceU_5_3FilterLevel(float f) {
    }

    public void onFaceU_5_3HeavyBlur(float f) {
    }

    public void onFaceU_5_3IntensityChin(float f) {
    }

    public void onFaceU_5_3IntensityForehead(float f) {
    }

    public void onFaceU_5_3IntensityMouth(float f) {
    }

    public void onFaceU_5_3IntensityNose(float f) {
    }

    public void onFaceU_5_3RedLevel(float f) {
    }

    public void onFaceU_5_3SkinDetect(float f) {
    }

    public void onFaceU_5_3ToothWhiten(float f) {
    }

    /**
     * Picks a filter by name rather than setting a level.
     */
    public void onFaceU_5_0Filter(String filter) {
    }

    /**
     * A single int with no max, unlike the paired 5_0 hooks.
     */
    public void onFaceU_5_0BlurLevel(int value) {
    }

    public void onFaceU_5_0EnlargeEye(int progress, int max) {
    }

    public void onFaceU_5_3BlurLevel(float f) {
    }

    public void onFaceU_5_3CheekThin(float f) {
    }

    public void onFaceU_5_3ColorLevel(float f) {
    }

    public void onFaceU_5_0ALLBlurLevel(int value) {
    }

    public void onFaceU_5_0ColorLevel(int progress, int max) {
    }

    public void onFaceU_5_0FaceShape(int value) {
    }

    public void onFaceU_5_0CheekThin(int progress, int max) {
    }

    public void onFaceU_5_3Filter(String filter) {
    }
}
