/*
 * Parse completion that plays a parsed SVGA animation on seat 1's SVGA view of AudioAUserView. A
 * parse error is ignored, so nothing plays.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SeatSvgaCompletion1 implements SVGAParser.ParseCompletion {
    final AudioAUserView view;

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.seatSvga1.setVideoItem(videoItem);
        // Three loops, and the view is cleared after stopping so the last frame does not stay on
        // the seat.
        view.seatSvga1.setLoops(3);
        view.seatSvga1.setClearsAfterStop(true);
        view.seatSvga1.startAnimation();
    }

    @Override
    public void onError() {

    }

    SeatSvgaCompletion1(AudioAUserView view) {
        this.view = view;
    }
}
