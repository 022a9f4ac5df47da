/*
 * Serializable holder for one amount string, filled and posted by WanNengHuiPointCallback.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import java.io.Serializable;

public class WanNengHuiPointData implements Serializable {
    public String amount;//金额
}
