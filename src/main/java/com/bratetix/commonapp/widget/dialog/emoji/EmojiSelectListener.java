/*
 * Callback base class with an empty select; a caller overrides it to react to a picked item.
 */
package com.bratetix.commonapp.widget.dialog.emoji;

public class EmojiSelectListener {
    /**
     * 选择了某一个表情
     *
     * @param item
     */
    public void select(EmojiSvgaItem item) {

    }
}
