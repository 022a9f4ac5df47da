/*
 * Sends images, videos, voice clips and other files to the server and reports the outcome to the
 * calling screen or through EventBus. Avatar and cover uploads share send, which builds a one-file
 * multipart request and hands the answer to UploadCallback. The API uploads use FileCallback,
 * which parses the answer and calls onUploaded only for api code "200". The OSS uploads go through
 * OssUploader with an OssCallback. Failures end in failed or in UploadCallback's own messages, and
 * activities that are not a BaseActivity get no message.
 */
package com.bratetix.commonapp.upload.avatar;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.publish.UpLoadVideoApiData;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UpLoadVoiceApiData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.oss.OssUploader;
import com.bratetix.oss.UpLoadFileOssData_lib;
import com.bratetix.oss.UpLoadVideoOssData_lib;
import com.google.gson.Gson;

import java.io.File;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传头像（v4/avatar）和直播封面（v4/upload_cover）：图片文件以 file 上传。
 * 头像换成功后用户缓存记下新的头像时间，并通知各界面（NotifyUserData）刷新头像。
 * 视频、语音和其它文件按服务器下发的方式上传：接口地址（OssCache 的 api 地址）或阿里云 OSS，
 * 结果以 EventBus 发出（UpLoadVideoApiData、UpLoadVoiceApiData、UpLoadFileOssData_lib）。
 */
public class AvatarUploader {
    private final Application application;

    public AvatarUploader(Application application) {
        this.application = application;
    }

    /**
     * @param showResult true: the server's answer is shown to the user as well
     */
    public void upload(Activity activity, String path, boolean showResult) {
        // avatar=true makes a successful answer update the user cache and post NotifyUserData.
        send(activity, ApiUrl.apiHost + "v4/" + ApiUrl.avatarPath + "?", path, true, showResult);
    }

    public void uploadCover(Activity activity, String path) {
        // Cover uploads always show the server's message on success and never touch the user
        // cache.
        send(activity, ApiUrl.apiHost + "v4/" + ApiUrl.uploadCoverPath + "?", path, false, true);
    }

    /**
     * The caller has asked the server whether the cover may change now.
     */
    public void uploadCheckedCover(Activity activity, String path) {
        uploadCover(activity, path);
    }

    private void send(Activity activity, String url, String path, boolean avatar, boolean showResult) {
        // A missing path or file ends here: no request is sent and the user sees no message.
        if (StringUtil.isEmptyOrNull(path) || !new File(path).exists()) {
            return;
        }
        RequestParam params = new HttpHelper.RequestParams();
        params.putFile("file", new File(path));
        HttpHelper.getInstance(application).upload(url, params, new UploadCallback(activity, avatar, showResult));
    }

    /**
     * Video (and its cover, if any) to the upload address of the config; the answer's addresses are
     * posted as UpLoadVideoApiData.
     */
    public void uploadVideoByApi(Activity activity, String videoPath, String coverPath, String address) {
        // Unlike send, a missing file or address is reported through failed, which shows the
        // network error.
        if (StringUtil.isEmptyOrNull(videoPath) || !new File(videoPath).exists() || StringUtil.isEmptyOrNull(address)) {
            failed(activity, null);
            return;
        }
        RequestParam params = new HttpHelper.RequestParams();
        params.putFile("file", new File(videoPath));
        // A cover that is absent or not on disk is simply left out; the video still uploads.
        if (!StringUtil.isEmptyOrNull(coverPath) && new File(coverPath).exists()) {
            params.putFile("cover", new File(coverPath));
        }
        HttpHelper.getInstance(application).upload(address, params, new FileCallback(activity) {
            @Override
            void onUploaded(FileResponse result) {
                UpLoadVideoApiData data = new UpLoadVideoApiData();
                // The server's addresses are posted unchanged; cover_http_address stays null when
                // the answer has none.
                data.http_address = result.http_address;
                data.cover_http_address = result.cover_http_address;
                EventBus.getDefault().post(data);
            }
        });
    }

