/*
 * One owned entry: haoma, expiration, an int active flag, and the full LianghaoItem in haoma_info.
 */
package com.bratetix.commonapp.pojo.shop.lianghao;

import java.io.Serializable;

public class MyLiangHaoItem implements Serializable {
    public String id;
    public String haoma;
    public String expiration;
    public int active;
    public LianghaoItem haoma_info;
}
