/*
 * Receives a tag choice and writes it back into the settings activity, both to the visible label,
 * when one exists, and to the category id.
 */
package com.bratetix.commonapp.module.room.extra.audio;

import com.bratetix.commonapp.module.room.tagpicker.TagSelectListener;

class CateSelectListener extends TagSelectListener {
    final RoomSettingActivity activity;

    CateSelectListener(RoomSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTagSelected(String name, String id) {
        if (activity.tagText != null) {
            activity.tagText.setText(name);
        }
        // The id is stored even when the label view is absent, so submitting still sends the new
        // choice as cateid.
        activity.cateId = id;
    }
}