    /**
     * Voice file to the radio upload address of the config; the name the server keeps it under is
     * posted as UpLoadVoiceApiData.
     */
    public void uploadVoiceByApi(Activity activity, String path, String address) {
        if (StringUtil.isEmptyOrNull(path) || !new File(path).exists() || StringUtil.isEmptyOrNull(address)) {
            failed(activity, null);
            return;
        }
        RequestParam params = new HttpHelper.RequestParams();
        params.putFile("file", new File(path));
        HttpHelper.getInstance(application).upload(address, params, new FileCallback(activity) {
            @Override
            void onUploaded(FileResponse result) {
                UpLoadVoiceApiData data = new UpLoadVoiceApiData();
                data.tempname = result.tempname;
                EventBus.getDefault().post(data);
            }
        });
    }

    /**
     * Video to aliyun OSS under userid_time.mp4; done posts its object keys as UpLoadVideoApiData.
     */
    public void uploadVideoOss(BaseActivity activity, String videoPath, String coverPath, OssCache cache) {
        if (!ossReady(activity, videoPath, cache)) {
            return;
        }
        UpLoadVideoOssData_lib data = new UpLoadVideoOssData_lib();
        // The object name is the user id, an underscore and the current time in milliseconds; for
        // example, user 42 at 1000 ms gives "42_1000.mp4".
        data.tempname = UserCache.getInstance().getCache().userid + "_" + System.currentTimeMillis() + ".mp4";
        // dir is read before the upload starts, so the posted address uses the folder the config
        // held at that moment.
        String dir = cache.upload_file_aliyun_filedir;
        new OssUploader(application, activity).uploadVideo(videoPath, coverPath, cache, data, new OssCallback(activity) {
            @Override
            public void onSuccess() {
                UpLoadVideoApiData result = new UpLoadVideoApiData();
                // With dir "video/" the posted address becomes "video/42_1000.mp4". A null
                // tempnamecover posts a null cover address instead of a bare folder.
                result.http_address = dir + data.tempname;
                result.cover_http_address = data.tempnamecover == null ? null : dir + data.tempnamecover;
                EventBus.getDefault().post(result);
            }
        });
    }

    /**
     * File to aliyun OSS under the caller's name; tip is shown while it goes. Done posts
     * UpLoadFileOssData_lib with that name.
     */
    public void uploadFileOss(BaseActivity activity, String path, String coverPath, OssCache cache, String name, String tip) {
        if (!ossReady(activity, path, cache)) {
            return;
        }
        // showProgress has to run on the UI thread; the failure path dismisses it through failed.
        activity.runOnUiThread(() -> activity.showProgress(tip));
        UpLoadFileOssData_lib data = new UpLoadFileOssData_lib();
        data.tempname = name;
        new OssUploader(application, activity).uploadFile(path, coverPath, cache, data, new OssCallback(activity) {
            @Override
            public void onSuccess() {
                // The posted event is the same object handed to OssUploader, so it carries name as
                // tempname plus any fields the uploader set on it.
                EventBus.getDefault().post(data);
            }
        });
    }

    public void uploadFile(BaseActivity activity, String path, String coverPath, OssCache cache, String name, String tip) {
        uploadFileOss(activity, path, coverPath, cache, name, tip);
    }

    /**
     * OSS is reached only through the config's domain and keys: without them the upload fails here.
     */
    private boolean ossReady(BaseActivity activity, String path, OssCache cache) {
        // Among the config's fields, only the domain is checked. A null cache, an empty path or a
        // file not on disk fails the same way, with the network error.
        if (StringUtil.isEmptyOrNull(path) || !new File(path).exists() || cache == null
                || StringUtil.isEmptyOrNull(cache.upload_file_aliyun_oss_domain)) {
            failed(activity, null);
            return false;
        }
        return true;
    }

