/*
 * StarMatchActivity posts this event; starId and starName are set only when isChoosed is true.
 */
package com.bratetix.commonapp.module.search.activity.star;

import java.io.Serializable;

public class StarResultData implements Serializable {

    public boolean isChoosed;
    public String starId;
    public String starName;
}
