/*
 * EventBus payload carrying the loaded item list from LaBaListController to LaBaMsgListActivity.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import com.bratetix.commonapp.pojo.laba.LaBaItemData;

import java.io.Serializable;
import java.util.ArrayList;

public class LabaListData implements Serializable {
    public ArrayList<LaBaItemData> list;
}
