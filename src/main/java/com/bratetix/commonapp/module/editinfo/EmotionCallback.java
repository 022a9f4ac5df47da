/*
 * Stores the emotion chosen in the emotion dialog in the edit screen's save parameters, then calls
 * updateInfo to apply it.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.dialog.EmotionDialog;

class EmotionCallback implements EmotionDialog.EmotionSelectListener {

    private final EditInfoActivity activity;

    public EmotionCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmotionSelected(String emotion) {
        activity.saveParams.emotion = emotion;
        activity.updateInfo();
    }


}
