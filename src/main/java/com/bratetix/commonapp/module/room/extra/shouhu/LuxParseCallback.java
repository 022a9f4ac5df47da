/*
 * Receives the decoded SVGA animation for a ShouHuLuxView and plays it: it shows the view, stores
 * the entity, plays a single loop that clears its frame when stopped, and attaches the view's
 * SVGACallback.
 */
package com.bratetix.commonapp.module.room.extra.shouhu;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class LuxParseCallback implements SVGAParser.ParseCompletion {
    final ShouHuLuxView luxView;

    LuxParseCallback(ShouHuLuxView luxView) {
        this.luxView = luxView;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        luxView.setVisibility(View.VISIBLE);
        luxView.svgaView.setVisibility(View.VISIBLE);
        // Kept on the view so that showNext and stop can release it.
        luxView.videoEntity = svgaVideoEntity;
        luxView.svgaView.setVideoItem(svgaVideoEntity);
        luxView.svgaView.setLoops(1);
        luxView.svgaView.setClearsAfterStop(true);
        luxView.svgaView.startAnimation();
        luxView.svgaView.setCallback(luxView.getSvgaCallback());
    }

    @Override
    public void onError() {

    }
}
