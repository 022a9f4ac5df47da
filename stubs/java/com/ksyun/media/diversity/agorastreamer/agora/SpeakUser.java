package com.ksyun.media.diversity.agorastreamer.agora;

/**
 * Stand-in for the KSYun Agora module's SpeakUser: a user heard in the channel; uid "0" is the
 * local user.
 */
public class SpeakUser {
    public String uid;
    public int volume;
}
