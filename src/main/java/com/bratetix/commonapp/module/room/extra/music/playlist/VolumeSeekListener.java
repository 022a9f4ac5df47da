/*
 * Turns user drags of the volume slider into TYPE_VOLUMN commands posted over EventBus, reusing
 * the activity's shared controlData object.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist;

import android.widget.SeekBar;

import org.greenrobot.eventbus.EventBus;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final MusicPlayListActivity activity;

    public VolumeSeekListener(MusicPlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set in code is ignored; the float cast avoids integer division, so progress 40
        // of max 100 gives volumn 0.4.
        if (fromUser) {
            if (activity.controlData == null) {
                activity.controlData = new MusicControlData();
            }
            activity.controlData.type = MusicControlData.TYPE_VOLUMN;
            activity.controlData.volumn = (float) progress / seekBar.getMax();
            EventBus.getDefault().post(activity.controlData);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
