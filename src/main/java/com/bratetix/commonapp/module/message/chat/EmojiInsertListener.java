/*
 * Inserts the selected emoji's emojiV text into the fragment's input field at the cursor.
 */
package com.bratetix.commonapp.module.message.chat;

import android.text.Editable;

import com.bratetix.commonapp.module.message.chat.emoji.PlistQqEmojiInfo;
import com.bratetix.commonapp.module.message.chat.ui.EmojiAdapter;

class EmojiInsertListener extends EmojiAdapter.EmojiSelectListener {
    final ChatFragment fragment;

    EmojiInsertListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmojiSelected(PlistQqEmojiInfo info) {
        super.onEmojiSelected(info);
        int start = fragment.inputEdit.getSelectionStart();
        Editable editable = fragment.inputEdit.getEditableText();
        // A cursor of -1 or one at the very end appends. For example, with the text "hi" and the
        // cursor at 2, start equals length, so emojiV is appended, while a cursor at 1 inserts it
        // between the letters.
        if (start < 0 || start >= editable.length()) {
            editable.append(info.emojiV);
        } else {
            editable.insert(start, info.emojiV);
        }
    }
}
