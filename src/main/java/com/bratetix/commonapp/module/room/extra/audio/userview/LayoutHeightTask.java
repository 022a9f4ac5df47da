/*
 * Runnable that sets the VoiceMarryView cover layout's height to the value
 * DisplayUtil.getViewBottomY returns for an anchor view.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;
import android.view.ViewGroup;

import lib.util.DisplayUtil;

class LayoutHeightTask implements Runnable {
    final VoiceMarryView marryView;
    final View anchorView;

    LayoutHeightTask(VoiceMarryView marryView, View view) {
        this.marryView = marryView;
        this.anchorView = view;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams layoutParams = marryView.coverLayout.getLayoutParams();
        layoutParams.height = DisplayUtil.getViewBottomY(anchorView);
        // Handing the params back with setLayoutParams is what requests a new layout; changing the
        // height field alone would not re-measure the view.
        marryView.coverLayout.setLayoutParams(layoutParams);
    }
}
