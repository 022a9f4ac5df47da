package com.bratetix.commonapp.module.livelist.tag;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

public class TagListStatus implements Serializable {
    public ArrayList<LiveItem> livelist;
    public String tag;
}
