/*
 * Calls the base listener and then asks the edit screen to start recording when the record action
 * fires.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.user.skill.mineedit.up.voice.SkillVoiceDialog;

class SkillUpdateCallback extends SkillVoiceDialog.RecordListener {
    private final EditInfoActivity activity;

    public SkillUpdateCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecord() {
        super.onRecord();
        activity.startRecord();
    }

}
