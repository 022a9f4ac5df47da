/*
 * Activity that only sets the activity_guide layout as its content; the data and view setup hooks
 * from BaseRouterActivity do nothing here.
 */
package com.bratetix.commonapp.module.launcher.guide;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;

public class GuideActivity extends BaseRouterActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
    }
}
