/*
 * Shows a dialog with a title, a text field and cancel and confirm buttons, and hands the typed
 * text to an EditListener. Title and hint can be set before or after the views exist. Each setter
 * stores the value and updates the view when it is present, and afterOnCreate applies the stored
 * values again. Cancel closes the dialog. Confirm only calls the listener and leaves the dialog
 * open, so the caller decides when to dismiss it.
 */
package com.bratetix.commonapp.dialog.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import lib.util.StringUtil;

public class EditInfoDialog extends BaseDialog {

    private EditListener listener;

    private String title;
    private String hint;

    private TextView titleView;
    private EditText contentView;
    private TextView cancelView;
    private TextView okView;

    public EditInfoDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnEditListener(EditListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setTitleText(title);
        setHintText(hint);
        // Touches outside the window do not cancel the dialog.
        setCanceledOnTouchOutside(false);
    }

    public void setHintText(String hint) {
        this.hint = hint;
        // A null or empty hint is still stored in the field but leaves the hint already shown in
        // the view unchanged.
        if (StringUtil.isEmptyOrNull(this.hint)) {
            return;
        }
        if (contentView != null) {
            contentView.setHint(this.hint);
        }
    }

    public void setTitleText(String title) {
        this.title = title;
        // The title follows the same rule: an empty or null value is stored but not written to the
        // view.
        if (StringUtil.isEmptyOrNull(this.title)) {
            return;
        }
        if (titleView != null) {
            titleView.setText(this.title);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            cancel();
        } else if (id == R.id.tv_ok) {
            if (listener != null) {
                // Passes the current field text as a string; the dialog stays open after the
                // callback.
                listener.onConfirm(contentView.getText().toString());
            }
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (EditText) findViewById(R.id.et_content);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        okView = (TextView) findViewById(R.id.tv_ok);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_edit_info);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // No null checks here, so the layout must contain both buttons.
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
    }

    /**
     * The empty default lets callers override onConfirm only where they need it.
     */
    public static class EditListener {
        public void onConfirm(String newText) {

        }
    }
}
