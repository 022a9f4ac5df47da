/*
 * Event payload posted on each top-tab tap, carrying the tapped item and its index.
 */
package com.bratetix.commonapp.module.message.topview;

import com.bratetix.commonapp.pojo.message.top.MessageTopItem;

import java.io.Serializable;

public class ItemSelectData implements Serializable {
    public MessageTopItem item;
    public int position;//从0开始算
}
