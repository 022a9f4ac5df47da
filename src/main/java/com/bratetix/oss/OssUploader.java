/*
 * Uploads local files to Aliyun OSS and builds a new OSSClient on every call from the OssCache
 * credentials, endpoint, bucket and directory. The async methods store the caller's UploadCallback
 * and reset the shared progress counter. They then start the main upload with progress and
 * completion callbacks, and both callbacks read those fields back from this object. An optional
 * cover image is uploaded alongside the main file without any callback. uploadFileSync blocks and
 * returns only whether putObject threw.
 */
package com.bratetix.oss;

import android.app.Application;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.cache.OssCache;

import lib.util.StringUtil;

public class OssUploader {

    private Application application;
    /**
     * The completion callbacks use activity to look up the network-error string. callback and
     * progress are package fields shared with the progress and completion callbacks.
     */
    BaseActivity activity;
    UploadCallback callback;


    public OssUploader(Application application, BaseActivity activity) {
        this.application = application;
        this.activity = activity;
    }


    /**
     * Lowest whole percentage a progress callback will still report. It is raised by one after
     * each report.
     */
    long progress;

    /**
     * The object key is the configured directory plus data.tempname. When a cover path is given,
     * data.tempnamecover is set to tempname plus .jpg, so tempname abc gives abc.jpg, and the
     * caller can read the cover key from data afterwards.
     */
    public void uploadVideo(String filename, String filecover, OssCache ossCach, UpLoadVideoOssData_lib data, UploadCallback callback) {
        this.callback = callback;

        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ossCach.upload_file_aliyun_access_id, ossCach.upload_file_aliyun_access_key);
        OSS oss = new OSSClient(application, ossCach.upload_file_aliyun_oss_domain, credentialProvider);

        PutObjectRequest put = new PutObjectRequest(ossCach.upload_file_aliyun_oss_name, ossCach.upload_file_aliyun_filedir + data.tempname, filename);
        // Reset before starting, because the counter lives on the uploader and an earlier upload
        // leaves it raised.
        progress = 0;
        put.setProgressCallback(new VideoProgressCallback(this));
        if (!StringUtil.isEmptyOrNull(filecover)) {
            data.tempnamecover = data.tempname + ".jpg";

            //上传封面
            PutObjectRequest imgput = new PutObjectRequest(ossCach.upload_file_aliyun_oss_name, ossCach.upload_file_aliyun_filedir + data.tempnamecover, filecover);
            // With a null completion callback, the cover's result never reaches UploadCallback.
            // Only the main upload is reported.
            oss.asyncPutObject(imgput, null);
        }
        //上传视频
        oss.asyncPutObject(put, new VideoCompletedCallback(this));


    }

    /**
     * Same flow as uploadVideo, differing only in the data type and in reporting through the file
     * progress and completion callbacks.
     */
    public void uploadFile(String filename, String filecover, OssCache ossCach, UpLoadFileOssData_lib data, UploadCallback callback) {
        this.callback = callback;

        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ossCach.upload_file_aliyun_access_id, ossCach.upload_file_aliyun_access_key);
        OSS oss = new OSSClient(application, ossCach.upload_file_aliyun_oss_domain, credentialProvider);

        PutObjectRequest put = new PutObjectRequest(ossCach.upload_file_aliyun_oss_name, ossCach.upload_file_aliyun_filedir + data.tempname, filename);
        progress = 0;
        put.setProgressCallback(new FileProgressCallback(this));
        if (!StringUtil.isEmptyOrNull(filecover)) {
            data.tempnamecover = data.tempname + ".jpg";

            //上传封面
            PutObjectRequest imgput = new PutObjectRequest(ossCach.upload_file_aliyun_oss_name, ossCach.upload_file_aliyun_filedir + data.tempnamecover, filecover);
            oss.asyncPutObject(imgput, null);
        }
        //上传文件
        oss.asyncPutObject(put, new FileCompletedCallback(this));

    }

    /**
     * 同步上传，需在非UI线程调用
     *
     * @param filename
     * @param ossCach
     * @param data
     */
    public boolean uploadFileSync(String filename, OssCache ossCach, UpLoadFileOssData_lib data) {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ossCach.upload_file_aliyun_access_id, ossCach.upload_file_aliyun_access_key);
        OSS oss = new OSSClient(application, ossCach.upload_file_aliyun_oss_domain, credentialProvider);

        // No cover is uploaded here, and data.tempnamecover is left unchanged.
        PutObjectRequest put = new PutObjectRequest(ossCach.upload_file_aliyun_oss_name, ossCach.upload_file_aliyun_filedir + data.tempname, filename);

        //上传文件
        try {
            // Either exception type maps to false, and its details are dropped.
            oss.putObject(put);
        } catch (ClientException e) {
            return false;
        } catch (ServiceException e) {
            return false;
        }
        return true;
    }

}
