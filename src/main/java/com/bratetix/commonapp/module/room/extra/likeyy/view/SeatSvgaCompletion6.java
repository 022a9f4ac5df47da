/*
 * Parse completion that plays a parsed SVGA animation on seat 6's SVGA view of AudioAUserView. A
 * parse error is ignored, so nothing plays.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SeatSvgaCompletion6 implements SVGAParser.ParseCompletion {
    final AudioAUserView view;

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.seatSvga6.setVideoItem(videoItem);
        // Three loops, and the view is cleared after stopping so the last frame does not stay on
        // the seat.
        view.seatSvga6.setLoops(3);
        view.seatSvga6.setClearsAfterStop(true);
        view.seatSvga6.startAnimation();
    }

    @Override
    public void onError() {

    }

    SeatSvgaCompletion6(AudioAUserView view) {
        this.view = view;
    }
}
