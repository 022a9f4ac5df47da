/*
 * Parse callback that hands the parsed SVGA entity to the view's primary player, sets three loops
 * with clearing after stop, and starts it. A parse error is ignored.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class PrimaryEffectLoadListener implements SVGAParser.ParseCompletion {
    final VoiceMarryView marryView;

    PrimaryEffectLoadListener(VoiceMarryView marryView) {
        this.marryView = marryView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        marryView.primaryEffectSvga.setVideoItem(videoItem);
        marryView.primaryEffectSvga.setLoops(3);
        // Clearing after stop removes the last frame from the player once the three loops end.
        marryView.primaryEffectSvga.setClearsAfterStop(true);
        marryView.primaryEffectSvga.startAnimation();
    }

    @Override
    public void onError() {

    }
}
