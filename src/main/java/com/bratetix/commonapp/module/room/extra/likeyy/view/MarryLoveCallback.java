/*
 * SVGA playback callback for MarryLoveView. When playback finishes it hides the effect layout and
 * the SVGA view and releases the video entity the owner holds; pause, repeat and step events are
 * ignored.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

class MarryLoveCallback implements SVGACallback {
    final MarryLoveView owner;

    MarryLoveCallback(MarryLoveView owner) {
        this.owner = owner;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
        owner.effectLayout.setVisibility(View.INVISIBLE);
        owner.svgaImageView.setVisibility(View.INVISIBLE);

        // The null check skips release when no entity is held, and clearing the field keeps a
        // later finish from releasing it twice.
        if (owner.videoEntity != null) {
            owner.videoEntity.release();
            owner.videoEntity = null;
        }
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int frame, double percentage) {

    }
}
