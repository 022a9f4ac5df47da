/*
 * Confirmation dialog for deleting a conversation, built on the base dialog's hooks: the layout is
 * set, and both buttons are looked up and wired to this dialog's onClick. A click on yes invokes
 * the DeleteConversationConfirm passed to setConfirmListener, then any click closes the dialog
 * through cancel. The activities in this package subclass that callback to start their delete
 * task.
 */
package com.bratetix.commonapp.module.message.activity;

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
 * 删除会话的弹窗
 */

public class DeleteConversationDialog extends BaseDialog {
    private TextView yesView;
    private TextView noView;

    /**
     * Stays null until setConfirmListener is called; a later call replaces the previous callback.
     */
    private DeleteConversationConfirm confirmListener;

    public void setConfirmListener(DeleteConversationConfirm confirmListener) {
        this.confirmListener = confirmListener;
    }

    public DeleteConversationDialog(@NonNull Context context) {
        super(context);
    }

    public DeleteConversationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DeleteConversationDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only tv_yes triggers the callback; tv_no only closes the dialog.
        if (v.getId() == R.id.tv_yes) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
        // Reached for both buttons, so the dialog closes once a click is handled.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesView = (TextView) findViewById(R.id.tv_yes);
        noView = (TextView) findViewById(R.id.tv_no);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8F, 0, Gravity.CENTER);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_delete_conversation);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Uses the views found in onFindView; the dialog itself is the click target for both.
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }

    /**
     * No-op default; subclasses such as RoomDeleteListener override onConfirm.
     */
    public static class DeleteConversationConfirm{
        public void onConfirm(){

        }
    }
}
