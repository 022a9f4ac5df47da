/*
 * Shows a tip with one OK button and notifies a SubmitTipCallback when that button is pressed.
 * onFindView finds the OK view and onSetListener attaches the click handler only if it was found.
 * onInitViews calls initWindow(1.0f, 0.0f).
 */
package com.bratetix.commonapp.dialog.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class SubmitTipDialog extends BaseDialog {

    private SubmitTipCallback callback;

    private TextView okView;

    public SubmitTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    public void setCallback(SubmitTipCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Clicks on other views reach only the base handler; the OK button calls onConfirm first
        // and then cancels the dialog.
        if (id == R.id.tv_ok) {
            if (callback != null) {
                callback.onConfirm();
            }
            cancel();
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        okView = (TextView) findViewById(R.id.tv_ok);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1.0f, 0.0f);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_submit_tip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (okView != null) {
            okView.setOnClickListener(this);
        }
    }

    /**
     * The empty default lets callers override onConfirm only when they need it.
     */
    public static class SubmitTipCallback {
        public void onConfirm() {

        }
    }
}
