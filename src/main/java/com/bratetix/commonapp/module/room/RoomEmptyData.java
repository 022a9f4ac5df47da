/*
 * A plain holder with package-visible fields and no logic; isEmpty tells which of userintent and
 * roomintent is meant.
 */
package com.bratetix.commonapp.module.room;

import java.io.Serializable;

/**
 * Whether a chat room has nobody on mic, and the two pages one of which opens next.
 */
class RoomEmptyData implements Serializable {
    String roomnumber;
    boolean isEmpty;
    android.content.Intent userintent;
    android.content.Intent roomintent;
}
