/*
 * Parse callback for a decoded SVGA animation: on success it puts the result into the owner's
 * seat7Svga, runs three loops and clears the view after stopping; on error nothing is touched.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SeatSvgaPlayer2 implements SVGAParser.ParseCompletion {
    final OrderUserView owner;

    SeatSvgaPlayer2(final OrderUserView owner) {
        this.owner = owner;
    }


    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        owner.seat7Svga.setVideoItem(videoItem);
        owner.seat7Svga.setLoops(3);
        owner.seat7Svga.setClearsAfterStop(true);
        owner.seat7Svga.startAnimation();
    }

    @Override
    public void onError() {
    }
}
