package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.io.Serializable;

/**
 * Holds a dynamic and its id.
 */
public class DynamicDetailData implements Serializable {
    public DynamicItem dynamic;
    public String dynamicid;
}
