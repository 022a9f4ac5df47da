/*
 * Shows a centred yes/no prompt and reports the outcome through a Callback2. A click on the yes
 * view calls onConfirm, and then any click cancels the dialog. The dialog is registered as its own
 * dismiss listener, so that cancel leads to onDismiss and from there to onDismiss2. A yes click
 * therefore gives onConfirm followed by onDismiss2. A no click, or any other dismissal, gives only
 * onDismiss2.
 */
package com.bratetix.commonapp.module.room.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class GotoVerifyDialog extends BaseDialog implements DialogInterface.OnDismissListener {
    private TextView yesText;
    private TextView noText;
    /**
     * Optional; every call through it is null-checked, so the dialog works without one.
     */
    private Callback2 callback;

    public GotoVerifyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_yes) {
            if (callback != null) {
                this.callback.onConfirm();
            }
        }
        // Runs for both buttons, after the callback has already been told about a yes click.
        this.cancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            this.callback.onDismiss2();
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesText = findViewById(R.id.tv_yes);
        noText = findViewById(R.id.tv_no);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        this.initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_goto_verify);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesText.setOnClickListener(this);
        noText.setOnClickListener(this);
        // Setting another dismiss listener later would replace this one, and onDismiss2 would no
        // longer be called.
        setOnDismissListener(this);
    }

    public GotoVerifyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected GotoVerifyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Both methods are empty defaults, so a caller overrides only the event it needs.
     */
    public static class Callback2 {
        public void onDismiss2() {

        }

        public void onConfirm() {

        }
    }
}
