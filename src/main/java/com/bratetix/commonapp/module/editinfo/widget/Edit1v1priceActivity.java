/*
 * Screen that reads a price typed by the user and hands it back to the calling activity as a
 * string extra under "PRICE". The back button finishes without setting a result, so the caller
 * receives Android's default cancelled result. Submit validates the text and returns RESULT_OK.
 * The label beside the input comes from TxtCache's balance_name.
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
import com.bratetix.commonapp.cache.txt.TxtCache;

public class Edit1v1priceActivity extends BaseTitleActivity {

    private ImageView backView;
    private TextView submitView;
    private TextView balanceView;
    private EditText inputView;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        submitView = (TextView) findViewById(R.id.tv_submit);
        balanceView = (TextView) findViewById(R.id.tv_balancename);
        inputView = (EditText) findViewById(R.id.et_what);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        TxtCache txtCache = TxtCache.getCache(getApplication());
        balanceView.setText(txtCache.balance_name);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit1v1price);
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
     * Empty input shows a tip and keeps the screen open. Otherwise the text is parsed as a long. A
     * value of zero or below shows an error tip and is replaced with "15". Text that fails to
     * parse, such as "abc", " 20" or a number beyond the long range, becomes "15" with no tip. In
     * every non-empty case the screen then returns a result, so "-3" comes back as "15" and "20"
     * as "20".
     */
    private void submitInput() {
        hideSoftInput(inputView);
        String str = inputView.getText().toString();
        if (TextUtils.isEmpty(str)) {
            showToast(getResources().getString(R.string.edit_no_price_tip));
            return;
        }
        try {
            Long price = Long.valueOf(str);
            if (price <= 0) {
                showToast(getResources().getString(R.string.edit_no_price_error_tip));
                str = "15";
            }
        } catch (Exception e) {
            str = "15";
        }
        // The text is returned, not the parsed Long, so input like "007" comes back as "007", not
        // "7".
        Intent intent = new Intent();
        intent.putExtra("PRICE", str);
        setResult(RESULT_OK, intent);
        finish();
    }
}
