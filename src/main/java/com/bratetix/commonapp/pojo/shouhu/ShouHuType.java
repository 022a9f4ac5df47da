/*
 * A shouhu group: its tag, intr text and the ShouHuItem options in data.
 */
package com.bratetix.commonapp.pojo.shouhu;

import java.io.Serializable;
import java.util.ArrayList;

public class ShouHuType implements Serializable {
    public String tag;
    public String intr;
    public ArrayList<ShouHuItem> data;
}
