/*
 * Lets the user edit a group nickname. The current value arrives as the NICKNAME extra and
 * prefills the text field. A non-empty entry goes back to the caller under the same key with
 * RESULT_OK, while the back button finishes without setting a result.
 */
package com.bratetix.commonapp.module.message.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

import lib.util.StringUtil;

public class EditGroupNickActivity extends BaseTitleActivity {

    private ImageView backView;
    private TextView submitView;
    private EditText editText;
    private String nick;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        nick = intent.getStringExtra("NICKNAME");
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
        // An absent or empty extra leaves the field blank.
        if (!StringUtil.isEmptyOrNull(nick)) {
            editText.setText(nick);
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editgroupnick);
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
        // The keyboard is hidden first, before either the toast or finish that follows.
        hideKeyboard(editText);
        String nick = editText.getText().toString();
        // Empty input shows a toast and keeps the screen open with no result set.
        if (TextUtils.isEmpty(nick)) {
            showToast(getResources().getString(R.string.edit_group_nick_notip));
            return;
        }


        Intent intent = new Intent();
        intent.putExtra("NICKNAME", nick);
        setResult(RESULT_OK, intent);
        finish();
    }
}
