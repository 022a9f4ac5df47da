/*
 * Builds and sends the multipart POST that publishes a text, picture or video post to
 * ApiUrl.webHost plus v4/post. It also holds the state that its response callbacks read. Each
 * publish method stores the calling activity, and the callbacks use that activity, progressText,
 * verifyApply and hashCode only when the response arrives. The video entry points differ only in
 * the playlet, location and visibility fields they preset before passing through buildVideoParams
 * and sendVideoPost. Call setHashCode and enableVerifyApply before publishing, because the request
 * and the callbacks read those fields when they run.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.app.Application;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class DynamicPublisher {
    /**
     * Used on each request to get the HttpHelper instance and to report parse errors.
     */
    public Application app;
    /**
     * Nothing resets this once enableVerifyApply sets it. Picture and video requests then carry
     * verify_apply=1, and their callbacks skip the success message and finish.
     */
    boolean verifyApply = false;
    /**
     * Overwritten by every publish call and read by the callbacks only at response time. A newer
     * publish therefore redirects the callbacks of an earlier request that is still pending.
     */
    BaseActivity activity;
    /**
     * Copied into the AddDynamicData event that is posted after each successful publish.
     */
    int hashCode;

    /**
     * Set only by publishPicsFull when it attaches pictures. PicPostCallback uses it as the prefix
     * of the progress text.
     */
    String progressText;//上传的提示语

    public DynamicPublisher(Application application) {
        this.app = application;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    /**
     * Sends playlet=1 and adds city, lat and lng, each only when it is non-empty. The notFree flag
     * is passed through.
     */
    public void publishPlayletVideo(BaseActivity activity, String txt, String cateid, String videoPath, String city, String province, String latitude, String longitude, boolean notFree) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("playlet", "1");
        if (!StringUtil.isEmptyOrNull(city)) {
            params.put("city", city);
        }

        if (!StringUtil.isEmptyOrNull(latitude)) {
            params.put("lat", latitude);
        }

        if (!StringUtil.isEmptyOrNull(longitude)) {
            params.put("lng", longitude);
        }
        buildVideoParams(params, activity, txt, cateid, videoPath, notFree, null);
    }

    //发布视频
    public void publishVideo(BaseActivity activity, String txt, String cateid, String videoPath) {
        // Sends playlet=1 with no location, and notFree is always false.
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("playlet", "1");
        buildVideoParams(params, activity, txt, cateid, videoPath, false, null);
    }

    /**
     * Uses the same location handling as publishPlayletVideo, but sends playlet=0.
     */
    public void publishVideoWithLocation(BaseActivity activity, String txt, String cateid, String videoPath, String city, String province, String latitude, String longitude, boolean notFree) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("playlet", "0");
        if (!StringUtil.isEmptyOrNull(city)) {
            params.put("city", city);
        }
        if (!StringUtil.isEmptyOrNull(latitude)) {
            params.put("lat", latitude);
        }
        if (!StringUtil.isEmptyOrNull(longitude)) {
            params.put("lng", longitude);
        }
        buildVideoParams(params, activity, txt, cateid, videoPath, notFree, null);
    }


    //发布文字
    public void publishText(BaseActivity activity, String txt, String cateid, String onlyFriend) {
        // Text-only post. It always sends only_txt=1, and sends cateid and only_friend only when
        // they are non-empty. It never adds verify_apply, whatever enableVerifyApply set.
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();
        params.put("content", txt);
        if (!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid", cateid);
        }
        if (!StringUtil.isEmptyOrNull(onlyFriend)) {
            params.put("only_friend", onlyFriend);
        }
        params.put("only_txt", "1");
        HttpHelper.getInstance(app).request(ApiUrl.webHost + "v4/post?", params, new TxtPostCallback(this));
    }

    /**
     * Sends playlet=0 without location.
     */
    public void publishVideoWithFlag(BaseActivity activity, String txt, String cateid, String videoPath, boolean notFree) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("playlet", "0");
        buildVideoParams(params, activity, txt, cateid, videoPath, notFree, null);
    }

    /**
     * Starts from fresh params, so no playlet field is sent. This method and publishVideoList are
     * the only video paths that pass onlyFriend.
     */
    public void publishVideoWithCover(BaseActivity activity, String txt, String cateid, String videoPath, boolean notFree, String onlyFriend) {
        buildVideoParams(null, activity, txt, cateid, videoPath, notFree, onlyFriend);
    }

    /**
     * Sends every path in one request. A list with one element still goes out as video_address.
     */
    public void publishVideoList(BaseActivity activity, String txt, String cateid, ArrayList<String> videoPath, boolean notFree, String onlyFriend) {
        sendVideoPost(null, activity, txt, cateid, videoPath, notFree, onlyFriend);
    }

    /**
     * Wraps the single path in a one-element list, so sendVideoPost always sends it as
     * video_address.
     */
    private void buildVideoParams(HttpHelper.RequestParams params, BaseActivity activity, String txt, String cateid, String videoPath, boolean notFree, String onlyFriend) {
        ArrayList<String> videpPathList = new ArrayList<>();
        videpPathList.add(videoPath);
        sendVideoPost(params, activity, txt, cateid, videpPathList, notFree, onlyFriend);
    }


    public void enableVerifyApply() {
        this.verifyApply = true;
    }

    /**
     * Adds the shared video fields to params, creating params when the caller passed null, then
     * posts with a VideoPostCallback.
     */
    private void sendVideoPost(HttpHelper.RequestParams params, BaseActivity activity, String txt, String cateid, ArrayList<String> videoPathList, boolean notFree, String onlyFriend) {
        this.activity = activity;
        if (params == null) {
            params = new HttpHelper.RequestParams();
        }
        // content is put even when txt is empty, unlike the picture path, which skips it.
        params.put("content", txt);
        if (!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid", cateid);
        }
        // Exactly one path goes into video_address. Zero or several paths are joined by
        // StringUtil.stringList into video_address_s.
        if (videoPathList.size() == 1) {
            params.put("video_address", videoPathList.get(0));
        } else {
            params.put("video_address_s", StringUtil.stringList(videoPathList));
        }

        if (notFree) {
            params.put("notfree", "1");
        }
        if (!StringUtil.isEmptyOrNull(onlyFriend)) {
            params.put("only_friend", onlyFriend);
        }
        if (verifyApply) {
            params.put("verify_apply", "1");
        }
        HttpHelper.getInstance(app).request(ApiUrl.webHost + "v4/post?", params, new VideoPostCallback(this));
    }

    public void publishPics(BaseActivity activity, String txt, String cateid, ArrayList<String> picPathList, String onlyFriend) {
        publishPicsWithInfo(activity, txt, cateid, picPathList, onlyFriend, null);
    }

    //发布多张图片
    public void publishPicsWithInfo(BaseActivity activity, String txt, String cateid, ArrayList<String> picPathList, String onlyFriend, String photoinfos) {
        publishPicsFull(activity, txt, cateid, picPathList, onlyFriend, photoinfos, false);
    }


    /**
     * Each path becomes a file part. A null or empty list turns the request into a text-only post,
     * and photoinfos is then dropped.
     */
    public void publishPicsFull(BaseActivity activity, String txt, String cateid, ArrayList<String> picPathList, String onlyFriend, String photoinfos, boolean notFree) {
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();
        if (!StringUtil.isEmptyOrNull(txt)) {
            params.put("content", txt);
        }
        if (!StringUtil.isEmptyOrNull(cateid)) {
            params.put("cateid", cateid);
        }
        if (!StringUtil.isEmptyOrNull(onlyFriend)) {
            params.put("only_friend", onlyFriend);
        }
        if (notFree) {
            params.put("notfree", "1");
        }
        if (ListUtil.isEmptyOrNull(picPathList)) {
            params.put("only_txt", "1");
        } else {
            // Read later by PicPostCallback.onProgress as the text shown before the percentage.
            progressText = activity.getResources().getString(R.string.up_image_ing);
            for (int i = 0; i < picPathList.size(); i++) {
                // Parts are named by index in list order. For example, three paths give img0, img1
                // and img2.
                params.putFile("img" + i, new File(picPathList.get(i)));
            }
            if (!StringUtil.isEmptyOrNull(photoinfos)) {
                params.put("photoinfos", photoinfos);
            }
        }
        if (verifyApply) {
            params.put("verify_apply", "1");
        }
        HttpHelper.getInstance(app).request(ApiUrl.webHost + "v4/post?", params, new PicPostCallback(this));
    }


}
