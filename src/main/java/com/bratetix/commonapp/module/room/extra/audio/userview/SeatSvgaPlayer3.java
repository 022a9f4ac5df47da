/*
 * Parse callback for a decoded SVGA animation: on success it loads the result into the owner's
 * seat9Svga, plays three loops and clears the view once stopped; a failed parse changes nothing.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SeatSvgaPlayer3 implements SVGAParser.ParseCompletion {
    final OrderUserView owner;

    SeatSvgaPlayer3(final OrderUserView owner) {
        this.owner = owner;
    }


    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        owner.seat9Svga.setVideoItem(videoItem);
        owner.seat9Svga.setLoops(3);
        owner.seat9Svga.setClearsAfterStop(true);
        owner.seat9Svga.startAnimation();
    }

    @Override
    public void onError() {
    }
}
