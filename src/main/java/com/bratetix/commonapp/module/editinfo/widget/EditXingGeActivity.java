/*
 * Screen for editing the character text from the user cache. afterOnCreate fills the input with
 * cache.character, or with an empty string when that is null or empty. Submit returns the typed
 * text under the "XINGGE" extra with RESULT_OK. Back finishes without a result.
 */
package com.bratetix.commonapp.module.editinfo.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;

import lib.util.StringUtil;

public class EditXingGeActivity extends BaseTitleActivity {

    private ImageView backView;
    private TextView submitView;
    private EditText inputView;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        submitView = (TextView) findViewById(R.id.tv_submit);
        inputView = (EditText) findViewById(R.id.et_what);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editxingge);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        UserCache cache = UserCache.getInstance().getCache();
        // Unlike the job and summary screens, the empty case explicitly clears the field rather
        // than leaving the layout's text.
        if (StringUtil.isEmptyOrNull(cache.character)) {
            inputView.setText("");
        } else {
            inputView.setText(cache.character);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submitInput();
                break;
            default:
                break;
        }
    }

    /**
     * Empty text shows a tip and returns. Non-empty text, even whitespace only such as "  ",
     * passes TextUtils.isEmpty and is sent back unchanged.
     */
    private void submitInput() {
        hideSoftInput(inputView);
        String str = inputView.getText().toString();
        if (TextUtils.isEmpty(str)) {
            showToast(getResources().getString(R.string.edit_no_xingge_tip));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("XINGGE", str);
        setResult(RESULT_OK, intent);
        finish();
    }
}
