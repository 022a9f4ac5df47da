/*
 * Centred yes/no confirmation for shangmai. A yes click calls the Callback2's onConfirm, and any
 * click, yes or no, then cancels the dialog. Declining, or closing the dialog another way, reports
 * nothing.
 */
package com.bratetix.commonapp.module.room.dialog.action;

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

public class ShangmaiConfirmDialog extends BaseDialog {
    private TextView yesText;
    private TextView noText;
    /**
     * Optional; without it, a yes click only closes the dialog.
     */
    private Callback2 callback;

    public ShangmaiConfirmDialog(@NonNull Context context) {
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
        // Runs after the callback, so onConfirm is called while the dialog is still showing.
        this.cancel();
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
        setContentView(R.layout.dialog_shangmai_confirm);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesText.setOnClickListener(this);
        noText.setOnClickListener(this);
    }

    public ShangmaiConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShangmaiConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * onConfirm is an empty default; override it to act on the yes click.
     */
    public static class Callback2 {
        public void onConfirm() {

        }
    }
}
