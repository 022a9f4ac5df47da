/*
 * Centered confirmation dialog with yes and no text buttons from the dialog_skip_another_confirm
 * layout. The base dialog's creation steps set the layout, find both buttons, size the window and
 * register the dialog as their click handler. A tap on yes calls the ConfirmListener, and a tap on
 * either button cancels the dialog.
 */
package com.bratetix.commonapp.module.room.confirm;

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

public class ConfirmDialog extends BaseDialog {

    private ConfirmListener confirmListener;
    private TextView yesButton;
    private TextView noButton;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesButton = (TextView) findViewById(R.id.tv_yes);
        noButton = (TextView) findViewById(R.id.tv_no);

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.dialog_skip_another_confirm);
    }

    public void setConfirmListener(ConfirmListener exitListener) {
        this.confirmListener = exitListener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Registration relies on onFindView having already assigned both buttons.
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only yes reaches the listener, and only when one has been set; both buttons then fall
        // through to cancel.
        if (v.getId() == R.id.tv_yes) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
        ConfirmDialog.this.cancel();
    }

    /**
     * Plain class with a no-op onConfirm, so callers override it only when they need it.
     */
    public static class ConfirmListener {

        public void onConfirm() {
        }
    }
}
