/*
 * Serializable tag category holding LiveItem entries, channel and tag ids and names, and a cover
 * background.
 */
package com.bratetix.commonapp.pojo.livelist;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecTagItem implements Serializable {
    public String catename;//标签频道名
    public String cateid;//频道编号
    public ArrayList<LiveItem> data;
    public String skill_cateid;//标签编号
    public String skill_name;//标签频道名
    public String cover_bg;//封面背景颜色
}
