/*
 * Serializable holder exposing one DynamicItem list field and nothing else.
 */
package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.io.Serializable;
import java.util.ArrayList;

public class MyDyanmicListStatus implements Serializable {
    public ArrayList<DynamicItem> list;
}
