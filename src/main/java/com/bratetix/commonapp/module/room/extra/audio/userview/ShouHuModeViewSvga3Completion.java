/*
 * Plays a freshly parsed SVGA entity in ShouHuModeView's svgaView3 slot, replacing its previous
 * item. A parse error does not touch the view.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class ShouHuModeViewSvga3Completion implements SVGAParser.ParseCompletion{
    final ShouHuModeView shouHuView;
    ShouHuModeViewSvga3Completion(ShouHuModeView shouHuView){
        this.shouHuView=shouHuView;
    }
    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        shouHuView.svgaView3.setVideoItem(svgaVideoEntity);
        // Applied before startAnimation so this run uses them: three loops, then the slot is
        // cleared.
        shouHuView.svgaView3.setLoops(3);
        shouHuView.svgaView3.setClearsAfterStop(true);
        shouHuView.svgaView3.startAnimation();
    }

    @Override
    public void onError() {

    }
}
