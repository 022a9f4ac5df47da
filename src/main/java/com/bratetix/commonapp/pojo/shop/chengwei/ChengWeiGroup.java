/*
 * Serializable group with id, name, type and images strings, and a tietiao list holding its
 * ChengWeiItem entries.
 */
package com.bratetix.commonapp.pojo.shop.chengwei;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 成为的分类
 */
public class ChengWeiGroup implements Serializable {
    public String id;
    public String name;
    public String type;
    public String images;
    public ArrayList<ChengWeiItem> tietiao;

}
