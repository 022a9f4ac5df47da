package com.bratetix.commonapp.widget.view.showinggift;

import java.io.Serializable;

/**
 * Event payload holding the id of a gift view.
 */
public class HideGiftData implements Serializable {
    public int viewId;
}
