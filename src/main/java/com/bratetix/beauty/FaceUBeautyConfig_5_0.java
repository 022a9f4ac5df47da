/*
 * Holds the adjustable beauty settings and stores them as one Gson JSON string in a private
 * SharedPreferences file. The same constant names both the file and the key. BeautyHelper reads
 * the settings with getBeautyConfig and writes them with saveBeautyConfig.
 */
package com.bratetix.beauty;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bratetix.ksy.BeautyConfigImp;

public class FaceUBeautyConfig_5_0 extends BeautyConfigImp {
    /**
     * Used as both the preferences file name and the key inside it.
     */
    private static final String FACEUBEAUTYCONFIG_5_0 = "FACEUBEAUTYCONFIG_5_0";
    public float mFilterLevel;
    public int mFaceBeautyALLBlurLevel;
    public float mFaceShape;
    public float mFaceShapeLevel;
    public float mFaceBeautyBlurLevel;
    public float mFaceBeautyRedLevel;
    public float mFaceBeautyColorLevel;
    public float mFaceBeautyCheekThin;
    public float mFaceBeautyEnlargeEye;
    public boolean mMirrorPush;

    /**
     * Defaults used for a new object and for the fallback in getBeautyConfig.
     */
    public FaceUBeautyConfig_5_0() {
        mFaceBeautyALLBlurLevel = 0;
        mFilterLevel = 1.0f;
        mFaceShape = 2;
        mFaceShapeLevel = 1.0f;
        mFaceBeautyBlurLevel = 0.7f;
        mFaceBeautyRedLevel = 0.5f;
        mFaceBeautyColorLevel = 0.2f;
        mFaceBeautyCheekThin = 1.0f;
        mFaceBeautyEnlargeEye = 0.5f;
        mMirrorPush = false;
    }

    public void getBeautyConfig(Context context) {
        // Starts from defaults, so if parsing throws, this default instance is copied over the
        // current values.
        FaceUBeautyConfig_5_0 config = new FaceUBeautyConfig_5_0();

        String faceUBeautyConfig = context.getSharedPreferences(FACEUBEAUTYCONFIG_5_0,
                Context.MODE_PRIVATE).getString(FACEUBEAUTYCONFIG_5_0, "");
        try {
            Gson gson = new Gson();
            // When nothing usable is stored, Gson can return null here, and the copy below is then
            // skipped, leaving the current values as they are.
            config = gson.fromJson(faceUBeautyConfig, FaceUBeautyConfig_5_0.class);
        } catch (Exception ex) {

        }

        // Every saved field, mMirrorPush included, is copied back.
        if (config != null) {
            this.mFilterLevel = config.mFilterLevel;
            this.mFaceBeautyColorLevel = config.mFaceBeautyColorLevel;
            this.mFaceBeautyBlurLevel = config.mFaceBeautyBlurLevel;
            this.mFaceBeautyALLBlurLevel = config.mFaceBeautyALLBlurLevel;
            this.mFaceBeautyCheekThin = config.mFaceBeautyCheekThin;
            this.mFaceBeautyEnlargeEye = config.mFaceBeautyEnlargeEye;
            this.mFaceBeautyRedLevel = config.mFaceBeautyRedLevel;
            this.mFaceShape = config.mFaceShape;
            this.mFaceShapeLevel = config.mFaceShapeLevel;
            this.mMirrorPush = config.mMirrorPush;
        }
    }

    /**
     * Copies the current values into a fresh instance and serializes that as a whole, replacing
     * any earlier saved string.
     */
    public void saveBeautyConfig(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FACEUBEAUTYCONFIG_5_0,
                Context.MODE_PRIVATE).edit();
        FaceUBeautyConfig_5_0 config = new FaceUBeautyConfig_5_0();
        config.mFilterLevel = mFilterLevel;

        config.mFaceBeautyColorLevel = mFaceBeautyColorLevel;
        config.mFaceBeautyBlurLevel = mFaceBeautyBlurLevel;
        config.mFaceBeautyALLBlurLevel = mFaceBeautyALLBlurLevel;
        config.mFaceBeautyCheekThin = mFaceBeautyCheekThin;
        config.mFaceBeautyEnlargeEye = mFaceBeautyEnlargeEye;
        config.mFaceBeautyRedLevel = mFaceBeautyRedLevel;
        config.mFaceShape = mFaceShape;
        config.mFaceShapeLevel = mFaceShapeLevel;
        config.mMirrorPush = mMirrorPush;
        // If serialization throws, nothing is put, and the commit below leaves the previous saved
        // string in place.
        try {
            Gson gson = new Gson();
            String faceUBeautyConfig = gson.toJson(config);
            editor.putString(FACEUBEAUTYCONFIG_5_0, faceUBeautyConfig);
        } catch (Exception ex) {

        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }
}
