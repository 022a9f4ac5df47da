/*
 * Converts OSS byte counts into percentage strings for the uploader's callback, throttled by the
 * uploader's shared counter.
 */
package com.bratetix.oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * 上传视频进度回调
 */
class VideoProgressCallback implements OSSProgressCallback<PutObjectRequest> {

    final OssUploader uploader;

    VideoProgressCallback(OssUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        float progress = ((float) currentSize / totalSize) * 100;
        // Each call fires at most once and then raises the counter by one. For example, 42.0 with
        // counter 5 reports and sets the counter to 6.
        if (progress >= uploader.progress) {
            String result = String.valueOf(progress);
            // Keeps five characters, so 66.666664 becomes 66.66.
            if (result.length() > 5) {
                result = result.substring(0, 5);
            }
            uploader.callback.onProgress(result + "%");
            uploader.progress++;
        }
    }
}
