/*
 * Wraps a list of VideoCover entries, each pairing a room number with a cover path string.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoCoverInfo implements Serializable {
    public ArrayList<VideoCover> covers;

    public static class VideoCover implements Serializable {
        public String roomnumber;
        public String coverpath;
    }
}
