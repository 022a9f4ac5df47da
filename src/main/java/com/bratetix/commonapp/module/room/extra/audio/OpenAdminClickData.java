/*
 * Empty event posted when the admin row is tapped, before closing.
 */
package com.bratetix.commonapp.module.room.extra.audio;

import java.io.Serializable;

public class OpenAdminClickData implements Serializable {

    public OpenAdminClickData() {

    }
}
