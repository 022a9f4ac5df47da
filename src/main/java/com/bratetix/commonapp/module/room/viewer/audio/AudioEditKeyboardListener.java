/*
 * Lifts the audio room's message layout and open edit panel above the soft keyboard when it
 * appears, and puts both back when it hides. The base listener handles each event first.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.edit.EditListener;

class AudioEditKeyboardListener extends EditListener{
    final AudioPullActivity activity;

    AudioEditKeyboardListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int height) {
        super.onKeyboardShown(height);
        activity.msgLayout.setEditBottom(height);
        if (activity.editPanel.isShowing()) {
            // The offset is the layout-minus-bar gap less the keyboard height: keyboard 800,
            // layout 1200, bar 100 gives -800 + 1100 = 300.
            float v = -height + (activity.msgLayout.getViewHeight() - activity.bottomView.getViewHeight());
            activity.editPanel.setOffset(v);
        }

    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        activity.msgLayout.setEditBottom(0);
        if (activity.editPanel.isShowing()) {
            activity.editPanel.setOffset(0);
        }
    }
}
