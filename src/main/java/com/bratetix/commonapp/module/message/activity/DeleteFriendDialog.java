/*
 * Confirmation dialog for deleting a friend. It uses the base dialog's lifecycle hooks to set the
 * dialog_delete_friend layout, find the yes and no views and route their clicks to onClick.
 * Tapping yes fires the DeleteFriendConfirm callback if one is set, and either tap then cancels
 * the dialog.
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

public class DeleteFriendDialog extends BaseDialog {

    private TextView yesView;
    private TextView noView;

    /**
     * Optional; onClick skips the call when nothing has been set.
     */
    private DeleteFriendConfirm confirmListener;

    public void setConfirmListener(DeleteFriendConfirm deleteFriendConfirm) {
        this.confirmListener = deleteFriendConfirm;
    }

    public DeleteFriendDialog(@NonNull Context context) {
        super(context);
    }

    public DeleteFriendDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DeleteFriendDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesView = (TextView) findViewById(R.id.tv_yes);
        noView = (TextView) findViewById(R.id.tv_no);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_delete_friend);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8F, 0F, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Requires onFindView to have assigned both views first.
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks on anything other than tv_yes skip the callback but still reach cancel below.
        if (v.getId() == R.id.tv_yes) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
        cancel();
    }

    /**
     * Empty default callback meant to be overridden; a plain instance does nothing on confirm.
     */
    public static class DeleteFriendConfirm {

        public void onConfirm() {

        }

    }
}
