package com.bratetix.commonapp.module.room.dialog.paymode;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * Asks whether to pay to watch a pay room. The yes button reports onConfirm; the no button, the
 * back key and an outside touch report onCancel and onClose.
 */
public class PayModeDialog extends BaseDialog {

    private Listener listener;
    private String message;
    private TextView messageView;
    private TextView yesButton;
    private TextView noButton;

    public PayModeDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * May be set before or after the dialog is shown.
     */
    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.dialog_paymode);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        messageView = (TextView) findViewById(R.id.tv_message);
        yesButton = (TextView) findViewById(R.id.tv_yes);
        noButton = (TextView) findViewById(R.id.tv_no);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
        messageView.setText(message);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        // The back key and an outside touch close by cancel, which the buttons do not use; they
        // are reported as the no button.
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onCancel();
                listener.onClose();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (listener != null) {
            if (v.getId() == R.id.tv_yes) {
                listener.onConfirm();
            } else {
                listener.onCancel();
                listener.onClose();
            }
        }
        dismiss();
    }

    /**
     * A class with empty defaults, so callers override only what they need.
     */
    public static class Listener {

        public void onConfirm() {
        }

        public void onCancel() {
        }

        public void onClose() {
        }
    }
}
