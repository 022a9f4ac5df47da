package com.opensource.svgaplayer;

/**
 * Stand-in for SVGAPlayer-Android's SVGACallback (the library is served only by JitPack): the
 * playback events of an SVGAImageView.
 */
public interface SVGACallback {

    void onPause();

    /**
     * The last loop ended; not called when playback is stopped.
     */
    void onFinished();

    void onRepeat();

    /**
     * @param frame      the frame now shown, from 0
     * @param percentage how far playback is through the movie, up to 1
     */
    void onStep(int frame, double percentage);
}
