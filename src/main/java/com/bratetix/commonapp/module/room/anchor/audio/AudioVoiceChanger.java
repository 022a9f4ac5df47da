/*
 * Holds one int that each of the six apply methods sets to its own fixed value, 0 through 5;
 * nothing else happens on a choice, so callers read voiceRole directly.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

/**
 * 变声 for the host's voice. The room's RTC engine (RtcManager) has no voice effects, so the voice
 * picked is kept here for the show.
 */
class AudioVoiceChanger {
    /**
     * The voice changer's choice, 0 (the own voice) to 5.
     */
    int voiceRole = 0;

    void applyVoiceRole0() {
        voiceRole = 0;
    }

    void applyVoiceRole1() {
        voiceRole = 1;
    }

    void applyVoiceRole2() {
        voiceRole = 2;
    }

    void applyVoiceRole3() {
        voiceRole = 3;
    }

    void applyVoiceRole4() {
        voiceRole = 4;
    }

    void applyVoiceRole5() {
        voiceRole = 5;
    }
}
