/*
 * Event carrying an integer tag; the three constants define the values 0, 1 and 2, and the
 * constructor stores whatever value is passed without checking it.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import java.io.Serializable;

public class MyZuoJiaToZuoJiaEvent implements Serializable {

    public static final int MYZUOJIA_TO_MYDAOJU = 0;
    public static final int MYDAOJU_TO_PERSONAL = 1;
    public static final int PERSONAL_TO_SHOP = 2;

    public int tag;

    public MyZuoJiaToZuoJiaEvent(int tag){
        this.tag = tag;
    }
}
