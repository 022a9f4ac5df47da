/*
 * One shouhu option with name, validity, price and extra text; selected is a flag apart from
 * these.
 */
package com.bratetix.commonapp.pojo.shouhu;

import java.io.Serializable;

public class ShouHuItem implements Serializable {
    public String id;
    public String name;
    public String validity;
    public String price;
    public String extra;
    public boolean selected;
}
