/*
 * Screen for editing the tizhong value held in the user cache. onInitViews shows the value from
 * getNoUnitTiZhong when the raw tizhong field is non-empty, and clears the input otherwise. Submit
 * returns the typed text under the "TIZHONG" extra with RESULT_OK. Back finishes without a result,
 * leaving the caller the default cancelled result.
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

public class EditTiZhongActivity extends BaseTitleActivity {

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
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);


        UserCache userCache = UserCache.getInstance().getCache();
        String tizhong = userCache.tizhong;
        // The test uses the raw tizhong field, while the displayed text comes from
        // getNoUnitTiZhong instead.
        if (StringUtil.isEmptyOrNull(tizhong)) {
            if (inputView != null) {
                inputView.setText("");
            }
        } else {
            if (inputView != null) {
                String noUnit = userCache.getNoUnitTiZhong();
                inputView.setText(noUnit);
            }
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edittizhong);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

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
     * Empty input shows a tip and keeps the screen open. Anything else is returned exactly as
     * typed, with no numeric parsing, so "60" and "abc" both come back unchanged.
     */
    private void submitInput() {
        hideSoftInput(inputView);
        String str = inputView.getText().toString();
        if (TextUtils.isEmpty(str)) {
            showToast(getResources().getString(R.string.edit_no_tizhong_tip));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("TIZHONG", str);
        setResult(RESULT_OK, intent);
        finish();
    }
}
