/*
 * Applies the voice role chosen in the voice changer dialog to the activity's voiceChanger. Each
 * role number from 0 to 5 selects one apply method.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerParam;

class AudioPushVoiceChangerListener extends VoiceChangerDialog.VoiceChangerListener {
    final AudioPushActivity activity;

    AudioPushVoiceChangerListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVoiceChanged(VoiceChangerParam voiceChangerParam) {
        super.onVoiceChanged(voiceChangerParam);
        // Nothing is applied while voiceChanger is null, though the superclass still runs.
        if (activity.voiceChanger != null) {
            // Role values outside 0 to 5 match no case and change nothing.
            switch (voiceChangerParam.role) {
                case 0:
                    activity.voiceChanger.applyVoiceRole0();
                    break;
                case 1:
                    activity.voiceChanger.applyVoiceRole1();
                    break;
                case 2:
                    activity.voiceChanger.applyVoiceRole2();
                    break;
                case 3:
                    activity.voiceChanger.applyVoiceRole3();
                    break;
                case 4:
                    activity.voiceChanger.applyVoiceRole4();
                    break;
                case 5:
                    activity.voiceChanger.applyVoiceRole5();
                    break;
            }
        }
    }
}
