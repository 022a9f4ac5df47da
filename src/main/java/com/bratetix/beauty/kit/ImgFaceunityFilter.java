/*
 * Holds the beauty and face-shape settings of an image-texture filter in the push pipeline. Each
 * setter writes one field, setTargetSize stores the output size, and outRelease sets the beauty
 * type to -1. Drawing is left to ImgTexFilter, which is built on the GLRender passed in.
 */
package com.bratetix.beauty.kit;

import android.content.Context;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilter;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * Stand-in for the FaceU (faceunity 5.x) beauty filter of the push stream: a device filter that
 * needs the FaceU native library. Here it keeps the beauty levels it is given and draws its input
 * unchanged; beautyType -1 means off.
 */
public class ImgFaceunityFilter extends ImgTexFilter {
    int beautyType;
    int allBlurLevel;
    float blurLevel;
    float cheekLevel;
    float colorLevel;
    float eyeLevel;
    float redLevel;
    float faceShape;
    float faceShapeLevel;
    float filterLevel;
    String filter;
    float eyeBright;
    float heavyBlur;
    float toothWhiten;
    float intensityChin;
    float intensityForehead;
    float intensityMouth;
    float intensityNose;
    boolean mirror;
    int targetWidth;
    int targetHeight;

    public ImgFaceunityFilter(Context context, GLRender glRender, KSYStreamerJava streamer) {
        // Only the GL render reaches the superclass. The context and streamer go into no field.
        super(glRender);
    }

    public void setBeautyType(int type) {
        beautyType = type;
    }

    /**
     * A whole-number level, kept apart from the float level that setBeautyBlurLevel writes.
     */
    public void setALLBlurLevel(int level) {
        allBlurLevel = level;
    }

    public void setBeautyBlurLevel(float level) {
        blurLevel = level;
    }

    public void setBeautyCheekLevel(float level) {
        cheekLevel = level;
    }

    public void setBeautyColorLevel(float level) {
        colorLevel = level;
    }

    public void setBeautyEyeLevel(float level) {
        eyeLevel = level;
    }

    public void setBeautyRedLevel(float level) {
        redLevel = level;
    }

    /**
     * Stored exactly as given, so null stays null.
     */
    public void setBeautyFilter(String name) {
        filter = name;
    }

    public void setFaceShape(float shape) {
        faceShape = shape;
    }

    public void setFaceShapeLevel(float level) {
        faceShapeLevel = level;
    }

    public void setFilterLevel(float level) {
        filterLevel = level;
    }

    public void setEyeBright(float level) {
        eyeBright = level;
    }

    public void setHeavyBlur(float level) {
        heavyBlur = level;
    }

    public void setToothWhiten(float level) {
        toothWhiten = level;
    }

    public void setIntensityChin(float level) {
        intensityChin = level;
    }

    public void setIntensityForehead(float level) {
        intensityForehead = level;
    }

    public void setIntensityMouth(float level) {
        intensityMouth = level;
    }

    public void setIntensityNose(float level) {
        intensityNose = level;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * Width and height are written together in one call.
     */
    public void setTargetSize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    /**
     * Frees the filter when the screen goes.
     */
    public void outRelease() {
        // Only beautyType changes. Every level keeps its value, so a later setBeautyType with the
        // old type brings back the same settings on this object.
        beautyType = -1;
    }
}
