/*
 * RtcManager consults this base class. With the defaults, isMusicAllowed is false, so
 * RtcManager.playMusic ignores every file until a subclass overrides that method.
 */
package com.bratetix.rtcowt;

/**
 * Receives the RTC client's music events and answers its music questions. Every method has a
 * neutral default, so a screen overrides only what it shows.
 */
public abstract class OWTClientObserver {

    public boolean isMusicAllowed() {
        return false;
    }

    public boolean isMusicPlaying() {
        return false;
    }

    public void onProgress(double progress) {
    }

    public void onMusicProgress(double progress) {
    }

    public void onMusicStatus(OwtMusicStatus owtMusicStatus) {
    }

    public void onMusicStatusChanged(OwtMusicStatus owtMusicStatus) {
    }
}
