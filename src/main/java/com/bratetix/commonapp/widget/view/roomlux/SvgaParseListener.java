/*
 * Receives the result of SVGA parsing. On success it stores the parsed entity on the view and
 * plays it in the view's svgaImageView with the view's callback and loop count. On error it logs
 * and hands control to onSvgaError.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import android.util.Log;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SvgaParseListener implements SVGAParser.ParseCompletion {
    final LuxGiftView view;

    SvgaParseListener(LuxGiftView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        this.view.svgaVideoEntity = videoItem;
        // The item, callback and loop count are all applied before startAnimation, which plays
        // whatever item is currently set.
        this.view.svgaImageView.setVideoItem(videoItem);
        this.view.svgaImageView.setCallback(this.view.getSvgaCallback());
        this.view.svgaImageView.setLoops(this.view.svgaLoops);
        this.view.svgaImageView.setClearsAfterStop(true);
        this.view.svgaImageView.startAnimation();
    }

    @Override
    public void onError() {
        Log.d("LuxGiftView", "onError");
        this.view.onSvgaError();
    }
}
