/*
 * Click listener for a title bar's back button that finishes the activity it was built with.
 */
package com.bratetix.commonapp.application.activity;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回键：关闭页面
 */
class TitleBackListener implements View.OnClickListener {

    private final Activity activity;

    TitleBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
