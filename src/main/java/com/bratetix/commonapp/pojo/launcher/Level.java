/*
 * Serializable level entry; id, type, name, img, min, max and level are all kept as strings.
 */
package com.bratetix.commonapp.pojo.launcher;

import java.io.Serializable;

public class Level implements Serializable {
    public String id;
    public String type;
    public String name;
    public String img;
    public String min;
    public String max;
    public String level;
}
