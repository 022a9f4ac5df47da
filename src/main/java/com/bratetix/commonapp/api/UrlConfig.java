/*
 * Process-wide static flag that selects the server set. It starts false on every launch.
 */
package com.bratetix.commonapp.api;

/**
 * 服务器选择
 * false: the live server (live.example), true: the staging server (staging.example). ApiUrl reads
 * it for its default hosts; the About screen's debug tap sets it and calls ApiUrl.refreshHosts().
 */
public class UrlConfig {
    public static boolean serverFlag = false;
}
