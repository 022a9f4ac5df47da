/*
 * One vip package with its typeid, name, aging, price and intr text.
 */
package com.bratetix.commonapp.pojo.shop.vip;

import java.io.Serializable;

public class Vip implements Serializable {
    public String id;
    public String typeid;
    public String name;
    public String aging;
    public String price;
    public String aging_unit;
    public String intr;

    /**
     * Stores an empty string in place of a null intr, so the field itself is non-null afterwards
     * too.
     */
    public String getIntr() {
        if (intr == null) {
            intr = "";
        }
        return intr;
    }

    public boolean selected;
}
