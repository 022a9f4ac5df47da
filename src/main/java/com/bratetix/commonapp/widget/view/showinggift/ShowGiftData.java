package com.bratetix.commonapp.widget.view.showinggift;

import com.bratetix.live.entity.SGGInfo;

import java.io.Serializable;

/**
 * Event telling a gift view to show a new gift or update the one on screen.
 */
public class ShowGiftData implements Serializable {
    public SGGInfo sggInfo;
    public ShowingGiftView showingGiftView;
    /**
     * True starts a new showGift; false only replaces the displayed info.
     */
    public boolean isnew;

    public ShowGiftData(SGGInfo sggInfo, ShowingGiftView showingGiftView, boolean isnew) {
        this.sggInfo = sggInfo;
        this.showingGiftView = showingGiftView;
        this.isnew = isnew;
    }
}
