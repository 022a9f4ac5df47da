/*
 * Each message refreshes the host's volume icon, which schedules the next message, but only while
 * host.recording is true.
 */
package com.bratetix.commonapp.widget.view.chat;

import android.os.Handler;
import android.os.Message;

class VolumeHandler extends Handler {
    final VoiceRecordView host;

    VolumeHandler(VoiceRecordView or) {
        this.host = or;
    }

    @Override
    public void handleMessage(Message msg) {
        if (host.recording) {
            host.updateVolumeIcon();
        }
    }
}
