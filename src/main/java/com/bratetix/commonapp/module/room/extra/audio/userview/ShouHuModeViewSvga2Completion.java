/*
 * Plays a freshly parsed SVGA entity in ShouHuModeView's svgaView2 slot, replacing its previous
 * item. A parse error does not touch the view.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class ShouHuModeViewSvga2Completion implements SVGAParser.ParseCompletion{
        final ShouHuModeView shouHuView;
        ShouHuModeViewSvga2Completion(ShouHuModeView shouHuView){
            this.shouHuView=shouHuView;
        }
        @Override
        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
            shouHuView.svgaView2.setVideoItem(svgaVideoEntity);
            // Applied before startAnimation so they affect the current run: three loops, after
            // which the slot is cleared rather than left on the last frame.
            shouHuView.svgaView2.setLoops(3);
            shouHuView.svgaView2.setClearsAfterStop(true);
            shouHuView.svgaView2.startAnimation();
        }

        @Override
        public void onError() {

        }
    }
