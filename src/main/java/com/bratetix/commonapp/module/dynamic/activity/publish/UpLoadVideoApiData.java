/*
 * Serializable holder of an upload reply; only the cover address has a getter, and the video
 * address is read from its public field.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import java.io.Serializable;

/**
 * Result of a video uploaded through the app's server: the video's address and its cover's.
 */
public class UpLoadVideoApiData implements Serializable {
    public String http_address;
    public String cover_http_address;

    public String getCoverHttpAddress() {
        return cover_http_address;
    }
}
