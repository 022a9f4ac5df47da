/*
 * Serializable channel entry with paytype, extra and balance strings, plus a boolean selected flag
 * that has no logic attached here.
 */
package com.bratetix.commonapp.pojo.shop;

import java.io.Serializable;

public class PayChannel implements Serializable {
    public String paytype;
    public String extra;
    public String balance;
    public boolean selected;
}
