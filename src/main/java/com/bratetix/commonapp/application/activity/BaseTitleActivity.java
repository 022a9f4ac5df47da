/*
 * Titled page that gives the iv_back view a click listener that closes the page. It colours the
 * status bar through getBarColor, which is white unless a page overrides it.
 */
package com.bratetix.commonapp.application.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;

/**
 * 带标题栏的页面基类：标题栏的返回键关闭页面
 */
public abstract class BaseTitleActivity extends BaseRouterActivity {

    /**
     * Runs before the page's own listener hooks; a page that sets its own listener on the back
     * view replaces this one.
     */
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        View backView = findViewById(R.id.iv_back);
        // hasOnClickListeners keeps a listener that an earlier hook already set. Pages without an
        // iv_back view get no listener.
        if (backView != null && !backView.hasOnClickListeners()) {
            backView.setOnClickListener(new TitleBackListener(this));
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getBarColor();
    }

    /**
     * 状态栏颜色，无标题栏样式的页面改为透明
     */
    protected int getBarColor() {
        return Color.WHITE;
    }
}
