/*
 * Serializable list entry with number, name, sku, pass status, creation time and image, all kept
 * as Strings.
 */
package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;

public class YuChuanItem implements Serializable {
    public String id;
    public String userid;
    public String no;
    public String name;
    public String sku;
    public String pass;
    public String createtime;
    public String image;
}
