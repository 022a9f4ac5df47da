/*
 * Holds at most one MediaPlayer for a call's ring. play releases any earlier player, builds a new
 * one and stores it in player only after start succeeds. stop, or the next play, frees it. Because
 * a null or failed sound leaves player null, later setVolume and stop calls do nothing.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays a call's ring, one of the phone's own sounds, on the music stream so that the volume
 * keys change it. A sound that cannot be played (none set, no audio) is skipped.
 */
public class OtoSoundPlayer {
    /**
     * Application context, so the player keeps no reference to the screen that built it.
     */
    private final Context context;
    /**
     * Null when nothing is playing, after stop, and after any failed play.
     */
    private MediaPlayer player;

    public OtoSoundPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Plays sound once from the start; listener hears its end, and the screen decides whether it
     * rings again.
     */
    public void play(Uri sound, MediaPlayer.OnCompletionListener listener) {
        // Releasing first means a repeat call, or a null sound, silences whatever was already
        // ringing.
        stop();
        if (sound == null) {
            return;
        }
        // Kept local until start succeeds, so a half-set-up player is never stored in player.
        MediaPlayer mp = new MediaPlayer();
        try {
            // Attributes are set before prepare, which is when MediaPlayer fixes the output
            // stream.
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            mp.setDataSource(context, sound);
            mp.setOnCompletionListener(listener);
            // prepare is synchronous, so play blocks the calling thread while the source opens.
            mp.prepare();
            mp.start();
            player = mp;
        } catch (Exception e) {
            // Any failure releases the half-built player; player is still null from the stop
            // above.
            mp.release();
        }
    }

    /**
     * 0 to 1, for both channels.
     */
    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
