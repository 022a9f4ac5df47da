/*
 * Shows a group profile text passed in as the PROFILE extra and, when the caller is the owner,
 * lets it be edited. The edited text goes back under the same key with RESULT_OK, while back
 * finishes without a result.
 */
package com.bratetix.commonapp.module.message.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

import lib.util.StringUtil;

public class EditGroupProfileActivity extends BaseTitleActivity {

    private ImageView backView;
    private TextView submitView;
    private EditText editText;
    private String profile;
    /**
     * Overwritten in initIntent, where a missing ISOWNER extra counts as owner.
     */
    private boolean isOwner = false;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        profile = intent.getStringExtra("PROFILE");
        isOwner = intent.getBooleanExtra("ISOWNER", true);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        submitView = (TextView) findViewById(R.id.tv_submit);
        editText = (EditText) findViewById(R.id.et_what);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (!StringUtil.isEmptyOrNull(profile)) {
            editText.setText(profile);
        }

        // Non-owners see the text read-only with the submit button hidden, so they cannot return a
        // result.
        if (isOwner) {
            submitView.setVisibility(View.VISIBLE);
            editText.setEnabled(true);
        } else {
            submitView.setVisibility(View.INVISIBLE);
            editText.setEnabled(false);
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editgroupprofile);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        hideKeyboard(editText);
        // Unlike the nickname screen, empty text is accepted and returned, so an owner can clear
        // the profile.
        String profile = editText.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("PROFILE", profile);
        setResult(RESULT_OK, intent);
        finish();
    }
}
