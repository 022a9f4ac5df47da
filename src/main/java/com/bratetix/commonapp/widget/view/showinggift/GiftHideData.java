package com.bratetix.commonapp.widget.view.showinggift;

import java.io.Serializable;

/**
 * Event telling ShowingGiftRL which gift view went hidden.
 */
public class GiftHideData implements Serializable {
    public int viewId;
}
