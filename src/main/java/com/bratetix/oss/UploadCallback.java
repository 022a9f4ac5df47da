/*
 * Callback base class with empty methods, so subclasses override only the upload events they need.
 */
package com.bratetix.oss;

/**
 * AliyunOSS 上传回调
 */
public class UploadCallback  {

    public void onSuccess() {

    }

    /**
     * 上传失败
     *
     * @param errorcode
     */
    public void onFailure(String errorcode) {

    }

    /**
     * 上传进度
     *
     * @param progress
     */
    public void onProgress(String progress) {

    }
}
