package com.bratetix.commonapp.module.versioncheck;

import java.io.Serializable;

/**
 * 广播搜索本地apk
 */
public class FindLocalApkStatus implements Serializable {
}
