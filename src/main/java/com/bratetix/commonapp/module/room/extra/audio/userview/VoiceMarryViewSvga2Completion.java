/*
 * Completion callback for an SVGA parse. It loads the entity into VoiceMarryView's svgaView2 and
 * starts it, replacing anything shown there before. If parsing fails, the view stays as it was.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VoiceMarryViewSvga2Completion implements SVGAParser.ParseCompletion {
        final VoiceMarryView voiceMarryView;

        VoiceMarryViewSvga2Completion(VoiceMarryView voiceMarryView) {
            this.voiceMarryView = voiceMarryView;
        }

        @Override
        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
            voiceMarryView.svgaView2.setVideoItem(svgaVideoEntity);
            // Set before startAnimation so this run uses them: the animation plays three times,
            // then the view is wiped instead of holding the last frame.
            voiceMarryView.svgaView2.setLoops(3);
            voiceMarryView.svgaView2.setClearsAfterStop(true);
            voiceMarryView.svgaView2.startAnimation();
        }

        @Override
        public void onError() {

        }
    }
