/*
 * Event payload that RecordTopListHelper posts on the EventBus with the parsed list of top-bar
 * items.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record.topview;

import com.bratetix.commonapp.pojo.record.RecordTopItem;

import java.io.Serializable;
import java.util.ArrayList;

public class RecordTopData implements Serializable {
    public ArrayList<RecordTopItem> items;
}
