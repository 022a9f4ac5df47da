/*
 * Receives the parsed SVGA animation for MarryLoveView, shows the SVGA view and plays the
 * animation once. The entity is stored on the owner so MarryLoveCallback can release it when
 * playback ends. A parse error is ignored and leaves the view unchanged.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class MarryLoveParseCompletion implements SVGAParser.ParseCompletion {
    final MarryLoveView owner;

    MarryLoveParseCompletion(MarryLoveView owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        owner.svgaImageView.setVisibility(View.VISIBLE);
        owner.videoEntity = videoItem;
        owner.svgaImageView.setVideoItem(videoItem);
        // One loop, so onFinished fires after a single play. Clearing after stop blanks the view
        // once it ends.
        owner.svgaImageView.setLoops(1);
        owner.svgaImageView.setClearsAfterStop(true);
        owner.svgaImageView.startAnimation();
        // Attaches the owner's callback, which hides the views and releases the stored entity on
        // finish.
        owner.svgaImageView.setCallback(owner.getSvgaCallback());
    }

    @Override
    public void onError() {

    }
}
