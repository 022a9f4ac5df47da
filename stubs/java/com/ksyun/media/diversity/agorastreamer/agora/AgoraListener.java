package com.ksyun.media.diversity.agorastreamer.agora;

import java.util.ArrayList;

/**
 * Stand-in for the listener of the KSYun streamer SDK's Agora co-host module: the channel events a
 * room screen reacts to.
 */
public interface AgoraListener {

    void onUserJoin(String uid);

    void onUserLeave(String uid);

    void onUserEnableVideo(String uid, boolean enabled);

    /**
     * The users whose voice is heard, with their volume.
     */
    void onSpeakuserChange(ArrayList<SpeakUser> speakUsers);

    void onAudioMixingStatus(MusicBgStatus status);

    void onSelfLeave();
}
