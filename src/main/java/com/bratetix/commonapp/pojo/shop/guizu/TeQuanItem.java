/*
 * Serializable entry with id, level, txt, image and name strings, plus two int resource id fields
 * that this class only stores; getLevel turns the level string into an int.
 */
package com.bratetix.commonapp.pojo.shop.guizu;

import java.io.Serializable;

public class TeQuanItem implements Serializable {

    public String id;
    public String level;
    public String txt;
    public String imgon;
    public String imgno;
    public String name;
    public int imgResIdOn;
    public int imgResIdNo;

    public int getLevel() {
        // A null or unparseable level returns 0 instead of throwing, so callers can compare levels
        // without handling errors.
        try {
            return Integer.valueOf(level);
        } catch (Exception e) {
            return 0;
        }
    }
}
