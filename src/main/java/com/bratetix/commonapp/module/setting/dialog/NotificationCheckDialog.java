/*
 * A yes/no dialog about notification permission. The BaseDialog hooks set the layout, find both
 * buttons, place the window with initWindow(0.8f, 0, Gravity.CENTER), and register this dialog as
 * their click listener. Either button closes it with cancel(). Only the yes button calls
 * listener.onConfirm first, and that call is skipped when no listener is set. Callback2 is a class
 * whose onConfirm does nothing, so callers override only what they need.
 */
package com.bratetix.commonapp.module.setting.dialog;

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

/**
 * Description : 通知授权dialog
 */
public class NotificationCheckDialog extends BaseDialog {

    /**
     * Optional; if null, the yes button just closes the dialog.
     */
    private Callback2 listener;
    private TextView yesButton;
    private TextView noButton;

    public NotificationCheckDialog(@NonNull Context context) {
        super(context);
    }

    public NotificationCheckDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected NotificationCheckDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {

    }

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    /**
     * Uses cancel() rather than dismiss() for both buttons, so any cancel listener passed to the
     * constructor also runs on yes and on no.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_yes) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
        cancel();

    }


    @Override
    protected void onFindView(@Nullable Bundle savedInstanceState) {
        yesButton = (TextView) findViewById(R.id.tv_yes);
        noButton = (TextView) findViewById(R.id.tv_no);
    }

    @Override
    protected void onInitViews(@Nullable Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.dialog_notification_check);

    }

    /**
     * Needs onFindView to have run first, since both buttons are used without null checks.
     */
    @Override
    protected void onSetListener(@Nullable Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    /**
     * A plain class rather than an interface, so an anonymous subclass can skip onConfirm and get
     * a no-op.
     */
    public static class Callback2 {
        public void onConfirm() {

        }
    }
}
