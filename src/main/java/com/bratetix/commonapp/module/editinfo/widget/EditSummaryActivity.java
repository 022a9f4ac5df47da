/*
 * Screen for editing the summary text from the user cache. afterOnCreate prefills the input with
 * cache.summary when it is non-empty. Submit returns the field's text under the "SUMMARY" extra
 * with RESULT_OK. Back finishes without a result.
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

public class EditSummaryActivity extends BaseTitleActivity {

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
        setContentView(R.layout.activity_editsummary);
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
        // Skipped for a null or empty summary, so the field then keeps its layout default.
        if (!TextUtils.isEmpty(cache.summary)) {
            inputView.setText(cache.summary);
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
        // Not checked for emptiness, so an empty field is returned as an empty string with
        // RESULT_OK.
        String str = inputView.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("SUMMARY", str);
        setResult(RESULT_OK, intent);
        finish();
    }
}
