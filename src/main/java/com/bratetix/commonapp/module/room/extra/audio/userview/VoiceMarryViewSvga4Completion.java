/*
 * Completion callback for an SVGA parse. It loads the entity into VoiceMarryView's svgaView4 and
 * starts it, replacing anything shown there before. If parsing fails, the view stays as it was.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VoiceMarryViewSvga4Completion implements SVGAParser.ParseCompletion{
        final VoiceMarryView voiceMarryView;

        VoiceMarryViewSvga4Completion(VoiceMarryView voiceMarryView){
            this.voiceMarryView=voiceMarryView;
        }
        @Override
        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                voiceMarryView.svgaView4.setVideoItem(svgaVideoEntity);
                // Set before startAnimation so this run uses them: the animation plays three
                // times, then the view is wiped instead of holding the last frame.
                voiceMarryView.svgaView4.setLoops(3);
                voiceMarryView.svgaView4.setClearsAfterStop(true);
                voiceMarryView.svgaView4.startAnimation();
        }

        @Override
        public void onError() {

        }
    }
