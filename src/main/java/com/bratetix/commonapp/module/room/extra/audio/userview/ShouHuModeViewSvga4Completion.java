/*
 * Plays a freshly parsed SVGA entity in ShouHuModeView's svgaView4 slot, replacing its previous
 * item. A parse error does not touch the view.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class ShouHuModeViewSvga4Completion implements SVGAParser.ParseCompletion {
    final ShouHuModeView shouHuView;

    ShouHuModeViewSvga4Completion(ShouHuModeView shouHuView) {
        this.shouHuView = shouHuView;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        shouHuView.svgaView4.setVideoItem(svgaVideoEntity);
        // These must precede startAnimation to apply to this run: three loops, then an empty slot
        // instead of the last frame.
        shouHuView.svgaView4.setLoops(3);
        shouHuView.svgaView4.setClearsAfterStop(true);
        shouHuView.svgaView4.startAnimation();
    }

    @Override
    public void onError() {

    }
}
