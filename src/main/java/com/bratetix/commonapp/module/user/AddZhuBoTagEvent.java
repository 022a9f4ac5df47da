/*
 * Serializable carrier for two lists, one of YingXiang and one of YXItem, with no behavior of its
 * own.
 */
package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.room.YXItem;
import com.bratetix.commonapp.pojo.user.YingXiang;

import java.io.Serializable;
import java.util.ArrayList;

public class AddZhuBoTagEvent implements Serializable {
    public ArrayList<YingXiang> yingXiangsxList;
    public ArrayList<YXItem> yxList;
}
