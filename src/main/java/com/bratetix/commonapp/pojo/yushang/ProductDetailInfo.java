/*
 * Serializable product detail record in which every value, including price and sell_num, is kept
 * as a String, while intro_images lists extra image references.
 */
package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDetailInfo implements Serializable {
    public String id;
    public String cateid;
    public String catename;
    public String name;
    public String sku;
    public String image;
    public String price;
    public String title;
    public String intro;
    public ArrayList<String> intro_images;
    public String sell_num;
}
