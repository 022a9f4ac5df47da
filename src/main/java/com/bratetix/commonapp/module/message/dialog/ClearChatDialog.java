/*
 * A confirmation dialog for clearing a chat. BaseDialog drives setup through onSetContentView,
 * onFindView, onInitViews and onSetListener. Both buttons send their clicks to onClick, which
 * calls the listener only for the yes button and then always cancels the dialog.
 */
package com.bratetix.commonapp.module.message.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * 清空聊天记录的弹窗
 */
public class ClearChatDialog extends BaseDialog {
    private TextView yesView;
    private TextView noView;

    /**
     * May be null; then confirming only closes the dialog.
     */
    private ClearListener clearListener;

    public ClearChatDialog(@NonNull Context context) {
        super(context);
    }

    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only tv_yes confirms; tv_no, or any other view using this listener, just falls through
        // to cancel().
        if (v.getId() == R.id.tv_yes && clearListener != null) {
            clearListener.onConfirm();
        }
        cancel();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_clear_chat);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesView = (TextView) findViewById(R.id.tv_yes);
        noView = (TextView) findViewById(R.id.tv_no);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Called after super, so the base setup runs before the window is placed with centred
        // gravity.
        initWindow(0.8F, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    /**
     * Callers subclass it and override onConfirm; a listener that doesn't override it makes
     * confirming do nothing beyond closing.
     */
    public static class ClearListener {
        public void onConfirm() {
        }
    }
}
