/*
 * Serializable group with id, name, icon and type that nests its own list of HorseItem entries.
 */
package com.bratetix.commonapp.pojo.zuojia;

import java.io.Serializable;
import java.util.ArrayList;

public class HorseGroup implements Serializable {
    public String id;
    public String name;
    public ArrayList<HorseItem> horses;
    public String images;   //分类图标
    public String type;
}
