/*
 * Forwards the save voice dialog's button click to the edit screen's saveVoice.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.dialog.SaveVoiceDialog;

class RequestCallback extends SaveVoiceDialog.SaveVoiceCallback {

    private final EditInfoActivity activity;

    public RequestCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveVoiceClick() {
        activity.saveVoice();
    }
}
