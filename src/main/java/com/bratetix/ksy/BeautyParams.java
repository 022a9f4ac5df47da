/*
 * Groups setters for beauty, face-shaping, filter, sticker and stream settings such as resolution,
 * frame rate, bitrate and sizes. The class has no fields and every body is empty, so calls store
 * nothing and have no effect.
 */
package com.bratetix.ksy;

public class BeautyParams {

    public void setColorLevel(float value) {
    }

    public void setBlurLevel(float value) {
    }

    public void setFilterName(String name) {
    }

    public void setChinIntensity(float value) {

    }

    public void setForeheadIntensity(float value) {

    }

    public void setNoseIntensity(float value) {

    }

    public void setMouthIntensity(float value) {

    }

    public void setBlurType(int type) {
    }

    public void setEyeEnlarge(float value) {
    }

    public void setCheekThin(float value) {
    }

    public void setFaceShape(int shape) {
    }

    public void setFaceLift(float value) {
    }

    public void setToothWhiten(float value) {

    }

    public void setRedLevel(float value) {
    }

    public void setEyeBright(float value) {

    }

    /**
     * Takes separate front and back camera resolutions as ints and discards both.
     */
    public void setResolution(int frontCameraResolution, int backCameraResolution) {

    }

    public void setFrameRate(int fps) {

    }

    /**
     * Takes the minimum and then the maximum bitrate; neither value is checked or kept.
     */
    public void setBitrateRange(int min, int max) {

    }

    public void setStickerPath(String path) {

    }

    public void setMirrorLevel(float level) {

    }

    /**
     * The size setters here and below take width first, then height.
     */
    public void setPreviewSize(int width,int height){

    }

    public void setFilterLevel(float level){

    }

    public void setSkinDetect(float level){

    }

    public void setHeavyBlur(float level) {

    }

    public void setSharpen(float level) {

    }

    public void setIntensity(float level) {

    }

    public void setAudioSize(int w, int h) {

    }

    public void setFrameSize(int w, int h) {

    }

    public void setVideoSize(int w, int h) {

    }
}
