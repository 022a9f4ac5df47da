/*
 * Reports the end of a video upload to the OssUploader's UploadCallback. Success calls onSuccess.
 * A client exception yields the network-error string from the uploader's activity. A service
 * exception yields its error code, with toString as the fallback if logging or reading the details
 * throws.
 */
package com.bratetix.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bratetix.alioss.R;

/**
 * 上传视频完成回调
 */
class VideoCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    /**
     * The uploader's callback field is read at completion time, so the result goes to whichever
     * callback was set most recently.
     */
    final OssUploader uploader;

    VideoCompletedCallback(OssUploader uploader) {
        this.uploader = uploader;
    }


    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        uploader.callback.onSuccess();
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // 请求异常
        if (clientException != null) {
            // 本地异常如网络异常等
            Log.e("", clientException.toString(), clientException);
            uploader.callback.onFailure(uploader.activity.getResources().getString(R.string.module_base_net_exception));
        }

        // This check is independent of the client branch above, so if both exceptions are present,
        // onFailure fires twice.
        if (serviceException != null) {
            try {
                // 服务异常
                Log.e("ErrorCode", serviceException.getErrorCode());
                Log.e("RequestId", serviceException.getRequestId());
                Log.e("HostId", serviceException.getHostId());
                Log.e("RawMessage", serviceException.getRawMessage());
                uploader.callback.onFailure(serviceException.getErrorCode());
            } catch (Exception e) {
                uploader.callback.onFailure(serviceException.toString());
            }
        }
    }
}
