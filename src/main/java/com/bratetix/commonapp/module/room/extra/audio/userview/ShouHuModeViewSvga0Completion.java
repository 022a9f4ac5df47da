/*
 * Plays a freshly parsed SVGA entity in ShouHuModeView's svgaView0 slot, replacing its previous
 * item. A parse error does not touch the view.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class ShouHuModeViewSvga0Completion implements SVGAParser.ParseCompletion {
    final ShouHuModeView shouHuView;

    ShouHuModeViewSvga0Completion(ShouHuModeView shouHuView) {
        this.shouHuView = shouHuView;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        shouHuView.svgaView0.setVideoItem(svgaVideoEntity);
        // Set before startAnimation so the current run loops three times and then clears the slot
        // rather than freezing on its final frame.
        shouHuView.svgaView0.setLoops(3);
        shouHuView.svgaView0.setClearsAfterStop(true);
        shouHuView.svgaView0.startAnimation();
    }

    @Override
    public void onError() {

    }
}
