/*
 * Shows a centered yes/no dialog from the dialog_delete_publishpic layout and reports a yes tap to
 * an optional listener. BaseDialog drives setup through its hooks: the layout is set, both buttons
 * are looked up, the window is placed, and both buttons are wired to this dialog's onClick. A tap
 * on either button closes the dialog. Only the yes button reaches the listener.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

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

public class DeletePicDialog extends BaseDialog {
    private TextView yesButton;
    private TextView noButton;
    /**
     * Optional. When it is null, a yes tap only closes the dialog.
     */
    private DeleteConfirmListener listener;

    public DeletePicDialog(@NonNull Context context) {
        super(context);
    }

    public DeletePicDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DeletePicDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    public void setListener(DeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_yes:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
        // Runs after every click, so the dialog closes for yes and no alike. On yes it closes only
        // after the listener has returned.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Must run before onSetListener, which attaches click handling to these two buttons.
        yesButton = (TextView) findViewById(R.id.tv_yes);
        noButton = (TextView) findViewById(R.id.tv_no);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_delete_publishpic);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    /**
     * Base class whose onConfirm does nothing, so subclasses override only what they need.
     */
    public static class DeleteConfirmListener {
        public void onConfirm() {

        }
    }

}
