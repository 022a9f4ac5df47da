/*
 * Forwards page changes from the paging helper to GameListDialog.updateIndicator, which moves the
 * lit dot to the new page.
 */
package com.bratetix.commonapp.module.room.dialog.game;

import lib.recyclerview.helper.PagingScrollHelper;

class PageChangeListener implements PagingScrollHelper.onPageChangeListener {
    final GameListDialog owner;

    PageChangeListener(GameListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPageChange(int index) {
        owner.updateIndicator(index);
    }
}
