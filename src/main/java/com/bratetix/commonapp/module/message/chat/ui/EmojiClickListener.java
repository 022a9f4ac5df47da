/*
 * Click handler for one emoji row. It keeps the adapter and the row's item, and on each tap reads
 * adapter.listener at that moment, so a listener set after binding still receives the selection.
 */
package com.bratetix.commonapp.module.message.chat.ui;

import android.view.View;

import com.bratetix.commonapp.module.message.chat.emoji.PlistQqEmojiInfo;

class EmojiClickListener implements View.OnClickListener {
    final EmojiAdapter adapter;
    final PlistQqEmojiInfo info;

    EmojiClickListener(EmojiAdapter adapter, PlistQqEmojiInfo info) {
        this.adapter =adapter;
        this.info =info;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onEmojiSelected(info);
    }
}
