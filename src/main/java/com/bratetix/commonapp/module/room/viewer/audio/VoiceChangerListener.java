/*
 * Applies the voice role chosen in the voice changer dialog to the activity's audio publisher.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerParam;

class VoiceChangerListener extends VoiceChangerDialog.VoiceChangerListener {

    final AudioPullActivity activity;

    VoiceChangerListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVoiceChanged(VoiceChangerParam param) {
        super.onVoiceChanged(param);
        // Nothing changes when audioPublisher is null; the dialog choice is then dropped.
        if (activity.audioPublisher != null) {
            // Roles 0 to 5 each map to their own setter, so role 3 calls setVoiceRole3; any other
            // value matches no case and changes nothing.
            switch (param.role) {
                case 0:
                    activity.audioPublisher.setVoiceRole0();
                    break;
                case 1:
                    activity.audioPublisher.setVoiceRole1();
                    break;
                case 2:
                    activity.audioPublisher.setVoiceRole2();
                    break;
                case 3:
                    activity.audioPublisher.setVoiceRole3();
                    break;
                case 4:
                    activity.audioPublisher.setVoiceRole4();
                    break;
                case 5:
                    activity.audioPublisher.setVoiceRole5();
                    break;
            }
        }
    }

}
