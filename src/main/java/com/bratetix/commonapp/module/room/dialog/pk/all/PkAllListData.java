/*
 * Gson fills these fields from the PK wait-list reply; every field, including usernumber, stays a
 * string.
 */
package com.bratetix.commonapp.module.room.dialog.pk.all;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Result event of the list of anchors waiting for a PK; list is null when the request failed.
 */
public class PkAllListData implements Serializable {
    public ArrayList<Item> list;

    public static class Item implements Serializable {
        public String userid;
        public String usernumber;
        public String nickname;
    }
}
