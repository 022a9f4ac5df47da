/*
 * A one-field EventBus message; AnchorStartHelper posts it with true when its beauty button is
 * tapped.
 */
package com.bratetix.commonapp.module.room.anchor.start;

/**
 * Opens (isDialogShow) or closes the beauty options panel of the push room.
 */
public class ShowBeautyOpEvent {
    public boolean isDialogShow;

    public ShowBeautyOpEvent(boolean isDialogShow) {
        this.isDialogShow = isDialogShow;
    }
}
