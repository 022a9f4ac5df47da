/*
 * Screen for choosing who may comment on a post. Each option row replaces commentSetting with a
 * new choice and moves the single selected mark to its icon. Submit returns the last choice to the
 * caller under the COMMENTSETTING key and closes the screen. Back closes it without setting a
 * result.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

public class CommentSettingActivity extends BaseTitleActivity {

    private ImageView backView;
    private ImageView noneStatus;
    private ImageView friendStatus;
    private ImageView allStatus;

    private LinearLayout noneLayout;
    private LinearLayout friendLayout;
    private LinearLayout allLayout;

    private TextView submitView;

    /**
     * Stays null until a row is tapped. Then it always holds the latest choice.
     */
    private CommentSettingData commentSetting;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Closes without setResult, so the caller sees RESULT_CANCELED and keeps its previous
            // setting.
            case R.id.iv_back:
                finish();
                break;
            case R.id.allLL:
                // A fresh object is built on each tap, so an instance returned earlier is never
                // changed afterward.
                commentSetting = new CommentSettingData();
                commentSetting.type = CommentSettingData.TYPE_ALL;
                commentSetting.typename = getResources().getString(R.string.publish_comment_all);
                // Only the tapped row's icon is selected. For example, tapping all, then friend,
                // leaves only friendStatus selected and type 1.
                noneStatus.setSelected(false);
                friendStatus.setSelected(false);
                allStatus.setSelected(true);
                break;
            case R.id.friendLL:
                commentSetting = new CommentSettingData();
                commentSetting.type = CommentSettingData.TYPE_FREIND;
                commentSetting.typename = getResources().getString(R.string.publish_comment_friend);
                noneStatus.setSelected(false);
                friendStatus.setSelected(true);
                allStatus.setSelected(false);
                break;
            case R.id.noneLL:
                commentSetting = new CommentSettingData();
                commentSetting.type = CommentSettingData.TYPE_NONE;
                commentSetting.typename = getResources().getString(R.string.publish_comment_no);
                noneStatus.setSelected(true);
                friendStatus.setSelected(false);
                allStatus.setSelected(false);
                break;
            case R.id.tv_submit:
                // If nothing was picked, no result is set. The caller then gets RESULT_CANCELED
                // instead of a default choice.
                if (commentSetting != null) {
                    Intent intent = new Intent();
                    // The caller must read the extra with this exact key, as a Serializable
                    // CommentSettingData.
                    intent.putExtra("COMMENTSETTING", commentSetting);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Clicks reach onClick only for the views bound here and wired in onSetListener.
        backView = (ImageView) findViewById(R.id.iv_back);
        noneStatus = (ImageView) findViewById(R.id.iv_status_none);
        friendStatus = (ImageView) findViewById(R.id.iv_status_friend);
        allStatus = (ImageView) findViewById(R.id.iv_status_all);
        noneLayout = (LinearLayout) findViewById(R.id.noneLL);
        friendLayout = (LinearLayout) findViewById(R.id.friendLL);
        allLayout = (LinearLayout) findViewById(R.id.allLL);
        submitView = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment_setting);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        backView.setOnClickListener(this);

        allLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        noneLayout.setOnClickListener(this);

        submitView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }
}
