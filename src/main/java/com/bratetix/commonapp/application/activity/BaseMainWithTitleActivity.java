/*
 * Titled main tab page that is registered with MainPageEvents from create to destroy. It refreshes
 * through onRefresh on every resume, the first one included.
 */
package com.bratetix.commonapp.application.activity;

import android.os.Bundle;

/**
 * 带标题栏的主页面基类（底部导航的一页）
 */
public abstract class BaseMainWithTitleActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainPageEvents.register(this);
    }

    @Override
    protected void onDestroy() {
        MainPageEvents.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Runs after onResumed has set isActive, so a refresh sees the page as active.
        onRefresh();
    }

    /**
     * 回到页面时刷新
     */
    protected void onRefresh() {
    }
}
