/*
 * Forwards page changes reported by PagingScrollHelper to the owning EmojiSvgaDialog, which
 * highlights the matching indicator dot.
 */
package com.bratetix.commonapp.widget.dialog.emoji;

import lib.recyclerview.helper.PagingScrollHelper;

class EmojiPageChangeListener implements PagingScrollHelper.onPageChangeListener {
    final EmojiSvgaDialog owner;

    EmojiPageChangeListener(EmojiSvgaDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onPageChange(int index) {
        // The index comes straight from PagingScrollHelper, and selectIndicator ignores any index
        // past the last dot.
        owner.selectIndicator(index);
    }
}
