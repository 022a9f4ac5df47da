/*
 * Holds the seat's voice settings. Mic switches go straight to the RtcManager singleton, while the
 * volume and the voice choice are only stored in fields for other code to read. The activity makes
 * a new instance on taking a seat and drops it on leaving, so each seat starts again at voice 0
 * and volume 1.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.rtcowt.RtcManager;

/**
 * The listener's voice while seated, published in the room's RTC session (RtcManager). The RTC
 * engine has no voice effects, so the voice picked in the voice changer (变声) is kept here for
 * the time on the seat.
 */
class AudioPublisher {
    /**
     * The voice changer's choice, 0 (the own voice) to 5.
     */
    int voiceRole = 0;
    /**
     * The seat's sound level, 0 to 1 (the system music volume or the music list's volume).
     */
    float volume = 1f;

    void setMicEnabled(boolean enabled) {
        RtcManager.getInstance().setMicEnabled(enabled);
    }

    void setVolume(float volume) {
        this.volume = volume;
    }

    void setVoiceRole0() {
        voiceRole = 0;
    }

    void setVoiceRole1() {
        voiceRole = 1;
    }

    void setVoiceRole2() {
        voiceRole = 2;
    }

    void setVoiceRole3() {
        voiceRole = 3;
    }

    void setVoiceRole4() {
        voiceRole = 4;
    }

    void setVoiceRole5() {
        voiceRole = 5;
    }
}
