/*
 * Gift fields: category and gift ids, price, isphone, flash and image values, type, name and intr,
 * each stored as a string.
 */
package com.bratetix.commonapp.pojo.shouyi;

import java.io.Serializable;

public class GiftInfo implements Serializable {
    public String giftcateid;
    public String giftid;

    public String giftprice;
    public String isphone;
    public String giftflash;
    public String giftimage;
    public String gifttype;
    public String giftname;
    public String intr;
}
