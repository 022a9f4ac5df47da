/*
 * Carries an app update check reply and answers which download link to show, whether the download
 * is an APK, and whether the update is forced.
 */
package com.bratetix.commonapp.pojo.update;

import android.text.TextUtils;

import com.bratetix.commonapp.pojo.ResponseResult;

import lib.util.StringUtil;

public class AppUpdate extends ResponseResult {
    public String version;//版本号
    public String url;//原下载地址
    public String weburl;//网页下载地址
    public String version_must;//是否强制更新  只有1代表强更
    public String isapk;//是否apk  只有1代表是APK
    public String android_update_info;// 更新信息

    /**
     * Falls back to url when weburl is empty and stores it in weburl, which changes what isApk
     * decides afterwards.
     */
    public String getWebUrl() {
        if (TextUtils.isEmpty(weburl)) {
            weburl = url;
        }
        return weburl;
    }

    /**
     * True when url is empty or differs from weburl; when both match, the answer rests on url
     * containing ".apk" in any letter case. Calling getWebUrl first while weburl is empty makes
     * the two match.
     */
    public boolean isApk() {
        if (StringUtil.isEmptyOrNull(url)) {
            return true;
        } else {
            if (!url.equals(weburl)) {
                return true;
            } else {
                return url.toLowerCase().contains(".apk");
            }
        }

    }

    public boolean isForceUpdate() {
        if ("1".equals(version_must)) {
            return true;
        } else {
            return false;
        }
    }
}
