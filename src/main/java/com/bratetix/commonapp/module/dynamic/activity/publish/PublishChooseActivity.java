/*
 * A chooser between text, picture and video publishing, shown as a bottom sheet. Every click,
 * cancel included, opens the chosen page if there is one and then finishes. The text and picture
 * pages are started directly, and the video page through ActivityRouter by its route name.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.router.activity.ActivityRouter;

/**
 * 发布动态的选择页（路由 "PLUSFUNCTIONACTIVITY"）：底部弹出文字、图片、视频三项，各打开自己的发布页后
 * 关闭。"CHOOSEPICNOW" / "CHOOSEVIDEONOW" 为 true 时不再选择，直接打开图片或视频的发布页。
 */
public class PublishChooseActivity extends BaseTransActivity {

    private View txtView;
    private View picView;
    private View videoView;
    private View cancelView;

    /**
     * Set from the intent before afterOnCreate reads them.
     */
    private boolean choosePicNow;
    private boolean chooseVideoNow;

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        choosePicNow = intent.getBooleanExtra("CHOOSEPICNOW", false);
        chooseVideoNow = intent.getBooleanExtra("CHOOSEVIDEONOW", false);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_choose);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        txtView = findViewById(R.id.tv_publish_txt);
        picView = findViewById(R.id.tv_publish_pic);
        videoView = findViewById(R.id.tv_publish_video);
        cancelView = findViewById(R.id.tv_publish_cancel);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        txtView.setOnClickListener(this);
        picView.setOnClickListener(this);
        videoView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A preset choice is handled as a click, so the chooser opens that page and finishes at
        // once. If both flags are true, the picture page wins.
        if (choosePicNow) {
            onClick(picView);
        } else if (chooseVideoNow) {
            onClick(videoView);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_publish_txt) {
            PublishTxtActivity.start(this, null);
        } else if (id == R.id.tv_publish_pic) {
            PublishPicActivity.start(this, null);
        } else if (id == R.id.tv_publish_video) {
            ActivityRouter.getRoute("PUBLISHVIDEOACTIVITY").startActivity(this, null);
        }
        // Reached for every id, so cancel only closes the chooser.
        finish();
    }
}
