/*
 * Handles the server's answer to AppUpdater.requestUpdate. Transport failures and unparseable
 * bodies both go through onCheckFailed, which may retry. A parsed reply either copies the update
 * details into the updater's shared status and calls onUpdateFound, or calls onUpdateNotFound. It
 * writes directly into appUpdater.status and appUpdater.retryCount.
 */
package com.bratetix.commonapp.module.versioncheck;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.update.AppUpdate;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.AppPaths;

import java.io.File;
import java.io.IOException;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class UpdateRequestCallback extends HttpCallback {
    final AppUpdater appUpdater;

    UpdateRequestCallback(AppUpdater appUpdater) {
        this.appUpdater = appUpdater;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        appUpdater.onCheckFailed();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson gson = new Gson();
            AppUpdate appUpdate = gson.fromJson(result, AppUpdate.class);
            // An update needs code "200" and a version that keeps the apk path inside apkDir;
            // otherwise the reply counts as no update, not as a failure.
            if (appUpdate.getCode().equals("200")
                    && isInApkDir(AppPaths.apkDir + appUpdate.version + AppUpdater.APK_SUFFIX)) {

                appUpdater.status.mApkUrl = appUpdate.url;
                appUpdater.status.mVersion_content = appUpdate.android_update_info;
                appUpdater.status.mWebUrl = appUpdate.getWebUrl();
                appUpdater.status.mUpdateVersion = appUpdate.version;
                appUpdater.status.isForceUpDate = appUpdate.isForceUpdate();
                appUpdater.status.isApkFile = appUpdate.isApk();
                // Built from the same apkDir + version + suffix form that was validated above.
                appUpdater.status.mApkPath = AppPaths.apkDir + appUpdater.status.mUpdateVersion + AppUpdater.APK_SUFFIX;
                appUpdater.onUpdateFound();
            } else {
                appUpdater.onUpdateNotFound();
            }
            // Reached for both found and not-found replies, which ends the retry cycle.
            appUpdater.retryCount = 0;
        } catch (Exception e) {
            appUpdater.onCheckFailed();
            HttpHelper.getInstance(appUpdater.app).reportParseError(callMessage, result);
        }
    }

    private static boolean isInApkDir(String apkPath) throws IOException {
        // Both paths are canonicalized, which resolves ".." segments, so a version such as "../x"
        // yields a parent other than the apk directory and is rejected. An IOException from
        // getCanonicalFile lands in the catch above as a failed check.
        File base = new File(AppPaths.apkDir + AppUpdater.APK_SUFFIX).getCanonicalFile().getParentFile();
        File target = new File(apkPath).getCanonicalFile();
        return base != null && base.equals(target.getParentFile());
    }
}
