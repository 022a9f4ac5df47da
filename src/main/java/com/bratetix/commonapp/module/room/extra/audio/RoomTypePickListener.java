/*
 * Applies a room type picked in the type dialog to the settings activity, showing its name and
 * recording its code.
 */
package com.bratetix.commonapp.module.room.extra.audio;

import com.bratetix.commonapp.module.room.extra.audio.edit.VoiceRoomTypeDialog;
import com.bratetix.commonapp.module.room.extra.audio.setting.VoiceRoomTypeConfig;

class RoomTypePickListener extends VoiceRoomTypeDialog.VoiceRoomTypeListener {
    final RoomSettingActivity activity;

    RoomTypePickListener(RoomSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTypeSelected(VoiceRoomTypeConfig typeSelected) {
        super.onTypeSelected(typeSelected);
        activity.roomTypeText.setText(typeSelected.typename);
        // On submit this code is compared with the original type to decide whether the type
        // changed.
        activity.roomTypeCode = typeSelected.voice_type;
    }
}
