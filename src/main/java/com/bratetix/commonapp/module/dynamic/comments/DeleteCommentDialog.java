/*
 * Confirmation dialog for deleting a comment, built through BaseDialog's hooks. It sets
 * dialog_delete_comment as content, finds the yes and no views, and makes this dialog their click
 * listener. The window is placed centered through initWindow. Only a tap on tv_yes calls the
 * confirm listener, and every click on either button then cancels the dialog.
 */
package com.bratetix.commonapp.module.dynamic.comments;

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

public class DeleteCommentDialog extends BaseDialog {

    private TextView confirmButton;
    private TextView cancelButton;
    private DeleteConfirmListener confirmListener;

    public DeleteCommentDialog(@NonNull Context context) {
        super(context);
    }

    public void setConfirmListener(DeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_yes) {
            if (confirmListener != null) {
                // The listener is optional. With none set, yes just closes the dialog like no
                // does.
                confirmListener.onConfirm();
            }
        }
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        this.confirmButton = findViewById(R.id.tv_yes);
        this.cancelButton = findViewById(R.id.tv_no);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_delete_comment);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public DeleteCommentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DeleteCommentDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * A class rather than an interface: callers subclass it and override onConfirm, whose default
     * does nothing.
     */
    public static class DeleteConfirmListener {

        public void onConfirm() {

        }
    }
}
