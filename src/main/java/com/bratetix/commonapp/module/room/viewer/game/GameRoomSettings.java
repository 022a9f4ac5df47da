/*
 * Wraps one private SharedPreferences file: the two getters each read a flag and the two savers
 * each write one, so a value saved here is what later instances read back.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game room's effect switches, kept beyond this room: gift animation and gift music, both on
 * until turned off.
 */
class GameRoomSettings {
    private static final String PREF = "GAMEROOM";
    private static final String KEY_ANIMATE = "animate";
    private static final String KEY_GIFT_MUSIC = "giftmusic";

    private final SharedPreferences prefs;

    GameRoomSettings(Context context) {
        // Every instance opens the same file by name, so a setting written through one instance is
        // seen by any other.
        prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    boolean isAnimateOn() {
        return prefs.getBoolean(KEY_ANIMATE, true);
    }

    boolean isGiftMusicOn() {
        return prefs.getBoolean(KEY_GIFT_MUSIC, true);
    }

    void saveAnimateOn(boolean on) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        prefs.edit().putBoolean(KEY_ANIMATE, on).apply();
    }

    void saveGiftMusicOn(boolean on) {
        prefs.edit().putBoolean(KEY_GIFT_MUSIC, on).apply();
    }
}
