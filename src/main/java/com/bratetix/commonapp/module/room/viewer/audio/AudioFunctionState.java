/*
 * Persists two on/off switches in a private SharedPreferences file, so they outlive the screen and
 * the process. Each getter reads its key with true as the default, so a fresh install or cleared
 * data reads both switches as on. Each setter writes through apply(), which updates the in-memory
 * value at once and saves to disk in the background.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The voice room's effect switches from the more-functions dialog (MoreFunctionListener), kept
 * beyond this room: gift animation and gift music, both on until turned off.
 */
class AudioFunctionState {
    private static final String PREF = "AUDIOROOM";
    private static final String KEY_ANIMATE = "animate";
    private static final String KEY_GIFT_MUSIC = "giftmusic";

    private final SharedPreferences prefs;

    AudioFunctionState(Context context) {
        prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    boolean isAnimateOn() {
        return prefs.getBoolean(KEY_ANIMATE, true);
    }

    void setAnimateOn(boolean on) {
        prefs.edit().putBoolean(KEY_ANIMATE, on).apply();
    }

    boolean isGiftMusicOn() {
        return prefs.getBoolean(KEY_GIFT_MUSIC, true);
    }

    void setGiftMusicOn(boolean on) {
        prefs.edit().putBoolean(KEY_GIFT_MUSIC, on).apply();
    }
}
