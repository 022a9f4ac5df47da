/*
 * Parse completion that plays a parsed SVGA animation on seat 8's SVGA view of AudioAUserView. A
 * parse error is ignored, so nothing plays.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SeatSvgaCompletion8 implements SVGAParser.ParseCompletion {
    final AudioAUserView view;

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.seatSvga8.setVideoItem(videoItem);
        // Three loops, and the view is cleared after stopping so the last frame does not stay on
        // the seat.
        view.seatSvga8.setLoops(3);
        view.seatSvga8.setClearsAfterStop(true);
        view.seatSvga8.startAnimation();
    }

    @Override
    public void onError() {

    }

    SeatSvgaCompletion8(AudioAUserView view) {
        this.view = view;
    }
}
