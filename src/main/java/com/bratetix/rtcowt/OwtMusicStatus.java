/*
 * A plain holder: status is a public int with no range check, defaulting to 0.
 */
package com.bratetix.rtcowt;

/**
 * State of the background music mixed into the RTC stream, as reported to OWTClientObserver.
 * The room code treats status 2 and 3 as the end of the music.
 */
public class OwtMusicStatus {
    public int status;
}
