/*
 * Sends a chosen emoji to the room. Only the item's tag is sent, through RoomService when it is
 * running and through connectHelper when it is set.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSelectListener;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;

class AudioPushEmojiListener extends EmojiSelectListener {
    final AudioPushActivity activity;

    AudioPushEmojiListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void select(EmojiSvgaItem svgaItem) {
        super.select(svgaItem);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendEmoji(svgaItem.tag);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendEmoji(svgaItem.tag);
        }
    }
}
