/*
 * Built from plain numbers, not from the parsed movie data the library builds it from.
 */
package com.opensource.svgaplayer;

/**
 * Stand-in for SVGAPlayer-Android's SVGAVideoEntity (the library is served only by JitPack): a
 * decoded SVGA movie. It holds what SVGAParser reads from the file, the view box size, frame rate
 * and frame count; the images and sprites are not kept.
 */
public class SVGAVideoEntity {
    final float width;
    final float height;
    final int fps;
    final int frames;
    boolean released;

    SVGAVideoEntity(float width, float height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }

    /**
     * The movie is no longer drawn after this.
     */
    public void release() {
        released = true;
    }
}
