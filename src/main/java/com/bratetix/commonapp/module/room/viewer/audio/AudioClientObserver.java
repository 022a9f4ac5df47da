/*
 * Forwards the RTC client's music callbacks to the owning AudioPullActivity. Statuses 2 and 3 both
 * end the music, progress updates go to showMusicTime, and the playing query is answered by the
 * activity.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.rtcowt.OWTClientObserver;
import com.bratetix.rtcowt.OwtMusicStatus;

class AudioClientObserver extends OWTClientObserver {
    final AudioPullActivity activity;

    AudioClientObserver(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMusicStatusChanged(OwtMusicStatus owtMusicStatus) {
        // Any status other than 2 or 3 falls through the switch and is ignored.
        switch (owtMusicStatus.status) {
            case 2:
                activity.onMusicEnd();
                break;
            case 3:
                activity.onMusicEnd();
                break;
        }
    }

    @Override
    public void onMusicProgress(double process) {
        activity.showMusicTime(process);
    }

    @Override
    public boolean isMusicPlaying() {
        return activity.isMusicPlaying();
    }
}
