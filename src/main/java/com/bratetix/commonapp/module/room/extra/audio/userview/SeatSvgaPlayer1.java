/*
 * Parse callback for a decoded SVGA animation: on success it loads the result into the owner's
 * seat6Svga, plays three loops and clears the view once stopped; a failed parse changes nothing.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SeatSvgaPlayer1 implements SVGAParser.ParseCompletion {
    final OrderUserView owner;

    SeatSvgaPlayer1(final OrderUserView owner) {
        this.owner = owner;
    }


    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        owner.seat6Svga.setVideoItem(videoItem);
        owner.seat6Svga.setLoops(3);
        owner.seat6Svga.setClearsAfterStop(true);
        owner.seat6Svga.startAnimation();
    }

    @Override
    public void onError() {
    }
}
