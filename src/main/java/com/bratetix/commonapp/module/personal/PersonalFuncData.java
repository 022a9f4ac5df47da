/*
 * Serializable payload holding two FunctionItem lists, a top list and a main list, plus an int
 * hashCode.
 */
package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonalFuncData implements Serializable {
    public ArrayList<FunctionItem> list_top;
    public ArrayList<FunctionItem> list;
    public int hashCode;
}
