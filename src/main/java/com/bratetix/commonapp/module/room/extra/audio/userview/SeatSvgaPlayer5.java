/*
 * Parse callback for a decoded SVGA animation: on success it loads the result into the owner's
 * seat0Svga, plays three loops and clears the view once stopped; a failed parse changes nothing.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SeatSvgaPlayer5 implements SVGAParser.ParseCompletion {
    final OrderUserView owner;

    SeatSvgaPlayer5(final OrderUserView owner) {
        this.owner = owner;
    }


    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        owner.seat0Svga.setVideoItem(videoItem);
        owner.seat0Svga.setLoops(3);
        owner.seat0Svga.setClearsAfterStop(true);
        owner.seat0Svga.startAnimation();
    }

    @Override
    public void onError() {
    }
}
