/*
 * One scanned audio file; selected starts false and only selected items are submitted.
 */
package com.bratetix.commonapp.module.room.extra.music.scan;

import java.io.Serializable;

public class MusicScanItem implements Serializable {
    public String musicname;
    public String filepath;
    public String singer;
    public boolean selected=false;
}
