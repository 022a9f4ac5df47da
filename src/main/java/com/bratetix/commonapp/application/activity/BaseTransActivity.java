/*
 * Translucent page that posts an enter animation after its setup, routes the back key through
 * handleBackPressed, and calls refreshBackButton once the base views are initialised.
 */
package com.bratetix.commonapp.application.activity;

import android.os.Bundle;

/**
 * 透明背景的页面基类（半屏、弹窗样式的页面）
 */
public abstract class BaseTransActivity extends BaseRouterActivity {

    /**
     * The enter animation is posted to the window, so it runs once the layout has been measured.
     */
    @Override
    protected void onInitListener(Bundle savedInstanceState) {
        super.onInitListener(savedInstanceState);
        // super runs every setup hook first, and the post delays the call again, so
        // onEnterAnimation sees the page's views.
        getWindow().getDecorView().post(new EnterAnimationRunnable(this));
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling; pages override handleBackPressed instead.
        handleBackPressed();
    }

    /**
     * 进场动画，页面布局测量完成后调用一次
     */
    protected void onEnterAnimation() {
    }

    /**
     * 返回键，默认关闭页面
     */
    protected void handleBackPressed() {
        finish();
    }

    /**
     * 分享结果，页面按需处理
     */
    protected void onShareSuccess() {
    }

    protected void onShareFailed() {
    }

    protected void refreshBackButton(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        refreshBackButton(savedInstanceState);
    }
}
