package com.bratetix.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bratetix.alioss.R;

/**
 * 上传普通文件完成回调
 */
class FileCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final OssUploader uploader;

    FileCompletedCallback(OssUploader uploader) {
        this.uploader = uploader;
    }


    @Override
    public void onSuccess(PutObjectRequest p1, PutObjectResult result) {
        uploader.callback.onSuccess();
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException p2, ServiceException p3) {
        // 请求异常
        if (p2 != null) {
            // 本地异常如网络异常等
            Log.e("", p2.toString(), p2);
            uploader.callback.onFailure(uploader.activity.getResources().getString(R.string.module_base_net_exception));
        }
        if (p3 != null) {
            try {
                // 服务异常
                Log.e("ErrorCode", p3.getErrorCode());
                Log.e("RequestId", p3.getRequestId());
                Log.e("HostId", p3.getHostId());
                Log.e("RawMessage", p3.getRawMessage());
                uploader.callback.onFailure(p3.getErrorCode());
            } catch (Exception e) {
                uploader.callback.onFailure(p3.toString());
            }
        }
    }
}
