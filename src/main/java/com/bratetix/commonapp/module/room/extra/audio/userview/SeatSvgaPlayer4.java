/*
 * Parse callback for a decoded SVGA animation: on success it puts the result into the owner's
 * seat8Svga, runs three loops and clears the view after stopping; on error nothing is touched.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SeatSvgaPlayer4 implements SVGAParser.ParseCompletion {
    final OrderUserView owner;

    SeatSvgaPlayer4(final OrderUserView owner) {
        this.owner = owner;
    }


    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        owner.seat8Svga.setVideoItem(videoItem);
        owner.seat8Svga.setLoops(3);
        owner.seat8Svga.setClearsAfterStop(true);
        owner.seat8Svga.startAnimation();
    }

    @Override
    public void onError() {
    }
}
