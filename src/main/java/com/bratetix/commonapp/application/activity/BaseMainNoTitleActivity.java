/*
 * Main tab page without a title bar. It is registered with MainPageEvents from create to destroy,
 * and afterResume runs on every page resume.
 */
package com.bratetix.commonapp.application.activity;

import android.os.Bundle;

/**
 * 无标题栏的主页面基类（底部导航的一页），版本更新只在这类页面上弹出
 */
public abstract class BaseMainNoTitleActivity extends BaseRouterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainPageEvents.register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, mirroring the registration after super.onCreate.
        MainPageEvents.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        afterResume();
    }

    /**
     * 回到页面后调用
     */
    protected void afterResume() {
    }
}
