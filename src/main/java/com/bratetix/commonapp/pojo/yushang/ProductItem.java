/*
 * Serializable product list entry with every field held as a String, including sort and the
 * is_show flag, so callers must parse numbers themselves.
 */
package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;

public class ProductItem implements Serializable {
    public String id;
    public String userid;
    public String cateid;
    public String name;
    public String price;
    public String sku;
    public String image;
    public String title;
    public String intro;
    public String sort;
    public String is_show;
    public String sell_num;
}
