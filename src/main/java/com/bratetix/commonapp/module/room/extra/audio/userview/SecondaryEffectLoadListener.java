/*
 * Parse callback for the secondary player: it sets the parsed entity, three loops and clearing
 * after stop, then starts playback. Parse errors are silently dropped.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SecondaryEffectLoadListener implements SVGAParser.ParseCompletion {
    final VoiceMarryView marryView;

    SecondaryEffectLoadListener(VoiceMarryView marryView) {
        this.marryView = marryView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        marryView.secondaryEffectSvga.setVideoItem(videoItem);
        marryView.secondaryEffectSvga.setLoops(3);
        // With clearing after stop, the player is left blank rather than on its final frame after
        // the third loop.
        marryView.secondaryEffectSvga.setClearsAfterStop(true);
        marryView.secondaryEffectSvga.startAnimation();
    }

    @Override
    public void onError() {

    }
}
