/*
 * Confirmation dialog for clearing a conversation. The base dialog's hooks set the layout, find
 * the yes and no views and route their clicks to onClick, and every click closes the dialog. Only
 * the yes button calls the registered ClearConversationConfirm, so callers attach behavior by
 * subclassing that class and passing an instance to setConfirmListener.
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
 * 清空会话的弹窗
 */

public class ClearConversationDialog extends BaseDialog {
    private TextView yesView;
    private TextView noView;

    /**
     * Optional callback; while it is null, confirming just closes the dialog.
     */
    private ClearConversationConfirm confirmListener;

    public void setConfirmListener(ClearConversationConfirm clearConversationConfirm) {
        confirmListener = clearConversationConfirm;
    }

    public ClearConversationDialog(@NonNull Context context) {
        super(context);
    }

    public ClearConversationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ClearConversationDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons reach here; matching tv_yes picks the confirm case, and the no button falls
        // straight through to cancel.
        if (v.getId() == R.id.tv_yes) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
        // Runs for every click, after any callback, so the dialog closes whether or not a listener
        // is set.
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
        setContentView(R.layout.dialog_clear_conversation);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // yesView and noView must already be filled by onFindView, or these calls throw
        // NullPointerException.
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }

    /**
     * Base callback whose onConfirm does nothing; subclasses override it to act on confirmation.
     */
    public static class ClearConversationConfirm {
        public void onConfirm(){

        }
    }
}
