/*
 * Bottom-aligned menu dialog with report, tv_black and cancel entries. The first two are forwarded
 * to a Listener. Any click reaching onClick, including cancel, closes the dialog after the
 * callback runs.
 */
package com.bratetix.commonapp.module.user.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class UserMoreDialog extends BaseDialog {
    private TextView cancelText;
    private TextView reportText;
    private TextView blackText;
    private Listener listener;

    public UserMoreDialog(@NonNull Context context) {
        super(context);
    }

    public UserMoreDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected UserMoreDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    /**
     * A class with empty default methods rather than an interface, so a caller overrides only the
     * actions it needs.
     */
    public static class Listener {
        public void onReport() {

        }

        public void onBlack() {

        }
    }

    public void setListener(Listener l) {
        this.listener = l;
    }


    @Override
    public void onClick(View v) {
        // With no listener set, report and tv_black just close the dialog.
        switch (v.getId()) {
            case R.id.tv_report:
                if (listener != null) {
                    listener.onReport();
                }
                break;
            case R.id.tv_black:
                if (listener != null) {
                    listener.onBlack();
                }
                break;
        }
        // Runs for every clicked view, so tv_cancel needs no case of its own.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        reportText = (TextView) findViewById(R.id.tv_report);
        blackText = (TextView) findViewById(R.id.tv_black);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.BOTTOM);//宽度固定比例，居底
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_user_more);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelText.setOnClickListener(this);
        blackText.setOnClickListener(this);
        reportText.setOnClickListener(this);
    }
}
