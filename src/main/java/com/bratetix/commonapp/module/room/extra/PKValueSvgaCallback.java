/*
 * Parse callback that plays a finished SVGA animation once in the PKValueView's svgaView and keeps
 * the last frame after it stops. After starting playback it attaches the view's own callback. A
 * failed parse changes nothing.
 */
package com.bratetix.commonapp.module.room.extra;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class PKValueSvgaCallback implements SVGAParser.ParseCompletion {
    final PKValueView view;

    PKValueSvgaCallback(PKValueView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
        view.svgaView.setImageDrawable(drawable);
        view.svgaView.setLoops(1);
        view.svgaView.setClearsAfterStop(false);
        view.svgaView.startAnimation();
        view.svgaView.setCallback(view.getSvgaCallback());
    }

    @Override
    public void onError() {
    }
}
