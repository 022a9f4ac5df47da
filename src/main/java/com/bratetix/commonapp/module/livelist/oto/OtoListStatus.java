package com.bratetix.commonapp.module.livelist.oto;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

public class OtoListStatus implements Serializable {
    public ArrayList<LiveItem> livelist;
}
