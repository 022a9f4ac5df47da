package com.bratetix.commonapp.module.versioncheck.activity;

import com.bratetix.commonapp.application.activity.BaseTransActivity;

/**
 * 新包下载相关进度界面
 */
public abstract class BaseAppUpdateActivity extends BaseTransActivity {

}
