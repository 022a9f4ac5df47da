/*
 * SVGA callback that, once the one-off effect finishes, hides the effect layout and its player and
 * releases the entity that MarryEntryLoadListener stored on the view.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

class MarryEffectCallback implements SVGACallback {
    final VoiceMarryView marryView;

    MarryEffectCallback(VoiceMarryView marryView) {
        this.marryView = marryView;
    }

    @Override
    public void onFinished() {
        marryView.marryEffectLayout.setVisibility(View.INVISIBLE);
        marryView.marryEffectSvga.setVisibility(View.INVISIBLE);
        if (marryView.marryEffectEntity != null) {
            marryView.marryEffectEntity.release();//释放SVGA
            // Clearing the field makes the null check skip a second release if onFinished fires
            // again.
            marryView.marryEffectEntity = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int i, double v) {

    }
}
