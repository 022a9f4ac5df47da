/*
 * Emoji picker callback that sends the chosen item's tag to the room connection. The tag goes to
 * RoomService while that service is running, and separately to the activity's connectHelper when
 * one is set. The two checks are independent, so both channels, one of them or neither may receive
 * it.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSelectListener;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;

class AudioEmojiSelectListener extends EmojiSelectListener {
    final AudioPullActivity activity;

    AudioEmojiSelectListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void select(EmojiSvgaItem item) {
        super.select(item);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendEmoji(item.tag);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendEmoji(item.tag);
        }
    }
}
