/*
 * Screen for editing the nickname. afterOnCreate copies cache.nickname into the input. Submit
 * returns the text under the "NICKNAME" extra with RESULT_OK, but only after it passes an empty
 * check and NickNameChecker.isValid. Back finishes without a result.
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
import com.bratetix.commonapp.util.NickNameChecker;

public class EditNickActivity extends BaseTitleActivity {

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
        setContentView(R.layout.activity_editnick);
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
        // Set without an emptiness test, unlike the job and summary screens, so the cache value is
        // used as is.
        inputView.setText(cache.nickname);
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
     * Two gates apply. Empty text shows a tip and returns. Text that NickNameChecker.isValid
     * rejects skips the if, leaving the screen open with no result set. Only text that passes both
     * gates finishes the activity.
     */
    private void submitInput() {
        hideSoftInput(inputView);
        String str = inputView.getText().toString();
        if (TextUtils.isEmpty(str)) {
            showToast(getResources().getString(R.string.edit_no_nick_tip));
            return;
        }
        if (NickNameChecker.isValid(this, str)) {//昵称检测
            Intent intent = new Intent();
            intent.putExtra("NICKNAME", str);
            setResult(RESULT_OK, intent);
            finish();
        }

    }
}
