package com.bratetix.commonapp.application.activity;

/**
 * 带标题栏的主页面基类（底部导航的一页）
 */
public abstract class BaseMainWithTitleActivity extends BaseTitleActivity {

    @Override
    protected void onPageResume() {
        super.onPageResume();
        onRefresh();
    }

    /**
     * 回到页面时刷新
     */
    protected void onRefresh() {
    }
}
