/*
 * Confirmation dialog that reports the user's choice through a RequestListener. Confirm fires
 * onConfirm, and any other way of closing fires onCancel. Every click cancels the dialog, which
 * leads to onDismiss. The confirmed flag, set only by the yes button, tells onDismiss to skip
 * onCancel for that close. onDismiss runs only because onSetListener registers the dialog as its
 * own dismiss listener.
 */
package com.bratetix.commonapp.module.room.extra;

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

public class LianMaiRequestDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    private TextView yesText;
    private TextView noText;

    private RequestListener listener;
    // set when the dialog closes through the confirm button, so dismissal is not reported as cancel
    private boolean confirmed = false;

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_yes) {
            // Set before the cancel below, so the dismiss that follows sees it and does not also
            // report onCancel.
            confirmed = true;
            if (listener != null) {
                listener.onConfirm();
            }
        }
        cancel();
    }

    /**
     * Empty default methods let callers override only the callback they need. With a null
     * listener, neither callback fires.
     */
    public static class RequestListener {
        public void onConfirm() {

        }

        public void onCancel() {

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (confirmed) {
            // Reset here so that a reused dialog reports cancel the next time it is dismissed
            // without confirming.
            confirmed = false;
            return;
        }
        if (listener != null) {
            listener.onCancel();
        }
    }

    public LianMaiRequestDialog(@NonNull Context context) {
        super(context);
    }

    public LianMaiRequestDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LianMaiRequestDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesText = (TextView) findViewById(R.id.tv_yes);
        noText = (TextView) findViewById(R.id.tv_no);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_lianmai_request);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesText.setOnClickListener(this);
        noText.setOnClickListener(this);
        setOnDismissListener(this);
    }
}
