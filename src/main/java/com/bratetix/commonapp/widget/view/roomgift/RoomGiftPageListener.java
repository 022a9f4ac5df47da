/*
 * Forwards each page change from PagingScrollHelper to RoomGiftRL, updating the page indicator
 * first and then reporting the new gift page, both with the same index.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import lib.recyclerview.helper.PagingScrollHelper;

class RoomGiftPageListener implements PagingScrollHelper.onPageChangeListener {
    private final RoomGiftRL owner;

    RoomGiftPageListener(RoomGiftRL rl) {
        owner = rl;
    }

    @Override

    public void onPageChange(int index) {
        owner.updatePageIndicator(index);
        owner.onGiftPageChanged(index);
    }
}
