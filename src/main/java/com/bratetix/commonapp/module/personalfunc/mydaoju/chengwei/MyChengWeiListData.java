/*
 * MyDaoJuActivity turns a null or empty list into a single null placeholder row.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei;

import com.bratetix.commonapp.pojo.shop.chengwei.MyChengWeiItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * EventBus payload; a null list means the request failed or returned no data.
 */
public class MyChengWeiListData implements Serializable {
    public ArrayList<MyChengWeiItem> list;
}
