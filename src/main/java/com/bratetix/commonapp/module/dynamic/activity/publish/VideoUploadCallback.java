/*
 * Carries the OSS upload's outcome back into PublishVideoActivity. The activity, cache and upload
 * data are fixed at construction, and each outcome first drops the progress indicator.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.oss.UpLoadVideoOssData_lib;
import com.bratetix.oss.UploadCallback;

/**
 * OSS upload of the video to publish: done publishes it under its object key, a failure shows the
 * reason and leaves the screen as it was.
 */
class VideoUploadCallback extends UploadCallback {
    final PublishVideoActivity activity;
    final OssCache cache;
    final UpLoadVideoOssData_lib data;

    VideoUploadCallback(PublishVideoActivity activity, OssCache cache, UpLoadVideoOssData_lib data) {
        this.activity = activity;
        this.cache = cache;
        this.data = data;
    }

    @Override
    public void onSuccess() {
        activity.hideProgress();
        // The object key is the cached upload directory followed by the temp name, e.g. "dir/" +
        // "a.mp4" gives "dir/a.mp4"; publish is posted to the UI thread.
        activity.runOnUiThread(() -> activity.publish(cache.upload_file_aliyun_filedir + data.tempname));
    }

    @Override
    public void onFailure(String errorcode) {
        activity.hideProgress();
        activity.showError(errorcode);
    }
}
