/*
 * Carries the index of the voice picked in VoiceChangerDialog to its listener.
 */
package com.bratetix.commonapp.module.room.extra.audio.dialog;

/**
 * 变声: the voice picked in VoiceChangerDialog.
 */
public class VoiceChangerParam {
    /**
     * The voice's index, 0 to 5, in the order the dialog lists them.
     */
    public int role;

    public VoiceChangerParam(int role) {
        this.role = role;
    }
}
