/*
 * Reads and writes two boolean flags in one private SharedPreferences file; the getters query the
 * preferences on every call, so callers keep no cached copy and always see the latest stored
 * value.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The host's effect switches from the more-functions dialog (AudioPushFunctionListener), kept
 * beyond the room in the voice rooms' settings: gift animation and gift music, both on until
 * turned off.
 */
class AudioRoomSwitches {
    private static final String PREF = "AUDIOROOM";
    private static final String KEY_ANIMATE = "animate";
    private static final String KEY_GIFT_MUSIC = "giftmusic";

    private final SharedPreferences prefs;

    AudioRoomSwitches(Context context) {
        prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    boolean isAnimationOn() {
        return prefs.getBoolean(KEY_ANIMATE, true);
    }

    void setAnimationOn(boolean on) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an isAnimationOn call right after this already returns the new value.
        prefs.edit().putBoolean(KEY_ANIMATE, on).apply();
    }

    boolean isGiftMusicOn() {
        return prefs.getBoolean(KEY_GIFT_MUSIC, true);
    }

    void setGiftMusicOn(boolean on) {
        prefs.edit().putBoolean(KEY_GIFT_MUSIC, on).apply();
    }
}
