/*
 * Lets the user write a text-only post with an optional tag and comment setting. Tags are
 * requested through TagListLoader and come back as a PublishTagStatus event, which fills the tags
 * list and preselects the first entry. The comment setting starts as type 0 and is replaced by the
 * CommentSettingActivity result. Submitting checks that the text is not empty, then passes the
 * text, tag id and comment type to DynamicPublisher.publishText.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.taglist.TagListLoader;
import com.bratetix.commonapp.module.taglist.dynamictag.PublishTagStatus;
import com.bratetix.commonapp.pojo.tag.TagItem;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//发布文字动态
public class PublishTxtActivity extends BaseTitleActivity {
    private TextView submitView;
    private ImageView backView;
    TextView tagView;
    private TagPickerDialog tagDialog;
    private TagListLoader tagLoader;
    private EditText contentEdit;

    /**
     * Filled only by onTagsResult; showTagDialog will not open while it is empty.
     */
    private ArrayList<TagItem> tags;
    TagItem selectedTag;
    private TextView commentView;
    private CommentSettingData commentSetting;
    private LinearLayout commentLayout;


    private String content;
    private DynamicPublisher publisher;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        tagView = (TextView) findViewById(R.id.tv_tag);
        submitView = (TextView) findViewById(R.id.tv_submit);
        contentEdit = (EditText) findViewById(R.id.et_text);
        commentLayout = (LinearLayout) findViewById(R.id.publishcommentLL);
        commentView = (TextView) findViewById(R.id.tv_publish_comment);
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The default comment setting is type 0, so submitting without visiting the comment screen
        // sends configid "0".
        if (commentView != null) {
            commentSetting = new CommentSettingData();
            commentSetting.typename = getResources().getString(R.string.publish_comment_all);
            commentSetting.type = 0;
            commentView.setText(commentSetting.typename);
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_txt);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);

        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        // Unlike the comment row, tagView has no null check, so the layout must contain tv_tag.
        tagView.setOnClickListener(this);
        if (commentLayout != null) {
            commentLayout.setOnClickListener(this);
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        initTags();
    }

    private void initTags() {
        if (tags == null) {
            tags = new ArrayList<>();
        }
        if (tagLoader == null) {
            tagLoader = new TagListLoader(getApplication());
        }
        // Results arrive as a PublishTagStatus event handled by onTagsResult.
        tagLoader.loadPublishTags();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_tag:
                showTagDialog();
                break;
            case R.id.publishcommentLL:
                Intent intent = new Intent(this, CommentSettingActivity.class);
                // Request code 20 matches the check in onActivityResult.
                startActivityForResult(intent, 20);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Reads the text only when submit is pressed; empty or null text shows a toast and stops. With
     * no selected tag the type is empty, and configid is the comment type as text.
     */
    private void submit() {
        hideSoftInput(contentEdit);
        content = contentEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(content)) {
            showToast(getResources().getString(R.string.publish_edit_hint));
            return;
        }

        // Created on the first submit and reused afterwards.
        if (publisher == null) {
            publisher = new DynamicPublisher(getApplication());
        }
        String type = "";
        if (selectedTag != null) {
            type = selectedTag.id;
        }
        String configid = null;
        if (commentSetting != null) {
            configid = String.valueOf(commentSetting.type);
        }
        publisher.publishText(PublishTxtActivity.this, content, type, configid);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; the comment setting comes back with OK only.
        if (requestCode == 20 && resultCode == RESULT_OK && commentView != null) {
            commentSetting = (CommentSettingData) data.getSerializableExtra("COMMENTSETTING");
            commentView.setText(commentSetting.typename);
        }
    }

    private void showTagDialog() {
        if (ListUtil.isEmptyOrNull(tags)) {
            showToast(getResources().getString(R.string.publish_tip_no_tag));
            return;
        }
        // Built once and reused; the picked tag is handled by PublishTxtTagListener.
        if (tagDialog == null) {
            tagDialog = new TagPickerDialog(this);
            tagDialog.setTags(tags);
            tagDialog.setListener(new PublishTxtTagListener(this));
        }
        tagDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means any event posted during the base class's
        // creation steps already finds this subscriber.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Runs on a background thread; an empty result clears tags but keeps any earlier selectedTag.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onTagsResult(PublishTagStatus s) {
        tags.clear();
        if (!ListUtil.isEmptyOrNull(s.tags)) {
            tags.addAll(s.tags);
            selectedTag = tags.get(0);
        }
    }


    public static void start(Context context, Intent intent) {
        // A caller's intent keeps its extras and is only retargeted to this class.
        if (intent == null) {
            intent = new Intent(context, PublishTxtActivity.class);
        } else {
            intent.setClass(context, PublishTxtActivity.class);
        }
        context.startActivity(intent);
    }
}
