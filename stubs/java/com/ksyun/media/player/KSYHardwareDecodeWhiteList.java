package com.ksyun.media.player;

/**
 * Stand-in for the KSYun player SDK's hardware-decode white list, which the SDK fetches from
 * KSYun's server. It is never fetched here, so the status is never 12 (loaded) and no hardware
 * decoder is listed.
 */
public class KSYHardwareDecodeWhiteList {
    private static final KSYHardwareDecodeWhiteList INSTANCE = new KSYHardwareDecodeWhiteList();

    public static KSYHardwareDecodeWhiteList getInstance() {
        return INSTANCE;
    }

    public int getCurrentStatus() {
        return 0;
    }

    public boolean supportHardwareDecodeH264() {
        return false;
    }

    public boolean supportHardwareDecodeH265() {
        return false;
    }
}
