/*
 * Holds a time string and an int tag; the constants 0, 1 and 2 are declared for tag values.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import java.io.Serializable;

public class TimeData implements Serializable {
    public static final int START = 0;
    public static final int END = 1;

    public static final int NOTIFY = 2;

    public String time;
    public int tag;

}
