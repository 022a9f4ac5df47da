/*
 * Event carrying the latest horse list reply; list is null when the request failed or the code was
 * not "200".
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;

import java.io.Serializable;
import java.util.ArrayList;

public class MyZuoJiaListData implements Serializable {
    public ArrayList<MyHorseItem> list;
}
