/*
 * Runs the in-app update flow: it asks the server for a newer version, retries failed checks,
 * downloads the apk into AppPaths.apkDir and opens the update screen when the app is in the
 * foreground. One VersionCheckStatus object is mutated in place here and by UpdateRequestCallback,
 * then reposted on the default EventBus after each change. The normal order is requestUpdate, then
 * the callback fills in status and calls onUpdateFound or onUpdateNotFound. downloadApk depends on
 * that earlier success for mUpdateVersion, mApkPath and mApkUrl. The static helpers only post
 * trigger events, launch the screen or install.
 */
package com.bratetix.commonapp.module.versioncheck;

import android.app.Activity;
import android.app.Application;
import android.app.LauncherActivity;
import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseMainNoTitleActivity;
import com.bratetix.commonapp.module.versioncheck.activity.BaseAppUpdateActivity;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.config.AppPaths;

import java.io.File;

import lib.util.DateUtil;
import lib.util.FileUtil;
import lib.util.PackageUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class AppUpdater {
    /**
     * Attempts made in the current check cycle. requestUpdate increments it; UpdateRequestCallback
     * resets it to 0 on a parsed reply, and onCheckFailed resets it when giving up.
     */
    int retryCount = 0;
    private int maxRetries = 3;//重新尝试次数
    Application app;
    VersionCheckStatus status;
    /**
     * Created lazily by downloadApk and shared with ApkDownloadCallback, which bumps its progress.
     */
    ApkLoadStatus loadStatus;
    public static final String APK_SUFFIX = ".apk";
    private long lastCheckMS;

    public AppUpdater(Application app) {
        this.app = app;
        status = new VersionCheckStatus();
    }

    /**
     * 找到了版本更新
     */
    final void onUpdateFound() {
        if (PackageUtil.isForeground(app)) {
            Activity activity = (Activity) App.getApp().getActivityStack().peek();
            if (status.isForceUpDate) {
                if (activity instanceof LauncherActivity) {//如果还在启动页面，那么就不打扰用户
                    //noop
                } else if (activity instanceof BaseAppUpdateActivity) {//如果本身就是更新页面，那么什么都不要做

                } else {
                    openUpdateActivity(activity, status);
                }
            } else {
                // For an optional update, any other top activity gets no prompt; subscribers still
                // learn of the update through the event below.
                if (activity instanceof BaseMainNoTitleActivity) {//只有当前是基本的没有顶标题的mainactivity才弹更新页面
                    openUpdateActivity(activity, status);
                }
            }

        }
        status.status = VersionCheckStatus.STATUS_FIND;
        EventBus.getDefault().post(status);
    }

    /**
     * 没有找到版本更新
     */
    final void onUpdateNotFound() {
        status.status = VersionCheckStatus.STATUS_UNFIND;
        EventBus.getDefault().post(status);
    }

    /**
     * 网络请求失败处理
     */
    final void onCheckFailed() {
        // With maxRetries 3, at most three requests go out: the first call makes retryCount 1,
        // failures at 1 and 2 retry, and the failure at 3 reports not found and resets the count.
        if (retryCount >= maxRetries) {
            retryCount = 0;
            onUpdateNotFound();
        } else {
            requestUpdate();
        }
    }

    /**
     * 发起下载
     */
    public static void startDownload(VersionCheckStatus status) {
        // Only marks and reposts the given status; this method starts no transfer itself.
        status.status = VersionCheckStatus.STATUS_START_DOWNLOAD;
        EventBus.getDefault().post(status);
    }

    /**
     * 发起更新检查
     */
    public static void startCheck() {
        VersionCheckStatus versionCheckStatus = new VersionCheckStatus();
        versionCheckStatus.status = VersionCheckStatus.STATUS_START_CHECK;
        EventBus.getDefault().post(versionCheckStatus);
    }

    /**
     * 扫描本地是否有好的apk
     */
    public static void findLocalApk() {
        FindLocalApkStatus findLocalApkStatus = new FindLocalApkStatus();
        EventBus.getDefault().post(findLocalApkStatus);
    }

    /**
     * 清除所有小于等于当前版本的apk
     */
    private void deleteOldApks() {
        // Versions are compared against mCurrentVersion, so nothing is deleted until requestUpdate
        // has set it.
        if (StringUtil.isEmptyOrNull(status.mCurrentVersion)) {
            return;
        }
        File dir = new File(AppPaths.apkDir);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                if (f.getName().contains(APK_SUFFIX)) {
                    // The remaining name is the version the apk was saved under, matching the
                    // mApkPath form apkDir + version + ".apk" used after a check.
                    String version = f.getName().replace(APK_SUFFIX, "");
                    int compare = PackageUtil.compareVersionName(status.mCurrentVersion, version);
                    if (compare == 1 || compare == 0) {//当前版本不比该apk的版本旧，那么删除
                        FileUtil.deleteFile(f);
                    }
                }
            }

        }
    }

    /**
     * 当成功下载后回调
     */
    final void onDownloadDone() {
        // Reopens the update screen unless it is already on top; the DOWNLOAD_DONE event below is
        // what lets VersionUpdateActivity start the install.
        if (PackageUtil.isForeground(app)) {
            Activity activity = (Activity) App.getApp().getActivityStack().peek();
            if (activity instanceof BaseAppUpdateActivity) {//更新界面本身

            } else {
                openUpdateActivity(activity, status);
            }
        }
        status.status = VersionCheckStatus.STATUS_DOWNLOAD_DONE;
        EventBus.getDefault().post(status);
    }

    /**
     * 检测当前版本的下载情况 每次5分钟检测一次
     */
    public void checkDownloadedApk() {
        if (status == null) {
            return;
        }
        if (StringUtil.isEmptyOrNull(status.mApkPath)) {
            return;
        }
        long now = DateUtil.getCurrentMS();
        if (now - lastCheckMS < 5 * 60 * 1000) {//五分钟检测一次就够了
            return;
        }
        // lastCheckMS starts at zero, so the first call is never throttled.
        lastCheckMS = now;
        if (PackageUtil.isApkCompelete(app, status.mApkPath)) {//已下载完整，打开更新界面
            openUpdateActivity((Activity) App.getApp().getActivityStack().peek(), status);
        }
    }

    /**
     * 设置当前状态
     */
    public void setStatus(VersionCheckStatus status) {
        this.status = status;
    }

    /**
     * 开始检查新版本
     */
    public void requestUpdate() {
        // Counted before the request goes out, so onCheckFailed sees the number of attempts
        // already made.
        retryCount++;
        // Only the part before the first underscore is sent: "2.3.1_beta" becomes "2.3.1".
        String[] tempNames = PackageUtil.getVersionName(app).split("_");
        status.mCurrentVersion = tempNames[0];
        // Must follow the mCurrentVersion assignment, since the cleanup compares against it.
        deleteOldApks();//升级前先删除旧的apk
        HttpHelper.RequestParams rp = new HttpHelper.RequestParams();
        rp.setAction("app_update");
        rp.put("version", status.mCurrentVersion);
        HttpHelper.getInstance(app).request(ApiUrl.apiHost + "iumobile/apis/index.php?", rp, new UpdateRequestCallback(this));
    }

    /**
     * 开始下载新版本
     */
    public void downloadApk() {
        // mUpdateVersion is set only by a successful check in UpdateRequestCallback, so without
        // one nothing is downloaded.
        if (StringUtil.isEmptyOrNull(status.mUpdateVersion)) {
            return;
        }
        if (loadStatus == null) {
            loadStatus = new ApkLoadStatus();
        }
        File file = new File(status.mApkPath);
        // A complete apk already at mApkPath skips the network and goes straight to
        // onDownloadDone. A partial one is deleted, so the download starts from an empty file.
        if (file.exists()) {
            if (PackageUtil.isApkCompelete(app, status.mApkPath)) {
                onDownloadDone();
                return;
            }
            file.delete();
        }
        // Reset so that ApkDownloadCallback's one-percent stepping starts again from 0 for this
        // transfer.
        loadStatus.progress = 0;
        HttpHelper.getInstance(app).download(status.mApkUrl, status.mApkPath, new ApkDownloadCallback(this));
    }

    /**
     * 安装apk
     */
    public static void installApk(Activity activity, String apkFullPath) {
        if (StringUtil.isEmptyOrNull(apkFullPath)) {
            return;
        }
        // Request code 1 must match the code that handlePermissionResult checks when
        // VersionUpdateActivity forwards onActivityResult to it.
        if (PackageUtil.checkInstallApkPermission(activity, 1)) {
            PackageUtil.installApk(activity, apkFullPath);
        }
    }

    public static void handlePermissionResult(int requestCode, int resultCode, BaseActivity activity, String apkFullPath) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                installApk(activity, apkFullPath);
            } else {
                activity.showToast(activity.getResources().getString(R.string.Permission_tip_installapk_failure));
            }
        }
    }

    /**
     * 打开更新界面
     *
     * @param status 当前状态
     */
    public static void openUpdateActivity(Activity activity, VersionCheckStatus status) {
        Intent intent = new Intent();
        // "UPDATESTATUS" is the key VersionUpdateActivity.parseIntent reads the status from.
        intent.putExtra("UPDATESTATUS", status);
        ActivityRouter.getRoute("UPDATEACTIVITY").startActivity(activity, intent);
    }

}
