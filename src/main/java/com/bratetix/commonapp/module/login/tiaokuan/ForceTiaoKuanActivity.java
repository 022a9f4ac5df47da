/*
 * Consent screen for the user agreement and privacy policy. The body text gets two clickable,
 * recoloured phrases that open the matching web pages. Declining first swaps to a second panel.
 * From there the user either accepts, which stores TiaoKuanCheck.checked as true and finishes, or
 * confirms declining, which exits the app. The back key is swallowed, so it cannot dismiss the
 * screen.
 */
package com.bratetix.commonapp.module.login.tiaokuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.userlaunch.TiaoKuanCheck;

public class ForceTiaoKuanActivity extends BaseTransActivity {
    private ConstraintLayout tip1Layout;
    private TextView contentText;
    private TextView cancelButton;
    private ConstraintLayout tip2Layout;
    private TextView okButton;
    private TextView cancelOkButton;
    private TextView cancelSureButton;

    /**
     * Reuses a caller-supplied intent, keeping its extras but retargeting it at this activity; a
     * null intent gets a fresh one.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, ForceTiaoKuanActivity.class);
        } else {
            intent.setClass(context, ForceTiaoKuanActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Empty body without a super call, so the back key leaves the screen open.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Reads the current TiaoKuanCheck cache, sets checked and saves the same object back, leaving
     * its other fields as loaded, then finishes.
     */
    private void markChecked() {
        TiaoKuanCheck cache = TiaoKuanCheck.getCache(getApplication());
        cache.checked = true;
        TiaoKuanCheck.saveCache(getApplication(), cache);
        finish();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tip2Layout = findViewById(R.id.tip2CL);
        tip1Layout = findViewById(R.id.tip1CL);
        contentText = findViewById(R.id.tv_content_replace);
        cancelButton = findViewById(R.id.tv_cancel);
        okButton = findViewById(R.id.tv_ok);
        cancelOkButton = findViewById(R.id.tv_cancel_ok);
        cancelSureButton = findViewById(R.id.tv_cancel_sure);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        String content = getResources().getString(R.string.Login_force_tiaokuan_content1);
        String replaceA = getResources().getString(R.string.Login_force_tiaokuan_replace_a);
        String replaceB = getResources().getString(R.string.Login_force_tiaokuan_replace_b);

        // Spans go on the first occurrence of each phrase; for a phrase of length 6 starting at
        // index 10 the span covers indexes 10 to 16, end exclusive.
        int nameDStart = content.indexOf(replaceA);
        int nameDEnd = nameDStart + replaceA.length();

        int nameEStart = content.indexOf(replaceB);
        int nameEEnd = nameEStart + replaceB.length();

        UserAgreementSpan agreementSpan = new UserAgreementSpan(ForceTiaoKuanActivity.this);
        PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(ForceTiaoKuanActivity.this);
        SpannableString spannable = new SpannableString(content);
        // Clickable and colour spans are set separately because both ClickableSpan subclasses
        // override updateDrawState with an empty body, leaving the phrase colour to the
        // ForegroundColorSpan.
        spannable.setSpan(agreementSpan, nameDStart, nameDEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(privacyPolicySpan, nameEStart, nameEEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.force_tiaokuan_content_spe)), nameDStart, nameDEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.force_tiaokuan_content_spe)), nameEStart, nameEEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        contentText.setText(spannable);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forcetiaokuan);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        okButton.setOnClickListener(ForceTiaoKuanActivity.this);
        cancelOkButton.setOnClickListener(ForceTiaoKuanActivity.this);
        cancelSureButton.setOnClickListener(ForceTiaoKuanActivity.this);
        cancelButton.setOnClickListener(ForceTiaoKuanActivity.this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                // INVISIBLE rather than GONE keeps the first panel's space in the layout while the
                // second is shown.
                tip2Layout.setVisibility(View.VISIBLE);
                tip1Layout.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_ok:
            // Accepting from either panel ends the same way.
            case R.id.tv_cancel_ok:
                markChecked();
                break;
            case R.id.tv_cancel_sure:
                // A confirmed decline exits through App.exitApp without storing consent.
                App.getApp().exitApp(false);
                break;
        }
    }
}
