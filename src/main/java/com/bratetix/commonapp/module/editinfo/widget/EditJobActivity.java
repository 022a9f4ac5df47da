/*
 * Screen for editing the job text from the user cache. afterOnCreate prefills the input with
 * cache.job when it is non-empty. Submit returns whatever is in the field under the "JOB" extra
 * with RESULT_OK. Back finishes without setting a result.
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

public class EditJobActivity extends BaseTitleActivity {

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
        setContentView(R.layout.activity_editjob);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A null or empty job leaves the field with whatever text the layout gives it.
        UserCache cache = UserCache.getInstance().getCache();
        if (!TextUtils.isEmpty(cache.job)) {
            inputView.setText(cache.job);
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

    private void submitInput() {
        hideSoftInput(inputView);
        // There is no empty check, so clearing the field and submitting returns an empty string
        // with RESULT_OK.
        String str = inputView.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("JOB", str);
        setResult(RESULT_OK, intent);
        finish();
    }
}
