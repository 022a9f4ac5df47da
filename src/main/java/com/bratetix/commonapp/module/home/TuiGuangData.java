/*
 * Holds the img_list array of RoomAdv items in a serializable object.
 */
package com.bratetix.commonapp.module.home;

import com.bratetix.commonapp.pojo.room.RoomAdv;

import java.io.Serializable;
import java.util.ArrayList;

public class TuiGuangData implements Serializable {
    /**
     * Public field, so it can be filled directly, for example by a JSON parser.
     */
    public ArrayList<RoomAdv> img_list;
}
