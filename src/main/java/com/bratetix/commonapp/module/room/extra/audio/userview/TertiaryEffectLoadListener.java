/*
 * Parse callback that plays the parsed entity three times on the tertiary player and then clears
 * it. A failed parse leaves that player untouched.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class TertiaryEffectLoadListener implements SVGAParser.ParseCompletion {
    final VoiceMarryView marryView;

    TertiaryEffectLoadListener(VoiceMarryView marryView) {
        this.marryView = marryView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        marryView.tertiaryEffectSvga.setVideoItem(videoItem);
        marryView.tertiaryEffectSvga.setLoops(3);
        // The loop count and clearing flag are set before startAnimation so they apply to this
        // run.
        marryView.tertiaryEffectSvga.setClearsAfterStop(true);
        marryView.tertiaryEffectSvga.startAnimation();
    }

    @Override
    public void onError() {

    }
}
