/*
 * Plays a parsed SVGA animation in the host AudioItemUser's svgaView by wrapping the entity in an
 * SVGADrawable, setting it on the view and starting it.
 */
package com.bratetix.commonapp.widget.view.audioroom;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class AudioItemUserSvgCallback implements SVGAParser.ParseCompletion {
    final AudioItemUser host;

    AudioItemUserSvgCallback(AudioItemUser nv) {
        this.host = nv;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {

        SVGADrawable drawable = new SVGADrawable(videoItem);
        host.svgaView.setImageDrawable(drawable);
        // The animation runs three loops, and the view is then cleared rather than left on the
        // last frame.
        host.svgaView.setLoops(3);
        host.svgaView.setClearsAfterStop(true);
        host.svgaView.startAnimation();

    }

    @Override
    public void onError() {

    }

}
