/*
 * Applies a tag choice by writing both the label and its id into the activity, so the visible tag
 * and the stored tagId change together.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.tagpicker.TagSelectListener;

/**
 * Tag picker callback of the voice start screen: shows the tag and keeps its id for startLive.
 */
class VoiceTagSelectCallback extends TagSelectListener {
    final StartVoiceShowActivity activity;

    VoiceTagSelectCallback(StartVoiceShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(String tag, String tagId) {
        activity.disableTagIcon.setVisibility(View.VISIBLE);
        activity.addTagText.setText(tag);
        // The id is stored exactly as the picker passes it, and a null stays null.
        activity.tagId = tagId;
    }
}
