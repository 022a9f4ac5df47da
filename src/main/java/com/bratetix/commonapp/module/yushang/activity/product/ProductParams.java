/*
 * A serializable holder of publish fields, all strings except the image list, so it can travel in
 * an Intent or Bundle.
 */
package com.bratetix.commonapp.module.yushang.activity.product;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The fields of a product being published; empty ones are not sent.
 */
public class ProductParams implements Serializable {
    public String name;
    public String profile;
    public String price;
    public String cate;
    public String detail;
    public String unit;
    public String cover;
    public ArrayList<String> imgs;
}
