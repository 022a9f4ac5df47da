/*
 * Stores the string picked in EmotionDialog both in searchParams.emotion and as the text of
 * emotionText on AmiSearchUserActivity.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.search.dialog.EmotionDialog;

class AmiSearchEmotionListener extends EmotionDialog.EmotionCallback {
    final AmiSearchUserActivity activity;

    AmiSearchEmotionListener(AmiSearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String s) {
        super.onSelected(s);
        activity.searchParams.emotion = s;
        activity.emotionText.setText(s);
    }
}
