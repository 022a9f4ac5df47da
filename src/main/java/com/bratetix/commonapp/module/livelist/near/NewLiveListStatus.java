package com.bratetix.commonapp.module.livelist.near;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

public class NewLiveListStatus implements Serializable {
    public ArrayList<LiveItem> livelist;
    public int hashCode;
}
