/*
 * Event payload for a tap on a top-bar item, carrying the tapped item and its list position.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record.topview;

import com.bratetix.commonapp.pojo.record.RecordTopItem;

import java.io.Serializable;

public class ItemSelectData implements Serializable {
    public int position;
    public RecordTopItem item;
}
