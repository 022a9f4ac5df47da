/*
 * Serializable click event holding the tapped position and item; DynamicExTopView posts one reused
 * instance.
 */
package com.bratetix.commonapp.module.dynamic.topview.extra;

import com.bratetix.commonapp.pojo.dynamic.top.extra.DynamicExTopItem;

import java.io.Serializable;

public class ItemExSelectData implements Serializable {
    public int position;
    public DynamicExTopItem item;
}
