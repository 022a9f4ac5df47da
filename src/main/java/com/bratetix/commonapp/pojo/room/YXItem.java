/*
 * One selectable entry with a numeric id, a name and an ischoose flag kept as a string.
 */
package com.bratetix.commonapp.pojo.room;

import java.io.Serializable;

public class YXItem implements Serializable {
    public int id;
    public String name;
    public String ischoose;// 是否选中  0    1
}
