/*
 * Holds one priced option as strings plus a boolean selection flag.
 */
package com.bratetix.commonapp.pojo.dynamic;

import java.io.Serializable;

public class VideoTopPayItem implements Serializable {
    public String id;
    public String giftname;
    public String intr;
    public String giftprice;
    public boolean isSelected;
}
