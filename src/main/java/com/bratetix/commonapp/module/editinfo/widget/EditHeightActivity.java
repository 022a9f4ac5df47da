/*
 * Screen for editing a height value held in the user cache. onInitViews fills the input from
 * UserCache: it uses the value from getNoUnitShengGao when shengao is non-empty, and an empty
 * field otherwise. Submit returns the typed text under the "HEIGHT" extra with RESULT_OK. Back
 * finishes with no result set, so the caller gets the default cancelled result.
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

public class EditHeightActivity extends BaseTitleActivity {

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
        String Gao = userCache.shengao;
        // The emptiness test uses the raw shengao field, while the text shown comes from
        // getNoUnitShengGao.
        if (StringUtil.isEmptyOrNull(Gao)) {
            if (inputView != null) {
                inputView.setText("");
            }
        } else {
            if (inputView != null) {
                String noUnit = userCache.getNoUnitShengGao();
                inputView.setText(noUnit);
            }
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editheight);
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
     * Empty text shows a tip and leaves the screen open. Any other text, numeric or not, is
     * returned exactly as typed, with no parsing or range check, unlike the price screen.
     */
    private void submitInput() {
        hideSoftInput(inputView);
        String str = inputView.getText().toString();
        if (TextUtils.isEmpty(str)) {
            showToast(getResources().getString(R.string.edit_no_height_tip));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("HEIGHT", str);
        setResult(RESULT_OK, intent);
        finish();
    }
}
