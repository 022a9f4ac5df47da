/*
 * Centered confirm/cancel dialog built on BaseDialog's creation hooks. It inflates its layout,
 * looks up the yes and no views, and routes their clicks to an optional WifiTipListener. Every
 * click that reaches onClick dismisses the dialog after any listener callback has run, so callers
 * react in onConfirm or onCancel.
 */
package com.bratetix.commonapp.module.network;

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

public class WifiTipDialog extends BaseDialog {

    private TextView yesView;
    private TextView noView;
    private WifiTipListener listener;

    public WifiTipDialog(@NonNull Context context) {
        super(context);
    }

    public WifiTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WifiTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(WifiTipListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks have empty default bodies, so callers override only the one they need.
     */
    public static class WifiTipListener {
        public void onConfirm() {

        }

        public void onCancel() {

        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_wifistatus_tip);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesView = findViewById(R.id.tv_yes);
        noView = findViewById(R.id.tv_no);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The views must already have been found in onFindView, because calling setOnClickListener
        // on a null view would throw. The dialog itself acts as the click handler for both views.
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_yes) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (id == R.id.tv_no) {
            if (listener != null) {
                listener.onCancel();
            }
        }
        // This runs for every click, even with no listener or an unrecognized id, so the dialog
        // always closes once a tap reaches this method.
        cancel();
    }
}
