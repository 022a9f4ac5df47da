package com.ksyun.media.streamer.filter.imgtex;

/**
 * Stand-in for the KSYun streamer SDK's ImgFilterBase, an image filter on the camera picture. It
 * keeps the beauty ratios it is given; a plain filter supports none of them, the streamer's
 * built-in beauty filter (see ImgTexFilterMgt.setFilter(GLRender, int)) supports all three.
 */
public class ImgFilterBase {
    float grindRatio;
    float whitenRatio;
    float ruddyRatio;

    public boolean isGrindRatioSupported() {
        return false;
    }

    public boolean isWhitenRatioSupported() {
        return false;
    }

    public boolean isRuddyRatioSupported() {
        return false;
    }

    /**
     * Skin smoothing, 0 to 1.
     */
    public void setGrindRatio(float ratio) {
        grindRatio = ratio;
    }

    /**
     * Whitening, 0 to 1.
     */
    public void setWhitenRatio(float ratio) {
        whitenRatio = ratio;
    }

    /**
     * Ruddiness, -1 to 1.
     */
    public void setRuddyRatio(float ratio) {
        ruddyRatio = ratio;
    }
}
