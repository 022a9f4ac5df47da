/*
 * A process-wide singleton keeps the conference state in plain fields. joinRoom records the room
 * and user and sets joined, and publish reads that flag to choose success or failure. release
 * clears joined and published and detaches the singleton, so the next getInstance starts from
 * default values. The mic, mute, publish and music setters only store what they are given.
 */
package com.bratetix.rtcowt;

import android.util.Log;

/**
 * Stand-in for the OWT (Open WebRTC Toolkit) conference client, an outside RTC service that this
 * build cannot reach. It keeps what the room code asks of it (room, user, publish, mic and mute
 * state) and carries no audio. A publish succeeds once a room is joined, as it would on a
 * reachable server.
 */
public class RtcManager {
    private static final String TAG = "RtcManager";
    /**
     * getInstance (a static synchronized method) and release both use the class lock, so creating
     * and detaching the singleton cannot interleave.
     */
    private static RtcManager instance;

    String room;
    String user;
    OWTClientObserver observer;
    /**
     * Set by joinRoom and cleared by release; publish fails while it is false.
     */
    boolean joined;
    boolean published;
    /**
     * Starts true, so a new client counts the mic as on until setMicEnabled(false) is called.
     */
    boolean micEnabled = true;
    boolean muted;
    String music;

    public static synchronized RtcManager getInstance() {
        if (instance == null) {
            instance = new RtcManager();
        }
        return instance;
    }

    /**
     * A null observer keeps the one given before.
     */
    public void joinRoom(String room, String user, OWTClientObserver observer) {
        Log.d(TAG, "joinRoom " + room + " as " + user);
        // Calling joinRoom again while joined overwrites the room and user without leaving first.
        this.room = room;
        this.user = user;
        if (observer != null) {
            this.observer = observer;
        }
        joined = true;
    }

    /**
     * The observer of the client's music (progress, end) from now on.
     */
    public void setObserver(OWTClientObserver observer) {
        this.observer = observer;
    }

    /**
     * Mixes a music file into the published voice when the observer allows it (the stand-in
     * keeps the file; it carries no audio).
     */
    public void playMusic(String file) {
        // With no observer, any file is accepted; with an observer, its isMusicAllowed decides,
        // and the default answer refuses. A refused file leaves the previous music value, so
        // getMusic still returns the older file.
        if (observer != null && !observer.isMusicAllowed()) {
            return;
        }
        Log.d(TAG, "playMusic " + file);
        music = file;
    }

    /**
     * The music file playing, or null.
     */
    public String getMusic() {
        return music;
    }

    public void publish(OWTPublishListener listener) {
        // For example, publish right after getInstance gives onFailure("not in a room"); after
        // joinRoom it gives onSuccess. The listener must not be null.
        if (!joined) {
            listener.onFailure("not in a room");
            return;
        }
        listener.onSuccess(new OWTPublishListener.SuccessInfo());
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public void setMicEnabled(boolean enabled) {
        micEnabled = enabled;
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    /**
     * Leaves the room; the next getInstance starts a fresh client.
     */
    public void release() {
        Log.d(TAG, "release " + room);
        joined = false;
        published = false;
        // Only the current singleton is detached, so releasing an older instance leaves a newer
        // one in place. The released object keeps its room, user and observer.
        synchronized (RtcManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
