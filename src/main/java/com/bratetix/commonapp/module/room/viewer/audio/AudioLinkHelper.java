/*
 * Runs the seat's RTC join and publish tasks on one lazily made single-thread executor, so they
 * stay off the UI thread and the join always finishes before the publish starts. link() sets the
 * linking flag and queues both tasks. unlink() clears the flag and only turns publishing off
 * through RtcManager. release() shuts the executor down and is meant to be the last call, since a
 * shut-down executor is never recreated.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.rtcowt.RtcManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The listener's link (连麦) into the room's RTC session: from taking a seat on, the own voice is
 * joined to the room (AudioJoinRoomTask) and published (AudioPublishTask) on a thread of its own;
 * leaving the seat ends the publish.
 */
class AudioLinkHelper {
    final AudioPullActivity activity;
    private ExecutorService rtcExecutor;
    private boolean linking;

    AudioLinkHelper(AudioPullActivity activity) {
        this.activity = activity;
    }

    void link() {
        linking = true;
        getRtcExecutor().execute(new AudioJoinRoomTask(activity));
        getRtcExecutor().execute(new AudioPublishTask(activity));
    }

    void unlink() {
        linking = false;
        RtcManager.getInstance().setPublished(false);
    }

    /**
     * True from taking a seat until leaving it.
     */
    boolean isLinking() {
        return linking;
    }

    void release() {
        if (rtcExecutor != null) {
            rtcExecutor.shutdown();
        }
    }

    private ExecutorService getRtcExecutor() {
        if (rtcExecutor == null) {
            rtcExecutor = Executors.newSingleThreadExecutor();
        }
        return rtcExecutor;
    }
}
