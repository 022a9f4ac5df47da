/*
 * Empty event posted when the blacklist row is tapped, before closing.
 */
package com.bratetix.commonapp.module.room.extra.audio;

import java.io.Serializable;

public class OpenBlacklistClickData implements Serializable {
    public OpenBlacklistClickData() {

    }
}
