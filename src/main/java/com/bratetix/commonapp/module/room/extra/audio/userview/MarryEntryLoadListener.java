/*
 * Once the effect file is parsed, this listener shows the effect layout at full opacity and normal
 * scale and stores the entity on the view for MarryEffectCallback to release later. It then plays
 * the entity a single time.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class MarryEntryLoadListener implements SVGAParser.ParseCompletion {
    final VoiceMarryView marryView;

    MarryEntryLoadListener(VoiceMarryView marryView) {
        this.marryView = marryView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        marryView.marryEffectLayout.setVisibility(View.VISIBLE);
        // Alpha and scale are reset to 1 in case an earlier animation left the layout faded or
        // scaled.
        marryView.marryEffectLayout.setAlpha(1);
        marryView.marryEffectLayout.setScaleX(1);
        marryView.marryEffectLayout.setScaleY(1);

        marryView.marryEffectSvga.setVisibility(View.VISIBLE);

        marryView.marryEffectEntity = videoItem;
        marryView.marryEffectSvga.setVideoItem(videoItem);
        marryView.marryEffectSvga.setLoops(1);// 只播放一次
        marryView.marryEffectSvga.setClearsAfterStop(true);
        marryView.marryEffectSvga.startAnimation();
        marryView.marryEffectSvga.setCallback(marryView.getMarryEffectCallback());//播放完之后的重置处理
    }

    /**
     * A parse failure leaves the layout and player in whatever state they already had.
     */
    @Override
    public void onError() {

    }
}
