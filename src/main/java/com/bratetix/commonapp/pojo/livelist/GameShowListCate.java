/*
 * Serializable category that groups LiveItem entries under an id and a display name.
 */
package com.bratetix.commonapp.pojo.livelist;

import java.io.Serializable;
import java.util.ArrayList;

public class GameShowListCate implements Serializable {
    public String catename_phone;
    public String id;
    public ArrayList<LiveItem> data;
}
