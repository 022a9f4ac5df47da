/*
 * EventBus event carrying the wan list loaded by WanController.loadSelfWan.
 */
package com.bratetix.commonapp.module.room.extra.wan;

import com.bratetix.commonapp.pojo.room.wan.WanItem;

import java.io.Serializable;
import java.util.ArrayList;

public class SelfWanListStatus implements Serializable {
    public ArrayList<WanItem> list;
}
