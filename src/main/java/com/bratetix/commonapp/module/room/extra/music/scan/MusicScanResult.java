/*
 * Carries the selected scan items that the scan screen posts on the event bus.
 */
package com.bratetix.commonapp.module.room.extra.music.scan;

import java.io.Serializable;
import java.util.ArrayList;

public class MusicScanResult implements Serializable {
    public ArrayList<MusicScanItem> list;
}
