/*
 * Downloads the edit screen's voiceUrl to a fixed temporary file, copies it to voiceSavePath and
 * posts the screen's VoiceDownloadData with that path on EventBus. If the download or the copy
 * fails, nothing is posted, so subscribers hear only of success.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.AppPaths;

import lib.util.FileUtil;

import org.greenrobot.eventbus.EventBus;

class VoiceDownloadTask implements Runnable {
    private final EditInfoActivity activity;

    VoiceDownloadTask(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Every run writes the same temporary file name, so each download overwrites the last one.
        String tempPath = AppPaths.tempDir + "/" + "tempuservoice.mp3";
        HttpHelper httpHelper = HttpHelper.getInstance(App.getApp());
        boolean result = httpHelper.download(activity.voiceUrl, tempPath, null);
        if (result) {
            boolean copyFileSuccess = FileUtil.copyFileResult(tempPath, activity.voiceSavePath);
            if (copyFileSuccess) {
                // One data object is created on first success and reused for later posts; it is an
                // inner-class instance, hence the activity.new form.
                if (activity.voiceDownloadData == null) {
                    activity.voiceDownloadData = activity.new VoiceDownloadData();
                }
                activity.voiceDownloadData.filepath = activity.voiceSavePath;
                EventBus.getDefault().post(activity.voiceDownloadData);
            }
        }
    }
}
