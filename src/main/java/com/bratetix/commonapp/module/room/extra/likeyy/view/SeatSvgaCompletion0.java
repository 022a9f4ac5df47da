/*
 * Parse completion that plays a parsed SVGA animation on seat 0's SVGA view of AudioAUserView. A
 * parse error is ignored, so nothing plays.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SeatSvgaCompletion0 implements SVGAParser.ParseCompletion {
    final AudioAUserView view;

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.seatSvga0.setVideoItem(videoItem);
        // Three loops, and the view is cleared after stopping so the last frame does not stay on
        // the seat.
        view.seatSvga0.setLoops(3);
        view.seatSvga0.setClearsAfterStop(true);
        view.seatSvga0.startAnimation();
    }

    @Override
    public void onError() {

    }

    SeatSvgaCompletion0(AudioAUserView view) {
        this.view = view;
    }
}
