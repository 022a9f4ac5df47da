/*
 * Listens to an SVGA animation on behalf of ShouHuLuxView. Only the end of a run matters, when
 * showNext is called; pause, repeat and per-frame steps are ignored.
 */
package com.bratetix.commonapp.module.room.extra.shouhu;

import com.opensource.svgaplayer.SVGACallback;

/**
 * When an animation finishes, the next queued guard event is shown (or the view hides when none
 * is left).
 */
class LuxSvgaCallback implements SVGACallback {
    final ShouHuLuxView luxView;

    LuxSvgaCallback(ShouHuLuxView luxView) {
        this.luxView = luxView;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
        luxView.showNext();
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
