package com.bratetix.commonapp.widget.view.showinggift;

import java.io.Serializable;

/**
 * Event payload whose only field is the add flag.
 */
public class RewardBmUsingData implements Serializable {
    public boolean add;

    public RewardBmUsingData(boolean add) {
        this.add = add;
    }
}
