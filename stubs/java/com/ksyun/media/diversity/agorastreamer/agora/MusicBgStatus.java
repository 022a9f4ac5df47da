package com.ksyun.media.diversity.agorastreamer.agora;

/**
 * Stand-in for the KSYun Agora module's MusicBgStatus, the state of the background music mixed
 * into the channel; the app reads nothing from it.
 */
public class MusicBgStatus {
}
