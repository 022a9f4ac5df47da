/*
 * Keeps one lazily made singleton that owns at most one MediaPlayer and the listener for it. play
 * tears down the current player through stop, then prepares a new one asynchronously; the
 * prepared, completion and error callbacks each check that their player is still the current one,
 * so a late callback from a replaced player is ignored. release clears both player and listener,
 * which is why each path copies the listener into a local before releasing and notifies it
 * afterwards.
 */
package lib.util;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One shared player for short sounds such as voice clips: a new play stops the one before.
 */
public class MediaPlayerUtil {

    private static MediaPlayerUtil instance;

    private MediaPlayer player;
    private Listener listener;

    /**
     * synchronized so two threads cannot each make an instance; the player methods themselves are
     * not synchronized.
     */
    public static synchronized MediaPlayerUtil getInstance() {
        if (instance == null) {
            instance = new MediaPlayerUtil();
        }
        return instance;
    }

    /**
     * Length of an audio file or address in milliseconds; 0 when it cannot be read.
     */
    public static long getMediaTime(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is text in milliseconds; a NumberFormatException from
            // parseLong is a RuntimeException and also gives 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
            }
        }
    }

    public void play(String path) {
        play(path, null);
    }

    /**
     * Plays path from the start; listener hears when it starts, ends or fails.
     */
    public void play(String path, Listener listener) {
        // stop tells the previous listener onFinish before the new listener is stored.
        stop();
        this.listener = listener;
        final MediaPlayer mp = new MediaPlayer();
        // player is set before prepareAsync so the callbacks' identity check can succeed.
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                p.start();
                // Only the current player's listener hears onStart.
                if (player == p && MediaPlayerUtil.this.listener != null) {
                    MediaPlayerUtil.this.listener.onStart();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (player == p) {
                    Listener l = MediaPlayerUtil.this.listener;
                    release();
                    if (l != null) {
                        l.onFinish();
                    }
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (player == p) {
                    fail();
                }
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mp.setDataSource(path);
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A bad path or a state error here reports onException synchronously, inside the play
            // call.
            fail();
        }
    }

    /**
     * Stops what is playing; its listener is told it finished.
     */
    public void stop() {
        if (player == null) {
            return;
        }
        Listener l = listener;
        try {
            // stop throws IllegalStateException while the player is still preparing; the player is
            // released either way.
            player.stop();
        } catch (IllegalStateException e) {
            // not started yet
        }
        release();
        if (l != null) {
            l.onFinish();
        }
    }

    private void fail() {
        Listener l = listener;
        release();
        if (l != null) {
            l.onException();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Clearing the listener keeps a later stop or fail from notifying it a second time.
        listener = null;
    }

    /**
     * What a caller hears about one play.
     */
    public static abstract class Listener {
        public void onStart() {
        }

        public void onFinish() {
        }

        public void onException() {
        }
    }
}
