/*
 * Event wrapper around the top-tab list that MessageTopListHelper posts after a successful load.
 */
package com.bratetix.commonapp.module.message.topview;

import com.bratetix.commonapp.pojo.message.top.MessageTopItem;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageTopData implements Serializable {
    public ArrayList<MessageTopItem> items;
}
