/*
 * Screen where the user types feedback and submits it to the server's feedback endpoint. An
 * optional "TITLE" extra replaces the header text. The activity itself handles clicks on the back
 * and submit views, and the HTTP reply goes to FeedBackCallback, which closes this screen on
 * success.
 */
package com.bratetix.commonapp.module.setting.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.util.HttpHelper;

import lib.util.StringUtil;

public class FeedBackActivity extends BaseTitleActivity {
    private ImageView backButton;
    private EditText contentEditText;
    private String title;
    private TextView titleView;
    private TextView submitButton;

    /**
     * Hides the keyboard first so it is gone whether the input is rejected or sent; empty text
     * stops here and the input hint is shown as a toast, but whitespace-only text is not empty and
     * is sent.
     */
    private void submitFeedback() {
        hideSoftInput(this.contentEditText);
        String feedBack = this.contentEditText.getText().toString();
        if (TextUtils.isEmpty(feedBack)) {
            showToast(getResources().getString(R.string.feedback_et_hint));
            return;
        }
        // Form fields: action save, the text under textarea, and returntype json so
        // FeedBackCallback can read the reply as a JSON object.
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("save");
        params.add("textarea", feedBack);
        params.add("returntype", "json");
        HttpHelper.getInstance(getApplication()).request(ApiUrl.webHost + "ajax/feedback.php?", params, new FeedBackCallback(this));
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        this.title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.submitButton = (TextView) findViewById(R.id.tv_submit);
        this.contentEditText = (EditText) findViewById(R.id.et_what);
        this.titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Without a usable TITLE extra the layout's own title text stays.
        if (!StringUtil.isEmptyOrNull(this.title)) {
            this.titleView.setText(this.title);
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        this.backButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back finishes the screen, submit sends, and any other view id is ignored.
        if (id != R.id.iv_back) {
            if (id == R.id.tv_submit) {
                submitFeedback();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
