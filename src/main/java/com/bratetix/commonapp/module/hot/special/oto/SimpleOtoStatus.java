/*
 * Bus event pairing a loaded list with the requesting view's hashCode, used to route it back.
 */
package com.bratetix.commonapp.module.hot.special.oto;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

public class SimpleOtoStatus implements Serializable {
    public int hashCode;
    public ArrayList<LiveItem> livelist;
}
