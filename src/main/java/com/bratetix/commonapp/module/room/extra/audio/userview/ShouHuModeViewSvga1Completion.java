/*
 * Plays a freshly parsed SVGA entity in ShouHuModeView's svgaView1 slot, replacing its previous
 * item. A parse error does not touch the view.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class ShouHuModeViewSvga1Completion implements SVGAParser.ParseCompletion{
        final ShouHuModeView shouHuView;
        ShouHuModeViewSvga1Completion(ShouHuModeView shouHuView){
            this.shouHuView=shouHuView;
        }
        @Override
        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
            shouHuView.svgaView1.setVideoItem(svgaVideoEntity);
            // Loop count and clear-after-stop are applied before startAnimation so this run uses
            // them: three plays, then the slot goes blank.
            shouHuView.svgaView1.setLoops(3);
            shouHuView.svgaView1.setClearsAfterStop(true);
            shouHuView.svgaView1.startAnimation();
        }

        @Override
        public void onError() {

        }
    }