    /**
     * Runs its messages on the UI thread, so it can be called from the http or OSS callback
     * threads. A null msg shows the generic network error and any other text shows the server's
     * message; progress is dismissed either way.
     */
    private static void failed(Activity activity, String msg) {
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        BaseActivity base = (BaseActivity) activity;
        base.runOnUiThread(() -> {
            base.dismissProgress();
            if (msg == null) {
                base.showNetException();
            } else {
                base.showApiError(msg);
            }
        });
    }

    static class UploadResponse extends ResponseResult {
        /**
         * Filled by Gson from the field of the same name; it becomes the user cache's
         * update_avatar_time.
         */
        String update_avatar_time;
    }

    private class UploadCallback extends HttpCallback {
        private final Activity activity;
        private final boolean avatar;
        private final boolean showResult;

        UploadCallback(Activity activity, boolean avatar, boolean showResult) {
            this.activity = activity;
            this.avatar = avatar;
            this.showResult = showResult;
        }

        @Override
        public void onSuccess(CallMessage callMessage, String response) {
            try {
                // Any exception in this block, including a null result from an empty body, is
                // reported as a parse error, and the user sees nothing.
                UploadResponse result = new Gson().fromJson(response, UploadResponse.class);
                // Only api code "200" counts as success; any other code shows the server's
                // message.
                if (!"200".equals(result.getApi_code())) {
                    showError(result.getApi_msg());
                    return;
                }
                if (avatar) {
                    // The saved cache object itself travels in NotifyUserData, so subscribers read
                    // the new update_avatar_time from it.
                    UserCache cache = UserCache.getInstance().getCache();
                    cache.update_avatar_time = result.update_avatar_time;
                    UserCache.getInstance().saveCache(cache);
                    NotifyUserData notify = new NotifyUserData();
                    notify.userCache = cache;
                    EventBus.getDefault().post(notify);
                }
                if (showResult && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showApiSuccess(result.getApi_msg());
                }
            } catch (Exception e) {
                HttpHelper.getInstance(application).reportParseError(callMessage, response);
            }
        }

        @Override
        public void onFailure(CallMessage callMessage, Throwable e) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showNetException();
            }
        }

        private void showError(String msg) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showApiError(msg);
            }
        }
    }

    static class FileResponse extends ResponseResult {
        /**
         * Gson fills whichever of these the answer has: video uploads read the two addresses and
         * voice uploads read tempname.
         */
        String http_address;
        String cover_http_address;
        String tempname;
    }

    /**
     * Subclasses only supply onUploaded, which runs for api code "200"; parse errors, other codes
     * and network failures all go to failed.
     */
    private abstract class FileCallback extends HttpCallback {
        private final Activity activity;

        FileCallback(Activity activity) {
            this.activity = activity;
        }

        abstract void onUploaded(FileResponse result);

        @Override
        public void onSuccess(CallMessage callMessage, String response) {
            FileResponse result;
            try {
                // A body Gson cannot parse is logged and reported to the user as a network error,
                // not as the server's message.
                result = new Gson().fromJson(response, FileResponse.class);
            } catch (Exception e) {
                HttpHelper.getInstance(application).reportParseError(callMessage, response);
                failed(activity, null);
                return;
            }
            if (!"200".equals(result.getApi_code())) {
                failed(activity, result.getApi_msg());
                return;
            }
            onUploaded(result);
        }

        @Override
        public void onFailure(CallMessage callMessage, Throwable e) {
            failed(activity, null);
        }
    }

    /**
     * Only failure handling is shared; each OSS upload supplies its own onSuccess.
     */
    private static class OssCallback extends com.bratetix.oss.UploadCallback {
        private final BaseActivity activity;

        OssCallback(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(String errorcode) {
            // The OSS error code is shown as the message text.
            failed(activity, errorcode);
        }
    }
}
